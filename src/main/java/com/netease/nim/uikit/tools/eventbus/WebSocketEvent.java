/*
 * Event object carrying one string, stored as given by the constructor and replaceable through the
 * setter.
 */
package com.netease.nim.uikit.tools.eventbus;

public class WebSocketEvent {
    private String leaveStr;

    public WebSocketEvent(String leaveStr) {
        this.leaveStr = leaveStr;
    }

    public String getLeaveStr() {
        return leaveStr;
    }

    public void setLeaveStr(String leaveStr) {
        this.leaveStr = leaveStr;
    }
}
