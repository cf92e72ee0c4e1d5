/*
 * Adapter that loads one reward video entry by finding its source through AdManager and handing it
 * the activity and the listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;

public class RewardVideoAdapterImpl implements AdAdapter {

    public final Activity activity;
    public final RewardVideoCallbackListener listener;
    public final int index;

    public RewardVideoAdapterImpl(Activity activity, RewardVideoCallbackListener listener, int index) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void load(AdData adData) {
        // getSource also receives the listener; a null source ends the load here with no further
        // call from this method.
        AdSource source = AdManager.getInstance().getSource(adData, listener);
        if (source != null) {
            source.loadRewardVideoAd(activity, adData, listener);
        }
    }
}
