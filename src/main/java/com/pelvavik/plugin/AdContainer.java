package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds an ad's view; a click on it is the ad's click. */
public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }

    public void performAdClick() {
        performClick();
    }
}
