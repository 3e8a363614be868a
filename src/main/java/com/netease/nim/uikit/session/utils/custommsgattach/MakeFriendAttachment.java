/*
 * Maps a friend-tip attachment to and from JSON through an owned MakeFriend. parseData reads tip,
 * detailTip, tipType and tipSenderName, and packData writes the same four keys.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

public class MakeFriendAttachment extends CustomAttachment {
    /**
     * Package-private and returned live by getMakeFriend, so changes made through either reach
     * packData.
     */
    MakeFriend makeFriend = new MakeFriend();

    public MakeFriendAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            String tip = data.getString("tip");
            makeFriend.setTip(tip);

            String detailTip = data.getString("detailTip");
            makeFriend.setDetailTip(detailTip);

            String tipType = data.getString("tipType");
            makeFriend.setTipType(tipType);

            String tipSenderName = data.getString("tipSenderName");
            makeFriend.setTipSenderName(tipSenderName);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        String tip = makeFriend.getTip();
        data.put("tip", tip);
        data.put("detailTip", makeFriend.getDetailTip());
        // tipType is always written as the fixed string 好友, whatever the MakeFriend object holds.
        data.put("tipType", "好友");
        String tipSenderName = makeFriend.getTipSenderName();
        data.put("tipSenderName", tipSenderName);
        return data;
    }

    public MakeFriend getMakeFriend() {
        return makeFriend;
    }
}
