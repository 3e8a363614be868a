/*
 * Horizontal scroll view where setScroll(false) makes it neither intercept nor handle touches, so
 * the events stay with its children or go back to its parent.
 */
package com.velveza.dianbo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view whose scrolling by touch can be turned off.
 */
public class TagHorScrollView extends HorizontalScrollView {

    private boolean scroll = true;

    public TagHorScrollView(Context context) {
        super(context);
    }

    public TagHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, a child keeps the whole gesture because this view never takes it
        // over.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
