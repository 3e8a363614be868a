// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig {
    public boolean enablePush = true, enablePushNick = true, enableUnreadCount = true;
}
