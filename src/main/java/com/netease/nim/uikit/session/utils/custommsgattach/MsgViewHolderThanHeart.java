/*
 * Supplies the display text for a text-style chat item, taken from the tip in a
 * ThanHeartAttachment.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

public class MsgViewHolderThanHeart extends MsgViewHolderText {
    public MsgViewHolderThanHeart(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // The bound message carries a CustomAttachmentType.ThanHeart (2) attachment.
        ThanHeartAttachment attachment = (ThanHeartAttachment) message.getAttachment();
        // Precondition: the message's attachment must be a non-null ThanHeartAttachment; otherwise
        // the cast above or this call throws.
        return attachment.getThanHeart().getTip();
    }
}
