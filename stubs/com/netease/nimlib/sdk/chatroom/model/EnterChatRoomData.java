// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Only room id and extensions here; NIM's also holds nick, avatar.
 */
public class EnterChatRoomData {
    private final String roomId;
    private Map<String, Object> extension, notifyExtension;

    public EnterChatRoomData(String roomId) { this.roomId = roomId; }

    public String getRoomId() { return roomId; }
    public Map<String, Object> getExtension() { return extension; }
    public void setExtension(Map<String, Object> extension) { this.extension = extension; }
    public Map<String, Object> getNotifyExtension() { return notifyExtension; }
    public void setNotifyExtension(Map<String, Object> ext) { notifyExtension = ext; }
}
