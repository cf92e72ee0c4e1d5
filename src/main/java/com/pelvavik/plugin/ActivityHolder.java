/*
 * Holds an activity through a weak reference, so keeping this holder does not by itself keep the
 * activity alive, and carries a loading flag.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {

    public final WeakReference<Activity> activityRef;
    public boolean loading;

    public ActivityHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
