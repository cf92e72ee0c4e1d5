package com.pelvavik.fusionsdk.ads.rewardvideo;

/** Stand-in: the host ad SDK's API (not served). */
public interface RewardVideoAd {
}
