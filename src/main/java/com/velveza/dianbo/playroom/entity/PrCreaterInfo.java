/*
 * Mutable user record: int id, nickname, avatar with its color string, and a neteaseId, each with
 * a plain getter and setter that neither checks nor converts.
 */
package com.velveza.dianbo.playroom.entity;

/**
 * The owner of a play list.
 */
public class PrCreaterInfo {

    private int id;
    private String nickname;
    private String avatar;
    private String avatarRGB;
    /**
     * Text kept beside the numeric id; nothing here links or checks the two.
     */
    private String neteaseId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarRGB() {
        return avatarRGB;
    }

    public void setAvatarRGB(String avatarRGB) {
        this.avatarRGB = avatarRGB;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }
}
