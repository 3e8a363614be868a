/*
 * Lazily created, process-wide holder for one sent-message count. The count starts at zero and
 * changes only through its setter.
 */
package com.netease.nim.uikit.common.util;

public class LeaveSendMsgCount {
    private int sendMsgCount;
    private static LeaveSendMsgCount mLeaveSendMsgCount = null;

    public static LeaveSendMsgCount getInstance() {
        if (mLeaveSendMsgCount==null){
            mLeaveSendMsgCount = new LeaveSendMsgCount();
        }
     return mLeaveSendMsgCount;
    }

    public int getSendMsgCount() {
        return sendMsgCount;
    }

    public void setSendMsgCount(int sendMsgCount) {
        this.sendMsgCount = sendMsgCount;
    }
}
