package com.pelvavik.fusionsdk.ads.video;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.List;

/** Stand-in: the host ad SDK's API (not served). */
public interface NativeExpressVideoAdListener extends CommonListener {
    void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads);

    void onAdShow(NativeExpressVideoAd ad);

    void onAdClicked(NativeExpressVideoAd ad, View view);

    void onRenderSuccess(NativeExpressVideoAd ad);

    void onRenderFail(NativeExpressVideoAd ad);

    void onVideoLoad(NativeExpressVideoAd ad);

    void onVideoError(NativeExpressVideoAd ad, int code, String message);

    void onVideoAdStartPlay(NativeExpressVideoAd ad);

    void onVideoAdPaused(NativeExpressVideoAd ad);

    void onVideoAdContinuePlay(NativeExpressVideoAd ad);

    void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long total);

    void onVideoAdComplete(NativeExpressVideoAd ad);
}
