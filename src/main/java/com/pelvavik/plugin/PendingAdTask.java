/*
 * Pairs a callback with the payload it will get, so runRequest can fetch on a worker thread and
 * post both to the main looper.
 */
package com.pelvavik.plugin;

public class PendingAdTask {

    public final Callback callback;
    public final Object payload;

    public PendingAdTask(Callback callback, Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    public interface Callback {
        void onResult(Object payload);
    }
}
