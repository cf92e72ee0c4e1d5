package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

public interface InterstitialLoadListener {
    void onAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onError(int code, int subCode, String message);
}
