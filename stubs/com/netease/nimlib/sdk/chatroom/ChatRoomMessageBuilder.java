// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.io.File;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new NimMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text, text, null);
    }

    /**
     * The display name becomes the message content here; the NIM SDK keeps it on the image
     * attachment instead.
     */
    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return new NimMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.image, displayName, new ImageAttachment(file));
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new NimMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom, null, attachment);
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return new NimMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.tip, null, null);
    }
}
