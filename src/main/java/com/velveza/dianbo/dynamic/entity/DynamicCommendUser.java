/*
 * Holder for one recommended user: ids, profile display fields, a status code and a recommendation
 * reason. There is a getter and setter for each field and no other logic.
 */
package com.velveza.dianbo.dynamic.entity;

public class DynamicCommendUser {
    /**
     * This is a long, unlike the int userId of Dynamic, so widen before comparing the two.
     */
    private long userId;
    private String neteaseId;
    private String nickname;
    private String avatar;
    /**
     * Colour string paired with avatar, in the same style as the rgb fields of the other entities.
     */
    private String avatarRgb;
    private int gender;
    private int identity;
    /**
     * Int code whose meaning is not set here; it stays 0 until set.
     */
    private int status;
    private String recommendReason;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNeteaseId() { return neteaseId; }
    public void setNeteaseId(String neteaseId) { this.neteaseId = neteaseId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarRgb() { return avatarRgb; }
    public void setAvatarRgb(String avatarRgb) { this.avatarRgb = avatarRgb; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getIdentity() { return identity; }
    public void setIdentity(int identity) { this.identity = identity; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRecommendReason() { return recommendReason; }
    public void setRecommendReason(String recommendReason) { this.recommendReason = recommendReason; }
}
