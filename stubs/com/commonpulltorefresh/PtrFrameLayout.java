// Stand-in for the CommonPullToRefresh library (com.commonpulltorefresh) (not the real library):
// a pull past the header height starts the PtrHandler's refresh; reaching the end of a RecyclerView child asks the LoadMoreHandler for more.
package com.commonpulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;

public class PtrFrameLayout extends FrameLayout {
    public interface LoadMoreHandler {
        void loadMore();
    }

    private final TextView header;
    private final int headerHeight, touchSlop;
    private View content;
    private PtrHandler ptrHandler;
    private LoadMoreHandler loadMoreHandler;
    private boolean pullToRefresh = true, refreshing, loadMoreEnable, loadingMore, hasMore = true, disableHorizontal, dragging;
    private float downX, downY;
    private RecyclerView scrollWatched;
    private String noMoreText = "没有更多了";

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        header.setTranslationY(-headerHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != header) content = getChildAt(i);
        watchLoadMore();
    }

    public void setPtrHandler(PtrHandler handler) { ptrHandler = handler; }
    /**
     * In this stub, false turns the pull gesture off and a refresh always waits for release. In
     * the library, true makes the refresh start as soon as the pull reaches the threshold, before
     * release, and false means pull then release.
     */
    public void setPullToRefresh(boolean pullToRefresh) { this.pullToRefresh = pullToRefresh; }
    public void disableWhenHorizontalMove(boolean disable) { disableHorizontal = disable; }
    public void setLoadMoreHandler(LoadMoreHandler handler) { loadMoreHandler = handler; }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        watchLoadMore();
        showFooter();
    }

    /**
     * atOnce is ignored here: the header jumps straight to full height with no animation, while
     * the library uses the flag to choose between jumping and animating.
     */
    public void autoRefresh(boolean atOnce) {
        if (refreshing || ptrHandler == null) return;
        offset(headerHeight);
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        offset(0);
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        showFooter();
    }

    public void loadMoreComplete(boolean hasMore, int noMoreTextRes) {
        noMoreText = getResources().getString(noMoreTextRes);
        loadMoreComplete(hasMore);
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        ptrHandler.onRefreshBegin(this);
    }

    private void offset(float y) {
        if (content != null) content.setTranslationY(y);
        header.setTranslationY(y - headerHeight);
    }

    private void watchLoadMore() {
        RecyclerView rv = findRecycler(content);
        if (!loadMoreEnable || rv == null || rv == scrollWatched) return;
        scrollWatched = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && loadMoreEnable && hasMore && !loadingMore && loadMoreHandler != null && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    showFooter();
                    loadMoreHandler.loadMore();
                }
            }
        });
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private void showFooter() {
        RecyclerView rv = findRecycler(content);
        if (rv != null && rv.getAdapter() instanceof RecyclerAdapterWithHF)
            ((RecyclerAdapterWithHF) rv.getAdapter()).setFooterText(!loadMoreEnable ? null : loadingMore ? "加载中..." : hasMore ? null : noMoreText);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY, dx = ev.getX() - downX;
                if (disableHorizontal && Math.abs(dx) > Math.abs(dy)) break;
                dragging = dy > touchSlop && pullToRefresh && !refreshing && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, content, header);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !onInterceptTouchEvent(ev)) return ev.getActionMasked() == MotionEvent.ACTION_DOWN && pullToRefresh;
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset(pulled);
                header.setText(pulled >= headerHeight ? "释放立即刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    offset(headerHeight);
                    startRefresh();
                } else {
                    offset(0);
                }
                break;
        }
        return true;
    }
}
