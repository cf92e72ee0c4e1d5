/*
 * Static application context set by FusionAdFactory.getAd and read by AdDataConverter. It also
 * keeps a map of named boolean switches, where registering a tag again replaces its value.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppContext {

    public static Context context;

    public static final Map<String, Boolean> tags = new HashMap<>();

    public static void register(String tag, boolean on) {
        tags.put(tag, on);
    }
}
