// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

/** Options of the service; null keeps the defaults (no status-bar notifications). */
public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
