// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) (not the real library).
// A horizontally scrolling row of the adapter's titles with its indicator drawn over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout frame;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        frame = new FrameLayout(context);
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titles = new LinearLayout(context);
        frame.addView(titles, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
    }

    public void rebuild() {
        titles.removeAllViews();
        if (indicator != null) frame.removeView((View) indicator);
        for (int i = 0; i < adapter.getCount(); i++)
            titles.addView((View) adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) frame.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selected = Math.min(selected, Math.max(0, titles.getChildCount() - 1));
        post(new Runnable() {
            @Override public void run() { onPageScrolled(selected, 0); }
        });
    }

    /**
     * Gives each title one fraction: 1 - offset for position and offset for the next. The
     * library's CommonNavigator instead calls its titles' onEnter, onLeave, onSelected and
     * onDeselected, and its IPagerTitleView declares those rather than onSelectFraction.
     */
    public void onPageScrolled(int position, float offset) {
        int n = titles.getChildCount();
        if (position < 0 || position >= n) return;
        for (int i = 0; i < n; i++)
            ((IPagerTitleView) titles.getChildAt(i)).onSelectFraction(i == position ? 1 - offset : i == position + 1 ? offset : 0);
        if (indicator != null) indicator.onPositionChanged(titles.getChildAt(position), titles.getChildAt(Math.min(position + 1, n - 1)), offset);
    }

    public void onPageSelected(int position) {
        selected = position;
        onPageScrolled(position, 0);
        View v = titles.getChildAt(position);
        if (v != null) smoothScrollTo(v.getLeft() - (getWidth() - v.getWidth()) / 2, 0);
    }
}
