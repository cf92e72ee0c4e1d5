package com.pelvavik.fusionsdk.ads.video;

/** Stand-in for the host ad SDK, which loads this plug-in and is not served anywhere: only what the plug-in calls. */
public interface NativeExpressVideoAd {
    void destroy();
}
