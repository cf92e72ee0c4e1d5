package com.pelvavik.plugin;

public class ErrorUtils {

    /** The ErrorCode's own pair when code is one of the plug-in's, else the given pair. */
    public static Object[] mapError(int code, int subCode, String message) {
        for (ErrorCode error : ErrorCode.values()) {
            if (error.code == code) {
                return new Object[]{error.code, error.message};
            }
        }
        return new Object[]{subCode, message};
    }
}
