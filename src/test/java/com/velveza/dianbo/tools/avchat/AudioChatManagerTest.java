package com.velveza.dianbo.tools.avchat;

import static org.junit.Assert.assertEquals;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class AudioChatManagerTest extends FeedsTestBase {

    @Test
    public void oneToOneCallGoesOverTheModeTheServerPicks() throws Exception {
        NimStore.get().putUser("db_2", "糖糖", null, "2", null, GenderEnum.FEMALE);
        final AudioChatManager chat = AudioChatManager.getInstance();
        chat.request1v1Chat("db_2");
        assertEquals(AudioChatManager.CHAT_STATE_1V1_OUT_CALLING, chat.getChatState());
        await(() -> "db_2".equals(chat.getOtherAccount()));
        assertEquals(AudioChatManager.CHAT_MODE_NET_EAST, chat.getCurrChatMode());
        chat.forceCloseAudioChat();
        assertEquals(AudioChatManager.CHAT_STATE_IDEL, chat.getChatState());
    }
}
