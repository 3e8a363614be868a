/*
 * Abstract base combining a RecyclerView scroll listener, a long-click listener and a text
 * watcher, plus an item-click callback.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;

public abstract class FingerEvent extends RecyclerView.OnScrollListener implements View.OnLongClickListener,TextWatcher{
    public abstract void onItemClick(int pos, int flag);
}
