package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

public interface RewardVideoCallbackListener {
    void onLoad(RewardVideoAd ad);

    void onError(int code, int subCode, String message);

    void onLoadError(int code, int subCode, String message);

    void onRewardVideoCached();

    void onAdShow();

    void onVideoComplete();

    void notifyVideoVerify();

    void onReward();

    void onAdClicked();

    void onAdClosed();
}
