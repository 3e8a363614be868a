// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType { CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY }
