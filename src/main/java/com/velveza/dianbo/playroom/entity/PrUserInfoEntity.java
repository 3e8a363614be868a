/*
 * Read-only user profile: numeric id, two string ids, nickname, avatar, gender, birthday, intro,
 * identity and a list of attribute strings, with no setters.
 */
package com.velveza.dianbo.playroom.entity;

import java.util.List;

public class PrUserInfoEntity {
    private int id;
    private String vlightId;
    private String neteaseId;
    private String nickname;
    private String avatar;
    /**
     * An int code whose values this class does not define; the same holds for identity.
     */
    private int gender;
    private long birthday;
    private String intro;
    private int identity;
    /**
     * Null unless filled; check before iterating.
     */
    private List<String> attributes;

    public int getId() {
        return id;
    }

    public String getVlightId() {
        return vlightId;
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

    public long getBirthday() {
        return birthday;
    }

    public String getIntro() {
        return intro;
    }

    public int getIdentity() {
        return identity;
    }

    public List<String> getAttributes() {
        return attributes;
    }
}
