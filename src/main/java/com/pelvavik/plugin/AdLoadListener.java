/*
 * Listener for video ad loads. It adds an all-loaded signal and a result with its ads to the
 * common error callback.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.List;

public interface AdLoadListener extends CommonListener {
    void onAdsLoaded();

    void onLoadResult(AdRequestResult result, List<NativeExpressVideoAd> ads);
}
