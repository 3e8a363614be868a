// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** The record of a call left in the session. */
public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final AVChatRecordState state;
    private final int duration;

    public AVChatAttachment(AVChatType type, AVChatRecordState state, int duration) { this.type = type; this.state = state; this.duration = duration; }

    public AVChatType getType() { return type; }
    public AVChatRecordState getState() { return state; }
    public int getDuration() { return duration; }
}
