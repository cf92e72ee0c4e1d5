package com.pelvavik.plugin;

import android.app.Activity;

public class RewardVideoAdapterImpl implements AdAdapter {

    public final Activity activity;
    public final RewardVideoCallbackListener listener;
    public final int slotId;

    public RewardVideoAdapterImpl(Activity activity, RewardVideoCallbackListener listener, int slotId) {
        this.activity = activity;
        this.listener = listener;
        this.slotId = slotId;
    }

    @Override
    public void load(AdData adData) {
        AdSource source = AdManager.getInstance().getSource(adData);
        if (source == null) {
            listener.onError(ErrorCode.SOURCE_NOT_FOUND.code, 0, ErrorCode.SOURCE_NOT_FOUND.message);
            return;
        }
        source.loadRewardVideoAd(activity, adData, listener);
    }
}
