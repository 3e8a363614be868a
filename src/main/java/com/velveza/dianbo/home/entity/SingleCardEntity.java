/*
 * Mutable card data for one 1v1 room: room id and type, title and cover, host profile, channel,
 * counts, state, tags, playing flag and circle name. It implements IHomeEntity with a fixed entity
 * type, so the type field does not change which card kind is reported. An all-args constructor
 * fills every field in declaration order, and setters allow later changes.
 */
package com.velveza.dianbo.home.entity;

import java.util.List;

/**
 * Home card of a 1v1 room (ENTITY_TYPE_SINGLE), cached per channel by SingleCardEntityDao.
 */
public class SingleCardEntity implements IHomeEntity {

    /**
     * A String id, unlike the numeric userId and channelId.
     */
    private String id;
    /**
     * Stored and exposed only; getEntityType does not read it.
     */
    private int type;
    private boolean recommend;
    private String title;
    private String cover;
    private String coverRgb;
    private String avatar;
    private String avatarRgb;
    private String nickname;
    private String neteaseId;
    private int userId;
    private int gender;
    /**
     * An int, the same type HomeTabEntity.getId returns, so the two compare directly.
     */
    private int channelId;
    private int harvestHeart;
    private int identity;
    private int state;
    private List<String> tags;
    private boolean isPlaying;
    private String ropeName;

    /**
     * Fields stay at their defaults: strings and tags null, numbers 0, flags false.
     */
    public SingleCardEntity() {
    }

    /**
     * Parameters follow field order exactly. Many same-typed Strings and ints sit next to each
     * other, so swapping two arguments still compiles. The tags reference is stored, not copied.
     */
    public SingleCardEntity(String id, int type, boolean recommend, String title, String cover, String coverRgb, String avatar, String avatarRgb, String nickname, String neteaseId, int userId, int gender, int channelId, int harvestHeart, int identity, int state, List<String> tags, boolean isPlaying, String ropeName) {
        this.id = id;
        this.type = type;
        this.recommend = recommend;
        this.title = title;
        this.cover = cover;
        this.coverRgb = coverRgb;
        this.avatar = avatar;
        this.avatarRgb = avatarRgb;
        this.nickname = nickname;
        this.neteaseId = neteaseId;
        this.userId = userId;
        this.gender = gender;
        this.channelId = channelId;
        this.harvestHeart = harvestHeart;
        this.identity = identity;
        this.state = state;
        this.tags = tags;
        this.isPlaying = isPlaying;
        this.ropeName = ropeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getRecommend, not isRecommend, is the only reader of this flag.
     */
    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverRgb() {
        return coverRgb;
    }

    public void setCoverRgb(String coverRgb) {
        this.coverRgb = coverRgb;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list, so later changes to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * getIsPlaying and isPlaying both read the same field; setIsPlaying is its only setter.
     */
    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getRopeName() {
        return ropeName;
    }

    public void setRopeName(String ropeName) {
        this.ropeName = ropeName;
    }

    /**
     * Second reader of isPlaying, so either name works for callers.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public int getEntityType() {
        // Returns ENTITY_TYPE_SINGLE whatever type or recommend hold.
        return ENTITY_TYPE_SINGLE;
    }
}
