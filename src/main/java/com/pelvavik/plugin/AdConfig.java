/*
 * Maps code ids to slots, and each slot carries the list of ad sources that the loaders try in
 * index order.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfig {

    public final Map<String, Slot> slots = new HashMap<>();

    public static class Slot {
        public String codeId;
        public List<AdData> sources = new ArrayList<>();
    }
}
