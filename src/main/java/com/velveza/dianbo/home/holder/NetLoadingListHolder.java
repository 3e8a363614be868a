package com.velveza.dianbo.home.holder;

import android.view.View;

import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.home.entity.NetStatusEntity;

/**
 * The "loading" row; its layout holds the progress indicator, nothing to bind.
 */
public class NetLoadingListHolder extends BaseListHolder<NetStatusEntity.Loading> {

    public NetLoadingListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindDatas(NetStatusEntity.Loading data, BaseListAdapter adapter) {
    }
}
