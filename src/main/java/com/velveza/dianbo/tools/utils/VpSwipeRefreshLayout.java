/*
 * A SwipeRefreshLayout that stops intercepting once a gesture turns horizontal, so a child that
 * scrolls sideways keeps the gesture. Each gesture starts over at ACTION_DOWN, which records the
 * start point and clears the horizontal flag. Once set, the flag holds for the rest of that
 * gesture.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull to refresh that leaves horizontal drags to a ViewPager inside it.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean horizontalDrag;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's minimum distance before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX), dy = Math.abs(ev.getY() - startY);
                // A move counts as horizontal only once it passes the slop and is more sideways
                // than vertical, for example dx 30 and dy 10 with a slop of 16. Small jitters stay
                // with the refresh handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        // Down events and vertical moves still reach the parent logic, so pull to refresh keeps
        // working.
        return super.onInterceptTouchEvent(ev);
    }
}
