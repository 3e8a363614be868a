/*
 * Switch whose track colour comes from a colour resource, which can be a state list so that on and
 * off look different.
 */
package com.velveza.dianbo.custom.widget.switchbutton;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮; the track takes the colour set through setBackColorRes.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackColorRes(int colorRes) {
        // Resolves the resource through the view's context, so an unknown id throws, and replaces
        // the track tint on each call.
        setTrackTintList(ContextCompat.getColorStateList(getContext(), colorRes));
    }
}
