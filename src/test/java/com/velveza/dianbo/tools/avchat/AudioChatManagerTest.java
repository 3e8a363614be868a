/*
 * Drives the AudioChatManager singleton through outgoing one-to-one calls against the stub
 * backend, checking the call state and the chat mode the manager ends up in. The second case swaps
 * the backend's stored "voice" entry by reflection so the server answers with a different setup,
 * and it puts the old entry back in finally. Both cases share one manager instance, and each ends
 * with it idle.
 */
package com.velveza.dianbo.tools.avchat;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class AudioChatManagerTest extends FeedsTestBase {

    @Test
    public void oneToOneCallGoesOverTheModeTheServerPicks() throws Exception {
        // Registers db_2 in the IM store so the call has a known peer with a name and gender.
        NimStore.get().putUser("db_2", "糖糖", null, "2", null, GenderEnum.FEMALE);
        final AudioChatManager chat = AudioChatManager.getInstance();
        chat.request1v1Chat("db_2");
        // Checked at once after the request, before any server answer has been awaited.
        assertEquals(AudioChatManager.CHAT_STATE_1V1_OUT_CALLING, chat.getChatState());
        await(() -> "db_2".equals(chat.getOtherAccount()));
        assertEquals(AudioChatManager.CHAT_MODE_NET_EAST, chat.getCurrChatMode());
        // Forcing the close puts the shared singleton back to idle for whatever runs next.
        chat.forceCloseAudioChat();
        assertEquals(AudioChatManager.CHAT_STATE_IDEL, chat.getChatState());
    }

    /** The server picks Agora, whose engine does not load here: the call ends as failed instead of crashing. */
    @Test
    public void agoraCallWithoutEngineFails() throws Exception {
        // Reset then login gives a fresh IM store with db_1 signed in, whatever the earlier case
        // left behind.
        NimStore.reset();
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        NimStore.get().putUser("db_2", "糖糖", null, "2", null, GenderEnum.FEMALE);
        // "db" is a static field, so it is read with a null receiver once made accessible.
        java.lang.reflect.Field f = stubserver.BackendServer.class.getDeclaredField("db");
        f.setAccessible(true);
        JSONObject db = (JSONObject) f.get(null);
        // Kept so the finally block can restore the backend's original entry.
        Object voice = db.get("voice");
        db.put("voice", JSONObject.parseObject("{\"function\":2,\"version\":1}"));
        try {
            final AudioChatManager chat = AudioChatManager.getInstance();
            // Starting from the NetEase mode means the Agora assertion can only pass if the
            // server's answer switched it.
            chat.changeChatMode(AudioChatManager.CHAT_MODE_NET_EAST);
            chat.request1v1Chat("db_2");
            assertEquals(AudioChatManager.CHAT_STATE_1V1_OUT_CALLING, chat.getChatState());
            await(() -> chat.getChatState() == AudioChatManager.CHAT_STATE_IDEL);
            assertEquals(AudioChatManager.CHAT_MODE_AGORA, chat.getCurrChatMode());
        } finally {
            // Runs even when an assertion fails, so later tests see the seeded entry.
            db.put("voice", voice);
        }
    }
}
