// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.event.model;

/** One event an account published, e.g. its online state. */
public class Event {
    private final int eventType, eventValue;
    private final String publisherAccount;

    public Event(int eventType, int eventValue, String publisherAccount) {
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.publisherAccount = publisherAccount;
    }

    public int getEventType() { return eventType; }
    public int getEventValue() { return eventValue; }
    public String getPublisherAccount() { return publisherAccount; }
}
