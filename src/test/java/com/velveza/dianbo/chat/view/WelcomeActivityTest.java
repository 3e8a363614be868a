/*
 * Checks WelcomeActivity as the target of NIM message notifications. Each test builds a text
 * message, gives it a push payload through PushMessagePayLoad or by hand, and passes it in the
 * NOTIFY_CONTENT extra. It then reads which activity the entrance starts, or whether the entrance
 * finishes. Setup resets NIM, logs in db_1, registers a profile for db_2 and sets IMCache's
 * account. tap wraps the shared steps for a chat or heart payload. One test instead takes the
 * intent from the notification posted after NimStore receives a message.
 */
package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.velveza.dianbo.im.IMCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** NIM's notification entrance: a tapped message notification lands on the screen its push payload names. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        NimStore.reset();
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        NimStore.get().putUser("db_2", "糖糖", null, "2", null, GenderEnum.FEMALE);
        IMCache.setAccount("db_1");
    }

    private Intent tap(boolean heart) {
        IMMessage msg = MessageBuilder.createTextMessage("db_2", SessionTypeEnum.P2P, "hi");
        // heart picks setHeartIMPush instead of setIMPush, and the chosen setter is applied to msg
        // before msg goes into the list.
        if (heart) new PushMessagePayLoad().setHeartIMPush(msg, app);
        else new PushMessagePayLoad().setIMPush(msg, app);
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(msg);
        // A one-item ArrayList goes under NIM's notify-content key and is passed through the
        // Serializable putExtra overload.
        Intent intent = new Intent(app, WelcomeActivity.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        // The entrance's next start is read from the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chatNotificationOpensTheChat() {
        Intent next = tap(false);
        assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("db_2", next.getStringExtra("account"));
    }

    @Test
    public void messageWhileAwayIsNotifiedAndItsTapOpensTheChat() {
        // This text is addressed to db_1 and delivered as coming from db_2, with the chat payload
        // set before delivery.
        IMMessage msg = MessageBuilder.createTextMessage("db_1", SessionTypeEnum.P2P, "在吗");
        new PushMessagePayLoad().setIMPush(msg, app);
        NimStore.get().receive("db_2", msg);
        // Idling lets the posted notification reach the NotificationManager before it is read.
        ShadowLooper.idleMainLooper();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification's content PendingIntent is unwrapped to the Intent it would
        // send.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
        // The saved intent is fed back into the entrance as a tap would feed it, and the next
        // start must be the chat with db_2.
        Robolectric.buildActivity(WelcomeActivity.class, tap).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("db_2", next.getStringExtra("account"));
    }

    @Test
    public void heartNotificationOpensTheHeartedList() {
        assertEquals(HeartedListActivity.class.getName(), tap(true).getComponent().getClassName());
    }

    /** A push whose payload names no jump type just closes the entrance. */
    @Test
    public void pushWithoutJumpTypeClosesTheEntrance() {
        IMMessage msg = MessageBuilder.createTextMessage("db_2", SessionTypeEnum.P2P, "hi");
        // singletonMap makes a payload that holds only a sessionType key, so the entrance must be
        // finishing right after setup.
        msg.setPushPayload(Collections.<String, Object>singletonMap("sessionType", "p2p"));
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(msg);
        Intent intent = new Intent(app, WelcomeActivity.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get().isFinishing());
    }
}
