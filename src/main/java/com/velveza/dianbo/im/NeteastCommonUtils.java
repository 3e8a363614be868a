/*
 * Builds the texts of the heart and friendship messages and sends them to one user as P2P custom
 * messages through NIM. addThanHeart and sendMakeFriendMsg each fill an attachment with a tip text
 * and the user's own nickname, then pass it to send, which sets the message options and push
 * content and sends it. The nickname comes from the UIKit preferences and is empty when none was
 * stored.
 */
package com.velveza.dianbo.im;

import android.content.Context;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.MakeFriendAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.im.session.SessionMsgHelper;

/**
 * The "heart" (比心) and "friends now" messages between two users, and their texts.
 */
public class NeteastCommonUtils {

    public static String getThanTheartEmojiStr() {
        return SessionMsgHelper.getThanTheartEmojiStr();
    }

    public static String getMakeFriendEmojiStr() {
        return SessionMsgHelper.getMakeFriendEmojiStr();
    }

    /**
     * The make-friend text is built by SessionMsgHelper; the room-friend and heart texts below are
     * the emoji strings followed by a fixed sentence.
     */
    public static String getMakeFriendMsg(Context context, String sessionId) {
        return SessionMsgHelper.getMakeFriendMsg(context, sessionId);
    }

    public static String getRoomFriendMsg(Context context, String sessionId) {
        return getMakeFriendEmojiStr() + "你们已经是互相比心的好友啦！";
    }

    public static String getThanHeartMsg(Context context, String sessionId) {
        return getThanTheartEmojiStr() + "你给对方比了个心，互相比心可以成为好友";
    }

    private static String selfName(Context context) {
        // With no stored nickname the name is empty, so a push then starts directly with the fixed
        // text.
        return NeteastPrefUtils.getString(context, NeteastPreUtilComment.NICK_NAME, "");
    }

    public static String getPushContent(Context context) {
        return selfName(context) + "给你比了个心";
    }

    public static String getFriendPushContent(Context context) {
        return selfName(context) + "和你已经是互相比心的好友啦";
    }

    /**
     * Tells the other user that the two are friends now; nothing is sent while the own account
     * is restricted (authDown).
     */
    public static void sendMakeFriendMsg(Context context, String account, boolean authDown) {
        if (authDown) {
            return;
        }
        MakeFriendAttachment attachment = new MakeFriendAttachment(CustomAttachmentType.MakeFriend);
        // The tip serves both as the attachment's text and as the message content passed to send.
        attachment.getMakeFriend().setTip(getMakeFriendMsg(context, account));
        attachment.getMakeFriend().setTipSenderName(selfName(context));
        send(context, account, attachment.getMakeFriend().getTip(), attachment, getFriendPushContent(context));
    }

    /**
     * Sends a heart to the other user; nothing is sent while the own account is restricted.
     */
    public static void addThanHeart(Context context, String account, boolean authDown) {
        if (authDown) {
            return;
        }
        ThanHeartAttachment attachment = new ThanHeartAttachment(CustomAttachmentType.ThanHeart);
        attachment.getThanHeart().setTip(getThanHeartMsg(context, account));
        attachment.getThanHeart().setTipSenderName(selfName(context));
        send(context, account, attachment.getThanHeart().getTip(), attachment, getPushContent(context));
    }

    /**
     * Every heart or friendship message goes out with roaming, the unread count and the sender
     * nick in the push turned off, and with its status set to success before it is sent.
     */
    private static void send(Context context, String account, String tip, CustomAttachment attachment, String pushContent) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        config.enablePushNick = false;
        // The account is the receiver, and the tip is the text content of the custom message.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, tip, attachment, config);
        message.setPushContent(pushContent);
        new PushMessagePayLoad().setHeartIMPush(message, context);
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        // The false flag sends this as a new message, not a resend; the call returns without
        // waiting for the server.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
