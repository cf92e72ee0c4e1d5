/*
 * Full set of reward video events for one ad: load or failure, caching, start and completion,
 * reward, show, close, click and playback error.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

public interface RewardVideoCallback {
    void onFailed(int code, int subCode, String message);

    void onRewardVideoLoad(RewardVideoAd ad);

    void onRewardVideoCached();

    void onVideoStart();

    void onVideoComplete();

    void onReward();

    void onAdShow();

    void onAdClosed();

    void onAdClicked();

    void onError(int code, int subCode, String message);
}
