/*
 * Custom message attachment carrying a ThanHeart. parseData copies four string keys from the
 * received JSON into the held object, and packData builds outgoing JSON from it. The two
 * directions are not symmetric: parsing keeps the received tipType, while packing always writes
 * one fixed literal.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class ThanHeartAttachment extends CustomAttachment {

    /**
     * Package-private and created eagerly, so getThanHeart never returns null; callers fill its
     * fields before the message is packed.
     */
    ThanHeart thanHeart = new ThanHeart();

    public ThanHeartAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            String tip = data.getString("tip");
            thanHeart.setTip(tip);
            String detailTip = data.getString("detailTip");
            thanHeart.setDetailTip(detailTip);
            String tipType = data.getString("tipType");
            thanHeart.setTipType(tipType);
            String tiptSenderName = data.getString("tipSenderName");
            thanHeart.setTipSenderName(tiptSenderName);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        String tip = thanHeart.getTip();
        data.put("tip", tip);
        // Debug log of the chat text on every pack.
        Log.d("ThanHeart", "thanHeart:" + thanHeart.getDetailTip());
        // The tipType held in thanHeart is ignored here, so every packed attachment carries the
        // same literal.
        data.put("detailTip", thanHeart.getDetailTip()); data.put("tipType", "比心");
        String name = thanHeart.getTipSenderName();
        data.put("tipSenderName", name);
        return data;
    }


    public ThanHeart getThanHeart() {
        return thanHeart;
    }

}
