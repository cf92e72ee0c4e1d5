package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.List;

public interface AdLoadListener {
    void onAdsLoaded();

    void onError(int code, int subCode, String message);

    void onLoadResult(AdRequestResult result, List<NativeExpressVideoAd> ads);
}
