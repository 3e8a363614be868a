/*
 * Plain data holder for one received comment or reply: its author's profile values, the target
 * user's matching values, text content, optional picture and voice clip, the related circle and
 * the parent reply. It has only accessors plus a toString for debugging.
 */
package com.velveza.dianbo.message.model;

public class ReceiveCommentReplies {

    private String avatar;
    /**
     * Circle data is held both as a nested CircleModel and as a separate circleId; nothing here
     * keeps the two consistent.
     */
    private CircleModel circleModel;
    private int circleId;
    private int commentId;
    private String content;
    private long createdAt;
    private int gender;
    private String neteaseId;
    private String nickname;
    /**
     * The parent reply is stored as a nested ParentComment object and may be absent, leaving this
     * null.
     */
    private ParentComment parentCommentReply;
    private int status;
    /**
     * The target fields mirror the author fields above (avatar, gender, id, nickname) and are set
     * independently of them.
     */
    private String targetAvatar;
    private int targetGender;
    private int targetId;
    private String targetNeteaseId;
    private String targetNickname;
    private int type;
    private int userId;
    /**
     * Stored as a raw string next to picture; it is not parsed or checked here.
     */
    private String pictureRgb;
    private String picture;
    private int receiveId;
    private int identity;
    private String voiceAddress; //音频地址
    private int voiceDuration; //音频时长





    /**
     * The voice fields are plain values; the address is not resolved and the duration is not
     * converted here.
     */
    public String getVoiceAddress() {
        return voiceAddress;
    }

    public void setVoiceAddress(String voiceAddress) {
        this.voiceAddress = voiceAddress;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }



    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getPictureRgb() {
        return pictureRgb;
    }

    public void setPictureRgb(String pictureRgb) {
        this.pictureRgb = pictureRgb;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public CircleModel getCircleModel() {
        return circleModel;
    }

    public void setCircleModel(CircleModel circleModel) {
        this.circleModel = circleModel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ParentComment getParentCommentReply() {
        return parentCommentReply;
    }

    public void setParentCommentReply(ParentComment parentCommentReply) {
        this.parentCommentReply = parentCommentReply;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public int getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(int targetGender) {
        this.targetGender = targetGender;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetNeteaseId() {
        return targetNeteaseId;
    }

    public void setTargetNeteaseId(String targetNeteaseId) {
        this.targetNeteaseId = targetNeteaseId;
    }

    public String getTargetNickname() {
        return targetNickname;
    }

    public void setTargetNickname(String targetNickname) {
        this.targetNickname = targetNickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Prints 18 of the 24 fields: picture, pictureRgb, receiveId, identity, voiceAddress and
     * voiceDuration are left out. Nested objects print through their own toString, and null values
     * print as "null".
     */
    @Override
    public String toString() {
        return "ReceiveCommentReplies{" +
                "avatar='" + avatar + '\'' +
                ", circleModel=" + circleModel +
                ", circleId=" + circleId +
                ", commentId=" + commentId +
                ", content='" + content + '\'' +
                ", createdAt=" + createdAt +
                ", gender=" + gender +
                ", neteaseId='" + neteaseId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", parentCommentReply=" + parentCommentReply +
                ", status=" + status +
                ", targetAvatar='" + targetAvatar + '\'' +
                ", targetGender=" + targetGender +
                ", targetId=" + targetId +
                ", targetNeteaseId='" + targetNeteaseId + '\'' +
                ", targetNickname='" + targetNickname + '\'' +
                ", type=" + type +
                ", userId=" + userId +
                '}';
    }
}
