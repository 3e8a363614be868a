/*
 * Checks the control notifications that ControlMessageSendUtil leaves in NimStore's outbox once
 * db_1 is logged in. The accept and hang-up voice-call messages must each carry their own id. Two
 * seeks acknowledged through cancelOverTimeSeek must not be sent again after their timeout passes.
 * Each test resets NimStore first, so the outbox holds only that test's messages.
 */
package com.velveza.dianbo.playroom.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The control messages the peer gets: voice-call ids, seek resends. */
@RunWith(RobolectricTestRunner.class)
public class ControlMessageSendUtilTest {

    /**
     * Parses the JSON content of the newest outbox entry and returns its id field. It expects the
     * outbox to be non-empty and its last entry to be a CustomNotification, so it must run after a
     * send.
     */
    private static int lastSentId() {
        CustomNotification n = (CustomNotification) NimStore.get().outbox.get(NimStore.get().outbox.size() - 1);
        return JSON.parseObject(n.getContent()).getIntValue("id");
    }

    @Test
    public void acceptAndHangUpSendTheirOwnIds() {
        NimStore.reset();
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        ControlMessageSendUtil.sendAcceptAudioChat("db_2");
        assertEquals(105, lastSentId());
        ControlMessageSendUtil.sendAudioChatRemoteHangup("db_2");
        assertEquals(104, lastSentId());
    }

    @Test
    public void acknowledgedSeeksAreNotSentAgain() {
        NimStore.reset();
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        // The seek path reads the user's own id from this preference and the peer from
        // currOtherSessionId, so both are set before the first seek.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "NETEASE_ID", "db_1");
        String peer = PrivateRoomSessionUtil.currOtherSessionId;
        PrivateRoomSessionUtil.currOtherSessionId = "db_2";
        try {
            // two seeks go out before the IM answers either, then the peer acknowledges
            ControlMessageSendUtil.sendSeekVideoMessage("db_2", 10);
            ControlMessageSendUtil.sendSeekVideoMessage("db_2", 20);
            // Runs the posted work, so both seeks have gone out before they are acknowledged.
            shadowOf(Looper.getMainLooper()).idle();
            ControlMessageSendUtil.cancelOverTimeSeek();
            // Moves the looper clock 4 seconds, past any resend timer. Because the seeks are
            // acknowledged, the count of id 1007 messages must still be the two original sends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            int seeks = 0;
            for (Object o : NimStore.get().outbox) {
                if (JSON.parseObject(((CustomNotification) o).getContent()).getIntValue("id") == 1007) seeks++;
            }
            assertEquals(2, seeks);
        } finally {
            // Puts the earlier peer back even when an assertion fails, so later tests in the
            // process see the session they had.
            PrivateRoomSessionUtil.currOtherSessionId = peer;
        }
    }
}
