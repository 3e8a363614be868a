/*
 * Shared singleton counter of sent messages; only msgCount has a setter, and the MAN send count is
 * read back as a copy of it.
 */
package com.netease.nim.uikit.session;

public class MANSendMsgTotal {

    private static volatile MANSendMsgTotal manSendMsgTotal = null;
    private int sendCount;//MAN平台的发送消息数量
    private int msgCount;//发送消息的总数量
    private int imageCount;//发送图片的数量
    private int takePhoneCount;//发送拍照的数量

    private MANSendMsgTotal() {

    }

    public static MANSendMsgTotal getInstance() {
        if (manSendMsgTotal == null)
            synchronized (MANSendMsgTotal.class) {
                if (manSendMsgTotal == null)
                    manSendMsgTotal = new MANSendMsgTotal();
            }
        return manSendMsgTotal;
    }

    public int getMANsendCount() {
        // The MAN count is not tracked separately: each read overwrites sendCount with the current
        // msgCount, so after setMsgCount(5) this returns 5.
        sendCount = getMsgCount();
        return sendCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
