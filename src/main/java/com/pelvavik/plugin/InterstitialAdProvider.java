/*
 * Interstitial flavor of InterstitialLoaderBase. For each index the base requests, it builds an
 * InterstitialAdController with a callback tagged by that index. Loads and errors go back to the
 * base through onAdReady and onAdError together with that index, while click, show and close
 * events go straight to the caller's InterstitialAdListener. onAdLoaded casts the ad and reports
 * it to that listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

public class InterstitialAdProvider extends InterstitialLoaderBase {

    public InterstitialAdProvider(Activity activity, InterstitialAdListener listener) {
        super(activity, listener);
    }

    @Override
    public AdAdapter createAdController(Context context, int index) {
        // The context is cast to Activity, and each controller gets its own callback that carries
        // its index.
        return new InterstitialAdController((Activity) context, new InterstitialCallback(index), index);
    }

    @Override
    public void onAdLoaded(Object ad) {
        // An object that is not an InterstitialAd throws ClassCastException here.
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        if (adListener != null) {
            ((InterstitialAdListener) adListener).onInterstitialAdLoad(interstitialAd);
        }
    }

    /**
     * Inner class so it can reach the provider's adListener and report with its stored index.
     */
    public class InterstitialCallback extends IndexedAdCallback implements InterstitialLoadListener {

        public InterstitialCallback(int index) {
            super(index);
        }

        @Override
        public void onAdLoad(InterstitialAd ad) {
            // The base callback's handleLoaded runs first, then the provider learns which index
            // produced the ad.
            super.handleLoaded(ad);
            InterstitialAdProvider.this.onAdReady(super.index, ad);
        }

        @Override
        public void onAdClicked() {
            if (InterstitialAdProvider.this.adListener != null) {
                ((InterstitialAdListener) InterstitialAdProvider.this.adListener).onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (InterstitialAdProvider.this.adListener != null) {
                ((InterstitialAdListener) InterstitialAdProvider.this.adListener).onAdClosed();
            }
        }

        @Override
        public void onAdShow() {
            if (InterstitialAdProvider.this.adListener != null) {
                ((InterstitialAdListener) InterstitialAdProvider.this.adListener).onAdShow();
            }
        }

        @Override
        public void onError(int code, int subCode, String msg) {
            // The index is passed along so the error is tied to this controller's attempt.
            InterstitialAdProvider.this.onAdError(super.index, code, subCode, msg);
        }
    }
}
