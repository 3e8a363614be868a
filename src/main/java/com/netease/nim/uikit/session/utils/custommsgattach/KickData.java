/*
 * Serializable holder of three strings for a chat room kick: outNeteaseId, outNickname and
 * proposeUser. ChatRoomKickAttachment reads and writes each one under a JSON key of the same name.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import java.io.Serializable;

public class KickData implements Serializable {
    private String outNeteaseId;
    private String outNickname;
    private String proposeUser;

    public String getOutNeteaseId() {
        return outNeteaseId;
    }

    public void setOutNeteaseId(String outNeteaseId) {
        this.outNeteaseId = outNeteaseId;
    }

    public String getOutNickname() {
        return outNickname;
    }

    public void setOutNickname(String outNickname) {
        this.outNickname = outNickname;
    }

    public String getProposeUser() {
        return proposeUser;
    }

    public void setProposeUser(String proposeUser) {
        this.proposeUser = proposeUser;
    }
}
