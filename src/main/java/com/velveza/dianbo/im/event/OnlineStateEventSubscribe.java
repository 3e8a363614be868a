/*
 * Subscribes accounts to NIM online-state events and records, for each account, when its
 * subscription ends. Events arrive at one shared observer, which writes each account's state to
 * OnlineStateEventCache and tells the UIKit which accounts changed. isSubscribed lets
 * OnlineStateEventManager skip accounts whose subscription is still running. Unsubscribing drops
 * both the end time and the cached state.
 */
package com.velveza.dianbo.im.event;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts whose online state is followed, each until its expiry time, through the IM service's event
 * subscription; the states it sends fill OnlineStateEventCache.
 */
public class OnlineStateEventSubscribe {

    /**
     * Maps each account to its end time in epoch milliseconds.
     */
    private static final Map<String, Long> expiries = new ConcurrentHashMap<>();

    /**
     * Each online-state event is cached, and the lists showing those accounts are told.
     */
    private static final Observer<List<Event>> eventObserver = new Observer<List<Event>>() {
        @Override
        public void onEvent(List<Event> events) {
            Set<String> changed = new HashSet<>();
            for (Event event : events) {
                // Only online-state events count: LOGIN becomes Online and any other value becomes
                // Offline, so WatchingVideo is never set here.
                if (event.getEventType() == NimOnlineStateEvent.EVENT_TYPE) {
                    OnlineStateEventCache.putOnlineState(event.getPublisherAccount(), new OnlineState(
                            event.getEventValue() == NimOnlineStateEvent.LOGIN ? OnlineStateCode.Online : OnlineStateCode.Offline));
                    changed.add(event.getPublisherAccount());
                }
            }
            // This is called even when no event matched, with an empty set; each account appears
            // once however many events it had.
            NimUIKit.notifyOnlineStateChange(changed);
        }
    };

    /**
     * Follows the accounts for expirySeconds from now; their current states come at once.
     */
    public static void subscribeOnlineStateEvent(List<String> accounts, long expirySeconds) {
        // Seconds are converted to milliseconds; for example, a week of 604800 s ends 604,800,000
        // ms from now.
        long until = System.currentTimeMillis() + expirySeconds * 1000;
        for (String account : accounts) {
            expiries.put(account, until);
        }
        // The observer is registered before the request on each call, so the current values
        // requested below reach it.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(eventObserver, true);
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(accounts);
        request.setExpiry(expirySeconds);
        request.setSyncCurrentValue(true);
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(request);
    }

    /**
     * Stops following the accounts and forgets their states.
     */
    public static void unSubscribeOnlineStateEvent(List<String> accounts) {
        for (String account : accounts) {
            // getOnlineState returns null for the account right away, before the unsubscribe
            // request is sent.
            expiries.remove(account);
            OnlineStateEventCache.removeOnlineState(account);
        }
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(accounts);
        NIMClient.getService(EventSubscribeService.class).unSubscribeEvent(request);
    }

    static boolean isSubscribed(String account) {
        Long until = expiries.get(account);
        // A missing or past end time counts as not subscribed, so checkSubscribe subscribes the
        // account again.
        return until != null && until > System.currentTimeMillis();
    }
}
