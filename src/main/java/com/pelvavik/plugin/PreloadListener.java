/*
 * Reward video listener that ignores the load and verify callbacks, for loads whose events are not
 * wanted; every other callback comes from EmptyRewardVideoListener.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

public class PreloadListener extends EmptyRewardVideoListener implements RewardVideoAdListener {

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd ad) {
    }

    @Override
    public void onVideoVerify() {
    }
}
