/*
 * Loads one interstitial source: it resolves the source through AdManager and lets the source
 * report straight to the listener, which already received SOURCE_NOT_FOUND if resolution failed.
 */
package com.pelvavik.plugin;

import android.app.Activity;

public class InterstitialAdController implements AdAdapter {

    public final Activity activity;
    public final InterstitialLoadListener listener;
    public final int index;

    public InterstitialAdController(Activity activity, InterstitialLoadListener listener, int index) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void load(AdData adData) {
        AdSource source = AdManager.getInstance().getSource(adData, listener);
        if (source != null) {
            source.loadInterstitialAd(activity, adData, listener);
        }
    }
}
