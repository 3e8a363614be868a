// Stand-in for AVLoadingIndicatorView (com.wang.avi) (not the real library): a spinning progress indicator.
package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setIndicatorColor(int color) { setIndeterminateTintList(ColorStateList.valueOf(color)); }
    public void show() { setVisibility(VISIBLE); }
    /**
     * In this stub smoothToShow just calls show and makes the view visible at once, unlike the
     * library, which also plays a fade-in.
     */
    public void smoothToShow() { show(); }
    public void hide() { setVisibility(GONE); }
}
