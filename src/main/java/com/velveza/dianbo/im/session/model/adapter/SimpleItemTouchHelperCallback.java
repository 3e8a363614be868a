/*
 * Lets an ItemTouchHelper dismiss bubbles of a BubbleAdapter with a horizontal swipe while
 * dragging stays off; the swiped holder's adapter position is handed to onItemDismiss.
 */
package com.velveza.dianbo.im.session.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swiping a bubble sideways dismisses it.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BubbleAdapter adapter;

    public SimpleItemTouchHelperCallback(BubbleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions, and swipes toward START or END, so both left and right swipes work
        // in either layout direction.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
