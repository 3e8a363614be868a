/*
 * Adapts a chat partner's profile to NIM's IMMessage interface, so the partner can be passed
 * wherever a message is expected. The session id also serves as the sender account. The message is
 * fixed as an incoming P2P text with no uuid, a zero time and no attachment. The app profile
 * fields sit beside the interface's mutable parts (status, content, config, extensions and push
 * data), and those parts are stored exactly as they are set.
 */
package com.velveza.dianbo.chat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * The chat partner handed to a 1-to-1 chat screen (under "immessage"): the peer's NIM account as
 * the session id, plus the app's profile fields. As a message it stands for one from the peer.
 */
public class ConnectMessage implements IMMessage {
    private String sessionId;
    /**
     * Defaults to P2P, so a partner built without setSessionType still reads as a 1-to-1 session.
     */
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private String nickname;
    private String avatar;
    private int gender;
    /**
     * App-side user id, separate from the NIM account held in sessionId; it stays 0 if never set.
     */
    private int userId;
    private String playTitle;
    private String content;
    /**
     * Starts as success, so the message does not read as pending or failed until setStatus changes
     * it.
     */
    private MsgStatusEnum status = MsgStatusEnum.success;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    @Override
    public String getUuid() {
        // Returns null; any caller that keys on uuid must not rely on this object having one.
        return null;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        // The sender is the same account as the session id, which in a 1-to-1 session is the peer.
        // This agrees with getDirect returning In.
        return sessionId;
    }

    @Override
    public String getFromNick() {
        // The sender nick is the profile nickname set by the caller, or null if none was set.
        return nickname;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        // Fixed as text, so getContent carries the body and getAttachment stays null.
        return MsgTypeEnum.text;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return MsgDirectionEnum.In;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public long getTime() {
        // There is no send time, so anything that sorts or formats by time sees 0, the epoch.
        return 0;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> ext) {
        remoteExtension = ext;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> ext) {
        localExtension = ext;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String content) {
        pushContent = content;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
        pushPayload = payload;
    }
}
