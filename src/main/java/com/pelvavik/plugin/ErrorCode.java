/*
 * Plugin error codes, each paired with the message passed to listeners in onError.
 */
package com.pelvavik.plugin;

public enum ErrorCode {
    REWARD_VIDEO_LOAD_FAIL(40020, "reward video load fail"),
    CODE_ID_UNKNOWN(40001, "no slot for the code id"),
    SOURCE_NOT_FOUND(40002, "ad source not found"),
    LOAD_TIMEOUT(40003, "load time out");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
