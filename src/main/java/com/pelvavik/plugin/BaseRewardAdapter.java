/*
 * Loads all of a slot's reward sources in parallel. The first success wins, and an error is
 * reported only when every source has failed. Each BaseRewardCallback registers itself by index so
 * that handleError can report the final error through the callback of the source that failed last.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

import java.util.List;
import java.util.UUID;

public abstract class BaseRewardAdapter {

    public final Activity activity;
    public final CommonListener listener;
    /**
     * FusionAdFactory sets this to 2 when the listener is also a PreloadListener, and it stays 1
     * otherwise.
     */
    public int loadMode = 1;
    public final SparseArray<BaseRewardCallback> callbacks = new SparseArray<>();
    public int sourceCount;
    /**
     * Counts error calls and not distinct sources; it is compared with sourceCount to detect that
     * everything has failed.
     */
    public int failedCount;
    public boolean loaded;

    public BaseRewardAdapter(Activity activity, RewardVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract AdAdapter createWrapper(Context context, int index);

    public abstract void onAdLoaded(Object ad);

    public void load(List<AdData> sources) {
        sourceCount = sources.size();
        for (int i = 0; i < sourceCount; i++) {
            createWrapper(activity, i).load(sources.get(i));
        }
    }

    /**
     * Later successes after the first are ignored, so onAdLoaded runs once per adapter.
     */
    public void handleLoad(int index, Object ad) {
        if (loaded) {
            return;
        }
        loaded = true;
        onAdLoaded(ad);
    }

    public void handleError(int index, int code, int subCode, String msg) {
        // For example, with 2 sources the first error raises the count to 1 and does nothing, and
        // the second error raises it to 2 and reports. A reported success suppresses that final
        // error.
        if (++failedCount == sourceCount && !loaded) {
            callbacks.get(index).onLoadError(code, subCode, msg);
        }
    }

    public abstract class BaseRewardCallback implements RewardVideoCallbackListener {
        public final int index;
        public AdData adData;

        public BaseRewardCallback(int index) {
            this.index = index;
            // Registers itself in the constructor, so the callback for an index exists before its
            // source can report an error.
            callbacks.put(index, this);
        }

        @Override
        public void onLoad(RewardVideoAd ad) {
            // Works on a copy, so the transId below is not written into the config's AdData, and
            // each load gets its own random id.
            adData = AdDataConverter.toAdData(ad);
            adData.transId = UUID.randomUUID().toString();
        }
    }
}
