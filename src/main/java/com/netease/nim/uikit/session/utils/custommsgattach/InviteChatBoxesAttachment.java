/*
 * Maps a chat-box invitation attachment to and from JSON through an owned ChatBoxes. Both
 * directions use the keys videoRoomId, chatRoomId, inviteImage, inviteTitle and inviteId.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class InviteChatBoxesAttachment extends CustomAttachment {
    /**
     * Named room but typed ChatBoxes; getChatBoxes returns this same instance.
     */
    private ChatBoxes room = new ChatBoxes();

    public InviteChatBoxesAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // With null data nothing changes, and an absent key sets the matching field to null.
        if (data != null) {
            String videoRoomId = data.getString("videoRoomId");
            room.setVideoRoomId(videoRoomId);

            String chatRoomId = data.getString("chatRoomId");
            room.setChatRoomId(chatRoomId);

            String inviteImage = data.getString("inviteImage");
            room.setInviteImage(inviteImage);

            String inviteTitle = data.getString("inviteTitle");
            room.setInviteTitle(inviteTitle);

            String inviteId = data.getString("inviteId");
            room.setInviteId(inviteId);
        }
    }

    @Override
    protected JSONObject packData() {
        // Builds a new object on each call, so the returned JSON does not follow later edits to
        // room.
        JSONObject data = new JSONObject();
        data.put("videoRoomId", room.getVideoRoomId());
        data.put("chatRoomId", room.getChatRoomId());
        data.put("inviteImage", room.getInviteImage());
        data.put("inviteTitle", room.getInviteTitle());
        data.put("inviteId", room.getInviteId());
        return data;
    }

    public ChatBoxes getChatBoxes() {
        return room;
    }
}
