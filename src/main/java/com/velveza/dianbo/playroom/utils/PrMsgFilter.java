/*
 * Filters NIM message lists before a chat screen shows them, in two modes. For a one-to-one
 * session, filtPsMsgs keeps what isUsablePsMsg accepts and drops null entries and text messages
 * without content. It then passes the remaining text through acceptWord on one of two
 * CheckWordImpl instances, chosen by sender, and removes the current user's own default greetings.
 * For a group session, filtGsMsgs keeps what isUsableGsMsg accepts, which also lets in
 * heart-thanks messages tied to the group by isGsHearMsg. Results are new lists, but text content
 * is rewritten on the same message objects the caller passed in.
 */
package com.velveza.dianbo.playroom.utils;

import android.text.TextUtils;

import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomRoomAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.RoomInvite1v1Attachment;
import com.netease.nim.uikit.session.utils.custommsgattach.SyncTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nim.uikit.util.CheckWordImpl;
import com.netease.nim.uikit.util.NimInforHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.playroom.entity.SessionUserInfo;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrMsgFilter {
    /**
     * Handles only text sent by the logged-in user, while checkWordHe handles text from the other
     * side, so each direction goes through its own instance for the lifetime of this filter.
     */
    CheckWordImpl checkWordMine = new CheckWordImpl();
    CheckWordImpl checkWordHe = new CheckWordImpl();

    /**
     * 过滤消息
     */
    public List<IMMessage> filtPsMsgs(SessionUserInfo curUser, List<IMMessage> msgs) {
        // First pass: only messages of an accepted type for curUser's P2P session survive. The
        // input list itself is never modified.
        List<IMMessage> filtMsgs = new ArrayList<IMMessage>();
        for (IMMessage msg : msgs) {
            if (isUsablePsMsg(curUser, msg)) {
                filtMsgs.add(msg);
            }
        }
        //图片内容不应该被删除
        Iterator<IMMessage> iterTips = filtMsgs.iterator();
        while (iterTips.hasNext()) {
            IMMessage next = iterTips.next();

            if (next == null) {
                iterTips.remove();
            } else if (next.getContent() == null && next.getMsgType() == MsgTypeEnum.text) {
                iterTips.remove();
            }
        }

        for (IMMessage filt : filtMsgs) {
            if (MsgTypeEnum.text.equals(filt.getMsgType())) {
                boolean isMyMsg = filt.getFromAccount().equals(UserInfoHelper.getNeteaseId());
                String str = filt.getContent();
                if (isMyMsg) {
                    // Default greetings keep their text unchanged so the last pass can still
                    // recognise them with isDefaultGreet. Rewriting them first could stop them
                    // from matching.
                    if (!NimInforHelper.isDefaultGreet(str)) {//如果不是一键打招呼，就进行关键词屏蔽
                        filt.setContent(checkWordMine.acceptWord(MyApplication.getInstance(), filt.getContent()));
                    }
                } else {
                    if (!NimInforHelper.isDefaultGreet(str)) {//如果不是一键打招呼，就进行关键词屏蔽
                        filt.setContent(checkWordHe.acceptWord(MyApplication.getInstance(), filt.getContent()));
                    }

                }

            }
        }

        //过滤掉我的打招呼消息
        Iterator<IMMessage> iter = filtMsgs.iterator();
        while (iter.hasNext()) {
            IMMessage next = iter.next();
            // A null sender counts as the current user. Null gives true, a sender equal to the own
            // NetEase id gives true, and any other sender gives false.
            boolean isFromMe = next.getFromAccount() != null && !next.getFromAccount().equals(UserInfoHelper.getNeteaseId()) ? false : true;
            LogUtil.i("过滤我的打招呼消息", isFromMe + "：" + next.getContent());
            // Only own greetings are removed; a default greeting from the other side stays in the
            // list.
            if (isFromMe && next.getContent() != null && NimInforHelper.isDefaultGreet(next.getContent())) {
                iter.remove();
            }
        }
        return filtMsgs;

    }

    /**
     * 判断消息是否属于该sessionId
     */
    public boolean isUsablePsMsg(SessionUserInfo curUser, IMMessage msg) {
        // A null user or message is rejected here. curUser's NetEase id must be non-null for the
        // comparison below.
        if (curUser==null||msg==null) return false;
        //判断消息是否属于该sessionId
        boolean isRightSession = curUser.getNeteaseId().equals(msg.getSessionId());
        //判断是否是需要的消息类型
        boolean isNeededMsg =
                MsgTypeEnum.text.equals(msg.getMsgType())||MsgTypeEnum.image.equals(msg.getMsgType())
                || MsgTypeEnum.notification.equals(msg.getMsgType())
                || MsgTypeEnum.tip.equals(msg.getMsgType())
                || (MsgTypeEnum.custom.equals(msg.getMsgType())&&msg.getAttachment()!=null&&msg.getAttachment() instanceof ThanHeartAttachment)
                || (MsgTypeEnum.custom.equals(msg.getMsgType())&&msg.getAttachment()!=null&&msg.getAttachment() instanceof CustomRoomAttachment)
                || (MsgTypeEnum.custom.equals(msg.getMsgType())&&msg.getAttachment()!=null&&msg.getAttachment() instanceof SyncTipsAttachment)
                || (MsgTypeEnum.custom.equals(msg.getMsgType())&&msg.getAttachment()!=null&&msg.getAttachment() instanceof ImageUrlAttachment)
                || (MsgTypeEnum.custom.equals(msg.getMsgType())&&msg.getAttachment()!=null&&msg.getAttachment() instanceof RoomInvite1v1Attachment)
                ;
        //判断是否是需要的会话类型
        boolean isRightSessionType = SessionTypeEnum.P2P.equals(msg.getSessionType());
        // All three must hold. For example, a text message whose session id matches but whose
        // session type is Team is still rejected.
        if (isRightSession && isNeededMsg && isRightSessionType) return true;
        return false;

    }
    public boolean isDefGreet(IMMessage msg) {
        return msg.getContent() != null && NimInforHelper.isDefaultGreet(msg.getContent());

    }
    public boolean isUsableGsMsg(String gsIdWYY, IMMessage msg) {
        LogUtil.w("xxxxx-chatRoomLand", "isUsableGsMsg 1 : wyyid: " + gsIdWYY + " msg: " + msg);
        if (TextUtils.isEmpty(gsIdWYY) || msg == null) return false;
        LogUtil.w("xxxxx-chatRoomLand", "isUsableGsMsg 2");
        MsgAttachment attachment = msg.getAttachment();
        // Team update and leave notifications, and join-tip attachments, are rejected here before
        // the session checks, so not even the heart-thanks rule below can admit them.
        if (attachment instanceof NotificationAttachment) {
            LogUtil.w("xxxxx-chatRoomLand", "isUsableGsMsg 3");
            NotificationType type = ((NotificationAttachment) attachment).getType();
            if (type == NotificationType.UpdateTeam || type == NotificationType.LeaveTeam)
                return false;
        } else if (attachment instanceof ChatJoinTipsAttachment) {
            return false;
        }
        boolean isRightSession = gsIdWYY.equals(msg.getSessionId());
        LogUtil.w("xxxxx-chatRoomLand", "isUsableGsMsg 4 isRightSession: " + isRightSession);
        // Text, image and custom messages qualify in any session type, but tip and notification
        // messages only in Team sessions. So a ChatRoom tip fails here even with a matching
        // session id.
        boolean isNeededMsg =
                MsgTypeEnum.text.equals(msg.getMsgType())||MsgTypeEnum.image.equals(msg.getMsgType())
                        //群组内的tip消息
                        || (SessionTypeEnum.Team.equals(msg.getSessionType()) && MsgTypeEnum.tip.equals(msg.getMsgType()))
                        //群组内的通知消息
                        || (SessionTypeEnum.Team.equals(msg.getSessionType()) && MsgTypeEnum.notification.equals(msg.getMsgType()))
                        //自定义消息
                        || MsgTypeEnum.custom.equals(msg.getMsgType())
                ;
        LogUtil.w("xxxxx-chatRoomLand", "isUsableGsMsg 5 isNeededMsg: " + isNeededMsg);
        boolean isRightSessionType = SessionTypeEnum.Team.equals(msg.getSessionType())||SessionTypeEnum.ChatRoom.equals(msg.getSessionType());
        LogUtil.w("xxxxx-chatRoomLand", "isUsableGsMsg 6 isRightSessionType: " + isRightSessionType);
        // The heart-thanks rule bypasses the session id and type checks. Such a message from
        // another session, for example a P2P one, is kept when its detail tip equals gsIdWYY.
        if ((isRightSession && isNeededMsg && isRightSessionType)
                || isGsHearMsg(gsIdWYY, msg)
                )
            return true;
        return false;
    }

    //是否是谢心消息
    public boolean isGsHearMsg(String gsIdWYY, IMMessage msg) {
        // Matches when the attachment's detail tip is non-empty and equal to the group id; any
        // other attachment type returns false.
        MsgAttachment inAttach = msg.getAttachment();
        if (null != inAttach && inAttach instanceof ThanHeartAttachment) {
            ThanHeartAttachment thanHeart = (ThanHeartAttachment) inAttach;
            String teamType = thanHeart.getThanHeart().getDetailTip();
            return !TextUtils.isEmpty(teamType) && teamType.equals(gsIdWYY);
        }
        return false;
    }

    /**
     * 过滤群消息
     */
    public List<IMMessage> filtGsMsgs(String gsTntId, List<IMMessage> msgs) {
        // A null list yields a new empty list; null entries inside a list are dropped by
        // isUsableGsMsg.
        if (msgs == null) {
            return new ArrayList<IMMessage>();
        } else {
            List<IMMessage> filtMsgs = new ArrayList<IMMessage>();
            for (IMMessage msg : msgs) {
                if (isUsableGsMsg(gsTntId, msg))
                    filtMsgs.add(msg);
            }
            return filtMsgs;
        }
    }
}
