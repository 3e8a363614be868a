package com.velveza.dianbo.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between room cards; the last card gets none.
 */
public class HomeCardDivider extends DividerItemDecoration {

    public HomeCardDivider(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The super class draws a divider at the end of every child's bounds; the last card has no
        // offset for it, so its divider would lie over the card: leave that card's area out.
        View last = parent.getLayoutManager().findViewByPosition(state.getItemCount() - 1);
        c.save();
        if (last != null) {
            Rect bounds = new Rect();
            parent.getDecoratedBoundsWithMargins(last, bounds);
            bounds.offset(Math.round(last.getTranslationX()), Math.round(last.getTranslationY()));
            c.clipRect(bounds, Region.Op.DIFFERENCE);
        }
        super.onDraw(c, parent, state);
        c.restore();
    }
}
