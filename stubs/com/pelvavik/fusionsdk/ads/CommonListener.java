package com.pelvavik.fusionsdk.ads;

/** Stand-in for the host ad SDK, which loads this plug-in and is not served anywhere: only what the plug-in calls. */
public interface CommonListener {
    void onError(int code, int subCode, String message);
}
