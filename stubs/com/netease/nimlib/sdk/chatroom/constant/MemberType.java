// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType { CREATOR, ADMIN, NORMAL, GUEST }
