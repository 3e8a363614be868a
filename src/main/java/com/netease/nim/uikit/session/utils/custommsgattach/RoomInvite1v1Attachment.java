/*
 * Custom message attachment that converts a one-to-one invite between JSON and a RoomInvite1v1.
 * parseData copies four string keys into the held object, and packData writes the same four keys
 * back out, so the key names in both methods must match.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class RoomInvite1v1Attachment extends CustomAttachment {

    /**
     * Created eagerly, so getRoomInvite1v1 never returns null, even when parseData received null
     * or was never called.
     */
    private RoomInvite1v1 roomInvite1v1 = new RoomInvite1v1();

    public RoomInvite1v1Attachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            // getString returns null for an absent key, so missing fields become null instead of
            // throwing.
            String inviteImage = data.getString("inviteImage");
            roomInvite1v1.setInviteImage(inviteImage);
            String inviteTitle = data.getString("inviteTitle");
            roomInvite1v1.setInviteTitle(inviteTitle);
            String tentId = data.getString("tentId");
            roomInvite1v1.setTentId(tentId);
            String tentType = data.getString("tentType");
            roomInvite1v1.setTentType(tentType);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("inviteImage", roomInvite1v1.getInviteImage());
        data.put("inviteTitle", roomInvite1v1.getInviteTitle());
        data.put("tentId", roomInvite1v1.getTentId());
        data.put("tentType", roomInvite1v1.getTentType());
        return data;
    }

    /**
     * Returns the live object, so a caller's setters change what packData will later send.
     */
    public RoomInvite1v1 getRoomInvite1v1() {

        return roomInvite1v1;
    }

}
