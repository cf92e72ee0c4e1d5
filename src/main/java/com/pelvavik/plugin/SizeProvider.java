/*
 * Supplies a width, a height and an array of points.
 */
package com.pelvavik.plugin;

import android.graphics.PointF;

public interface SizeProvider {
    PointF[] getPoints();

    int getWidth();

    int getHeight();
}
