/*
 * Shows the failed-request row of a list whose adapter is a NetFixedListAdapter. Binding ignores
 * the data and sets that adapter's failed action on the whole row.
 */
package com.velveza.dianbo.home.holder;

import android.view.View;

import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.home.entity.NetStatusEntity;
import com.velveza.dianbo.home.presenter.NetFixedListAdapter;

/**
 * The "request failed" row; a tap runs the adapter's failed action (retry).
 */
public class NetErrorListHolder extends BaseListHolder<NetStatusEntity.Failed> {

    public NetErrorListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindDatas(NetStatusEntity.Failed data, BaseListAdapter adapter) {
        // The cast throws ClassCastException if any other adapter binds this holder.
        itemView.setOnClickListener(((NetFixedListAdapter) adapter).getFailedAction());
    }
}
