/*
 * Abstract loader base that fixes BaseAdLoader's callback type to NoticeAdCallback and passes its
 * constructor arguments straight through.
 */
package com.pelvavik.plugin;

import android.app.Activity;

public abstract class NoticeAdBase extends BaseAdLoader<NoticeAdCallback> {

    public NoticeAdBase(Activity activity, AdData adData, NoticeAdCallback listener) {
        super(activity, adData, listener);
    }
}
