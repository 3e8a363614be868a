// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One session of the session list: its latest message and how many incoming ones are unread. */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    public IMMessage last;
    public int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) { this.contactId = contactId; this.sessionType = sessionType; }

    public String getContactId() { return contactId; }
    public SessionTypeEnum getSessionType() { return sessionType; }
    public int getUnreadCount() { return unreadCount; }
    public long getTime() { return last.getTime(); }
}
