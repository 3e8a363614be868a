/*
 * Shows a one-time prompt when the app's notifications are disabled, and can send the user to the
 * app's system details screen. checkNotificationEnable reads a private preferences flag and opens
 * the dialog only while notifications are off and the flag is unset. It sets the flag when the
 * dialog is dismissed, so the prompt appears at most once.
 */
package com.velveza.dianbo.tools.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * 判断是否开启通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 提示开启通知权限
     *
     */
    public static void checkNotificationEnable(final Context context) {

        SharedPreferences sp = context.getSharedPreferences("openNotification", Context.MODE_PRIVATE);
        boolean hasTips = sp.getBoolean("hasTips", false);
        // Both conditions must hold; with notifications already on, nothing is shown and the flag
        // stays unset.
        if (!isNotificationEnabled(context) && !hasTips) {
            DialogAlert alert = new DialogAlert();
            Dialog dialog = alert.openNotificationDialog(context, new DialogAlert.OnOpenNotificationListener() {
                @Override
                public void onOpenNotification(Dialog dialog) {
                    toSetting(context);
                }

                @Override
                public void onCancel() {

                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SharedPreferences sp = context.getSharedPreferences("openNotification", Context.MODE_PRIVATE);
                    // Set on any dismissal of the dialog, not only after the user opens settings.
                    sp.edit().putBoolean("hasTips", true).apply();
                }
            });
            dialog.show();

        }
    }

    /**
     * 直接跳转到应用通知设置的代码：
     */
    private static void toSetting(Context context) {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI points at this app's details page, and NEW_TASK lets a non-Activity
        // context start it.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

}
