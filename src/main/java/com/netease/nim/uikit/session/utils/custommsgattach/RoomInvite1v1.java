/*
 * Serializable holder for a one-to-one invite with four raw string fields. RoomInvite1v1Attachment
 * fills it from received JSON and reads it back when packing, with no validation in between.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

public class RoomInvite1v1  implements Serializable {
    private String inviteImage;
    private String inviteTitle;
    private String tentId;
    /**
     * Kept as a string, so any type value arriving in JSON is stored unchanged.
     */
    private String tentType;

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
}
