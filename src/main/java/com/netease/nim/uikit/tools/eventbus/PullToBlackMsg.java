/*
 * Event object with one boolean flag, set by the constructor and read or replaced through its
 * accessor pair.
 */
package com.netease.nim.uikit.tools.eventbus;

/**
 * 拉黑发出的通知
 */
public class PullToBlackMsg {

    private boolean isPullToBlack;

    public PullToBlackMsg(boolean isPullToBlack) {
        this.isPullToBlack = isPullToBlack;
    }

    public boolean isPullToBlack() {
        return isPullToBlack;
    }

    public void setPullToBlack(boolean pullToBlack) {
        isPullToBlack = pullToBlack;
    }
}
