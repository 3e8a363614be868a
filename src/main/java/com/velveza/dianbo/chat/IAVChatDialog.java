package com.velveza.dianbo.chat;

/**
 * Audio/video chat dialog contract split into model, view and presenter; the model side declares
 * no methods.
 */
public interface IAVChatDialog {
    interface IAVChatModel {

    }
    interface IAVChatView{
        void initView();
        void initMicState();
        void refreshRemoteCloseAVChat();
        void checkAVChatState();
        void refreshAVChatState();
        void refreshReqScuess(long chatId);
        void avChatDialogDismis();
        /**
         * sound is a boxed Integer, so implementations must accept null.
         */
        void setSound(String sessionId, Integer sound);
    }

    interface IAVChatPresenter{
        boolean isMicMute();
        int getChatState();
        void openMic();
        void closeMic();
        void hangUp1v1Chat();
        void request1V1Chat(String otherPartyId);

        /**
         * Two accept paths: by Agora channel name or by numeric chat id.
         */
        void accept1v1ChatAgora(String channelName);
        void accept1v1Chat(long chatId);
    }
}
