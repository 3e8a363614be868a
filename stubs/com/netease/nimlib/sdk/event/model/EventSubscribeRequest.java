// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.event.model;

import java.util.List;

/** Which accounts' events of a type to follow, for how long, and whether to hear their current value at once. */
public class EventSubscribeRequest {
    private int eventType;
    private List<String> publishers;
    private long expiry;
    private boolean syncCurrentValue;

    public void setEventType(int eventType) { this.eventType = eventType; }
    public void setPublishers(List<String> publishers) { this.publishers = publishers; }
    public List<String> getPublishers() { return publishers; }
    public void setExpiry(long expiry) { this.expiry = expiry; }
    public void setSyncCurrentValue(boolean syncCurrentValue) { this.syncCurrentValue = syncCurrentValue; }
    public boolean isSyncCurrentValue() { return syncCurrentValue; }
}
