/*
 * Abstract callback that bundles scroll, refresh, long-click, text-change and more-load listening,
 * and leaves subclasses to handle item clicks by view id and position.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;

import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;

public abstract class FingerEvent extends RecyclerView.OnScrollListener implements JNestRefreshView.OnRefreshListener, View.OnLongClickListener, TextWatcher, BaseMoreLoadView.MoreLoadCb {
    public abstract void onItemClick(int viewId, int position);


}
