/*
 * Native ad callbacks: the loading source with its list of ads, then show and click events for
 * each single ad.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;

public interface NativeLoadListener extends CommonListener {
    void onNativeAdLoaded(AdSource adSource, List<NativeAd> ads);

    void onAdShow(NativeAd ad);

    void onAdClicked(NativeAd ad);
}
