// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

import android.app.Activity;

/** How a message that arrives while the app is away is shown: the icon, and the screen its tap opens. */
public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
}
