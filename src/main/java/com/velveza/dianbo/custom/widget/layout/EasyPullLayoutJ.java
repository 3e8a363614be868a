package com.velveza.dianbo.custom.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container whose content can be pulled; stop() settles it back in place.
 */
public class EasyPullLayoutJ extends FrameLayout {

    public EasyPullLayoutJ(Context context) {
        super(context);
    }

    public EasyPullLayoutJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0).setDuration(200).start();
        }
    }
}
