/*
 * Installs a global RoundCornerHelper painter that draws rounded rectangles with
 * Canvas.drawRoundRect, using one radius for both corner axes.
 */
package com.pelvavik.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 配置圆角矩形的绘制方式
 */
public class RoundRectPainterInstaller extends PainterInstaller {

    @Override
    public void installPainter() {
        // Overwrites the static painter, so the last installer to run decides how corners are
        // drawn.
        RoundCornerHelper.painter = new RoundCornerHelper.RoundRectPainter() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF oval, float xy, Paint paint) {
                canvas.drawRoundRect(oval, xy, xy, paint);
            }
        };
    }
}
