/*
 * Holds one ad slot's display fields and its items, built from a JSON object by fromJson. fromJson
 * reads the ad type, title, subtitle and image URL, then hands the items array to
 * AdItem.parseArray together with the ad type.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONObject;

public class AdSlotInfo {

    public String title;
    public String subtitle;
    public String imageUrl;
    public int adType;
    public int slotCount;
    public SparseArray<AdItem> items = new SparseArray<>();

    public AdSlotInfo() {
    }

    /**
     * Null when the array is null or empty; otherwise the item with the smallest key, since
     * SparseArray keeps keys in ascending order.
     */
    public AdItem getFirstItem() {
        return items != null && items.size() > 0 ?
                items.valueAt(0) : null;
    }

    /**
     * Returns null when any of the four required keys is missing or has the wrong type, because
     * the getters throw and the catch swallows it. Also returns null when parseArray yields null.
     */
    public static AdSlotInfo fromJson(JSONObject json) {
        try {
            AdSlotInfo slotInfo = new AdSlotInfo();
            int adType = json.getInt(ProtocolKeys.adTypeKey);
            String title = json.getString(JsonKeys.titleKey);
            String subtitle = json.getString(JsonKeys.subtitleKey);
            String imageUrl = json.getString(JsonKeys.imageUrlKey);
            slotInfo.title = title;
            slotInfo.subtitle = subtitle;
            slotInfo.adType = adType;
            slotInfo.imageUrl = imageUrl;
            SparseArray<AdItem> adItems = AdItem.parseArray(json.optJSONArray(JsonKeys.itemsKey), adType);
            if (adItems != null) {
                slotInfo.items = adItems;
                return slotInfo;
            }
        } catch (Exception ignored) {}
        return null;
    }
}
