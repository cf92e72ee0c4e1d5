package com.pelvavik.fusionsdk.ads.notice;

/** Stand-in: the host ad SDK's API (not served). */
public interface NoticeAd {
    void destroy();
}
