/*
 * Shows a horizontally scrolling strip of tabs kept in step with a ViewPager; subclasses create
 * the tab views and bind, highlight and un-highlight them. setViewPager attaches page-change and
 * adapter-change listeners and a DataSetObserver on the adapter. Adapter swaps and data changes
 * lead to updateTabs, which resizes the tab list, picks tab widths, binds data and tags each tab
 * with its position. Tab clicks read that tag and move the pager. Page selection activates the new
 * tab and deactivates the one recorded in negPosition, and page scrolling keeps the current tab
 * centered in scrollable mode. The pager's adapter is cast to ITabAdapter when tabs are bound or
 * selected.
 */
package com.velveza.dianbo.custom.widget.tablayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;

public abstract class SampleTabLayout<T> extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    private static final String tag = "SampleTabLayout";
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private int screenWidth;
    private int tabMode = MODE_SCROLLABLE;
    private int switchModeSize;
    /**
     * Reads the position tag that updateTabs stores on each tab and moves the pager there with
     * smooth scrolling.
     */
    private View.OnClickListener tabClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (tabContainer != null) {
                int position = Integer.valueOf(view.getTag(R.id.position_tab_home_tab).toString());
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, true);
                }
            }
        }
    };
    /**
     * Rebuilds the tabs whenever the registered adapter reports a change or an invalidation.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Log.i(tag, "data changed");
            updateTabs();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            Log.i(tag, "data invalidate");
            updateTabs();
        }
    };
    /**
     * An old ITabAdapter stops being observed only when the event comes from the bound pager. A
     * new ITabAdapter is observed and the tabs are rebuilt at once; any other adapter is only
     * logged.
     */
    private ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            // The data observer is registered here when the adapter changes. setViewPager on a
            // pager that already has an adapter registers it there.
            if (SampleTabLayout.this.viewPager == viewPager && oldAdapter != null && oldAdapter instanceof ITabAdapter) {
                oldAdapter.unregisterDataSetObserver(dataSetObserver);
            }
            Log.i(tag, "new adapter_member_list");
            if (newAdapter instanceof ITabAdapter) {
                newAdapter.registerDataSetObserver(dataSetObserver);
                updateTabs();
            } else {
                Log.e(tag, "pager adapter_member_list should implement ITabAdapter");
            }
        }
    };

    /**
     * Index of the tab last passed to onTabActive, or -1 before any; the next selection
     * deactivates it.
     */
    public int negPosition = -1;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        // Positions without a tab are ignored. The new tab is activated before the previous one is
        // deactivated, and negPosition then moves to the new position.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position < tabContainer.getChildCount()) {
                ITabAdapter<T> tabAdapter = (ITabAdapter<T>) viewPager.getAdapter();
                Log.i(tag, "selected position:" + position);
                onTabActive(tabAdapter.getItemData(position), tabContainer.getChildAt(position));
                if (negPosition != -1) {
                    Log.i(tag, "unselected position:" + negPosition);
                    if (negPosition < tabContainer.getChildCount()) {
                        onTabNegative(tabAdapter.getItemData(negPosition), tabContainer.getChildAt(negPosition));
                    }
                }
                negPosition = position;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            setScrollPositon(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };
    /**
     * Width given to every tab in scrollable mode; 0 or less keeps each tab's own width.
     */
    private int tabWidth;

    public SampleTabLayout(Context context) {
        super(context);
        init();
    }

    public SampleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SampleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SampleTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The inner LinearLayout is the single child a HorizontalScrollView holds. Its wrap-content
     * width lets the tabs run wider than the view and scroll. Screen width is read once here and
     * used later to split the screen in fixed mode.
     */
    private void init() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams pms = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabContainer, pms);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Grows by appending views from createItemView, skipping null ones, so the count can stay
     * below newCounts. Shrinks by removing from the last index down. Example: 5 tabs cut to 3
     * removes indices 4 and then 3.
     */
    private void adjustTabSize(int newCounts) {
        int oldCounts = tabContainer.getChildCount();
        boolean add = newCounts > oldCounts;
        if (add) {
            for (int i = 0; i < newCounts - oldCounts; i++) {
                View child = createItemView();
                if (child != null) {
                    child.setOnClickListener(tabClick);
                    tabContainer.addView(child);
                }
            }
        } else {
            for (int i = oldCounts - 1; i > newCounts - 1; i--) {
                tabContainer.removeViewAt(i);
            }
        }
    }

    public abstract View createItemView();

    public abstract void onTabActive(T data, View view);

    public abstract void onTabNegative(T data, View view);

    public abstract void bindItemView(T data, View view);

    /**
     * Layout params are changed in place, so requestLayout on the container is needed for the new
     * sizes to show. Fixed mode splits screen width with integer division. Example: 1080px and 4
     * tabs give 270px each; with 7 tabs, 154px each leaves 2px unused. Both modes force tab height
     * to MATCH_PARENT.
     */
    private void adjustTabWidth(int tabMode) {
        switch (tabMode) {
            case MODE_SCROLLABLE:
                if (tabWidth > 0) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        ViewGroup.LayoutParams layoutParams = tabContainer.getChildAt(i).getLayoutParams();
                        layoutParams.width = tabWidth;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    tabContainer.requestLayout();
                }
                break;
            case MODE_FIXED:
                int tabCount = tabContainer.getChildCount();
                if (tabCount > 0) {
                    int newWidth = screenWidth / tabCount;
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        ViewGroup.LayoutParams layoutParams = tabContainer.getChildAt(i).getLayoutParams();
                        layoutParams.width = newWidth;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    tabContainer.requestLayout();
                }
                break;
        }

    }

    /**
     * Does nothing until a pager is set. After resizing and re-tagging the tabs, it re-activates
     * the pager's current tab and records it in negPosition, so the next page change deactivates
     * it.
     */
    private void updateTabs() {
        Log.i(tag, "update tabs");
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter.getCount() != tabContainer.getChildCount()) {
                adjustTabSize(adapter.getCount());
            }
            // A switchModeSize of 0 leaves tabMode as set; otherwise the count decides. Example:
            // with switchModeSize 4, five pages scroll and four pages split the screen.
            if (switchModeSize != 0) {
                if (adapter.getCount() > switchModeSize) {
                    tabMode = MODE_SCROLLABLE;
                } else {
                    tabMode = MODE_FIXED;
                }
            }
            adjustTabWidth(tabMode);
            ITabAdapter<T> tabAdapter = (ITabAdapter<T>) adapter;
            // Position tags are rewritten on every update, so clicks stay correct after tabs are
            // added or removed.
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).setTag(R.id.position_tab_home_tab, i);
                bindItemView(tabAdapter.getItemData(i), tabContainer.getChildAt(i));
            }
            int curPosition = viewPager.getCurrentItem();
            if (curPosition < tabContainer.getChildCount()) {
                onTabActive(tabAdapter.getItemData(curPosition), tabContainer.getChildAt(curPosition));
                negPosition = curPosition;
            }
        }
    }

    /**
     * Rounding picks the nearest tab. Example: position 2 with offset 0.6 checks index 3, so
     * scrolling stops once that index has no tab.
     */
    private void setScrollPositon(int position, float positionOffset) {
        if (tabMode == MODE_SCROLLABLE) {
            int startScrollPosition = Math.round(position + positionOffset);
            if (startScrollPosition >= 0 && startScrollPosition < tabContainer.getChildCount())
                scrollTo(calculateScrollXForTab(position, positionOffset), 0);
        }
    }

    /**
     * Centers the tab at position and moves toward the next one by the scroll fraction. Example: a
     * tab at left 300 and 200px wide in a 1080px view gives 300 + 100 - 540 = -140. With a next
     * tab 240px wide and offset 0.5, (200 + 240) * 0.5 * 0.5 adds 110. In right-to-left layouts
     * the offset is subtracted instead. Outside scrollable mode, or for a missing tab, it returns
     * 0.
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        if (tabMode == MODE_SCROLLABLE && position < tabContainer.getChildCount()) {
            final View selectedChild = tabContainer.getChildAt(position);
            final View nextChild = position + 1 < tabContainer.getChildCount()
                    ? tabContainer.getChildAt(position + 1) : null;
            final int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
            final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;

            // base scroll amount: places center of tab in center of parent
            int scrollBase = selectedChild.getLeft() + (selectedWidth / 2) - (getWidth() / 2);
            // offset amount: fraction of the distance between centers of tabs
            int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);

            return (ViewCompat.getLayoutDirection(SampleTabLayout.this) == ViewCompat.LAYOUT_DIRECTION_LTR)
                    ? scrollBase + scrollOffset : scrollBase - scrollOffset;
        }
        return 0;
    }

    /**
     * A null pager, or the pager already bound, is ignored. Otherwise listeners and the observer
     * leave the previous pager before being added to the new one, so one layout never follows two
     * pagers.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager != null && this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
                this.viewPager.removeOnPageChangeListener(pageChangeListener);
                PagerAdapter oldAdapter = this.viewPager.getAdapter();
                if (oldAdapter instanceof ITabAdapter) {
                    oldAdapter.unregisterDataSetObserver(dataSetObserver);
                }
            }
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnAdapterChangeListener(adapterChangeListener);
            // An adapter set before this call raises no adapter-change event, so it is observed
            // here and the tabs are built at once.
            if (viewPager.getAdapter() != null) {
                if (viewPager.getAdapter() instanceof ITabAdapter) {
                    viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
                }
                updateTabs();
            }
        }
    }

    /**
     * Holds the tab views; a child's index matches its pager position.
     */
    public LinearLayout getTabContainer() {
        return tabContainer;
    }

    /**
     * Takes effect at the next updateTabs or setTabMode; tabs already sized are left as they are.
     */
    public void setTabWidth(int width) {
        tabWidth = width;
    }

    public void setSwitchModeSize(int switchModeSize) {
        this.switchModeSize = switchModeSize;
    }

    /**
     * Values other than the two modes are only logged. A valid mode resizes the tabs at once and
     * scrolls back to the start, though a nonzero switchModeSize can change the mode again at the
     * next update.
     */
    public void setTabMode(int mode) {
        boolean modeFixed = mode == MODE_FIXED;
        boolean modeScrollable = mode == MODE_SCROLLABLE;
        if (!modeFixed && !modeScrollable) {
            Log.e(tag, "error tab mode");
        } else {
            this.tabMode = mode;
            adjustTabWidth(this.tabMode);
            scrollTo(0, 0);
        }
    }

    public int getTabMode() {
        return tabMode;
    }
}
