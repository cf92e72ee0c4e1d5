package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.model.AdCode;

public class AdLoadTask implements Runnable {

    public final AdConfig.Slot adCode;

    public AdLoadTask(AdManager adProxy, AdConfig.Slot adCode) {
        this.adCode = adCode;
    }

    @Override
    public void run() {
        try {
            // 仅在达到所需版本的 SDK 上执行
            if (FusionAdSDK.getSdkVersion() < 2937) return;

            Activity activity = null;
            ActivityHolder proxy = AdManager.getInstance().activityHolder;
            if (proxy != null && proxy.activityRef != null) {
                activity = proxy.activityRef.get();
            }
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                AdCode code = new AdCode.Builder()
                        .setCodeId(adCode.codeId)
                        .setOrientation(1)
                        .build();
                FusionAdFactory.getAd(new Object[]{activity, code, null, null, new PreloadListener()});
            }
            ActivityHolder proxy1 = AdManager.getInstance().activityHolder;
            if (proxy1 != null) {
                proxy1.loading = false;
            }
        } catch (Throwable ignore) {
        }
    }
}
