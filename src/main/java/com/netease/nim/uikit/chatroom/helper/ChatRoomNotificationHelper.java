/*
 * Builds the display text of a chat-room notification from its type and its target nicknames.
 */
package com.netease.nim.uikit.chatroom.helper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import java.util.List;

/**
 * Text of a chat-room system notification.
 */
public class ChatRoomNotificationHelper {

    public static String getNotificationText(ChatRoomNotificationAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        // Nicknames are joined with a full-width comma, for example ["A","B"] becomes "A，B". A
        // null list leaves the nicknames empty.
        String nicks = "";
        List<String> targetNicks = attachment.getTargetNicks();
        if (targetNicks != null) {
            for (int i = 0; i < targetNicks.size(); i++) {
                nicks += (i == 0 ? "" : "，") + targetNicks.get(i);
            }
        }
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                return "欢迎" + nicks + "进入群聊";
            case ChatRoomMemberExit:
                return nicks + "离开了群聊";
            case ChatRoomMemberKicked:
                return nicks + "被踢出了群聊";
            case ChatRoomManagerAdd:
                return nicks + "成为了管理员";
            case ChatRoomManagerRemove:
                return nicks + "被取消了管理员";
            case ChatRoomClose:
                return "群聊已关闭";
            // A null attachment and any type not listed here give an empty string.
            default:
                return "";
        }
    }
}
