/*
 * Holds one chat room member's account, member type and entry time as a mutable value object; the
 * member adapter uses the account as its key and the type to choose badges.
 */
package com.velveza.dianbo.chat.view.chatroom;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatBoxesMember {
    private String account;

    /**
     * Compared against CREATOR and ADMIN by the adapter; any other value falls under the plain
     * member badge rules.
     */
    private MemberType type;

    private long enterTime;

    public ChatBoxesMember(String account, MemberType type, long enterTime) {
        this.account = account;
        this.type = type;
        this.enterTime = enterTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public MemberType getType() {
        return type;
    }

    public void setType(MemberType type) {
        this.type = type;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
}
