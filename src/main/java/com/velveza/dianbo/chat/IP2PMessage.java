/*
 * Contracts for a one-to-one message screen that also hosts 1v1 audio/video chat, relation and
 * blacklist handling, and hearts. The presenter starts actions such as request1V1Chat,
 * checkRelation, addBlackList and addThanHeart. The view receives their outcomes: success,
 * failure, timeout, hang-up, relation state and dialogs. It also exposes getters such as
 * getCurrOtherSessId, getPlayId and getRequestCancle that the presenter can read. The model
 * interface is empty.
 */
package com.velveza.dianbo.chat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.presenter.P2Ppresenter;
import com.velveza.dianbo.chat.view.video.AVChatView;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;

public interface IP2PMessage {

    interface IP2PMessageModel {

    }

    interface IP2PMessageView {
        String getCurrOtherSessId();

        String getPlayTitle();

        long getPlayId();

        void intentPersonDetail(int userId, boolean isMyself, int source);

        void popPullToBlackDialog();

        void parseIntentBundle();

        void intentAVChatFragment();

        void setOtherPartyAuthDown(boolean isAuthDown);

        void refreshAVChatFragment();

        void fragmentOnBackPress();

        void registerObservers(boolean register);

        void setPullBlackEnable();

        void setPullBlackDisable();

        void checkMessageGuide();

        void showDialogUserInfo(HostInfo hostInfo);

        void dismissDialogUserInfo();

        void intentAVChatNotifFragment();

        void isBlackListToast();

        /**
         * isOrFriend receives the whole GetRelation, while setRelationState takes the relation as
         * three separate ints.
         */
        void isOrFriend(GetRelation item);

        void setRelationState(int forMe, int forYou, int blackList);

        AVChatView getAVChatView();

        void showThanHeart();

        void refreshRemoteCloseAVChat();

        void checkOtherAVChatState();

        void setAgoraStartDuration(long agoraStartDuration);

        void refreGreenAIDL();

        void refreGreenNoAnswer(int chatState);

        void refreshAVChat1V1ChatFail();

        /**
         * Success carries the long chat id of the established chat, while refreshAVChat1V1ChatFail
         * carries no detail and avChatRequestFaildToast only an int code.
         */
        void refreshAVChat1v1ChatScuess(long chatId);

        void avChatRequestFaildToast(int code);

        /**
         * sound is a boxed Integer, so implementations must accept null.
         */
        void sountChange(String sessionId, Integer sound);

        void hideHeartBtn();

        void showRecentLeaveDialog();

        void hidenThanHeart();

        void requestAVChatTimeOut();

        void requestAVChatHangDown();

        void showDialogDisconectAVChat();

        void resetHelloBtnNoHeart();

        void resetHelloBtnHasHeart();

        boolean getRequestCancle();

        void agoraReceiveRejectMsg(String text);

        /**
         * There are two incoming-call paths: showReceiveAgora is identified by Agora channel name
         * and account, showReceiveAVChat by a NIM AVChatData.
         */
        void showReceiveAgora(String channelName, String otherAccount);

        void showAgoraMicTip(String msg);

        void showReceiveAVChat(AVChatData data);

        void showAVChatDutation(long agoraDuration);

        void showDialogScuess(String textScuess);

        /**
         * Error and network-error dialogs are separate methods, so the caller picks the dialog by
         * failure kind.
         */
        void showDialogError(String errorStr);

        void showDialogNetError(String networkMsg);

    }

    interface IP2PMessagePersenter {

        void request1V1Chat(String otherPartyId);

        void receive1V1Chat();

        void remove1V1Chat();

        int getAVChatState();

        void addThanHeart(int userid, String playTitle);

        void checkAVchatIdle();

        void checkIntentAVChatFragment();

        /**
         * isBlickList answers with a boolean directly, whereas the add and delete blacklist calls
         * return nothing.
         */
        boolean isBlickList(int userId);

        void deleteBlackList(int userId, String sessionId);

        void addBlackList(int userId, String sessionId);

        void checkRelation(int userId);

        void checkRelation(int userId, boolean update);

        /**
         * checkRelation has three overloads: plain, with an update flag, or with a
         * P2Ppresenter.OnRelationListen. deleteBlackList likewise has a listener overload.
         */
        void checkRelation(int userId, P2Ppresenter.OnRelationListen listen);

        void deleteBlackList(int userId, String sessionId, P2Ppresenter.OnRelationListen listen);

        void lookUserInfo(String scene, int userId);

        int getHangDown();
    }
}
