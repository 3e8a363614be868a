/*
 * A ViewPager whose swiping can be switched off at run time. While mCanSwipe is false, both touch
 * hooks return false without reaching ViewPager's own handling, so drags neither turn pages nor
 * are taken from child views.
 */
package com.velveza.dianbo.custom.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSwipeViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setCanSwipe(false) is called.
     */
    private boolean mCanSwipe = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: with swiping off, super is never called, so the pager never intercepts
        // the gesture and its children keep receiving it.
        return mCanSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanSwipe && super.onTouchEvent(ev);
    }
}
