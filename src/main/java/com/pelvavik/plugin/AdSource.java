/*
 * Contract for one ad network implementation, one load method per ad format. AdManager creates
 * instances reflectively from AdData.source and caches them by that name.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public interface AdSource {
    void loadNativeAds(Context context, AdData adData, NativeLoadListener listener);

    void loadVideoAds(Context context, AdData adData, AdLoadListener listener);

    void loadInterstitialAd(Activity activity, AdData adData, InterstitialLoadListener listener);

    void loadRewardVideoAd(Activity activity, AdData adData, RewardVideoCallbackListener listener);
}
