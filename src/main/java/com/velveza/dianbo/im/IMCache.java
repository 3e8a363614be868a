/*
 * Static holder that keeps the IM account in step with NimUIKit. It also holds the application
 * context and a notification table, which callers read and change through getNotifications.
 */
package com.velveza.dianbo.im;

import android.app.Notification;
import android.content.Context;
import android.util.SparseArray;

import com.netease.nim.uikit.NimUIKit;

/**
 * Process-wide IM state: the application context, the logged-in IM account (shared with the
 * UIKit) and the notifications the app tracks.
 */
public class IMCache {

    private static Context context;
    private static String account;
    private static boolean mainTaskLaunching;
    private static final SparseArray<Notification> notifications = new SparseArray<>();

    public static void setContext(Context context) {
        // Only the application context is kept, so this static field never holds an Activity
        // alive.
        IMCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        IMCache.account = account;
        // Each set also passes the account to NimUIKit.
        NimUIKit.setAccount(account);
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }

    public static SparseArray<Notification> getNotifications() {
        return notifications;
    }
}
