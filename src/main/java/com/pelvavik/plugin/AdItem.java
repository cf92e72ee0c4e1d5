/*
 * Turns a JSON array into ad items keyed by id in a SparseArray, and stamps every item with the
 * same ad type.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem {

    public int id;
    public int adType;
    public String title;
    public String imageUrl;

    /**
     * Returns null for a null array. Entries that are not JSON objects are skipped, and missing
     * titles or image URLs become empty strings.
     */
    public static SparseArray<AdItem> parseArray(JSONArray array, int adType) {
        if (array == null) {
            return null;
        }
        SparseArray<AdItem> items = new SparseArray<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            AdItem item = new AdItem();
            // The id falls back to the array position, so an entry lacking the id key at position
            // 2 gets id 2.
            item.id = json.optInt(JsonKeys.idKey, i);
            item.adType = adType;
            item.title = json.optString(JsonKeys.titleKey);
            item.imageUrl = json.optString(JsonKeys.imageUrlKey);
            // A duplicate id replaces the earlier item. For example, an entry with id 2 at
            // position 0 is overwritten by an entry with no id at position 2.
            items.put(item.id, item);
        }
        return items;
    }
}
