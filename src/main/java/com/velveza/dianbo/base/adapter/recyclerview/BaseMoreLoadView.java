/*
 * Holds the footer's load state and its callback. The adapter moves the state through the
 * to-methods, MoreLoadHolder reads it with getSt, and notifyCb runs the callback.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.utils.LogUtil;

public class BaseMoreLoadView {
    public static final int st_init = 0;
    public static final int st_empty = 1;
    public static final int st_loading = 2;
    public static final int st_fai = 3;

    /**
     * MoreLoadHolder hides the footer when the adapter holds fewer than this many rows plus one.
     */
    public static final int load_size = 5;
    private MoreLoadCb cb;

    public interface MoreLoadCb {
        void onMoreLoad();
    }
//    加载状态存储
    private int st = st_init;

    public void toLoad() {
        LogUtil.i("加载更多逻辑", "toLoad");
        st = st_loading;
    }

    public void toEmpty() {
        LogUtil.i("加载更多逻辑", "toEmpty:");
        st = st_empty;
    }

    public void toFinish() {
        LogUtil.i("加载更多逻辑", "toFinish");
        // Back to st_init, which is not loading, so the scroll listener may start the next load.
        st = st_init;
    }

    public void toFai() {
        st = st_fai;
    }

    public int getSt() {
        return st;
    }

    public boolean isLoading() {
        return st == st_loading;
    }

    public boolean isEmpty() {
        return st == st_empty;
    }

//    获取布局
    public int getLayout() {
        return R.layout.item_home_refresh_bot;
    }

    public void setCb(MoreLoadCb cb) {
        this.cb = cb;
    }

    /**
     * Does nothing when no callback has been set.
     */
    public void notifyCb() {
        if (cb != null) {
            cb.onMoreLoad();
        }
    }
}
