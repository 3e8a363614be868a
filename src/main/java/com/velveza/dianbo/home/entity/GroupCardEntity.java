/*
 * Describes one home-feed card of the group kind, with the same card fields as GroundCardEntity
 * plus ropeId, ropeName, state and identity. getEntityType reports ENTITY_TYPE_GROUP, which is how
 * code holding an IHomeEntity tells it apart from the ground card. Values come in through the full
 * constructor or through the no-arg constructor and setters; nothing is validated or derived.
 * Equality and hashing key on id, type, recommend and channelId only.
 */
package com.velveza.dianbo.home.entity;

import java.util.List;

public class GroupCardEntity implements IHomeEntity
{

    private String id;
    private int type;
    private boolean recommend;
    private String title;
    private String cover;
    private String coverRgb;
    private String videoTitle;
    /**
     * The full constructor does not take this list, so it is null until setMessages runs.
     */
    private List<CardMessageEntity> messages;

    private List<String> icons;
    private int userCount;
    private boolean isPlaying;

    private String videoCover;
    private String videoRgb;
    private String avatar;
    private String nickname;
    private int channelId;

    private String neteaseId;
    private int userId;
    /**
     * ropeId, ropeName, state and identity are carried data only: they take part in neither equals
     * nor hashCode, so two cards that differ only here are equal.
     */
    private int ropeId;
    private String ropeName;
    private int state;
    private int identity;

    /**
     * Stores every argument in declaration order, with no checks; messages is left null.
     */
    public GroupCardEntity(String id, int type, boolean recommend, String title, String cover, String coverRgb, String videoTitle, List<String> icons, int userCount, boolean isPlaying, String videoCover, String videoRgb, String avatar, String nickname, int channelId, String neteaseId, int userId, int ropeId, String ropeName, int state, int identity) {
        this.id = id;
        this.type = type;
        this.recommend = recommend;
        this.title = title;
        this.cover = cover;
        this.coverRgb = coverRgb;
        this.videoTitle = videoTitle;
        this.icons = icons;
        this.userCount = userCount;
        this.isPlaying = isPlaying;
        this.videoCover = videoCover;
        this.videoRgb = videoRgb;
        this.avatar = avatar;
        this.nickname = nickname;
        this.channelId = channelId;
        this.neteaseId = neteaseId;
        this.userId = userId;
        this.ropeId = ropeId;
        this.ropeName = ropeName;
        this.state = state;
        this.identity = identity;
    }

    /**
     * Leaves references null, numbers zero and flags false until setters run.
     */
    public GroupCardEntity(){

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

    public boolean isRecommend() {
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

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public List<CardMessageEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<CardMessageEntity> messages) {
        this.messages = messages;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * isPlaying/getIsPlaying and setPlaying/setIsPlaying are two names for the same field, as
     * isRecommend and getRecommend are for recommend.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoRgb() {
        return videoRgb;
    }

    public void setVideoRgb(String videoRgb) {
        this.videoRgb = videoRgb;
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

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns 3, the constant that marks this card as the group kind.
     */
    @Override
    public int getEntityType() {
        return ENTITY_TYPE_GROUP;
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

    public int getRopeId() {
        return ropeId;
    }

    public void setRopeId(int ropeId) {
        this.ropeId = ropeId;
    }

    public String getRopeName() {
        return ropeName;
    }

    public void setRopeName(String ropeName) {
        this.ropeName = ropeName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * Uses the same four key fields as hashCode, so equal cards hash alike. Calling it needs a
     * non-null id on this instance, since id.equals dereferences it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupCardEntity that = (GroupCardEntity) o;

        if (type != that.type) return false;
        if (recommend != that.recommend) return false;
        if (channelId != that.channelId) return false;
        return id.equals(that.id);
    }

    /**
     * Example: id hash h, type 3, recommend false, channelId 12 gives ((h*31+3)*31+0)*31+12, that
     * is 29791h+2895, with int overflow wrapping. Mutating a key field while the card is in a
     * hash-based collection strands it under its old hash.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + type;
        result = 31 * result + (recommend ? 1 : 0);
        result = 31 * result + channelId;
        return result;
    }
}
