/*
 * Listens for the app-scoped custom-notification broadcast, whose action is the package name plus
 * a fixed suffix, and reads the delivered CustomNotification from the broadcast's serializable
 * extra.
 */
package com.velveza.dianbo.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class CustomNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String receiver_action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        if (receiver_action.equals(intent.getAction())) {
            CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");

        }
    }

}
