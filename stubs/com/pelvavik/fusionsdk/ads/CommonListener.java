package com.pelvavik.fusionsdk.ads;

/** Stand-in: the host ad SDK's API (not served). */
public interface CommonListener {
    void onError(int code, int subCode, String message);
}
