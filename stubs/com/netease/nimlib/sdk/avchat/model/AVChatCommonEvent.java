// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCommonEvent {
    private final long chatId;

    public AVChatCommonEvent(long chatId) { this.chatId = chatId; }

    public long getChatId() { return chatId; }
}
