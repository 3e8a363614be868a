/*
 * Places the header above the top edge and the footer below the bottom, with the list filling the
 * view, and moves all three by scrolling this container: negative scrollY shows the header and
 * positive scrollY the footer. The list's nested scroll callbacks drive the pull. Overscroll moves
 * the container by half the distance, scrolling the other way first undoes the pull, and release
 * chooses refresh, load or cancel. state blocks new pulls while a refresh or load runs, and
 * finishRefresh returns to IDLE and animates back to 0, where reset is called.
 */
package com.velveza.dianbo.custom.widget.jlistview.impl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical RecyclerView with a header above and a footer below. When the list is at its top (bottom) and
 * is pulled further, the header (footer) comes into view; let go past its height, it starts a
 * refresh (load) and reports it to the OnRefreshListener until finishRefresh. Subclasses make the
 * two views and show the states.
 */
public abstract class JNestRefreshView extends ViewGroup {

    public interface OnRefreshListener {
        void onTopRefresh(JNestRefreshView view);

        void onBotRefresh(JNestRefreshView view);
    }

    /**
     * IDLE allows new pulls; TOP and BOT mark a running refresh or load until finishRefresh.
     */
    private static final int IDLE = 0, TOP = 1, BOT = 2;

    private final View topView;
    private final View botView;
    private final RecyclerView listView;
    private OnRefreshListener listener;
    private boolean topEnable = true, botEnable = true;
    private int state = IDLE;
    private ValueAnimator animator;

    public JNestRefreshView(Context context) {
        this(context, null);
    }

    public JNestRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * createTopView and createBotView are called during construction, so field initialisers of a
     * subclass have not run yet when they execute.
     */
    public JNestRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        topView = createTopView();
        botView = createBotView();
        // The child order puts the list between the header and the footer.
        addView(topView);
        addView(listView);
        addView(botView);
    }

    public abstract View createTopView();

    public abstract View createBotView();

    public abstract void topDrag(float moveY, int scrollY);

    public abstract void topRefresh();

    public abstract void topFinished();

    public abstract void topRefreshCancle();

    public abstract void botDrag(float moveY, int scrollY);

    public abstract void botRefresh();

    public abstract void botFinished();

    public abstract void botRefreshCancle();

    /**
     * Back to the idle look once the views have scrolled away.
     */
    public abstract void reset();

    public RecyclerView getListView() {
        return listView;
    }

    /**
     * Measured height, so it is 0 before the first measure pass.
     */
    public int getTopHeight() {
        return topView.getMeasuredHeight();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setTopRefreshEnable(boolean enable) {
        topEnable = enable;
    }

    /**
     * Sets both pulls, unlike setTopRefreshEnable, which changes only the header's.
     */
    public void setRefreshEnable(boolean enable) {
        topEnable = enable;
        botEnable = enable;
    }

    /**
     * Also turns the pull off, so a header that is gone cannot be dragged into view.
     */
    public void hideTopView() {
        topEnable = false;
        topView.setVisibility(GONE);
    }

    /**
     * Ends the running refresh or load and scrolls the header or footer away.
     */
    public void finishRefresh() {
        if (state == TOP) {
            topFinished();
        } else if (state == BOT) {
            botFinished();
        }
        // Runs even when nothing is running, so a call in the idle state just scrolls back.
        state = IDLE;
        scrollBack(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        // The header and footer are measured at their natural height, and the list gets exactly
        // this view's size.
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        topView.measure(exactWidth, free);
        botView.measure(exactWidth, free);
        listView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        // The header sits at negative y, so it shows only when scrollY goes below 0.
        topView.layout(0, -topView.getMeasuredHeight(), width, 0);
        listView.layout(0, 0, width, height);
        botView.layout(0, height, width, height + botView.getMeasuredHeight());
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Takes vertical nested scrolls only when idle and when at least one pull is enabled, so a
        // running refresh ignores new drags.
        return state == IDLE && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && (topEnable || botEnable);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        if ((scrollY < 0 && dy > 0) || (scrollY > 0 && dy < 0)) {
            // Consumes only enough to return to 0. With scrollY -120 and dy 50 it scrolls 50; with
            // dy 200 it scrolls 120 and leaves 80 for the list.
            int move = scrollY < 0 ? Math.min(dy, -scrollY) : Math.max(dy, -scrollY);
            scrollBy(0, move);
            consumed[1] = move;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && topEnable) {
            // Applies only half of the leftover scroll, so a 100 px pull moves the header 50 px.
            // topDrag gets the raw amount and the new scrollY.
            scrollBy(0, dyUnconsumed / 2);
            topDrag(dyUnconsumed, getScrollY());
        } else if (dyUnconsumed > 0 && botEnable) {
            scrollBy(0, dyUnconsumed / 2);
            botDrag(dyUnconsumed, getScrollY());
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        int scrollY = getScrollY();
        if (state != IDLE || scrollY == 0) {
            return;
        }
        // With a 150 px header, a release at scrollY -160 starts a refresh and settles at -150,
        // while a release at -100 cancels and goes back to 0.
        if (scrollY < 0 && -scrollY >= getTopHeight()) {
            state = TOP;
            scrollBack(-getTopHeight());
            topRefresh();
            if (listener != null) {
                listener.onTopRefresh(this);
            }
        } else if (scrollY > 0 && scrollY >= botView.getMeasuredHeight()) {
            state = BOT;
            scrollBack(botView.getMeasuredHeight());
            botRefresh();
            if (listener != null) {
                listener.onBotRefresh(this);
            }
        } else {
            // The sign of scrollY alone decides which cancel callback runs.
            if (scrollY < 0) {
                topRefreshCancle();
            } else {
                botRefreshCancle();
            }
            scrollBack(0);
        }
    }

    private void scrollBack(final int to) {
        // Cancels any running animation so two animations never compete over scrollY.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollY(), to).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (int) animation.getAnimatedValue();
                scrollTo(0, y);
                // reset runs only after a full return to 0 with no refresh running, not while the
                // view settles at the header or footer height.
                if (y == 0 && to == 0 && state == IDLE) {
                    reset();
                }
            }
        });
        animator.start();
    }
}
