// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A command that is handed to the observers of its receiver and never stored. */
public class CustomNotification {
    private String sessionId, fromAccount, content;
    private SessionTypeEnum sessionType;
    private CustomNotificationConfig config;
    private boolean sendToOnlineUserOnly = true;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public SessionTypeEnum getSessionType() { return sessionType; }
    public void setSessionType(SessionTypeEnum sessionType) { this.sessionType = sessionType; }
    public String getFromAccount() { return fromAccount; }
    public void setFromAccount(String fromAccount) { this.fromAccount = fromAccount; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setConfig(CustomNotificationConfig config) { this.config = config; }
    public void setSendToOnlineUserOnly(boolean only) { sendToOnlineUserOnly = only; }
}
