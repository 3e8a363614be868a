/*
 * Sets item offsets so grid cells are evenly spaced, splitting each gap between neighbouring
 * columns. The column is the adapter position modulo the GridLayoutManager's span count. Other
 * layout managers count as one column.
 */
package com.velveza.dianbo.tools.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid; includeEdge also spaces the outer edges.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public SpacesItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and space 30: column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, column 2 gets 10 and 30. Every gap and outer edge adds up to 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only the first row gets a top gap; the bottom gap under every row completes the
            // vertical spacing.
            outRect.top = position < spanCount ? space : 0;
        } else {
            // Without edges, with 3 columns and space 30: column 0 gets left 0 and right 20,
            // column 1 gets 10 and 10, column 2 gets 20 and 0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Rows after the first get the space above them.
            outRect.top = position >= spanCount ? space : 0;
        }
        outRect.bottom = includeEdge ? space : 0;
    }
}
