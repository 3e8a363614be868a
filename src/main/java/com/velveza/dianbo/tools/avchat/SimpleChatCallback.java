/*
 * Base class for audio/video chat UI events, covering one-to-one calls and group chat rooms. Every
 * method has an empty body, so a subclass overrides only the events it cares about and the rest do
 * nothing.
 */
package com.velveza.dianbo.tools.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.Map;

/**
 * 专用于在视频连麦过程中的UI回调
 */
public class SimpleChatCallback {

    public void onRequest1v1Chat(){}//发出视频连麦邀请
    public void onRequest1v1ChatSuccess(long chatId) {}//发起视频通话成功
    public void onRequest1v1ChatFail(int code) {}//发起视频通话失败
    /**
     * Receive has two overloads: one passes the chat SDK's AVChatData, the other passes an id and
     * the caller's account as strings.
     */
    public void on1v1ChatReceive(AVChatData avChatData) {}//收到邀请
    public void on1v1ChatReceive(String id, String fromAccount){}//收到邀请
    public void on1v1ChatConnect(){}//视频通话建立完成
    public void on1v1ChatConnectFail(){}//视频通话建立失败
    public void on1v1ChatReject(){}//主叫方挂断
    public void on1v1ChatTimeout() {}//通话超时
    public void on1v1ChatDisconnect() {}//断网
    public void on1v1ChatRemoteHangUp() {}//被叫方挂断
    public void onCreateGroupChat(){}//创建了音视频聊天室
    public void onRequestGroupChatFail() {}//请求音视频聊天室号失败
    public void onJoinGroupChat() {}//成功加入讨论组
    public void onJoinGroupChatFail() {}//加入讨论组失败
    public void onLeaveGroupChat() {}//离开语音房间
    public void onGroupChatMemberJoin(String accountId) {}//成员加入会议室
    public void onGroupChatMemberLeave(String accountId) {}//成员离开会议室
    public void onGroupChatReceive(String chatId, String ownerId){}//收到邀请
    public void onRemoteMicMute(String account, boolean mute) {}//麦克风静音通知
    public void onRemoteSoundChanged(Map<String, Integer> soundMap) {}//音量大小回调
    public void onAVChatDurationChange(long time) {}//通话时长变化回调
    public void onSelfMicMute(boolean mute) {}//控制自己麦克风是否静音
}
