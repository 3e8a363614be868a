/*
 * Read-only holder for one comment on a post. Besides the author and text, it can carry a reply
 * target, a picture and a voice clip.
 */
package com.velveza.dianbo.dynamic.entity;

/**
 * There are only getters and no constructor arguments, so fields keep Java defaults (0 or null)
 * unless set by reflection, such as by a JSON parser.
 */
public class DynamicComment {
    private long commentId;
    private long userId;
    private String nickname;
    private String avatar;
    private String avatarRgb;
    private int gender;
    private int identity;
    private String content;
    private long createdAt;
    private int type;
    /**
     * This is an int while userId is a long, so widen it before matching it against a user id.
     */
    private int targetId;
    private String targetNickname;
    private String picture;
    private String pictureRgb;
    private String voiceAddress;
    /**
     * Stored as an int. Its unit is not fixed by this code.
     */
    private int voiceDuration;

    public long getCommentId() { return commentId; }
    public long getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public String getAvatarRgb() { return avatarRgb; }
    public int getGender() { return gender; }
    public int getIdentity() { return identity; }
    public String getContent() { return content; }
    public long getCreatedAt() { return createdAt; }
    public int getType() { return type; }
    public int getTargetId() { return targetId; }
    public String getTargetNickname() { return targetNickname; }
    public String getPicture() { return picture; }
    public String getPictureRgb() { return pictureRgb; }
    public String getVoiceAddress() { return voiceAddress; }
    public int getVoiceDuration() { return voiceDuration; }
}
