/*
 * A RecyclerView that takes over a touch stream only when a move passes the touch slop along an
 * axis its layout manager can scroll, and otherwise leaves the gesture to its children. When
 * mClickable is set, it also calls performClick for a touch that ends within the slop of where it
 * began. onInterceptTouchEvent records the local down position that the move check measures from.
 * onTouchEvent records raw screen positions for the click check. Both checks share mTouchSlop,
 * which the constructor sets and setScrollingTouchSlop can change.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class InsideRecyclerView extends RecyclerView {
	
	public static final String Tag = "HenZan.BetterRecyclerView";
	
	private static final int INVALID_POINTER = -1;
	
	/**
	 * Local down position, rounded to the nearest pixel by adding 0.5f before the int cast, and
	 * used as the origin for the slop test on ACTION_MOVE.
	 */
	private int mInitialTouchX;
	private int mInitialTouchY;
	/**
	 * Screen position of the down event, recorded only while mClickable is true, so a tap is still
	 * detected if the view itself moves during the touch.
	 */
	private int mInitialRawX;
	private int mInitialRawY;
	
	/**
	 * Pixel threshold shared by the intercept test and the tap test.
	 */
	private int mTouchSlop;
	
	private boolean mClickable;
	
	public InsideRecyclerView(Context context) {
		this(context, null);
	}
	
	public InsideRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public InsideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		
		
		mTouchSlop = vc.getScaledTouchSlop();
	}
	
	
	
	public void setmClickable(boolean mClickable) {
		this.mClickable = mClickable;
	}
	
	@Override
	public void setScrollingTouchSlop(int slopConstant) {
		super.setScrollingTouchSlop(slopConstant);
		
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		
		// 0 and 1 are RecyclerView's default and paging slop constants; any other value leaves
		// mTouchSlop as it was, even though super received it.
		switch (slopConstant) {
			case 0:
				mTouchSlop = vc.getScaledTouchSlop();
				break;
			case 1:
				mTouchSlop = vc.getScaledPagingTouchSlop();
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		
		final int action = e.getAction();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				Log.i(Tag, "onInterceptTouchEvent ACTION_DOWN");
				mInitialTouchX = (int) (e.getX() + 0.5f);
				mInitialTouchY = (int) (e.getY() + 0.5f);
				break;
			// Resets the origin from getX()/getY(), which read the first pointer, not necessarily
			// the one that just went down.
			case MotionEvent.ACTION_POINTER_DOWN:
				mInitialTouchX = (int) (e.getX() + 0.5f);
				mInitialTouchY = (int) (e.getY() + 0.5f);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i(Tag, "onInterceptTouchEvent ACTION_MOVE");
				// Only intercept once the move passes the touch slop in a direction the layout can scroll
				final int x = (int) (e.getX() + 0.5f);
				final int y = (int) (e.getY() + 0.5f);
				
				// Once a drag is under way, the slop check is skipped and super decides.
				if (getScrollState() != SCROLL_STATE_DRAGGING) {
					final int dx = x - mInitialTouchX;
					final int dy = y - mInitialTouchY;
					final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
					final boolean canScrollVertically = getLayoutManager().canScrollVertically();
					
					boolean startScroll = false;
					// Example with slop 8 and a horizontal-only layout: dx=20, dy=5 passes, since
					// 20>8 and 20>=5, so the view intercepts. dx=20, dy=30 fails because |dx|<|dy|
					// and the layout cannot scroll vertically. The second test is also false, so
					// false is returned and the child keeps the move.
					if (canScrollHorizontally && Math.abs(dx) > mTouchSlop
							&& ( Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
						startScroll = true;
					}
					
					if (canScrollVertically && Math.abs(dy) > mTouchSlop
							&& ( Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally )) {
						startScroll = true;
					}
					
					// The && short-circuits, so super never sees a move that stays under the slop.
					return startScroll && super.onInterceptTouchEvent(e);
				}
				break;
			default:
				break;
		}
		
		boolean ret = super.onInterceptTouchEvent(e);
		Log.i(Tag, "super.onInterceptTouchEvent=" + ret);
		return ret;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		final int action = e.getAction();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				Log.i(Tag, "onTouchEvent ACTION_DOWN");
				if (mClickable) {
					mInitialRawX = (int) (e.getRawX() + 0.5f);
					mInitialRawY = (int) (e.getRawY() + 0.5f);
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.i(Tag, "onTouchEvent ACTION_UP");
				if (mClickable) {
					final int dx = (int) (e.getRawX() + 0.5f) - mInitialRawX;
					final int dy = (int) (e.getRawY() + 0.5f) - mInitialRawY;
					
					// Strictly under the slop on both axes: with slop 8, a 3px, 5px drift counts
					// as a click, but 8px does not.
					if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
						Log.i(Tag, "onTouchEvent ACTION_UP performClick");
						performClick();
					}
				}
				break;
			default:
				break;
		}
		
		// super runs on every event, including after performClick, so scrolling and fling handling
		// go on as usual.
		boolean ret = super.onTouchEvent(e);
		Log.i(Tag, "super.onTouchEvent=" + ret);
		return ret;
	}
	
}
