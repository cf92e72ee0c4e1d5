/*
 * Frame layout used as a base for ad views; it only forwards the three-argument constructor.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
