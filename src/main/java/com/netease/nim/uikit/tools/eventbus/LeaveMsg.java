/*
 * Event object pairing a text string with an IMMessage from the NIM SDK. Both are stored as given
 * with no null checks, and either can be replaced later.
 */
package com.netease.nim.uikit.tools.eventbus;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class LeaveMsg {
    private String leaveMsg;
    private IMMessage message;

    public LeaveMsg(String leaveMsg, IMMessage message) {
        this.leaveMsg = leaveMsg;
        this.message = message;
    }

    public String getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
