// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public NotificationAttachment(NotificationType type) { this.type = type; }

    public NotificationType getType() { return type; }
}
