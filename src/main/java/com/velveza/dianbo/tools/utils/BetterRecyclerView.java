/*
 * A RecyclerView that decides on each touch event whether its parent may intercept the gesture. It
 * records the press position on down, and on move keeps the gesture while the list can still
 * scroll in the drag direction. It also measures its height against a very large limit, so it lays
 * out all of its content rather than scrolling within a bounded height.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class BetterRecyclerView extends RecyclerView {
    public static final String Tag="BetterRecyclerView";

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inverted after every request below, so on down and up events the parent is blocked and
     * released in turn.
     */
    private boolean shouldDisallowIntercept = true;
    private int mInitialRawY;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                Log.i(Tag, "onTouchEvent ACTION_DOWN");
                mInitialRawY = (int) (e.getRawY() + 0.5f);
                if(shouldDisallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    shouldDisallowIntercept=false;
                } else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                    shouldDisallowIntercept=true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                Log.i(Tag, "onTouchEvent ACTION_UP");
                if(shouldDisallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    shouldDisallowIntercept=false;
                } else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                    shouldDisallowIntercept=true;
                }


                break;
            case MotionEvent.ACTION_MOVE:

                int rawY = (int) (e.getRawY() + 0.5f);
                // Positive dy means the finger moved down; dy = -30 while the list can still
                // scroll toward its end blocks the parent, while at the end the parent may
                // intercept.
                int dy = rawY - mInitialRawY;
                Log.i(Tag, "onTouchEvent ACTION_MOVE dy "+dy);

                if ((dy <= 0 && canScrollVertically(1)) || (dy >= 0 && canScrollVertically(-1))) {//滚动

                    Log.i(Tag, "onTouchEvent ACTION_MOVE canScrollVertically");
                    shouldDisallowIntercept=true;
                }else{
                    Log.i(Tag, "onTouchEvent ACTION_MOVE canScrollVertically not");
                    shouldDisallowIntercept=false;
                }
                if (shouldDisallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    shouldDisallowIntercept=false;
                } else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                    shouldDisallowIntercept=true;
                }
                break;
        }
        boolean superTouch = super.onTouchEvent(e);
        Log.i(Tag, "super.onTouchEvent="+superTouch);
        return superTouch;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is 536,870,911, within the 30 size bits of a MeasureSpec; with
        // AT_MOST the list takes the full height of its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
