/*
 * Maps a room-invite attachment to and from JSON through an owned Room, reading and writing
 * videoRoomId, groupId, inviteImage, inviteTitle and inviteId. Its keys differ from
 * InviteChatBoxesAttachment only in groupId versus chatRoomId, so the two JSON formats are not
 * interchangeable.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class CustomRoomAttachment extends CustomAttachment {
    private Room room = new Room();

    public CustomRoomAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Null data leaves room unchanged, and each missing key sets its field to null.
        if (data != null) {
            String videoRoomId = data.getString("videoRoomId");
            room.setVideoRoomId(videoRoomId);

            String groupId = data.getString("groupId");
            room.setGroupId(groupId);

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
        JSONObject data = new JSONObject();
        data.put("videoRoomId", room.getVideoRoomId());
        data.put("groupId", room.getGroupId());
        data.put("inviteImage", room.getInviteImage());
        data.put("inviteTitle", room.getInviteTitle());
        data.put("inviteId", room.getInviteId());
        return data;
    }

    /**
     * Returns the live Room instance, the same one that packData reads.
     */
    public Room getRoom() {
        return room;
    }
}
