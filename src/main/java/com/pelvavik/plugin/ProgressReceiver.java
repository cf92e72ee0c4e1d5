/*
 * Single callback that reports a progress value as an int.
 */
package com.pelvavik.plugin;

public interface ProgressReceiver {
    void onProgress(int progress);
}
