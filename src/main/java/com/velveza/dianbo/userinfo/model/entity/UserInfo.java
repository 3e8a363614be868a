/*
 * Mutable profile entity whose base response type is parameterized with itself. Each of its
 * seventeen fields has a getter and a setter, and the full constructor sets them all in one call.
 * Nothing here validates or copies the values passed in.
 */
package com.velveza.dianbo.userinfo.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

/**
 * The own profile; the last one fetched is kept by UserInfoDao.
 */
public class UserInfo extends BaseResponse<UserInfo> {

    /**
     * Boxed Long, so unlike the numeric fields below it can be null, for instance after the
     * no-argument constructor.
     */
    private Long id;
    private String nickname;
    private String avatar;
    private String rgb;
    private int gender;
    /**
     * Primitive long, so an unset birthday reads as 0 rather than null.
     */
    private long birthday;
    private String intro;
    private List<String> albums;
    private List<String> attributes;
    private boolean anchor;
    private int friend;
    private int givenHeart;
    private int harvestHeart;
    private int identity;
    private int subscriptionNum;
    private String vlightId;
    private boolean publishDynamic;

    /**
     * Leaves every reference field null and every primitive at 0 or false until the setters run.
     */
    public UserInfo() {
    }

    /**
     * Parameters follow field order. Five ints in a row (friend, givenHeart, harvestHeart,
     * identity, subscriptionNum) mean a swapped argument still compiles, so match the positions
     * exactly.
     */
    public UserInfo(Long id, String nickname, String avatar, String rgb, int gender, long birthday, String intro, List<String> albums, List<String> attributes, boolean anchor, int friend, int givenHeart, int harvestHeart, int identity, int subscriptionNum, String vlightId, boolean publishDynamic) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.rgb = rgb;
        this.gender = gender;
        this.birthday = birthday;
        this.intro = intro;
        // Stores the caller's lists themselves, so later changes to those lists show up in this
        // entity.
        this.albums = albums;
        this.attributes = attributes;
        this.anchor = anchor;
        this.friend = friend;
        this.givenHeart = givenHeart;
        this.harvestHeart = harvestHeart;
        this.identity = identity;
        this.subscriptionNum = subscriptionNum;
        this.vlightId = vlightId;
        this.publishDynamic = publishDynamic;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the stored list, not a copy: changing it changes this entity, and it may be null.
     */
    public List<String> getAlbums() {
        return albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    /**
     * Boolean getter with a get prefix; publishDynamic below has both the get and the is form.
     */
    public boolean getAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public int getGivenHeart() {
        return givenHeart;
    }

    public void setGivenHeart(int givenHeart) {
        this.givenHeart = givenHeart;
    }

    public int getHarvestHeart() {
        return harvestHeart;
    }

    public void setHarvestHeart(int harvestHeart) {
        this.harvestHeart = harvestHeart;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getSubscriptionNum() {
        return subscriptionNum;
    }

    public void setSubscriptionNum(int subscriptionNum) {
        this.subscriptionNum = subscriptionNum;
    }

    public String getVlightId() {
        return vlightId;
    }

    public void setVlightId(String vlightId) {
        this.vlightId = vlightId;
    }

    /**
     * Always equals isPublishDynamic, since both read the one field.
     */
    public boolean getPublishDynamic() {
        return publishDynamic;
    }

    public void setPublishDynamic(boolean publishDynamic) {
        this.publishDynamic = publishDynamic;
    }

    public boolean isPublishDynamic() {
        return publishDynamic;
    }
}
