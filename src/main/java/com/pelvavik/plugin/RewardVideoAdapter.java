/*
 * Loads reward video ads through per-index wrappers and relays their events to a
 * RewardVideoAdListener. createWrapper gives each index a RewardVideoCallback. Load and error
 * events go back through the adapter's handleLoad and handleError, while show, click, close and
 * completion events go straight to the listener. onAdLoaded copies the loaded ad's data into the
 * shared static SdkCore.rewardAdData, may preload the ad, and then notifies the listener. A reward
 * starts at most one server verification request per ad data.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class RewardVideoAdapter extends BaseRewardAdapter {
    public RewardVideoAdapter(Activity activity, RewardVideoAdListener rewardVideoAdListener) {
        super(activity, rewardVideoAdListener);
    }

    @Override
    public AdAdapter createWrapper(Context context, int index) {
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        return new RewardVideoAdapterImpl((Activity) context, new RewardVideoCallback(index), index);
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        RewardVideoAd ad = (RewardVideoAd) loadedAd;
        AdData adData = AdDataConverter.toAdData(ad);
        // Share the loaded ad's data through SdkCore
        synchronized (SdkCore.class) {
            try {
                if (SdkCore.rewardAdData == null) {
                    SdkCore.rewardAdData = new AdData();
                }
                SdkCore.rewardAdData.source = adData.source;
                // Also records the ad id in the static AdData.lastAdId.
                AdData.lastAdId = SdkCore.rewardAdData.adId = adData.adId;
                SdkCore.rewardAdData.slotId = adData.slotId;
                SdkCore.rewardAdData.rewardName = adData.rewardName;
                SdkCore.rewardAdData.rewardAmount = adData.rewardAmount;
                SdkCore.rewardAdData.userId = adData.userId;
                SdkCore.rewardAdData.extra = adData.extra;
                // Server verification stays on only when the ad asks for it and has a non-null,
                // enabled verify config. For example, serverVerify true with a disabled config
                // stores false.
                SdkCore.rewardAdData.serverVerify = adData.serverVerify && adData.verifyConfig != null && adData.verifyConfig.isEnabled();
                SdkCore.rewardAdData.summary = AdDataConverter.toSummary(adData);
            } catch (Exception ignored) {}
        }
        // Preloading happens only for RewardVideoAdImpl instances when loadMode is 2.
        if (ad instanceof RewardVideoAdImpl && loadMode == 2) {
            ((RewardVideoAdImpl) ad).preload();
        }
        if (listener != null) {
            ((RewardVideoAdListener) listener).onRewardVideoAdLoad(ad);
        }
    }

    public class RewardVideoCallback extends BaseRewardCallback implements RewardVideoCallbackListener {
        public RewardVideoCallback(int index) {
            super(index);
        }

        @Override
        public void onLoadError(int code, int subCode, String msg) {
            if (RewardVideoAdapter.this.listener != null) {
                // When subCode is 0 or -1, or the message is empty, ErrorUtils.mapError derives
                // the sub code and message from the generic reward-video load failure. The
                // listener hears about the error only if that mapping returns exactly two values.
                // Otherwise code, subCode and msg pass through unchanged.
                if (subCode == 0 || subCode == -1 || TextUtils.isEmpty(msg)) {
                    Object[] mappedError = ErrorUtils.mapError(code, ErrorCode.REWARD_VIDEO_LOAD_FAIL.code, ErrorCode.REWARD_VIDEO_LOAD_FAIL.message);
                    if (mappedError != null && mappedError.length == 2) {
                        ((RewardVideoAdListener) RewardVideoAdapter.this.listener).onError(code, (Integer) mappedError[0], (String) mappedError[1]);
                    }
                } else {
                    ((RewardVideoAdListener) RewardVideoAdapter.this.listener).onError(code, subCode, msg);
                }
            }
        }

        @Override
        public void onError(int code, int subCode, String msg) {
            // Unlike onLoadError, this goes through the adapter's handleError with this callback's
            // index rather than to the listener directly.
            RewardVideoAdapter.this.handleError(index, code, subCode, msg);
        }

        @Override
        public void onLoad(RewardVideoAd ad) {
            // The base onLoad runs before the adapter's handleLoad.
            super.onLoad(ad);
            RewardVideoAdapter.this.handleLoad(index, ad);
        }

        @Override
        public void onRewardVideoCached() {
            RewardVideoAdListener listener = (RewardVideoAdListener) RewardVideoAdapter.this.listener;
            try {
                // Skipped entirely when SdkCore restricts callbacks. The method is looked up by
                // reflection, so a listener type without onRewardVideoCached only raises
                // NoSuchMethodException, which is swallowed, as is the exception from invoking on
                // a null listener.
                if (SdkCore.isCallbackRestricted()) {
                    return;
                }

                Method method = RewardVideoAdListener.class.getDeclaredMethod("onRewardVideoCached");
                if (null != method) {
                    method.invoke(listener);
                }
            } catch (Exception ignored) {}
        }

        @Override
        public void onReward() {
            // rewardReported makes verification run once per ad data, even if onReward fires
            // repeatedly. The listener is held only through a WeakReference, so the pending
            // request does not keep it reachable.
            if (adData != null && !adData.rewardReported) {
                adData.rewardReported = true;
                WeakReference reference = new WeakReference<>(RewardVideoAdapter.this.listener);
                SdkCore.runRequest(new RewardVerifyCallback(reference, adData.transId), new RewardVerifyRequest(AppContext.context, 10000, adData, null));
            }
        }

        @Override
        public void onAdShow() {
            // This and the next three forwarders skip the call when no listener is set.
            if (RewardVideoAdapter.this.listener != null) {
                ((RewardVideoAdListener) RewardVideoAdapter.this.listener).onAdShow();
            }
        }

        @Override
        public void onAdClosed() {
            if (RewardVideoAdapter.this.listener != null) {
                ((RewardVideoAdListener) RewardVideoAdapter.this.listener).onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (RewardVideoAdapter.this.listener != null) {
                ((RewardVideoAdListener) RewardVideoAdapter.this.listener).onAdClicked();
            }
        }

        @Override
        public void onVideoComplete() {
            if (RewardVideoAdapter.this.listener != null) {
                ((RewardVideoAdListener) RewardVideoAdapter.this.listener).onVideoComplete();
            }
        }

        // Calls onVideoVerify by reflection
        @Override
        public void notifyVideoVerify() {
            RewardVideoAdListener listener = (RewardVideoAdListener) RewardVideoAdapter.this.listener;
            try {
                // Same pattern as onRewardVideoCached: restricted callbacks are skipped, and any
                // reflection failure, including a missing method or a null listener, is swallowed.
                if (SdkCore.isCallbackRestricted()) {
                    return;
                }

                Method method = RewardVideoAdListener.class.getDeclaredMethod("onVideoVerify");
                if (null != method) {
                    method.invoke(listener);
                }
            } catch (Exception ignored) {}
        }
    }
}
