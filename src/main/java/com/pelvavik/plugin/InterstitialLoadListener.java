/*
 * Listener for interstitial load, show, click and close events, on top of the common error
 * callback.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

public interface InterstitialLoadListener extends CommonListener {
    void onAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
