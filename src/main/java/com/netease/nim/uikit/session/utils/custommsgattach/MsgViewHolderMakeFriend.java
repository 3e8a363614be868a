/*
 * Shows a friend-tip message as a notification line in the chat list. inflateContentView finds the
 * label in the notification layout, and bindContentView uses that label, so inflation must come
 * first. bindContentView reads the tip from a MakeFriendAttachment, logs it, and renders it with
 * MoonUtil, which handles face expressions and a-tags. Any other attachment type shows a fixed
 * fallback text.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.utils.EmojiUtils;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class MsgViewHolderMakeFriend extends MsgViewHolderText {
    protected TextView notificationTextView;

    public MsgViewHolderMakeFriend(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }


    @Override
    protected void bindContentView() {
        // Fallback text for a missing attachment or one of another type; instanceof is false for
        // null, so a null attachment also gets this text.
        String text = "未知通知提醒";
        MsgAttachment inAttach = message.getAttachment();
        if (inAttach instanceof MakeFriendAttachment) {
            MakeFriendAttachment makeFriend = (MakeFriendAttachment) inAttach;
            text = makeFriend.getMakeFriend().getTip();
            makeFriend.getMakeFriend().getTipSenderName();
        }
        LogUtil.i("网易云", "解析的接收的成为好友的消息>>>>" + text);
        handleTextNotification(text);
    }
    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets any clickable spans in the label react to taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * 爱心emoji表情符号，2764 红色爱心
     */
    public String getThanTheartEmojiStr() {
        // 0x2764 is below 0x10000, so Character.toChars returns one char and the resulting String
        // has length 1.
        int uHeartJoy = 0x2764;
        return EmojiUtils.getEmojiStringByUnicode(uHeartJoy);
    }
}
