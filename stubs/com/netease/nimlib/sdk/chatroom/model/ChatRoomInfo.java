// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private final String roomId;
    private final long onlineUserCount;

    public ChatRoomInfo(String roomId, long onlineUserCount) { this.roomId = roomId; this.onlineUserCount = onlineUserCount; }

    public String getRoomId() { return roomId; }

    public long getOnlineUserCount() { return onlineUserCount; }
}
