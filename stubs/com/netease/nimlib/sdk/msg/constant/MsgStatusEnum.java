// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum { sending, success, fail }
