/*
 * Concrete BaseAdView that only supplies the two inflation constructors, adding no behavior of its
 * own.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.AttributeSet;

public class CustomAdView extends BaseAdView {

    public CustomAdView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public CustomAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
