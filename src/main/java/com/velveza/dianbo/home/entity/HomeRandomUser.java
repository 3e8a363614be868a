/*
 * Holds a user's id, avatar and nickname, each settable.
 */
package com.velveza.dianbo.home.entity;

/**
 * A user shown in the random-matching and watching-friends entries.
 */
public class HomeRandomUser {
    /**
     * Can be written through setUserId, but no getter is shown, so it cannot be read through these
     * methods.
     */
    private long userId;
    private String avatar;
    private String nickname;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
