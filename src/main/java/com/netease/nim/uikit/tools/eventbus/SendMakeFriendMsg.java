/*
 * Event object holding one boolean flag. It starts false, but the single constructor always
 * assigns it, and the setter can change it later.
 */
package com.netease.nim.uikit.tools.eventbus;

public class SendMakeFriendMsg {
    private boolean sendMakeFriendMsg = false;

    public boolean isSendMakeFriendMsg() {
        return sendMakeFriendMsg;
    }

    public void setSendMakeFriendMsg(boolean sendMakeFriendMsg) {
        this.sendMakeFriendMsg = sendMakeFriendMsg;
    }

    public SendMakeFriendMsg(boolean sendMakeFriendMsg) {
        this.sendMakeFriendMsg = sendMakeFriendMsg;
    }
}
