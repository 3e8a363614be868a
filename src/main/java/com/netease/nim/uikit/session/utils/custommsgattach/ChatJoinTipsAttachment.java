/*
 * Maps a join-tip custom attachment to and from JSON. parseData copies eight string keys into the
 * owned ChatJoinData, and packData builds a new JSONObject from the same eight keys. The key names
 * in both methods must match for a parsed attachment to pack back to the same fields.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class ChatJoinTipsAttachment extends CustomAttachment {
    /**
     * Created with the attachment and never replaced, so getChatJoinData returns this same live
     * object, and edits made through it show up in the next packData.
     */
    private ChatJoinData chatJoinData = new ChatJoinData();

    public ChatJoinTipsAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Null data leaves every field as it was; a key missing from non-null data sets its field
        // to null, because fastjson getString returns null for absent keys.
        if (data != null) {
            String nikeName = data.getString("nikeName");
            chatJoinData.setNikeName(nikeName);

            String gender = data.getString("gender");
            chatJoinData.setGender(gender);

            String status = data.getString("status");
            chatJoinData.setStatus(status);

            String type = data.getString("type");
            chatJoinData.setType(type);

            String myselfStatus = data.getString("myselfStatus");
            chatJoinData.setMyselfStatus(myselfStatus);

            String tentId = data.getString("tentId");
            chatJoinData.setTentId(tentId);

            String account = data.getString("account");
            chatJoinData.setAccount(account);

            String tentType = data.getString("tentType");
            chatJoinData.setTentType(tentType);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nikeName", chatJoinData.getNikeName());
        data.put("gender", chatJoinData.getGender());
        data.put("status", chatJoinData.getStatus());
        data.put("type", chatJoinData.getType());
        data.put("myselfStatus", chatJoinData.getMyselfStatus());
        data.put("tentId", chatJoinData.getTentId());
        data.put("account", chatJoinData.getAccount());
        data.put("tentType", chatJoinData.getTentType());
        return data;
    }

    public ChatJoinData getChatJoinData() {
        return chatJoinData;
    }
}
