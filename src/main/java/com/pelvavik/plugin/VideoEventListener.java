/*
 * Events for one native express video ad: show, click, render result, playback states and
 * progress, failure, plus app install and download completion.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

public interface VideoEventListener {
    void onShown(NativeExpressVideoAd ad);

    /**
     * LoadersTest shows the loader passing these to the host under the host's names, e.g. onShown
     * as onAdShow and onPlayFinished as onVideoAdComplete.
     */
    void onClicked(NativeExpressVideoAd ad, View view);

    void onRenderOk(NativeExpressVideoAd ad);

    void onRenderFail(NativeExpressVideoAd ad);

    void onIdle(NativeExpressVideoAd ad);

    void onVideoReady(NativeExpressVideoAd ad);

    void onPlayStarted(NativeExpressVideoAd ad);

    void onVideoPaused(NativeExpressVideoAd ad);

    void onVideoContinue(NativeExpressVideoAd ad);

    void onProgress(NativeExpressVideoAd ad, long current, long total);

    void onPlayFinished(NativeExpressVideoAd ad);

    void onVideoFailed(NativeExpressVideoAd ad, int code, String message);

    /**
     * Install and download events carry no ad, and LoadersTest expects neither to reach the host
     * listener.
     */
    void onInstalled(String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
