package com.pelvavik.plugin;

public class ErrorUtils {

    /**
     * A known code returns that code with the enum's message instead of the caller's. For example,
     * 40003 gives the LOAD_TIMEOUT pair, while code 123 with subCode 7 gives 7 and the given
     * message.
     */
    public static Object[] mapError(int code, int subCode, String message) {
        for (ErrorCode error : ErrorCode.values()) {
            if (error.code == code) {
                return new Object[]{error.code, error.message};
            }
        }
        return new Object[]{subCode, message};
    }
}
