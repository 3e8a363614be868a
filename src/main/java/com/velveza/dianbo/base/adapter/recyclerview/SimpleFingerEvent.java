/*
 * Lets the click, refresh, load-more and text-change handling of a list screen live in one object;
 * the overloads without @Override are extra entry points beyond those of FingerEvent.
 */
package com.velveza.dianbo.base.adapter.recyclerview;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;

import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;

/**
 * FingerEvent whose callbacks all do nothing; override only those needed. It also receives the
 * clicked holder, list-dialog clicks and long clicks by position.
 */
@SuppressWarnings("rawtypes")
public class SimpleFingerEvent extends FingerEvent {

    @Override
    public void onItemClick(int viewId, int position) {
    }

    /**
     * Overloads the position form; callers choose which one to invoke, and neither forwards to the
     * other.
     */
    public void onItemClick(int viewId, BaseListHolder holder) {
    }

    public void onItemClick(int viewId, int position, Dialog dialog) {
    }

    public void onLongClick(int viewId, int position) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long click as not consumed; a subclass returns true to claim
        // it.
        return false;
    }

    @Override
    public void onMoreLoad() {
    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {
    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
