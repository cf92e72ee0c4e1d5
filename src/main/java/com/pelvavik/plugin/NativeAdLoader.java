/*
 * Finds the ad source for one slot entry through AdManager and asks it to load native ads, which
 * are reported to the caller's listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;

public class NativeAdLoader {

    public final Activity activity;
    public final AdData adData;
    public final NativeLoadListener listener;

    public NativeAdLoader(Activity activity, AdData adData, NativeLoadListener listener) {
        this.activity = activity;
        this.adData = adData;
        this.listener = listener;
    }

    public void load() {
        // The listener is also handed to getSource; when getSource returns null, the load ends
        // here without any further call.
        AdSource source = AdManager.getInstance().getSource(adData, listener);
        if (source != null) {
            source.loadNativeAds(activity, adData, listener);
        }
    }
}
