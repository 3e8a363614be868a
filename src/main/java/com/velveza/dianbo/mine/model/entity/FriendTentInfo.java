/*
 * Holds one record that Gson parses from JSON, with a plain getter and setter for each field.
 */
package com.velveza.dianbo.mine.model.entity;

import com.google.gson.Gson;

public class FriendTentInfo {

    /**
     * Gson reads each JSON key by the field's exact name, because no field has a serialized-name
     * annotation. Renaming a field stops that key from being read.
     */
    private String avatar;
    private String avatarRgb;
    private int gender;
    private int identity;
    private int leisure;
    private boolean multi;
    private String nickname;
    private String playTitle;
    private String tentId;
    private int userId;

    /**
     * Builds a new Gson on each call and maps the string onto this class. A key missing from the
     * JSON leaves its field at the Java default (null, 0 or false). Malformed JSON makes Gson
     * throw JsonSyntaxException rather than return a partial object.
     */
    public static FriendTentInfo objectFromData(String str) {

        return new Gson().fromJson(str, FriendTentInfo.class);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarRgb() {
        return avatarRgb;
    }

    public void setAvatarRgb(String avatarRgb) {
        this.avatarRgb = avatarRgb;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getLeisure() {
        return leisure;
    }

    public void setLeisure(int leisure) {
        this.leisure = leisure;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
