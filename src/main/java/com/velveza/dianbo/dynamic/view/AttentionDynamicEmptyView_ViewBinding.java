/*
 * Connects AttentionDynamicEmptyView's three view fields to views found by id, and clears them
 * again on unbind.
 */
package com.velveza.dianbo.dynamic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.velveza.dianbo.R;

public class AttentionDynamicEmptyView_ViewBinding implements Unbinder {
    private AttentionDynamicEmptyView target;

    @UiThread
    public AttentionDynamicEmptyView_ViewBinding(AttentionDynamicEmptyView target) {
        // With one argument, the view itself is the source searched for ids.
        this(target, target);
    }

    @UiThread
    public AttentionDynamicEmptyView_ViewBinding(AttentionDynamicEmptyView target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing, naming the field in its message; the
        // list and the refresh layout are also cast to their types.
        target.mCommendList = Utils.findRequiredViewAsType(source, R.id.attention_commend_list, "field 'mCommendList'", RecyclerView.class);
        target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout_attention, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view_attention, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionDynamicEmptyView target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommendList = null;
        target.mPtrLayout = null;
        target.mEmptyView = null;
    }
}
