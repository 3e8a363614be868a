// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState { Success, Missed, Rejected, Canceled }
