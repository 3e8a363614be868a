/*
 * Thin wrapper over the default greenrobot EventBus. register skips subscribers that are already
 * registered. It also keeps at most one EmoticonView subscribed at a time by unregistering the
 * previously tracked one. postEvent wraps a code string and an optional payload into a BusEvent,
 * so subscribers receive every event through a BusEvent method and branch on getEventCode.
 */
package com.velveza.dianbo.tools.eventbus;

import com.velveza.dianbo.im.session.model.emoji.EmoticonView;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件中心, 只是简单地调用EventBus框架
 *
 * 可以在事件类型为{@link BusEvent}的方法中进行EventBus事件的接收.
 *
 * 注意: 在不需要接收或者Fragment/Activity的生命周期销毁时请取消订阅.
 */
public class EventCenter {
    private static final EventBus eventbus = EventBus.getDefault();
    /**
     * The one EmoticonView currently subscribed through register, or null.
     */
    private static EmoticonView currObserver = null;

    public static void register(Object subscriber) {
        // 同一时间只保留一个EmoticonView订阅者
        if (subscriber instanceof EmoticonView) {
            // If the same EmoticonView is registered twice, it is unregistered here, isRegistered
            // then returns false, and it is registered again below.
            if (null != currObserver) {
                eventbus.unregister(currObserver);
            }
            currObserver = (EmoticonView) subscriber;
        }
        // EventBus throws when the same subscriber is registered twice, so already-registered
        // subscribers are skipped.
        if (!eventbus.isRegistered(subscriber)) {
            eventbus.register(subscriber);
        }
    }

    /**
     * Clears the stored EmoticonView when that same EmoticonView is unregistered.
     */
    public static void unregister(Object subscriber) {
        // 清除当前EmoticonView引用
        if (subscriber instanceof EmoticonView && subscriber == currObserver) {
            currObserver = null;
        }
        eventbus.unregister(subscriber);
    }

    public static void postEvent(String eventCode) {
        // Posts with a null payload, so getData returns null for these events.
        postEvent(eventCode, null);
    }

    public static void postEvent(String eventCode, Object data) {
        eventbus.post(new BusEvent(eventCode, data));
    }

    public static class BusEvent {
        private final String eventCode;
        private final Object data;

        /**
         * Private, so BusEvent instances are only created by postEvent.
         */
        private BusEvent(String eventId, Object data) {
            this.eventCode = eventId;
            this.data = data;
        }

        public String getEventCode() {
            return eventCode;
        }

        /**
         * The cast is unchecked; asking for the wrong type fails with ClassCastException at the
         * caller's assignment, not here.
         */
        @SuppressWarnings("unchecked")
        public <T> T getData() {
            return (T) data;
        }

        @Override
        public String toString() {
            return "BusEvent{" +
                    "eventCode='" + eventCode + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}
