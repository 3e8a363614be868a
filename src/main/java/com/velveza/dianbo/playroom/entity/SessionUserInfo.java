/*
 * Read-only session user summary: long user id, neteaseId, nickname, avatar and int gender. No
 * method here sets them, so they come only from field-level filling.
 */
package com.velveza.dianbo.playroom.entity;

public class SessionUserInfo {
    private long userId;
    private String neteaseId;
    private String nickname;
    private String avatar;
    private int gender;

    public long getUserId() {
        return userId;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
