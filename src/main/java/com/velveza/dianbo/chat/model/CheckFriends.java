/*
 * Each element of the server's friend-check list pairs a NIM account with a friend flag. The
 * response payload is a list of these same objects.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

/**
 * Friend check result for one NIM account.
 */
public class CheckFriends extends BaseResponse<List<CheckFriends>> {
    private String neteaseId;
    private boolean friend;

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
