/*
 * Static helpers used by the loaders: they look up resource ids by name, turn an ad into a plain
 * AdData copy or a JSON summary string, and detach views. The summary is what AdEventReporter
 * sends with every event.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AdDataConverter {

    /**
     * Returns 0 when the package has no layout with that name, so callers must check before
     * inflating.
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Reads AppContext.context, which FusionAdFactory.getAd sets, so calling this before any getAd
     * call fails with a NullPointerException.
     */
    public static int getViewId(String name) {
        Context context = AppContext.context;
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static Object getAdInfo(Object ad) {
        // Gives only the ad's class name, or null for a null ad, so reports carry the
        // implementation type and not the ad object.
        return ad == null ? null : ad.getClass().getName();
    }

    /**
     * Copies every public non-static AdData field by reflection from the wrapped adData into a
     * fresh instance. The copy is shallow, so verifyConfig is shared with the original. Any other
     * RewardVideoAd type, and an access failure partway through, yield an AdData that is only
     * default or partly filled.
     */
    public static AdData toAdData(RewardVideoAd ad) {
        AdData copy = new AdData();
        if (ad instanceof RewardVideoAdImpl) {
            try {
                for (Field field : AdData.class.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.set(copy, field.get(((RewardVideoAdImpl) ad).adData));
                    }
                }
            } catch (IllegalAccessException ignore) {
            }
        }
        return copy;
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields such as an unset transId
     * are left out, not written as null; null is returned only if JSON building throws.
     */
    public static String toSummary(AdData adData) {
        try {
            return new JSONObject()
                    .put(JsonKeys.sourceKey, adData.source)
                    .put(JsonKeys.adIdKey, adData.adId)
                    .put(JsonKeys.slotIdKey, adData.slotId)
                    .put(JsonKeys.rewardNameKey, adData.rewardName)
                    .put(JsonKeys.rewardAmountKey, adData.rewardAmount)
                    .put(JsonKeys.userIdKey, adData.userId)
                    .put(JsonKeys.extraKey, adData.extra)
                    .put(JsonKeys.transIdKey, adData.transId)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Does nothing for a null view or one whose parent is not a ViewGroup, so it is harmless to
     * call on a view that is already detached.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
