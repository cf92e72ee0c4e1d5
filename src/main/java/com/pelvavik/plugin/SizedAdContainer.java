/*
 * Ad container that always measures itself at contentWidth by contentHeight, both taken as dp.
 */
package com.pelvavik.plugin;

import android.content.Context;

public class SizedAdContainer extends AdContainer {

    public int contentWidth;
    public int contentHeight;

    public SizedAdContainer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; dp are scaled by density and rounded, e.g. 320 dp at
        // density 2.75 gives 880 px, and zero fields give a 0x0 view.
        float density = getResources().getDisplayMetrics().density;
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.round(contentWidth * density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(contentHeight * density), MeasureSpec.EXACTLY));
    }
}
