/*
 * Loads all of a slot's interstitial sources in parallel. The first ready ad wins, and the
 * listener gets an error only after every source has failed. load must run before any error or
 * callback, because sources is read by index.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

import java.util.List;

public abstract class InterstitialLoaderBase {

    public final Activity activity;
    public final CommonListener adListener;
    public List<AdData> sources;
    public int failedCount;
    public boolean loaded;

    public InterstitialLoaderBase(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.adListener = listener;
    }

    public abstract AdAdapter createAdController(Context context, int index);

    public abstract void onAdLoaded(Object ad);

    public void load(List<AdData> sources) {
        this.sources = sources;
        for (int i = 0; i < sources.size(); i++) {
            // Each controller is created and started in index order; sources may answer
            // synchronously during this loop.
            createAdController(activity, i).load(sources.get(i));
        }
    }

    public void onAdReady(int index, Object ad) {
        // Ads that become ready after the first one are ignored, so onAdLoaded runs once.
        if (loaded) {
            return;
        }
        loaded = true;
        onAdLoaded(ad);
    }

    public void onAdError(int index, int code, int subCode, String msg) {
        // For example, with 3 sources the third error call reports that error, unless an ad was
        // already loaded.
        if (++failedCount == sources.size() && !loaded && adListener != null) {
            adListener.onError(code, subCode, msg);
        }
    }

    public abstract class IndexedAdCallback {
        public final int index;

        public IndexedAdCallback(int index) {
            this.index = index;
        }

        public void handleLoaded(Object ad) {
            // Reports event 1 with the AdData of this callback's source.
            AdEventReporter.reportEvent(activity, 1, sources.get(index));
        }
    }
}
