/*
 * Listener that a source reports one reward video to: load or load error, caching, show,
 * completion, verification, reward, click and close.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

public interface RewardVideoCallbackListener extends CommonListener {
    void onLoad(RewardVideoAd ad);

    void onLoadError(int code, int subCode, String message);

    void onRewardVideoCached();

    void onAdShow();

    void onVideoComplete();

    void notifyVideoVerify();

    void onReward();

    void onAdClicked();

    void onAdClosed();
}
