/*
 * Carries the login reply's fields as a plain bean whose BaseResponse type argument is Login
 * itself, so the parsed payload is read through these same getters. Every field has both a getter
 * and a setter, so profile values can be changed after login. profileUpdated has two getters,
 * getProfileUpdated and isProfileUpdated, and both return the same field.
 */
package com.velveza.dianbo.login.model;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * The answer to a login: tokens, IM account and the profile so far (profileUpdated is false until it is filled in).
 */
public class Login extends BaseResponse<Login> {

    /**
     * Primitive int, so it holds 0 until something sets it.
     */
    private int userId;
    private String nickname;
    private String avatar;
    private int gender;
    private String neteaseId;
    private String neteasePassword;
    private String accessToken;
    private String refreshToken;
    private String vlightId;
    private int status;
    /**
     * Defaults to false until set, which reads the same as a profile that is not yet filled in.
     */
    private boolean profileUpdated;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    public String getNeteasePassword() {
        return neteasePassword;
    }

    public void setNeteasePassword(String neteasePassword) {
        this.neteasePassword = neteasePassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getVlightId() {
        return vlightId;
    }

    public void setVlightId(String vlightId) {
        this.vlightId = vlightId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as isProfileUpdated; the two accessors cannot disagree because neither keeps its
     * own copy.
     */
    public boolean getProfileUpdated() {
        return profileUpdated;
    }

    public void setProfileUpdated(boolean profileUpdated) {
        this.profileUpdated = profileUpdated;
    }

    public boolean isProfileUpdated() {
        return profileUpdated;
    }
}
