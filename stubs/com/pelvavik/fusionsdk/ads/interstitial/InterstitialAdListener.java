package com.pelvavik.fusionsdk.ads.interstitial;

import com.pelvavik.fusionsdk.ads.CommonListener;

/** Stand-in for the host ad SDK, which loads this plug-in and is not served anywhere: only what the plug-in calls. */
public interface InterstitialAdListener extends CommonListener {
    void onInterstitialAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
