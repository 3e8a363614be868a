/*
 * Adds no behaviour to AppCompatTextView: both constructors only pass their arguments on, so it
 * measures and draws exactly as a plain text view.
 */
package com.velveza.dianbo.custom.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView for the folded room description (see Check.buildPrDetaiIntro).
 */
public class CheckOverSizeTextView extends AppCompatTextView {

    public CheckOverSizeTextView(Context context) {
        super(context);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
