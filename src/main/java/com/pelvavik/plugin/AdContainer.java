/*
 * Frame layout that holds ad content; performAdClick runs the standard performClick, which calls
 * any attached click listener.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }

    public void performAdClick() {
        performClick();
    }
}
