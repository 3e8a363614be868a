// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.event.model;

/** The online-state event: its type and its values. */
public class NimOnlineStateEvent {
    public static final int EVENT_TYPE = 1;
    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;
}
