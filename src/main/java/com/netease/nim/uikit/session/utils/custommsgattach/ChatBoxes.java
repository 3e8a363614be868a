/*
 * Serializable holder of five string fields that describe an invitation to a chat box.
 * InviteChatBoxesAttachment fills it from JSON and writes it back using keys named like the
 * fields. Every field stays null until set, and values are stored as given with no checks.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

public class ChatBoxes implements Serializable {
    private String videoRoomId;
    private String chatRoomId;
    private String inviteImage;
    private String inviteTitle;
    private String inviteId;

    public String getVideoRoomId() {
        return videoRoomId;
    }

    public void setVideoRoomId(String videoRoomId) {
        this.videoRoomId = videoRoomId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getInviteImage() {
        return inviteImage;
    }

    public void setInviteImage(String inviteImage) {
        this.inviteImage = inviteImage;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
}
