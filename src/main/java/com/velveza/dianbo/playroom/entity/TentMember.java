/*
 * Read-only tent member: long id, neteaseId, nickname, avatar, and gender as a long, where the
 * other user records here use an int.
 */
package com.velveza.dianbo.playroom.entity;

public class TentMember {
    private long id;
    private String neteaseId;
    private String nickname;
    private String avatar;
    private long gender;

    public long getId() {
        return id;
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

    public long getGender() {
        return gender;
    }
}
