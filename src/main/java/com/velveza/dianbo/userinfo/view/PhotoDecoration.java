/*
 * Item decoration that pads every item by the same 4dp on all four sides.
 */
package com.velveza.dianbo.userinfo.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velveza.imagepicker.util.Utils;

/**
 * Even spacing around the album photos.
 */
public class PhotoDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public PhotoDecoration(Context context) {
        space = Utils.dp2px(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items end up 2 × space apart and the list edges get one space: 8dp between
        // photos, 4dp at the border.
        outRect.set(space, space, space, space);
    }
}
