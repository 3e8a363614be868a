/*
 * Renders unsupported message types entirely through the inherited unknown-message holder, whose
 * content binding it calls unchanged.
 */
package com.velveza.dianbo.im.session;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderUnknown;

/**
 * 不支持的消息类型
 *
 */
public class MsgUnsupportViewHolder extends MsgViewHolderUnknown {

    public MsgUnsupportViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
    }
}
