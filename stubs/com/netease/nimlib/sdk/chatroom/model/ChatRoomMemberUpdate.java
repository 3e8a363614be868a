// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMemberUpdate {
    private String nick;

    public String getNick() { return nick; }

    public void setNick(String nick) { this.nick = nick; }
}
