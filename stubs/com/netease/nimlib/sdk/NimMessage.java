// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.Map;
import java.util.UUID;

/** The one message class behind IMMessage and ChatRoomMessage; made by the builders as sent by the logged-in account. */
public class NimMessage implements ChatRoomMessage {
    final String uuid = UUID.randomUUID().toString();
    String sessionId, fromAccount, fromNick;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    long time = System.currentTimeMillis();
    private String content, pushContent;
    private final MsgAttachment attachment;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension, localExtension, pushPayload;

    public NimMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        fromAccount = NimStore.get().me;
        NimUserInfo me = NimStore.get().users.get(fromAccount);
        fromNick = me == null ? null : me.getName();
    }

    /** A message for the empty anchor of a history query: only its session and time count. */
    public NimMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        this(sessionId, sessionType, MsgTypeEnum.text, null, null);
        this.time = time;
    }

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public String getFromNick() { return fromNick; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public long getTime() { return time; }
    @Override public String getContent() { return content; }
    @Override public void setContent(String content) { this.content = content; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> ext) { remoteExtension = ext; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> ext) { localExtension = ext; }
    @Override public String getPushContent() { return pushContent; }
    @Override public void setPushContent(String content) { pushContent = content; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushPayload(Map<String, Object> payload) { pushPayload = payload; }
}
