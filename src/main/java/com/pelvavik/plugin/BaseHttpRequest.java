/*
 * Holds connection and read timeouts, both fixed at construction.
 */
package com.pelvavik.plugin;

public class BaseHttpRequest {

    public final int connectTimeout;
    public final int readTimeout;

    public BaseHttpRequest(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
