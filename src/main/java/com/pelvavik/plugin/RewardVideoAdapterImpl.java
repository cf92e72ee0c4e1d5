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
        AdSource source = AdManager.getInstance().getSource(adData, listener);
        if (source != null) {
            source.loadRewardVideoAd(activity, adData, listener);
        }
    }
}
