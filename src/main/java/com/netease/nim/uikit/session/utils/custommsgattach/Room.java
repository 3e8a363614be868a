/*
 * Serializable value object holding five string fields for a room invitation (video room id, group
 * id, invite image, title and id), read and written only through plain accessors; nothing here
 * validates, defaults or derives a value, so any field may be null until a caller sets it.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java serialization, for example as Android
 * Intent extras; all fields are Strings, so they serialize directly.
 */
public class Room implements Serializable {

    private String videoRoomId;

    private String groupId;

    private String inviteImage;

    private String inviteTitle;

    private String inviteId;

    public String getVideoRoomId() {
        return videoRoomId;
    }

    public void setVideoRoomId(String videoRoomId) {
        this.videoRoomId = videoRoomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
