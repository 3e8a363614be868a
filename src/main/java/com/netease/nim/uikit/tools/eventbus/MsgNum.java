/*
 * Event object carrying a message count and an observer type.
 */
package com.netease.nim.uikit.tools.eventbus;

public class MsgNum {


    /**
     * These are the expected observerType values. The constructor does not check that the value
     * passed is one of them.
     */
    public static final int OBSERVER_TYPE_PLAY_ROOM = 1;

    public static final int OBSERVER_TYPE_P2P = 2;

    public MsgNum(int msgNum, int observerType) {
        this.msgNum = msgNum;
        this.observerType = observerType;
    }

    private int msgNum;
    private int observerType;

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getObserverType() {
        return observerType;
    }

    public void setObserverType(int observerType) {
        this.observerType = observerType;
    }
}
