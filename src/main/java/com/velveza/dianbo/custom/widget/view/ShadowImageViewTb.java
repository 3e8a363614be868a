/*
 * Draws the image, then lays two shadow drawables over it: one across the upper half and one
 * across the bottom quarter.
 */
package com.velveza.dianbo.custom.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velveza.dianbo.R;

/**
 * 此类实现图文条目的上下阴影
 *
 */
public class ShadowImageViewTb extends AppCompatImageView {

    public ShadowImageViewTb(Context context) {
        super(context);
    }

    public ShadowImageViewTb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowImageViewTb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //图片大小-用于设置阴影大小
        final int height = getHeight();
        final int width = getWidth();
        // Skipped while either side is zero, before layout has given the view a size.
        if (height > 0 && width > 0) {
            //阴影
            Drawable shaDown = getResources().getDrawable(R.drawable.bg_home_item_bot);
            Drawable shaUp = getResources().getDrawable(R.drawable.bg_home_item_top);
            //设置阴影大小
            shaUp.setBounds(0,0,width,height/2);
            // Integer division applies: a height of 101 puts the upper band at 0..50 and starts
            // the lower band at 75, so the two bands don't overlap.
            shaDown.setBounds(0, (3 * height / 4), width, height);
            shaDown.draw(canvas);
            shaUp.draw(canvas);
        }
    }
}
