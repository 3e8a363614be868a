/*
 * Checks PlayRoomActivity's chat-room page for playlist 301 as seed user 1: sending, receiving,
 * the member strip, leaving by closing the page, and being put out through the backend. Setup
 * stores user 1's login in preferences and NIM and calls InterceptHandle.toCBoxes for playlist
 * 301. It then builds the activity from the intent that call started and waits until the chat-room
 * fragment and the message list exist. Membership is checked by inRoom, which asks the NIM
 * chat-room service whether db_1 is among cr301's members and waits for the callback. Tests
 * compare inRoom before and after an action.
 */
package com.velveza.dianbo.chat.view.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.chat.view.ChatTests;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;

/** Seed user 1 enters the chat room of playlist 301 (NIM room cr301) and talks there. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessageFragmentTest {
    private ActivityController<PlayRoomActivity> controller;
    private PlayRoomActivity room;

    @Before
    public void enterHall() throws Exception {
        BackendServer.start();
        NimStore.reset();
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        InterceptHandle.toCBoxes(app, 301L);
        // The started intent may come later, so it is peeked for before being taken off the queue.
        ChatTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayRoomActivity.class, intent).setup();
        room = controller.get();
        ChatTests.await(() -> room.mRootFragment.getChatRoomFragment() != null && room.findViewById(R.id.messageListView) != null);
        // Runs any main-thread work still queued after setup.
        ShadowLooper.idleMainLooper();
    }


    @After
    public void close() {
        // closingThePageLeavesTheRoom destroys the page itself, so teardown only drives the
        // lifecycle when the page is not yet destroyed.
        if (!room.isDestroyed()) controller.pause().stop().destroy();
    }

    private int listed() {
        return ((RecyclerView) room.findViewById(R.id.messageListView)).getAdapter().getItemCount();
    }

    @Test
    public void sentTextGoesToTheRoom() throws Exception {
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("这部好看");
        room.findViewById(R.id.buttonSendMessage).performClick();
        // The outbox may hold other entries, so the wait requires the newest one to be a
        // ChatRoomMessage before it is cast.
        ChatTests.await(() -> !NimStore.get().outbox.isEmpty() && NimStore.get().outbox.get(NimStore.get().outbox.size() - 1) instanceof ChatRoomMessage);
        ChatRoomMessage sent = (ChatRoomMessage) NimStore.get().outbox.get(NimStore.get().outbox.size() - 1);
        assertEquals("cr301", sent.getSessionId());
        assertEquals("这部好看", sent.getContent());
    }

    @Test
    public void closingThePageLeavesTheRoom() throws Exception {
        assertTrue(inRoom());
        // Destroying the page alone must take db_1 out of cr301.
        controller.pause().stop().destroy();
        assertFalse(inRoom());
    }

    private static boolean inRoom() throws Exception {
        // The one-element array lets the anonymous callback hand its result out. null means no
        // answer yet, and an empty list means db_1 is not a member.
        List<?>[] got = {null};
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds("cr301", Collections.singletonList("db_1"))
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        got[0] = result;
                    }
                });
        ChatTests.await(() -> got[0] != null);
        return !got[0].isEmpty();
    }

    @Test
    public void ownersKickThroughTheBackendPutsMeOut() throws Exception {
        assertTrue(inRoom());
        // A PUT by user 5 on cr301 with user 1 in the body makes the kick: the page must finish,
        // and user 1 must no longer be a member.
        com.velveza.dianbo.dynamic.FeedsTestBase.call("PUT", "/app/playlist/301/chatroom/cr301", "{\"userId\":1}", 5);
        ChatTests.await(() -> room.isFinishing());
        assertFalse(inRoom());
    }

    @Test
    public void othersMessagesShowUp() throws Exception {
        int before = listed();
        // A chat-room text from db_5 to cr301 must add at least one row.
        NimStore.get().receive("db_5", ChatRoomMessageBuilder.createChatRoomTextMessage("cr301", "大家晚上好"));
        ChatTests.await(() -> listed() > before);
    }

    /** A joiner whose signature is plain text shows in the member strip. */
    @Test
    public void joinerWithPlainSignatureIsListed() throws Exception {
        // db_4's profile, with a plain-text signature, is stored before the join notice arrives.
        NimStore.get().putUser("db_4", "阿四", null, "4", "今天也要开心", GenderEnum.MALE);
        RecyclerView strip = room.findViewById(R.id.member_recycler);
        int before = strip.getAdapter().getItemCount();
        // The member-in notice for db_4 arrives as a custom chat-room message, and the strip's
        // count must rise above its earlier value.
        NimStore.get().receive("db_4", ChatRoomMessageBuilder.createChatRoomCustomMessage("cr301",
                new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, Arrays.asList("db_4"), Arrays.asList("阿四"), null)));
        ChatTests.await(() -> strip.getAdapter().getItemCount() > before);
    }
}
