/*
 * Runnable that hands a pending task's payload to its callback, doing nothing when the callback is
 * null and swallowing any exception it throws.
 */
package com.pelvavik.plugin;

public class AdTaskRunner implements Runnable {

    public final PendingAdTask adTask;

    public AdTaskRunner(PendingAdTask adTask) {
        this.adTask = adTask;
    }

    @Override
    public void run() {
        try {
            if (adTask.callback != null) {
                adTask.callback.onResult(adTask.payload);
            }
        } catch (Exception ignore) {
        }
    }
}
