/*
 * Scales and/or fades ViewPager pages by their distance from the current position. Both effects
 * stay off until setType turns them on.
 */
package com.velveza.dianbo.tools.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages beside the current one shrink and/or fade.
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN = 0.85f;
    private boolean scale, alpha;

    public void setType(boolean scale, boolean alpha) {
        this.scale = scale;
        this.alpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1, half a page away gives 0.925, and a page one or more pages away
        // gives 0.85.
        float factor = 1 - Math.min(Math.abs(position), 1) * (1 - MIN);
        if (scale) {
            page.setScaleX(factor);
            page.setScaleY(factor);
        }
        if (alpha) {
            page.setAlpha(factor);
        }
    }
}
