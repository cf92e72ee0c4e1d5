/*
 * Base for loaders of one AdData reporting to a typed listener. Subclasses supply refresh, destroy
 * and ad type; the defaults ignore progress, treat any non-null adData as available, and return
 * the loader itself from resetState so calls can be chained.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

public abstract class BaseAdLoader<T extends CommonListener> {

    public final Context context;
    public final AdData adData;
    public final T listener;

    public BaseAdLoader(Context context, AdData adData, T listener) {
        this.context = context;
        this.adData = adData;
        this.listener = listener;
    }

    public void notifyProgress(int progress) {
    }

    public boolean hasAvailableAd() {
        return adData != null;
    }

    public BaseAdLoader resetState() {
        return this;
    }

    public abstract void refresh();

    public abstract void destroy();

    public abstract int getAdType();
}
