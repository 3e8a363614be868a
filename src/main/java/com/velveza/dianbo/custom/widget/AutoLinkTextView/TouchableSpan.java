/*
 * Clickable span with its own normal and pressed text colours and an optional underline.
 * AutoLinkTextView sets mPressed on touch and redraws, and updateDrawState picks the colour from
 * that flag.
 */
package com.velveza.dianbo.custom.widget.AutoLinkTextView;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TouchableSpan extends ClickableSpan {
    private final int mNormalColor;
    private final int mPressedColor;
    private final boolean mUnderline;
    boolean mPressed;

    public TouchableSpan(int normalColor, int pressedColor, boolean underline) {
        mNormalColor = normalColor;
        mPressedColor = pressedColor;
        mUnderline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mPressed ? mPressedColor : mNormalColor);
        ds.setUnderlineText(mUnderline);
    }
}
