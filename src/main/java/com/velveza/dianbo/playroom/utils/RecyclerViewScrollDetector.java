package com.velveza.dianbo.playroom.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onScrollDown once when a downward scroll reaches the last item; clear() arms it again
 * after the next page has loaded.
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {

    private boolean mFired;

    public abstract void onScrollDown();

    public void clear() {
        mFired = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (dy <= 0 || mFired || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            mFired = true;
            onScrollDown();
        }
    }
}
