/*
 * Read-only tent description: id, title, int type, an owner flag and a multi flag, then a team id
 * and one user's neteaseId, nickname and avatar.
 */
package com.velveza.dianbo.playroom.entity;

public class TentInfo {
    private String tentId;
    private String title;
    private int type;
    private boolean owner;
    private boolean multi;
    /**
     * Separate from neteaseId below; this class does not relate the two strings.
     */
    private String nteamId;
    private String neteaseId;
    private String nickname;
    private String avatar;

    public String getTentId() {
        return tentId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean isMulti() {
        return multi;
    }

    public String getNteamId() {
        return nteamId;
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
}
