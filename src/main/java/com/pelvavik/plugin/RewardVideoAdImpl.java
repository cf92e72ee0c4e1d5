/*
 * Reward video ad that holds its slot data; preload fetches the video into the disk cache on a new
 * thread.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

public class RewardVideoAdImpl implements RewardVideoAd {

    public final AdData adData;

    public RewardVideoAdImpl(AdData adData) {
        this.adData = adData;
    }

    public void preload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned file is discarded; the call is made only to fill the cache.
                DiskCacheHelper.getCachedFile(AppContext.context, adData.videoUrl);
            }
        }).start();
    }
}
