/*
 * One received light: its id, a cid and a createdAt time, and the lighting user's id, nickname,
 * avatar, gender and identity. The lit post is held as a LightCircleModel. Every field is read
 * through a getter with no setter.
 */
package com.velveza.dianbo.message.model;

public class ClickLight {
    private int clickLightId;
    private long cid;
    private int userId;
    private String nickname;
    private String avatar;
    private int gender;
    private int identity;
    private long createdAt;
    private LightCircleModel circleModel;

    public int getClickLightId() { return clickLightId; }
    public long getCid() { return cid; }
    public int getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public int getGender() { return gender; }
    public int getIdentity() { return identity; }
    public long getCreatedAt() { return createdAt; }
    public LightCircleModel getCircleModel() { return circleModel; }
}
