package com.velveza.dianbo.im.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The online states received for the subscribed accounts; null for an account with none. States
 * come from the IM service's event subscription (OnlineStateEventSubscribe).
 */
public class OnlineStateEventCache {

    private static final Map<String, OnlineState> states = new ConcurrentHashMap<>();

    public static OnlineState getOnlineState(String account) {
        return account == null ? null : states.get(account);
    }

    static void putOnlineState(String account, OnlineState state) {
        states.put(account, state);
    }

    static void removeOnlineState(String account) {
        states.remove(account);
    }
}
