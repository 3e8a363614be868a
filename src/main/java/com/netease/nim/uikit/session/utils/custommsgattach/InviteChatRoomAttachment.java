/*
 * Maps a chat room invitation attachment to and from JSON through an owned InviteChatRoom.
 * parseData and packData use the same five keys, so a parsed attachment packs back to equal
 * values.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class InviteChatRoomAttachment extends CustomAttachment {

    private InviteChatRoom inviteChatRoom = new InviteChatRoom();

    public InviteChatRoomAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Null data is ignored, and a missing key sets that field to null.
        if (data != null) {
            String inviteImage = data.getString("inviteImage");
            inviteChatRoom.setInviteImage(inviteImage);

            String inviteTitle = data.getString("inviteTitle");
            inviteChatRoom.setInviteTitle(inviteTitle);

            String tentId = data.getString("tentId");
            inviteChatRoom.setTentId(tentId);

            String tentType = data.getString("tentType");
            inviteChatRoom.setTentType(tentType);

            String nteamId = data.getString("nteamId");
            inviteChatRoom.setNteamId(nteamId);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("inviteImage", inviteChatRoom.getInviteImage());
        data.put("inviteTitle", inviteChatRoom.getInviteTitle());
        data.put("tentId", inviteChatRoom.getTentId());
        data.put("tentType", inviteChatRoom.getTentType());
        data.put("nteamId", inviteChatRoom.getNteamId());
        return data;
    }

    /**
     * Returns the live object, so changes made through it appear in the next packData result.
     */
    public InviteChatRoom getInviteChatRoom() {
        return inviteChatRoom;
    }
}
