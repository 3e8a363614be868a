package com.velveza.dianbo.im.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts whose online state is followed, each until its expiry time.
 */
public class OnlineStateEventSubscribe {

    private static final Map<String, Long> expiries = new ConcurrentHashMap<>();

    /**
     * Follows the accounts for expirySeconds from now.
     */
    public static void subscribeOnlineStateEvent(List<String> accounts, long expirySeconds) {
        long until = System.currentTimeMillis() + expirySeconds * 1000;
        for (String account : accounts) {
            expiries.put(account, until);
        }
    }

    /**
     * Stops following the accounts and forgets their states.
     */
    public static void unSubscribeOnlineStateEvent(List<String> accounts) {
        for (String account : accounts) {
            expiries.remove(account);
            OnlineStateEventCache.removeOnlineState(account);
        }
    }

    static boolean isSubscribed(String account) {
        Long until = expiries.get(account);
        return until != null && until > System.currentTimeMillis();
    }
}
