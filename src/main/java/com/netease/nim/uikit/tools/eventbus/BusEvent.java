/*
 * Immutable bus event pairing a string code with a payload. getData casts unchecked, so a wrong
 * target type fails with a ClassCastException at the caller's assignment.
 */
package com.netease.nim.uikit.tools.eventbus;

public class BusEvent {

    private final String eventCode;

    private final Object data;

    public BusEvent(String eventId, Object data) {
        this.eventCode = eventId;
        this.data = data;
    }

    public String getEventCode() {
        return this.eventCode;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

}
