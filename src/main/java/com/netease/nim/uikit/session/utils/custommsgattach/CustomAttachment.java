package com.netease.nim.uikit.session.utils.custommsgattach;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message attachments (CustomAttachmentType): a type plus a JSON data
 * object, sent as {"type": type, "data": {...}}.
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
