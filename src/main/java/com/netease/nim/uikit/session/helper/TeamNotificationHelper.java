/*
 * Builds the display text of team notification messages from the notification type, the sender's
 * display name and the target accounts' display names, all looked up in NimUserInfoCache. Messages
 * without a notification attachment show their own content.
 */
package com.netease.nim.uikit.session.helper;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

/**
 * Text of team notifications.
 */
public class TeamNotificationHelper {

    public static String getFixedMsgShowText(IMMessage message) {
        // Plain messages are returned unchanged.
        if (!(message.getAttachment() instanceof NotificationAttachment)) {
            return message.getContent();
        }
        NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
        String from = NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount());
        // Only member-change notifications carry targets. All other notifications get an empty
        // target text.
        String targets = attachment instanceof MemberChangeAttachment ? targetNames((MemberChangeAttachment) attachment) : "";
        switch (attachment.getType()) {
            case InviteMember:
                return from + "邀请" + targets + "加入了房间";
            case KickMember:
                return targets + "被移出了房间";
            case LeaveTeam:
                return from + "离开了房间";
            case DismissTeam:
                return "房间已解散";
            case PassTeamApply:
                return targets + "加入了房间";
            case TransferOwner:
                return from + "将房主转让给了" + targets;
            case UpdateTeam:
                return "房间信息已更新";
            // Types not listed here show as an empty string.
            default:
                return "";
        }
    }

    /**
     * The new owner of a TransferOwner notification is its target.
     */
    public static String getNewOwnerId(MemberChangeAttachment attachment, String defaultId) {
        // Returns the first target only. With no targets, the given default is returned.
        for (String account : attachment.getTargets()) {
            return account;
        }
        return defaultId;
    }

    private static String targetNames(MemberChangeAttachment attachment) {
        StringBuilder sb = new StringBuilder();
        for (String account : attachment.getTargets()) {
            if (sb.length() > 0) {
                // Names are joined with a full-width comma: A，B，C.
                sb.append("，");
            }
            sb.append(NimUserInfoCache.getInstance().getUserDisplayName(account));
        }
        return sb.toString();
    }
}
