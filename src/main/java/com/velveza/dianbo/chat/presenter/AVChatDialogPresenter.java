package com.velveza.dianbo.chat.presenter;

import com.velveza.dianbo.chat.IAVChatDialog;
import com.velveza.dianbo.tools.avchat.AudioChatManager;

/**
 * A thin presenter that forwards every call to the AudioChatManager singleton and keeps no state
 * of its own.
 */
public class AVChatDialogPresenter implements IAVChatDialog.IAVChatPresenter {

    @Override
    public void request1V1Chat(String account) {
        AudioChatManager.getInstance().request1v1Chat(account);
    }

    @Override
    public void hangUp1v1Chat() {
        AudioChatManager.getInstance().hangUp1v1Chat();
    }

    @Override
    public void accept1v1Chat(long chatId) {
        AudioChatManager.getInstance().accept1v1Chat(chatId);
    }

    /**
     * Agora calls are identified by a channel name string, so this goes to the String overload of
     * accept1v1Chat instead of the long chat id one.
     */
    @Override
    public void accept1v1ChatAgora(String channelName) {
        AudioChatManager.getInstance().accept1v1Chat(channelName);
    }

    @Override
    public boolean isMicMute() {
        return AudioChatManager.getInstance().isMicMute();
    }

    @Override
    public void openMic() {
        AudioChatManager.getInstance().openMic();
    }

    @Override
    public void closeMic() {
        AudioChatManager.getInstance().closeMic();
    }

    @Override
    public int getChatState() {
        return AudioChatManager.getInstance().getChatState();
    }
}
