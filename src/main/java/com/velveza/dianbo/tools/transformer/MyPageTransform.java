/*
 * Scales and fades each page by its distance from the centre.
 */
package com.velveza.dianbo.tools.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card pager: the current card full size, its neighbours smaller and faded.
 */
public class MyPageTransform implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // The offset is clamped to 1, so pages beyond a neighbour stay at 0.85 size and 0.6 alpha.
        // At position 0.5, the scale is 0.925 and the alpha 0.8.
        float offset = Math.min(Math.abs(position), 1);
        float scale = 1 - offset * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - offset * (1 - MIN_ALPHA));
    }
}
