// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig implements java.io.Serializable {
    public boolean enableHistory = true, enableRoaming = true, enableSelfSync = true, enablePush = true,
            enablePushNick = true, enableUnreadCount = true;
}
