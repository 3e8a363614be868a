/*
 * Covers several push-handling paths. PushJumpLogic turns a jump payload into a started screen,
 * and a Getui receive call stores the client id and starts a topic screen. judgeSystemNotice reads
 * a list of recent contacts, the IM stub's clickPush opens a P2P chat, and the JpushH5 page's back
 * button goes home. Each test except the notice test reads its result from the application's
 * started-activity queue; the notice test checks the method's return value.
 */
package com.velveza.dianbo.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.message.view.CommentActivity;
import com.velveza.dianbo.topic.TopicDetailActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A tapped push opens its screen, the announcement time follows the latest
 * session list, a vendor push opens the P2P chat, and the H5 page of a special goes back home.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJumpTest {
    /**
     * Shadow of the single application instance. getNextStartedActivity pops intents started from
     * any context in the app, so each test reads the intent its own action queued.
     */
    private final ShadowApplication app = shadowOf((Application) MyApplication.getInstance());

    @Test
    public void commentPushOpensCommentsOverMessagesTab() {
        // The first-login preference is set to false before the jump, so the jump runs as it would
        // for a returning user.
        PrefUtils.putBoolean(MyApplication.getInstance(), "FIRST_LOGIN", false);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The payload is a JSON string whose jumpType new_comment is expected to lead to
        // CommentActivity.
        PushJumpLogic.toPushActivity(from, "{\"jumpType\":\"new_comment\"}");
        Intent comment = app.getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
    }

    @Test
    public void getuiPayloadOpensTheScreenOfItsTypeInANewTask() {
        PrefUtils.putBoolean(MyApplication.getInstance(), "FIRST_LOGIN", false);
        // Passes client id cid-7 together with a topic payload. The assertions check that the id
        // was saved and that the screen was started with FLAG_ACTIVITY_NEW_TASK.
        PushManager.getInstance().receive("cid-7", "{\"jumpType\":\"topic\",\"url\":\"3\"}");
        assertEquals("cid-7", UserInfoHelper.getClientId());
        Intent topic = app.getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue((topic.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void announcementFlagFollowsTheLatestSessions() {
        // A contact whose id is the system notice account, with a text message as its last
        // message, makes judgeSystemNotice return true; an empty list makes it return false.
        RecentContact notice = new RecentContact(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE, SessionTypeEnum.P2P);
        notice.last = MessageBuilder.createTextMessage(notice.getContactId(), SessionTypeEnum.P2P, "notice");
        assertTrue(PushJumpLogic.judgeSystemNotice(MyApplication.getInstance(), Collections.singletonList(notice)));
        assertFalse(PushJumpLogic.judgeSystemNotice(MyApplication.getInstance(), Collections.<RecentContact>emptyList()));
    }

    @Test
    public void vendorPushOpensPrivateChat() {
        // Registers user db_2 in the IM stub first. The payload then uses jumpType i with jumpUrl
        // db_2, and the chat intent is expected to carry db_2 as its account extra.
        NimStore.get().putUser("db_2", "Bob", "avatar/2.png", "2", "", GenderEnum.MALE);
        Map<String, String> payload = new HashMap<>();
        payload.put("jumpType", "i");
        payload.put("jumpUrl", "db_2");
        NimStore.get().clickPush(MyApplication.getInstance(), payload);
        Intent chat = app.getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("db_2", chat.getStringExtra("account"));
    }

    @Test
    public void specialPageBackGoesHome() {
        // Type 1 with a blank page is the case whose back button is expected to start MainActivity
        // on tab 0.
        JpushH5 page = Robolectric.buildActivity(JpushH5.class, new Intent().putExtra("h5", "about:blank").putExtra("type", 1))
                .setup().get();
        page.findViewById(R.id.left_btn).performClick();
        // butterknife turns clicks back on from a posted runnable: let it run, or later test classes' clicks stay off
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent home = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tabPosition", -1));
    }
}
