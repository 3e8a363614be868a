/*
 * Works on the list that IndexBar sorted, mapping adapter positions to it by subtracting
 * headerViewCount. getItemOffsets leaves titleHeight of space above each group's first item, and
 * onDraw paints that group's title there. onDrawOver paints the group title of the topmost visible
 * item at the top, over the list. The list must already be sorted by tag, since a group starts
 * wherever an item's tag differs from the previous item's.
 */
package com.velveza.dianbo.custom.widget.addressview.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velveza.dianbo.custom.widget.addressview.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a title bar with the index letter above the first item of each letter group, and keeps
 * the current group's title pinned at the top.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set from 30 dp, and padding from 15 dp, both converted to pixels with the display density.
     */
    private final int titleHeight;
    private final int padding;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        padding = (int) (15 * density);
        bgPaint.setColor(Color.parseColor("#FFDFDFDF"));
        textPaint.setColor(Color.parseColor("#FF999999"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        bgPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        textPaint.setColor(color);
        return this;
    }

    private String tag(int position) {
        int i = position - headerViewCount;
        // Header rows and positions outside the data, such as NO_POSITION (-1) for a view being
        // removed, give null and therefore no title.
        return mDatas == null || i < 0 || i >= mDatas.size() ? null : mDatas.get(i).getBaseIndexTag();
    }

    private boolean isGroupStart(int position) {
        String tag = tag(position);
        // The first data row always starts a group; tags A, A, B start groups at data rows 0 and
        // 2.
        return tag != null && (position == headerViewCount || !tag.equals(tag(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                // The title fills the gap that getItemOffsets left just above the child.
                drawTitle(c, parent, child.getTop() - titleHeight, tag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The pinned title follows whichever item is first on screen. It switches as soon as that
        // item changes group, and it is always drawn at 0 rather than being pushed up by the next
        // title.
        String tag = tag(parent.getChildAdapterPosition(parent.getChildAt(0)));
        if (tag != null) {
            drawTitle(c, parent, 0, tag);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, bgPaint);
        // Centres the text in the bar by moving the baseline by half of the font's ascent plus
        // descent.
        c.drawText(tag, parent.getPaddingLeft() + padding, top + titleHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
