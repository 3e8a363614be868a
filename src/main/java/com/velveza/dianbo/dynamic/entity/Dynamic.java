/*
 * Data holder for one post: author profile, text, images, voice, counters, flags, circle (rope)
 * fields and topic fields. It is also a BaseResponse whose payload type is itself. It implements
 * DynamicItem so feed code can tell it apart from operation and topic-list items through getType.
 * Several boolean fields have two accessor pairs (getIsX/setIsX and isX/setX) over the same field,
 * and id has setters for both Long and long. Whichever accessor is used, a single field holds the
 * value.
 */
package com.velveza.dianbo.dynamic.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;

import java.util.List;

/**
 * A post in the feeds; cached by DynamicDao. ropeListResult is the circle it was posted in.
 */
public class Dynamic extends BaseResponse<Dynamic> implements DynamicItem {

    /**
     * Boxed, so it is null until a setter or the all-args constructor assigns it.
     */
    private Long id;
    private String content;
    private List<DynamicImage> images;
    private long createdAt;
    /**
     * This is an int here, while DynamicCommendUser and DynamicComment store userId as long.
     * Comparisons across these types widen to long.
     */
    private int userId;
    private String avatar;
    private String nickname;
    private int gender;
    private boolean anchor;
    private long commentsCount;
    private long lightCount;
    private boolean isLight;
    private int dynamicType;
    private boolean isFriend;
    private String ropeName;
    private long ropeUserId;
    private boolean isSquarestick;
    private boolean isRopestick;
    /**
     * ropeId is an int while ropeUserId is a long. Keep the types apart when passing them on.
     */
    private int ropeId;
    private boolean isRopeOwner;
    private int identity;
    private String neteaseId;
    private boolean isHeart;
    private long topicId;
    private String topicTitle;
    private List<CustomTopic> topicLists;
    private DynamicVoice voices;

    /**
     * Leaves every field at its default: id, strings and lists null, numbers 0, flags false.
     */
    public Dynamic() {
    }

    /**
     * Parameters follow field order. Plain assignment stores the caller's images and topicLists
     * references, so later changes to those lists show through the getters. ropeListResult is not
     * a parameter and stays null.
     */
    public Dynamic(Long id, String content, List<DynamicImage> images, long createdAt, int userId, String avatar, String nickname, int gender, boolean anchor, long commentsCount, long lightCount, boolean isLight, int dynamicType, boolean isFriend, String ropeName, long ropeUserId, boolean isSquarestick, boolean isRopestick, int ropeId, boolean isRopeOwner, int identity, String neteaseId, boolean isHeart, long topicId, String topicTitle, List<CustomTopic> topicLists, DynamicVoice voices) {
        this.id = id;
        this.content = content;
        this.images = images;
        this.createdAt = createdAt;
        this.userId = userId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.anchor = anchor;
        this.commentsCount = commentsCount;
        this.lightCount = lightCount;
        this.isLight = isLight;
        this.dynamicType = dynamicType;
        this.isFriend = isFriend;
        this.ropeName = ropeName;
        this.ropeUserId = ropeUserId;
        this.isSquarestick = isSquarestick;
        this.isRopestick = isRopestick;
        this.ropeId = ropeId;
        this.isRopeOwner = isRopeOwner;
        this.identity = identity;
        this.neteaseId = neteaseId;
        this.isHeart = isHeart;
        this.topicId = topicId;
        this.topicTitle = topicTitle;
        this.topicLists = topicLists;
        this.voices = voices;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null. A literal null resolves to this overload, because the long overload further
     * down cannot take it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DynamicImage> getImages() {
        return images;
    }

    public void setImages(List<DynamicImage> images) {
        this.images = images;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Named getAnchor rather than isAnchor, and it is the only reader of this flag.
     */
    public boolean getAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public long getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public long getLightCount() {
        return lightCount;
    }

    public void setLightCount(long lightCount) {
        this.lightCount = lightCount;
    }

    /**
     * Reads the same field as isLight(), so setIsLight and setLight can be used interchangeably.
     */
    public boolean getIsLight() {
        return isLight;
    }

    public void setIsLight(boolean isLight) {
        this.isLight = isLight;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    /**
     * Reads the same field as isFriend(); either setter changes both readers.
     */
    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String getRopeName() {
        return ropeName;
    }

    public void setRopeName(String ropeName) {
        this.ropeName = ropeName;
    }

    public long getRopeUserId() {
        return ropeUserId;
    }

    public void setRopeUserId(long ropeUserId) {
        this.ropeUserId = ropeUserId;
    }

    /**
     * Shares its field with isSquarestick() and setSquarestick.
     */
    public boolean getIsSquarestick() {
        return isSquarestick;
    }

    public void setIsSquarestick(boolean isSquarestick) {
        this.isSquarestick = isSquarestick;
    }

    /**
     * Shares its field with isRopestick() and setRopestick.
     */
    public boolean getIsRopestick() {
        return isRopestick;
    }

    public void setIsRopestick(boolean isRopestick) {
        this.isRopestick = isRopestick;
    }

    public int getRopeId() {
        return ropeId;
    }

    public void setRopeId(int ropeId) {
        this.ropeId = ropeId;
    }

    public boolean getIsRopeOwner() {
        return isRopeOwner;
    }

    public void setIsRopeOwner(boolean isRopeOwner) {
        this.isRopeOwner = isRopeOwner;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    /**
     * Shares its field with isHeart() and setHeart.
     */
    public boolean getIsHeart() {
        return isHeart;
    }

    public void setIsHeart(boolean isHeart) {
        this.isHeart = isHeart;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public List<CustomTopic> getTopicLists() {
        return topicLists;
    }

    public void setTopicLists(List<CustomTopic> topicLists) {
        this.topicLists = topicLists;
    }

    public DynamicVoice getVoices() {
        return voices;
    }

    public void setVoices(DynamicVoice voices) {
        this.voices = voices;
    }

    /**
     * Second accessor pair over isLight. It needs no syncing, because both pairs touch one field.
     */
    public boolean isLight() {
        return isLight;
    }

    public void setLight(boolean isLight) {
        this.isLight = isLight;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isHeart() {
        return isHeart;
    }

    public void setHeart(boolean isHeart) {
        this.isHeart = isHeart;
    }

    public boolean isRopestick() {
        return isRopestick;
    }

    public void setRopestick(boolean isRopestick) {
        this.isRopestick = isRopestick;
    }

    public boolean isSquarestick() {
        return isSquarestick;
    }

    public void setSquarestick(boolean isSquarestick) {
        this.isSquarestick = isSquarestick;
    }

    /**
     * Primitive overload that autoboxes into the Long field, so getId cannot return null after
     * this call.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * It has only a getter and is not in the all-args constructor, so none of the shown methods
     * assign it. It stays null unless a reflection-based parser fills it.
     */
    private RopeDetailEntity ropeListResult;

    public RopeDetailEntity getRopeListResult() {
        return ropeListResult;
    }

    /**
     * Always returns DynamicItem's TYPE_DYNAMIC, whatever the fields hold, so a post is recognised
     * among mixed feed items.
     */
    @Override
    public int getType() {
        return TYPE_DYNAMIC;
    }
}
