/*
 * Event object wrapping one boolean flag, which the constructor sets and the setter can replace
 * afterwards.
 */
package com.netease.nim.uikit.tools.eventbus;

public class SendThanHeartMsg {
    private boolean sendThanHeart = false;

    public boolean isSendThanHeart() {
        return sendThanHeart;
    }

    public void setSendThanHeart(boolean sendThanHeart) {
        this.sendThanHeart = sendThanHeart;
    }

    public SendThanHeartMsg(boolean sendThanHeart) {
        this.sendThanHeart = sendThanHeart;
    }
}
