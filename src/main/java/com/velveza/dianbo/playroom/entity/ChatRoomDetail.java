/*
 * Holds two string identifiers for a chat room, chatRoomId and neteaseId, as a plain mutable
 * holder with no logic.
 */
package com.velveza.dianbo.playroom.entity;

public class ChatRoomDetail {
    private String chatRoomId;
    private String neteaseId;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }
}
