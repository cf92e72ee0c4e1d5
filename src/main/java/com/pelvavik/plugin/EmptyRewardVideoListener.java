/*
 * No-op RewardVideoCallback: every event, including load, caching, reward, and both onFailed and
 * onError, is ignored. It fills a required callback slot when the outcome does not matter.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

/**
 * 空实现的激励视频回调
 */
public class EmptyRewardVideoListener implements RewardVideoCallback {

    /**
     * Failures are dropped here, so callers using this class get no error signal.
     */
    @Override
    public void onFailed(int code, int subCode, String msg) {

    }

    @Override
    public void onRewardVideoLoad(RewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onError(int code, int subCode, String msg) {

    }
}
