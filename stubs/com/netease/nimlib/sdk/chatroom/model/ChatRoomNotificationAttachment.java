// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import java.util.List;
import java.util.Map;

/** A chat-room event (enter, leave, kick, role change) with the accounts and nicks it concerns. */
public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private final List<String> targets, targetNicks;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, List<String> targets, List<String> targetNicks, Map<String, Object> extension) {
        super(type);
        this.targets = targets;
        this.targetNicks = targetNicks;
        this.extension = extension;
    }

    public List<String> getTargets() { return targets; }
    public List<String> getTargetNicks() { return targetNicks; }
    public Map<String, Object> getExtension() { return extension; }
}
