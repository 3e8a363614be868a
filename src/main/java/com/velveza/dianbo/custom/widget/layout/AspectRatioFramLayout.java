/*
 * Replaces the height spec with an exact height of width divided by the ratio whenever the ratio
 * is positive, then measures as a normal FrameLayout.
 */
package com.velveza.dianbo.custom.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height follows its width by the aspect ratio (width / height); a ratio of 0 or
 * less leaves the measured height as it is.
 */
public class AspectRatioFramLayout extends FrameLayout {

    /**
     * Starts at 0, so measuring is unchanged until a ratio is set. The setter does not call
     * requestLayout, so a new ratio takes effect at the next measure pass.
     */
    private float aspectRatio;

    public AspectRatioFramLayout(Context context) {
        super(context);
    }

    public AspectRatioFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AspectRatioFramLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // Uses the size of the width spec whatever its mode; a width of 1080 with ratio 16/9
            // (1.777…) gives a height of 607 after truncation.
            int height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
