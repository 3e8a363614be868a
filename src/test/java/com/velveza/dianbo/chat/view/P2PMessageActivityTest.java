/*
 * Drives the one-to-one chat page as seed user 1 talking to user 2, against the backend and IM
 * store in the same process. Each test starts from login(), which writes the saved session to
 * preferences, resets and logs in the IM store, registers two peers and opens the chat; close()
 * then winds down each opened page. Sent messages are read back from the store's outbox, received
 * ones are pushed in through the store, and the message list is laid out by hand when a test needs
 * its rows.
 */
package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.main.view.MainActivity;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/** Seed user 1 chats with user 2 ("糖糖") in the 1-to-1 chat page. */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageActivityTest {
    /**
     * Every chat page opened in a test, including reopened ones, so close() can wind each down.
     */
    private final List<ActivityController<P2PMessageActivity>> opened = new ArrayList<>();
    /**
     * The controller, activity and fragment fields always refer to the chat opened last.
     */
    private ActivityController<P2PMessageActivity> controller;
    private P2PMessageActivity activity;
    private P2PMessageFragment fragment;

    private Application app;

    /**
     * The store is reset before the kit is initialised and the user logs in, so no messages,
     * contacts or notifications carry over from an earlier test.
     */
    @Before
    public void login() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        NimStore.reset();
        NimUIKit.init(app);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        // Peers are registered with display names, so notifications can name 糖糖 as the sender.
        NimStore.get().putUser("db_2", "糖糖", null, "2", null, GenderEnum.FEMALE);
        NimStore.get().putUser("db_3", "阿泽", null, "3", null, GenderEnum.MALE);
        openChat("db_2", 2);
    }

    /** Chat pages leave the app's count of screens in front as they found it. */
    @After
    public void close() {
        for (ActivityController<P2PMessageActivity> c : opened) {
            // Pages already destroyed are skipped; the rest go through pause, stop and destroy.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** The chat with a peer, as the friends list opens it. */
    private void openChat(String account, int userId) {
        ConnectMessage peer = new ConnectMessage();
        peer.setSessionId(account);
        peer.setSessionType(SessionTypeEnum.P2P);
        peer.setUserId(userId);
        Intent intent = new Intent(app, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("immessage", peer);
        // setup() runs create, start and resume; the chat fragment is then looked up in its
        // container.
        controller = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        opened.add(controller);
        activity = controller.get();
        fragment = (P2PMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container);
        // Work the page posted while starting is run before the test continues.
        ShadowLooper.idleMainLooper();
    }

    private int listed() {
        // Counts adapter items, which exist before any row is laid out.
        return ((RecyclerView) activity.findViewById(R.id.messageListView)).getAdapter().getItemCount();
    }

    /** The row the list shows for the message at this position. */
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.messageListView);
        // Unspecified specs and a 480 x 1600 layout make the list create holders; without layout
        // the lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** With the chat stopped and the app in the background, 糖糖 invites to a call; the call is then closed. */
    private void inviteToACallInTheBackground() {
        // The chat is stopped first, so the invitation cannot be shown inside it.
        controller.pause().stop();
        // screens that earlier test classes left started count as stopped too: the app is in the background
        while (!BaseAppManager.isAppToBg()) BaseAppManager.activityStoped();
        CustomNotification invite = new CustomNotification();
        invite.setSessionType(SessionTypeEnum.P2P);
        // Id 100 with a voiceInvitation field is the call invitation this test sends.
        invite.setContent("{\"id\":100,\"voiceInvitation\":\"ch-2-1\"}");
        NimStore.get().receive("db_2", invite);
        ShadowLooper.idleMainLooper();
        // The call is closed so no later test starts with one open.
        AudioChatManager.getInstance().forceCloseAudioChat();
    }

    @Test
    public void sentTextIsStoredListedAndInRecentSessions() {
        fragment.editTextMessage.setText("今晚一起看电影吗");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();

        // The newest outbox entry is the message just sent.
        IMMessage sent = (IMMessage) NimStore.get().outbox.get(NimStore.get().outbox.size() - 1);
        assertEquals("db_2", sent.getSessionId());
        assertEquals("今晚一起看电影吗", sent.getContent());
        assertEquals(1, listed());
        boolean inRecents = false;
        // The recent contacts must include the peer just written to.
        for (RecentContact c : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            inRecents |= "db_2".equals(c.getContactId());
        }
        assertTrue(inRecents);
    }

    /** A text chat opens on its list and input bar; the call panel waits until a call is made. */
    @Test
    public void textChatShowsItsListAndInputButtonsNotTheCallPanel() {
        // Without a layout pass every view has zero size, so sizes are checked after laying out.
        ChatTests.layOut(activity);
        assertFalse(activity.findViewById(R.id.voice_avchatView).isShown());
        assertTrue(activity.findViewById(R.id.messageListView).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.input_more).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.input_emotion).getWidth() > 0);
    }

    @Test
    public void peerMessageShowsUp() {
        // The text is addressed to db_1 and arrives from db_2.
        NimStore.get().receive("db_2", MessageBuilder.createTextMessage("db_1", SessionTypeEnum.P2P, "在吗[微笑]"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, listed());
    }

    @Test
    public void emojiAndStickerAreSentAndRendered() throws Exception {
        // The emoji goes into the input field and is sent as text; the sticker is sent as soon as
        // it is picked, so two rows are awaited.
        fragment.inputPanel.onEmojiSelected("[微笑]");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        fragment.inputPanel.onStickerSelected(7, "emotion/7.gif", 90, 90);
        ChatTests.await(() -> listed() == 2);
        List<Object> out = NimStore.get().outbox;
        // The second-to-last outbox entry is the emoji text and the last is the sticker
        // attachment.
        assertEquals("[微笑]", ((IMMessage) out.get(out.size() - 2)).getContent());
        assertTrue(((IMMessage) out.get(out.size() - 1)).getAttachment() instanceof ImageUrlAttachment);
        RecyclerView list = activity.findViewById(R.id.messageListView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Row 1 is the sticker, drawn with an image view.
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nim_message_item_img));
    }

    @Test
    public void authDownNoticesSetAndClearTheFlag() {
        CustomNotification down = new CustomNotification();
        down.setSessionType(SessionTypeEnum.P2P);
        // Id 1100 sets the auth-down flag and id 1101 below clears it.
        down.setContent("{\"id\":1100}");
        NimStore.get().receive("db_2", down);
        ShadowLooper.idleMainLooper();
        assertTrue(AuthDownManager.hasSelfAuthDown());
        CustomNotification up = new CustomNotification();
        up.setSessionType(SessionTypeEnum.P2P);
        up.setContent("{\"id\":1101}");
        NimStore.get().receive("db_2", up);
        ShadowLooper.idleMainLooper();
        assertFalse(AuthDownManager.hasSelfAuthDown());
    }

    @Test
    public void localTipShowsOnceAndIsNotKept() {
        // A local tip adds a row without sending anything.
        fragment.sendLocalVoiceTips("db_2");
        ShadowLooper.idleMainLooper();
        assertEquals(1, listed());
        assertEquals(activity.getString(R.string.friend_voice_tips1),
                ((TextView) row(0).findViewById(R.id.message_item_notification_label)).getText().toString());
        activity.finish();
        // Reopening reloads the list from the store; an empty list shows the tip was never stored.
        openChat("db_2", 2);
        assertEquals(0, listed());
    }

    @Test
    public void cameraPictureShowsAsPictureRow() throws Exception {
        // Tapping the camera entry starts an activity for result; a 40 x 30 bitmap is returned in
        // the "data" extra as the taken picture.
        activity.findViewById(R.id.rl_input_take).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, taken);
        // The picture is sent and listed asynchronously.
        ChatTests.await(() -> listed() == 1);
        IMMessage sent = (IMMessage) NimStore.get().outbox.get(NimStore.get().outbox.size() - 1);
        assertEquals("db_2", sent.getSessionId());
        assertNotNull(row(0).findViewById(R.id.message_item_thumb_thumbnail));
    }

    @Test
    public void callInviteInTheBackgroundWithAnotherScreenOnTopOpensMain() {
        // A web page is started and stopped, so a screen other than the chat is left started when
        // the call arrives.
        ActivityController<JpushH5> page = Robolectric.buildActivity(JpushH5.class,
                new Intent().putExtra("h5", "about:blank").putExtra("type", 0)).setup();
        page.pause().stop();
        inviteToACallInTheBackground();
        page.destroy();
        // Notification id 1 is the call notice; with the other screen present, tapping it opens
        // the main screen instead of the chat.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void callInviteInTheBackgroundIsNotified() {
        inviteToACallInTheBackground();
        // The notice names the inviting peer and opens the chat with them.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("糖糖邀请你加入连麦", shadowOf(shown).getContentText().toString());
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void helloIconSendsTheServerGreeting() throws Exception {
        activity.findViewById(R.id.hellosay_iv).performClick();
        // The greeting text comes from the server, so the outbox is polled until it shows up.
        ChatTests.await(() -> NimStore.get().outbox.stream()
                .anyMatch(o -> o instanceof IMMessage && "嗨，一起看吧~".equals(((IMMessage) o).getContent())));
    }

    @Test
    public void heartBackMakesFriends() throws Exception {
        // The chat is reopened with user 3, who is not a friend yet.
        activity.finish();
        openChat("db_3", 3);
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isFriend());
        fragment.onAddHeart();
        ChatTests.await(() -> fragment.isFriend());
        // The heart is undone so user 3 is again not a friend for later tests.
        ChatTests.unheart(activity, 3);
    }

    @Test
    public void madeFriendsAnimationReleasesTheBackArrow() {
        // The flag is cleared first, so the assertion below only passes if the animator sets it.
        fragment.animaFinish = false;
        fragment.messageListPanel.setMakeFriendAnimator();
        assertFalse(fragment.animaFinish);
        // Two seconds of looper time let the made-friends animation run to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(fragment.animaFinish);
    }
}
