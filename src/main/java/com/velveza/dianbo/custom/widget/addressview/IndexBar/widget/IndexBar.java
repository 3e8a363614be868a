/*
 * Letter index bar. setmSourceDatas builds each item's tag, sorts the list by tag with '#' last,
 * and with needRealIndex keeps only the letters present. onDraw splits the height into equal
 * cells, one per letter. onTouchEvent maps the touch height to a cell, shows its letter in the
 * optional pop-up view, and scrolls the layout manager to the first item with that letter.
 * setNeedRealIndex must be called before setmSourceDatas, because the letters are rebuilt only
 * there.
 */
package com.velveza.dianbo.custom.widget.addressview.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.custom.widget.addressview.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical A-Z bar beside a list: sorts the list by index letter and scrolls it to the touched
 * letter.
 */
public class IndexBar extends View {
    /**
     * Default letters, with '#' last for items whose tag is not A to Z.
     */
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn and hit-tested in this order; starts as the full default set.
     */
    private List<String> indexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private boolean needRealIndex;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows above the data in the adapter; added to a data index to get its adapter position.
     */
    private int headerViewCount;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        Collections.addAll(indexes, INDEX);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * With true the bar shows only the letters that occur in the data.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        mSourceDatas = datas;
        for (BaseIndexPinyinBean bean : datas) {
            bean.buildIndex();
        }
        // Sorts the caller's list in place, so an adapter over the same list sees the new order.
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                // Within one letter, items are ordered by their full latin spelling, so 'BAI'
                // comes before 'BEI'.
                if (l.getBaseIndexTag().equals(r.getBaseIndexTag())) {
                    return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
                }
                // '#' sorts after every letter, on whichever side it appears; other tags compare
                // alphabetically.
                return "#".equals(l.getBaseIndexTag()) ? 1 : "#".equals(r.getBaseIndexTag()) ? -1
                        : l.getBaseIndexTag().compareTo(r.getBaseIndexTag());
            }
        });
        if (needRealIndex) {
            indexes = new ArrayList<>();
            // Because the list is already sorted, the letters are collected in sorted order, each
            // once, with '#' last.
            for (BaseIndexPinyinBean bean : datas) {
                if (!indexes.contains(bean.getBaseIndexTag())) {
                    indexes.add(bean.getBaseIndexTag());
                }
            }
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        // A view 540 px high with 27 letters gives 20 px cells, so letter i is centred at 20*i+10.
        // The text is shifted by half of ascent plus descent to centre it vertically.
        float cell = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        // Scales the touch height to a cell, so y=250 on 540 px with 27 letters gives 12, which is
        // 'M'. The clamp is needed because moves can go above or below the view.
        int i = (int) (event.getY() / getHeight() * indexes.size());
        i = Math.max(0, Math.min(indexes.size() - 1, i));
        String tag = indexes.get(i);
        // Up or cancel hides the pop-up and skips scrolling; down and move show the letter and
        // scroll.
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(up ? GONE : VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (!up && mLayoutManager != null && mSourceDatas != null) {
            for (int p = 0; p < mSourceDatas.size(); p++) {
                if (tag.equals(mSourceDatas.get(p).getBaseIndexTag())) {
                    // Brings the first item of the letter to the top of the list; if no item has
                    // that letter, nothing moves.
                    mLayoutManager.scrollToPositionWithOffset(p + headerViewCount, 0);
                    break;
                }
            }
        }
        // Always consumes the event so the later move and up events keep arriving.
        return true;
    }
}
