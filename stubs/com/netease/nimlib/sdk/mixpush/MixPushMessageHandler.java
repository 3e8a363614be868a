// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;
import java.util.Map;

/** Told when the user taps a vendor push of the app (handed on by NimStore.clickPush). */
public interface MixPushMessageHandler {
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    boolean cleanMixPushNotifications(int pushType);
}
