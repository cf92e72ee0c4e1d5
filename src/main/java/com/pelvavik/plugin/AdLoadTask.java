/*
 * Asks the fusion SDK for an ad for one configured slot, using the activity currently held by the
 * AdManager singleton and a preload listener. It then clears the holder's loading flag. Any
 * throwable is swallowed, and the SDK version check returns before the flag is reset.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.model.AdCode;

public class AdLoadTask implements Runnable {

    /**
     * Its codeId becomes the code id of the requested ad.
     */
    public final AdConfig.Slot slot;

    /**
     * The manager argument is not stored; run() reads AdManager.getInstance() instead.
     */
    public AdLoadTask(AdManager adManager, AdConfig.Slot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        try {
            // 仅在达到所需版本的 SDK 上执行
            if (FusionAdSDK.getSdkVersion() < 2937) return;

            Activity activity = null;
            ActivityHolder holder = AdManager.getInstance().activityHolder;
            if (holder != null && holder.activityRef != null) {
                activity = holder.activityRef.get();
            }
            // A missing, destroyed or finishing activity skips the request, but the loading flag
            // below is still cleared.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                AdCode code = new AdCode.Builder()
                        .setCodeId(slot.codeId)
                        .setOrientation(1)
                        .build();
                // Arguments are passed positionally: activity, ad code, two nulls, then the
                // listener.
                FusionAdFactory.getAd(new Object[]{activity, code, null, null, new PreloadListener()});
            }
            // The holder is fetched again, so the flag is cleared on whichever holder the manager
            // holds at this point.
            holder = AdManager.getInstance().activityHolder;
            if (holder != null) {
                holder.loading = false;
            }
        } catch (Throwable ignore) {
        }
    }
}
