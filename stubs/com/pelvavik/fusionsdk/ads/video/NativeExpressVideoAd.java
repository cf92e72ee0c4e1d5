package com.pelvavik.fusionsdk.ads.video;

/** Stand-in: the host ad SDK's API (not served). */
public interface NativeExpressVideoAd {
    void destroy();
}
