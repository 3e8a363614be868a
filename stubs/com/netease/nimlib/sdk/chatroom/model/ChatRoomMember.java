// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomMember {
    private final String account;
    private final long enterTime = System.currentTimeMillis();
    private String roomId;
    public String nick;
    public MemberType memberType = MemberType.GUEST;

    public ChatRoomMember(String roomId, String account) { this.roomId = roomId; this.account = account; }

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getAccount() { return account; }
    public String getNick() { return nick; }
    public long getEnterTime() { return enterTime; }
    public MemberType getMemberType() { return memberType; }
    /**
     * Always true in this stub, while the real member reports whether the account is present.
     */
    public boolean isOnline() { return true; }
}
