package com.netease.nim.uikit.tools.eventbus;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Asks the chat screen showing the message to delete it; flag tells what to do.
 */
public class SendDeleteMsg {
    String flag;
    IMMessage message;

    public SendDeleteMsg(String flag, IMMessage message) {
        this.flag = flag;
        this.message = message;
    }

    public String getFlag() {
        return flag;
    }

    public IMMessage getMessage() {
        return message;
    }
}
