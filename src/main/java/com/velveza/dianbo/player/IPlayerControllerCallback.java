/*
 * Declares the events a player controller view raises to its host. Playback and screen actions
 * include full screen, back, sync, play, pause and lock. Chat actions include sending messages,
 * group invites, showing or hiding the chat layout and input, and requests to show, hide or toggle
 * the controller.
 */
package com.velveza.dianbo.player;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IPlayerControllerCallback {

    // player控制
    void onGoFullScreenClick();

    void onBackClick(int state);

    void onSyncClick();

    void onGoSmallScreenClick();

    void onDetailClick();

    void onMoreClick();

    void onStartClick();

    void onPauseClick();

    void onLockStateChange(boolean isLock);

    // chat控制
    void onSendMsg(IMMessage imMessage, int statSyncVal);

    void onGroupInvoteClick(String inviteGroupId);

    void requestShowGroupAvChatState();

    void requestShow1v1AvChatState();

    void onChatLayoutHide();

    void onChatLayoutShow();

    void onInputHide();

    void onInputShow();

    void requestShowController();

    void requestHideController();

    void requestToggleController();

    void requestGroupChat(String groupId);

    void onRequestShowLoading(boolean isShow);
}
