/*
 * Process-wide singleton holding a sent count and a received count, both set by callers.
 * getSendReceiveCount logs both counts, adds them and caches the sum in sendReceiveTotalCount
 * before returning it.
 */
package com.netease.nim.uikit.common.util;

import com.netease.nim.uikit.common.util.log.LogUtil;

public class SendAndReceiveCount {
    private static volatile SendAndReceiveCount sendAndReceiveCount;
    private int sendMsgCount;

    /**
     * This overwrites the cached total only until the next getSendReceiveCount call recomputes it
     * from the two counts.
     */
    public void setSendReceiveTotalCount(int sendReceiveTotalCount) {
        this.sendReceiveTotalCount = sendReceiveTotalCount;
    }

    private int sendReceiveTotalCount;

    public int getReceiveMsgCount() {
        return receiveMsgCount;
    }

    /**
     * Despite lacking a set prefix, this assigns the received count, the same way
     * sendMsgCount(int) assigns the sent one.
     */
    public void receiveMsgCount(int receiveMsgCount) {
        this.receiveMsgCount = receiveMsgCount;
    }

    private int sendTotalCount;
    private int receiveMsgCount;

    public static SendAndReceiveCount getInstance() {
        if (sendAndReceiveCount == null) {
            // Double-checked locking relies on the volatile field so that other threads never see
            // a partly constructed instance.
            synchronized (SendAndReceiveCount.class) {//双重检查的单例模式
                if (sendAndReceiveCount == null) {
                    sendAndReceiveCount = new SendAndReceiveCount();
                }
            }
        }
        return sendAndReceiveCount;
    }

    private SendAndReceiveCount() {

    }

    /**
     * Has the same effect as setSendMsgCount.
     */
    public void sendMsgCount(int sendMsgCount) {
        this.sendMsgCount = sendMsgCount;
    }



    public int getSendReceiveCount() {
        LogUtil.i("网易云", "sendMsgCount>>>>>>" + sendMsgCount);
        LogUtil.i("网易云", "receiveMsgCount>>>>>>" + receiveMsgCount);
        // With 3 sent and 5 received, 8 is stored and returned.
        sendReceiveTotalCount = getSendMsgCount() + getReceiveMsgCount();
        return sendReceiveTotalCount;
    }

    public int getSendMsgCount() {
        return sendMsgCount;
    }

    public void setSendMsgCount(int sendMsgCount) {
        this.sendMsgCount = sendMsgCount;
    }
}
