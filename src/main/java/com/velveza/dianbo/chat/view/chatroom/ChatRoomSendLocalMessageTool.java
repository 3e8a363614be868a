/*
 * Builds chat room messages for local display. Each message is created for the given room and
 * marked successful before it is returned, and nothing here sends it over the network.
 */
package com.velveza.dianbo.chat.view.chatroom;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.tools.utils.HeadUrlUtils;

/**
 * 发送本地消息
 */

public class ChatRoomSendLocalMessageTool {

    public static IMMessage sendTextMsg(String chatroomid, String msg) {
        IMMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatroomid, msg);
        message.setStatus(MsgStatusEnum.success);
        return message;
    }

    /**
     * url must be non-null. A value that does not contain the HTTP prefix constant is passed
     * through HeadUrlUtils first, then stored in an image attachment of type 0.
     */
    public static IMMessage sendCustomMsg(String chatroomid, String url) {
        if(!url.contains(NeteastPreUtilComment.HTTP_HEAD)){
            url = HeadUrlUtils.getHeadUrl(url);
        }
        ImageUrlAttachment customMsgAttachment = new ImageUrlAttachment(CustomAttachmentType.image);
        customMsgAttachment.imageExpress.setImageUrl(url);
        customMsgAttachment.imageExpress.setImageType(0);
        IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatroomid, customMsgAttachment);
        message.setStatus(MsgStatusEnum.success);
        return message;
    }

}
