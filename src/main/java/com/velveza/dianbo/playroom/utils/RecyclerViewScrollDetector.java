package com.velveza.dianbo.playroom.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onScrollDown once when a downward scroll reaches the last item, and again only after the
 * item count has changed (the next page came in); clear() arms it again before a full reload.
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {

    /** The item count when onScrollDown last fired, -1 while armed. */
    private int mFiredCount = -1;

    public abstract void onScrollDown();

    public void clear() {
        mFiredCount = -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (dy <= 0 || !(lm instanceof LinearLayoutManager) || lm.getItemCount() == mFiredCount) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            mFiredCount = lm.getItemCount();
            onScrollDown();
        }
    }
}
