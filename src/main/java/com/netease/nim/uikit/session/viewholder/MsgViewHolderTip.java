/*
 * Shows a message's content through MoonUtil in the notification label of its own layout.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;

/**
 * A tip (a local notice such as a sensitive-word or room-state hint): its own text, centred, with emoji.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    protected TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // Uses getContent directly for every message, unlike the text holder, which takes
        // notification text from a helper.
        MoonUtil.identifyFaceExpression(context, notificationTextView, message.getContent(), ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    protected boolean isMiddleItem() {
        // Always true, so the base bind never shows an avatar, centres the row and clears the
        // bubble background, whatever isShowHeadImage or the background hooks return.
        return true;
    }
}
