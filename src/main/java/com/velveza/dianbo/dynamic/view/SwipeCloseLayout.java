/*
 * Frame layout that injectWindow places between the decor view and the activity's content. When
 * enabled, it intercepts leftward horizontal drags and moves the content with the finger. On
 * release it either finishes the activity or animates the content back. mDownX and mDownY,
 * recorded on ACTION_DOWN in onInterceptTouchEvent, are the reference point for later moves in
 * both callbacks.
 */
package com.velveza.dianbo.dynamic.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the activity's content; when enabled, dragging it to the left past a quarter of its width
 * closes the activity.
 */
public class SwipeCloseLayout extends FrameLayout {
    private final Activity mActivity;
    /**
     * Platform distance a finger may travel before the movement counts as a drag.
     */
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private boolean mDragging;
    private float mDownX, mDownY;

    public SwipeCloseLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    /**
     * Needs the decor to already hold the content as its first child. It moves that child into
     * this layout and adds this layout to the decor at full size.
     */
    public void injectWindow() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return false;
        }
        // Intercepts only once a move goes left by more than the touch slop and is more horizontal
        // than vertical. A rightward or mostly vertical move leaves events with the children.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                mDragging = -dx > mTouchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - mDownY);
                break;
        }
        // Once this returns true, the parent takes the gesture and later events go to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(ev);
        }
        // Clamped to 0 or less, so the content only slides left; a finger right of its start point
        // gives 0.
        float dx = Math.min(0, ev.getRawX() - mDownX);
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Example: a width of 1080 gives a 270 px threshold. A 300 px left drag finishes
                // the activity, and a 200 px drag animates back.
                if (-dx > getWidth() / 4f) {
                    mActivity.finish();
                } else {
                    content.animate().translationX(0).start();
                }
                break;
        }
        // Consumes every event while swiping is enabled, including an ACTION_DOWN that no child
        // handled.
        return true;
    }
}
