/*
 * Entry point that builds an ad loader from an argument array. It records the application context
 * and current activity, finds the slot for the requested code id, and chooses the loader from the
 * listener's type. The returned object is the loader, which the caller must keep to use the ad.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

public class FusionAdFactory {

    public static Object getAd(Object[] args) {
        // Only positions 0 (activity), 1 (AdCode) and 4 (listener) are read from args.
        Activity activity = (Activity) args[0];
        AdCode code = (AdCode) args[1];
        Object listener = args[4];
        AppContext.context = activity.getApplicationContext();
        AdManager manager = AdManager.getInstance();
        // Replaced on every call, so AdManager always refers to the activity of the latest
        // request.
        manager.activityHolder = new ActivityHolder(activity);
        AdConfig.Slot slot = manager.config.slots.get(code.getCodeId());
        // An unknown code id is reported to the listener, which must then implement
        // CommonListener, and nothing is loaded.
        if (slot == null) {
            ((CommonListener) listener).onError(ErrorCode.CODE_ID_UNKNOWN.code, 0, ErrorCode.CODE_ID_UNKNOWN.message);
            return null;
        }
        // Types are checked in this order, so a listener that implements several interfaces gets
        // the first matching loader, with reward video taking precedence.
        if (listener instanceof RewardVideoAdListener) {
            RewardVideoAdapter adapter = new RewardVideoAdapter(activity, (RewardVideoAdListener) listener);
            if (listener instanceof PreloadListener) {
                adapter.loadMode = 2;
            }
            adapter.load(slot.sources);
            return adapter;
        }
        if (listener instanceof InterstitialAdListener) {
            InterstitialAdProvider provider = new InterstitialAdProvider(activity, (InterstitialAdListener) listener);
            provider.load(slot.sources);
            return provider;
        }
        if (listener instanceof NativeExpressVideoAdListener) {
            NativeExpressVideoLoader loader = new NativeExpressVideoLoader(activity, (NativeExpressVideoAdListener) listener);
            loader.load(slot.sources);
            return loader;
        }
        if (listener instanceof NoticeAdCallback) {
            // Uses only the first source of the slot, so an empty source list throws here.
            NoticeAdAdapter adapter = new NoticeAdAdapter(activity, slot.sources.get(0), (NoticeAdCallback) listener);
            adapter.refresh();
            return adapter;
        }
        // A listener of no known type gets null and no error callback.
        return null;
    }
}
