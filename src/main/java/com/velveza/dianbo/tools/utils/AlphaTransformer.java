/*
 * Fades ViewPager pages by their distance from the centre: the current page is opaque, alpha falls
 * linearly to 0.5 at one page away and stays at 0.5 beyond that.
 */
package com.velveza.dianbo.tools.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {

    private float MINALPHA = 0.5f;

    /**
     * position: -1 ~+1 position = -1 or 1 : alpha min效果 position < 1
     * ,position>-1:激活page的左右两个page 由 0.5 渐变到1,position = 0: Current page : alpha 1
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MINALPHA);
        } else {
            // Both branches compute 0.5 + (1 - |position|) * 0.5; for example position -0.5 gives
            // 0.75, and 0 gives 1.
            if (position < 0) {
                float factor = MINALPHA + (1 + position)
                        * (1 - MINALPHA);
                page.setAlpha(factor);
            } else {
                float factor = MINALPHA + (1 - position)
                        * (1 - MINALPHA);
                page.setAlpha(factor);
            }
        }
    }

}
