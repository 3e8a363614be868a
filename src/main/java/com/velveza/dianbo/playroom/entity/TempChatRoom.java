/*
 * A plain mutable holder for one chat room entry. It pairs a numeric room id with a string chat
 * room id, and stores the owner's session id, a join time stamp, an album cover and a title. It
 * has no logic, so every field is exactly what was last set.
 */
package com.velveza.dianbo.playroom.entity;

public class TempChatRoom {
    /**
     * Numeric, while chatRoomId below is a string. Keep the two separate when matching rooms.
     */
    private long roomId;
    private String chatRoomId;
    private String ownerSessionId;
    /**
     * Stored as a raw long. Its unit is fixed by whoever sets it.
     */
    private long joinTimeStamp;
    private String albumCover;
    private String title;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getOwnerSessionId() {
        return ownerSessionId;
    }

    public void setOwnerSessionId(String ownerSessionId) {
        this.ownerSessionId = ownerSessionId;
    }

    public long getJoinTimeStamp() {
        return joinTimeStamp;
    }

    public void setJoinTimeStamp(long joinTimeStamp) {
        this.joinTimeStamp = joinTimeStamp;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
