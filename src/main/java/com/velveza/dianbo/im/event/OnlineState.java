package com.velveza.dianbo.im.event;

/**
 * The last known state of one account.
 */
public class OnlineState {

    private final OnlineStateCode onlineState;

    public OnlineState(OnlineStateCode onlineState) {
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }
}
