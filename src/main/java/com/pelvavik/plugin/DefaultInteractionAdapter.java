/*
 * Ad interaction adapter that gives itself a process-unique id and registers itself weakly in
 * AdManager.adRefs, so the adapter can be found later by id. Its view is the AdContainer passed
 * in.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public class DefaultInteractionAdapter implements InteractionAdapter {

    private static final AtomicLong nextId = new AtomicLong();

    /**
     * The first instance gets 1, and ids keep rising across all instances for the life of the
     * process.
     */
    public final long id = nextId.incrementAndGet();
    public final AdContainer container;

    public DefaultInteractionAdapter(Context context, AdData adData, AdContainer container) {
        this.container = container;
        // A weak reference lets the adapter be collected even though the registry still holds an
        // entry for its id.
        AdManager.getInstance().adRefs.put(id, new WeakReference<InteractionAdapter>(this));
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public View getView() {
        return container;
    }
}
