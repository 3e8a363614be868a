// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.constant;

/** NORMAL: the room's fixed members (creator, admins, normal); GUEST: the others. */
public enum MemberQueryType { NORMAL, GUEST }
