package com.pelvavik.fusionsdk.ads.interstitial;

/** Stand-in: the host ad SDK's API (not served). */
public interface InterstitialAd {
}
