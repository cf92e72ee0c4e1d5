/*
 * Loader base for slots that produce several ad instances of type R, kept in items. Progress
 * updates are forwarded to each item that is a ProgressReceiver. An ad counts as available only
 * when the base agrees and items is non-empty.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> 监听
 * @param <R> 实例
 */
public abstract class MultiAdBase<T extends CommonListener, R> extends BaseAdLoader<T> {

    public final List<R> items = new ArrayList<>();

    /**
     * Cleared by resetState.
     */
    public boolean needsReload = false;

    public MultiAdBase(Context context, AdData slot, T listener) {
        super(context, slot, listener);
    }

    @Override
    public void notifyProgress(int progress) {
        if (items != null && items.size() > 0) {
            for (R item : items) {
                // Null items and items that are not ProgressReceiver are skipped.
                if (item != null && item instanceof ProgressReceiver) {
                    ((ProgressReceiver) item).onProgress(progress);
                }
            }
        }
    }

    @Override
    public boolean hasAvailableAd() {
        return super.hasAvailableAd() && items != null && items.size() > 0;
    }

    @Override
    public BaseAdLoader resetState() {
        needsReload = false;
        // The flag is cleared before delegating; the base's return value is passed through
        // unchanged.
        return super.resetState();
    }
}
