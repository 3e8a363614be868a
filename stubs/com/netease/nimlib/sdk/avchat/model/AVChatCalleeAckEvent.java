// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent {
    private final AVChatEventType event;

    public AVChatCalleeAckEvent(AVChatEventType event) { this.event = event; }

    public AVChatEventType getEvent() { return event; }
}
