/*
 * Gives the touch helper drag flags only for image tiles. It moves the dragged url within the
 * adapter's list, notifies the adapter, then the listener, on each step.
 */
package com.velveza.dianbo.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * Drag to reorder the picked images; the add tile (past the last url) neither moves nor takes a drop.
 */
public class ImageItemTouchHelperCB extends ItemTouchHelper.Callback {
    private final ImageAdapter mAdapter;
    private final OnMoveListener mListener;

    public ImageItemTouchHelperCB(ImageAdapter adapter, OnMoveListener listener) {
        mAdapter = adapter;
        mListener = listener;
    }

    private boolean isImage(RecyclerView.ViewHolder holder) {
        List<String> urls = mAdapter.getData();
        // Positions 0 to size minus one are images; the add tile sits at size, and a holder with
        // no position (-1) is rejected.
        return urls != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < urls.size();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so a swipe never reaches onSwiped.
        return makeMovementFlags(isImage(viewHolder) ? drag : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (!isImage(viewHolder) || !isImage(target)) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List<String> urls = mAdapter.getData();
        // Example: [a, b, c] dragged from 0 to 2 becomes [b, c] after the remove and [b, c, a]
        // after the insert. notifyItemMoved matches the display only if this is the list the
        // adapter shows.
        urls.add(to, urls.remove(from));
        mAdapter.notifyItemMoved(from, to);
        if (mListener != null) {
            mListener.onSwap();
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface OnMoveListener {
        void onSwap();
    }
}
