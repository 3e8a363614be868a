package com.velveza.dianbo.im.event;

import android.text.TextUtils;

import java.util.Collections;

/**
 * Keeps the online state of the accounts on screen followed.
 */
public class OnlineStateEventManager {

    /**
     * A week, as the chat screens use.
     */
    private static final long EXPIRY_SECONDS = 7 * 24 * 3600L;

    /**
     * Follows the account unless it is already followed and not expired.
     */
    public static void checkSubscribe(String account) {
        if (!TextUtils.isEmpty(account) && !OnlineStateEventSubscribe.isSubscribed(account)) {
            OnlineStateEventSubscribe.subscribeOnlineStateEvent(Collections.singletonList(account), EXPIRY_SECONDS);
        }
    }
}
