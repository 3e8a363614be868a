/*
 * A RecyclerView that records where each touch starts and, while the finger moves, checks whether
 * the drag is more vertical than horizontal. The intercept decision itself stays with
 * RecyclerView's default handling.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizonRollRecyclerView extends RecyclerView {

  float disX, disY;
  int startX, startY;

  public HorizonRollRecyclerView(Context context) {
    super(context);
  }

  public HorizonRollRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public HorizonRollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The start point is truncated to whole pixels, and every later move is measured from it.
        startX = (int) ev.getX();
        startY = (int) ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        disX = Math.abs(ev.getX() - startX);
        disY = Math.abs(ev.getY() - startY);
        // For example, a drag from (100,100) to (110,140) gives disX 10 and disY 40. Because the
        // drag is mostly vertical, the disallow flag is cleared up the view tree, so a parent may
        // intercept the vertical gesture again.
        if (disY - disX > 0) {
          requestDisallowInterceptTouchEvent(false);
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
