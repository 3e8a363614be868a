package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;

/**
 * "Playback out of sync" tip; the text is the message content.
 */
public class SyncTipsAttachment extends CustomAttachment {

    public SyncTipsAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
