/*
 * Maps a kick-from-chat-room attachment to and from JSON through an owned KickData. parseData
 * copies outNeteaseId, outNickname and proposeUser, and packData writes them back under the same
 * keys.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class ChatRoomKickAttachment extends CustomAttachment {
    private KickData kickData = new KickData();

    public ChatRoomKickAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Null data leaves the KickData untouched, and absent keys become null fields.
        if (data != null) {
            String outNeteaseId = data.getString("outNeteaseId");
            kickData.setOutNeteaseId(outNeteaseId);

            String outNickname = data.getString("outNickname");
            kickData.setOutNickname(outNickname);

            String proposeUser = data.getString("proposeUser");
            kickData.setProposeUser(proposeUser);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("outNeteaseId", kickData.getOutNeteaseId());
        data.put("outNickname", kickData.getOutNickname());
        data.put("proposeUser", kickData.getProposeUser());
        return data;
    }

    /**
     * Returns the owned instance, not a copy, so callers can fill it in before packing.
     */
    public KickData getKickData() {
        return kickData;
    }
}
