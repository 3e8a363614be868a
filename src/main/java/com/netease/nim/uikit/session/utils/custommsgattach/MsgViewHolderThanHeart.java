package com.netease.nim.uikit.session.utils.custommsgattach;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

/**
 * Text item whose shown text comes from getDisplayText below.
 */
public class MsgViewHolderThanHeart extends MsgViewHolderText {
    public MsgViewHolderThanHeart(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // 2 equals CustomAttachmentType.ThanHeart.
        ThanHeartAttachment attachment = new ThanHeartAttachment(2);
        return attachment.getThanHeart().getTip();
    }
}
