/*
 * Adds nothing to CircleImageView, so it draws the same circular image and border.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar with a border.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
