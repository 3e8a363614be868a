/*
 * Renders a message's text through MoonUtil into the body view, taking team-notification text from
 * TeamNotificationHelper and the plain content otherwise; tip and notification messages count as
 * middle items, so the base class centres them without avatar or bubble.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Text message with emoji; tips and team notifications are shown centred.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        MoonUtil.identifyFaceExpression(context, bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    protected boolean isMiddleItem() {
        // Reads message, so it is valid only once bind has stored it, which the base bind does
        // before calling this.
        return message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification;
    }

    protected String getDisplayText() {
        if (message.getMsgType() == MsgTypeEnum.notification) {
            // Notifications go through the helper; every other type, tips included, shows
            // getContent().
            return TeamNotificationHelper.getFixedMsgShowText(message);
        }
        return message.getContent();
    }
}
