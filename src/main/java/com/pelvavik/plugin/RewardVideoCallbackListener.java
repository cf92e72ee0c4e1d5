package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

/** What an ad network tells of a reward video it loads for one source. */
public interface RewardVideoCallbackListener {
    void onLoad(RewardVideoAd ad);

    void onError(int code, int subCode, String message);

    /** Every source failed: the error that reaches the host. */
    void onLoadError(int code, int subCode, String message);

    void onRewardVideoCached();

    void onAdShow();

    void onVideoComplete();

    void notifyVideoVerify();

    void onReward();

    void onAdClicked();

    void onAdClosed();
}
