/*
 * Process-wide registry: it holds the slot config, the current activity holder, weak references to
 * interaction adapters and a cache of ad source instances. Sources are created by reflection from
 * the class name in AdData.source and reused for later loads.
 */
package com.pelvavik.plugin;

import android.util.LongSparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public AdConfig config = new AdConfig();
    public ActivityHolder activityHolder;
    /**
     * Values are weak references keyed by adapter id, so an entry here does not keep its adapter
     * alive; DefaultInteractionAdapter adds itself.
     */
    public final LongSparseArray<WeakReference<InteractionAdapter>> adRefs = new LongSparseArray<>();
    public final Map<String, AdSource> sources = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent loads of the same source name share one instance.
     */
    public synchronized AdSource getSource(AdData adData) {
        AdSource source = sources.get(adData.source);
        if (source == null) {
            try {
                // Needs a public no-argument constructor. A missing class, a class that is not an
                // AdSource, or a null name all land in the catch block.
                source = (AdSource) Class.forName(adData.source).newInstance();
                sources.put(adData.source, source);
            } catch (Exception e) {
                // Failures are not cached, so each later request tries to instantiate the class
                // again.
                return null;
            }
        }
        return source;
    }

    /** The source of adData, else null after a SOURCE_NOT_FOUND error on the listener. */
    public AdSource getSource(AdData adData, CommonListener listener) {
        AdSource source = getSource(adData);
        if (source == null) {
            // The error reaches the listener before the null return, so callers only need to skip
            // the load.
            listener.onError(ErrorCode.SOURCE_NOT_FOUND.code, 0, ErrorCode.SOURCE_NOT_FOUND.message);
        }
        return source;
    }
}
