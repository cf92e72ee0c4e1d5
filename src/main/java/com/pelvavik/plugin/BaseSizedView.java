/*
 * Records a view's size and corner coordinates for SizeProvider callers, taking the size from the
 * view's layout or, once, from an explicit measure.
 */
package com.pelvavik.plugin;

import android.graphics.PointF;
import android.view.View;

public abstract class BaseSizedView implements SizeProvider {
    public int viewWidth;
    public int viewHeight;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public boolean measured = false;

    @Override
    public PointF[] getPoints() {
        // A zero left or top counts as unset, so a view placed exactly at that edge reports no
        // points.
        if (left == 0 || top == 0) {
            return null;
        }
        return new PointF[]{new PointF(left, top), new PointF(right, bottom)};
    }

    @Override
    public int getWidth() {
        return viewWidth;
    }

    @Override
    public int getHeight() {
        return viewHeight;
    }

    public void measureView(View view) {
        if (view != null) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
            // Falls back to an unspecified measure only once per instance, when layout has not yet
            // given the view a size. The measured flag stops later zero-size calls from measuring
            // again.
            if (viewWidth == 0 && viewHeight == 0 && !measured) {
                measured = true;
                view.measure(0, 0);
                viewWidth = view.getMeasuredWidth();
                viewHeight = view.getMeasuredHeight();
            }
        }
    }
}
