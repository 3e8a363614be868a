/*
 * Contract for the full-screen player view that also hosts chat. One group of methods covers the
 * player UI: release, status checks, loading, controller visibility, the video title and the
 * incoming-call layout. The other covers chat: group and one-to-one audio/video members, sound
 * levels and button states, the message list, the input box and avatars. The interface holds no
 * state of its own.
 */
package com.velveza.dianbo.player;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.velveza.dianbo.playroom.entity.SessionUserInfo;

import java.util.List;

public interface IVideoFullController {
    /** ------------------------------
     *  方法: player
     *  ---------------------------- */
    void release();
    void checkStatus();
    void showChatCallLayout(String avatar, String name, boolean out);
    void hideChatCallLayout();
    Context getPlayerContext();
    boolean isShown();
    void hideController();
    String getVideoTitle();
    void showController();
    void setLoading(boolean needLoading);


    /** ------------------------------
     *  方法: chat
     *  ---------------------------- */
    void removeGroupAVChatMember(String account);
    /**
     * Replaces the group with a whole list of accounts, while the add and remove methods change
     * one account at a time.
     */
    void setGroupAVChatMembers(List<String> members);
    void addGroupAVChatMember(String account);
    void change1v1SoundLevel(int mine, int other);
    void changeGroupMemberChatSoundLevel(String account, int soundLevel);

    void toggle1v1AVChatBtn(boolean calling);
    void hideGroupBottomBar();
    void showGroupBottomBar();
    void toggle1v1ChatState(int state);
    void changeGroupAVChatBtnState(boolean active);
    void changeGroupAVChatMemberState(String account, int groupChatState);

    void setAvatarEnable(boolean enable);
    void showHeart(boolean hasHeart);
    void showNobody();
    void showWait();
    void showJoin(SessionUserInfo userinfo);
    void toggleSelfChatMute(boolean mute);
    void removeMsg(IMMessage imMessage);
    void sendMsg(IMMessage imMessage);
    void showSendMsg(IMMessage imMessage);
    /**
     * Received and older messages arrive as lists, while sending and showing a sent message take
     * one message each.
     */
    void showReceiveMsg(List<IMMessage> imMessage);
    void showOldMsgs(List<IMMessage> imMessage);

    void showInput();
    /**
     * The overload without a hint opens input without one.
     */
    void showInput(String hint);
    void showInputState(String sessionId);

    void setAvatarDatas(List<TeamMember> members);
}
