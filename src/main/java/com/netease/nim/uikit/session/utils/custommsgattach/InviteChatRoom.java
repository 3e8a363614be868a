/*
 * Serializable holder of five string fields for a chat room invitation: image, title, tentId,
 * tentType and nteamId. InviteChatRoomAttachment copies each field to and from a JSON key with the
 * same name. Values are kept exactly as given, with no checks, and stay null until set.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

public class InviteChatRoom implements Serializable {
    private String inviteImage;
    private String inviteTitle;
    private String tentId;
    private String tentType;
    private String nteamId;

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

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }

    public String getTentType() {
        return tentType;
    }

    public void setTentType(String tentType) {
        this.tentType = tentType;
    }

    public String getNteamId() {
        return nteamId;
    }

    public void setNteamId(String nteamId) {
        this.nteamId = nteamId;
    }
}
