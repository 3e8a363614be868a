/*
 * Contracts for a play-room match screen where two users can start a 1v1 audio/video chat, send
 * hearts and manage relation and blacklist state. Unlike IP2PMessage, the presenter's relation,
 * blacklist and heart calls take an Android Context. The view reports call outcomes and shows
 * dialogs. It also exposes getters such as getOtherUserId, getCurrOtherSessId, getTheartSource and
 * fromThird for the presenter to read. The model interface is empty.
 */
package com.velveza.dianbo.chat;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.presenter.PlayRoomMatchPresenter;

public interface IPlayRoomMatch {
    interface IView {
        void connWaitTime();

        void requestAVChatTimeOut();

        void hidenSoftKeyboard(View et_message);

        void setDefaultMsg();

        void intentAVChatFragment();

        void refreshAVChatFragment();

        /**
         * The mic state arrives as an int action, not a boolean, so callers must pass codes the
         * implementation recognises.
         */
        void setMicState(int  action);

        void showThanHeartImg();

        void refreshRemoteCloseAVChat();

        void hidenThanHeartImg();

        void setPullBlackEnable();

        void setPullBlackDisable();

        void isBlackListToast();

        void isOrFriend(GetRelation data);

        void avChatRequestFaildToast(int code);

        void requestAvchatView();

        /**
         * sound is a boxed Integer, so implementations must accept null.
         */
        void sountChange(String sessionId, Integer sound);

        void showAgoraMicTip(String msg);

        void showReceiveAVChat(AVChatData data);

        void showReceiveAgora(String agoraChannelName, String otherAccount);

        void requestAVChatHangDown();

        void refreshAVChat1V1ChatFail();

        void setAgoraStartDuration(long agoraStartDuration);

        void showAVChatDutation(long agoraDuration);

        void showDialogDisconectAVChat();

        void refreshAVChat1v1ChatScuess(long chatId);

        void showDialogScuess(String textScuess);

        void showDialogError(String errorStr);

        void showDialogNetError(String errorStr);

        /**
         * thirdSendHeart takes the two relation directions, forMe and forYou, as ints.
         */
        void thirdSendHeart(int forMe, int forYou);

        /**
         * The second parameter is a String named isMyself, not a boolean.
         */
        void otherRefreshMicMult(boolean isMultiple, String isMyself);

        int getTheartSource();

        int getOtherUserId();

        String getCurrOtherSessId();

        boolean getRequestCancle();

        void intentPersonDetail(int id, boolean isMyself);

        boolean fromThird();

        void registerObservers(boolean register);
    }

    interface IPerserter {
        void request1V1Chat(String otherPartyId);

        /**
         * Here receive1V1Chat needs the room id and account explicitly, while IP2PMessage's
         * version takes no arguments.
         */
        void receive1V1Chat(long roomId, String account);

        void remove1V1Chat();

        int getAVChatState();

        void addBlackList(Context context, int userId);

        void checkRelation(Context context, int targetUserId);

        /**
         * These listener overloads use PlayRoomMatchPresenter.OnRelationListen, a different type
         * from P2Ppresenter's listener.
         */
        void checkRelation(Context context, int targetUserId, PlayRoomMatchPresenter.OnRelationListen listen);

        void deleteBlackList(Context context, int userId, String sessionId, PlayRoomMatchPresenter.OnRelationListen listen);

        void addThanHeart(Context context, int userid, String reason);

        void checkIntentAVChatFragment();

        boolean isBlickList(int userId);
    }

    interface IModel {
    }
}
