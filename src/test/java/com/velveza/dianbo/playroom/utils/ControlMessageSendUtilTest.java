package com.velveza.dianbo.playroom.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice-call control ids the peer tells apart. */
@RunWith(RobolectricTestRunner.class)
public class ControlMessageSendUtilTest {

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
}
