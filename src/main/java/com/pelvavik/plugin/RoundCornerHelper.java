/*
 * Holds one global round-rect painter in a static field; it stays null until something assigns it,
 * so callers need it installed first.
 */
package com.pelvavik.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundCornerHelper {

    public static RoundRectPainter painter;

    public interface RoundRectPainter {
        void drawRoundRect(Canvas canvas, RectF oval, float radius, Paint paint);
    }
}
