/*
 * Opens MainActivity as stored user 4, with a pending view intent held by UriAction and the
 * overlay permission denied, and waits for the main screen's requests to drain. It then inspects
 * the MainInterceptDialog instances Robolectric recorded as shown. One test also reads the
 * dialog's private openSceneType, clicks its left button and polls for a PlayRoomActivity intent
 * carrying the linked room id. The other test checks that a link with a parameter lacking a value
 * still yields exactly one such dialog.
 */
package com.velveza.dianbo.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.main.entity.UriAction;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.main.view.MainInterceptDialog;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.BackendServer;

/**
 * A user in a 1v1 room opens a shared circle-room link; the main screen
 * asks about the link in one dialog, and "leave and go" leaves the current room and opens the
 * linked one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    /** The main screen's requests answer before the next test starts. */
    @After
    public void answered() throws Exception {
        com.velveza.dianbo.dynamic.FeedsTestBase.drain();
    }

    @Test
    public void sharedLinkLeavesCurrentRoomAndOpensLinkedOne() throws Exception {
        // The link names room 2001 with tentType 1, and that room id is expected to come back as
        // the tentid extra.
        Application application = openWithLink("weiguang://jump?room/2001/tentType/1");
        Dialog link = null;
        int shown = 0;
        // getShownDialogs lists every dialog shown so far in the test, so only those still showing
        // are counted.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MainInterceptDialog && d.isShowing()) {
                shown++;
                link = d;
            }
        }
        // the link's dialog alone: the entry back to the current room is its cancel, not a second dialog
        assertEquals(1, shown);
        // openSceneType is private, so it is read by reflection; 2 is the value this link is
        // expected to set.
        assertEquals(2, scene(link));
        // Clicks the dialog's left button, then drains started intents for up to 100 rounds,
        // skipping any that are not PlayRoomActivity.
        link.findViewById(R.id.tv_left).performClick();
        ShadowApplication app = shadowOf(application);
        Intent room = null;
        for (int i = 0; i < 100 && room == null; i++) {
            idle();
            Intent next = app.getNextStartedActivity();
            if (next != null && PlayRoomActivity.class.getName().equals(next.getComponent().getClassName())) {
                room = next;
            }
        }
        // If no room intent was seen, room is null and this line throws instead of failing an
        // assertion.
        assertEquals("2001", room.getStringExtra("tentid"));
    }

    @Test
    public void linkWithAParameterWithoutValueStillAsksAboutTheLink() throws Exception {
        // The trailing from has no equals sign, so the link's query holds a key without a value.
        openWithLink("weiguang://jump?share?room=2001&tentType=1&from");
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MainInterceptDialog && d.isShowing()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** Seed user 4, with no overlay permission, opens the main screen from a shared link. */
    private static Application openWithLink(String link) throws Exception {
        Login login = new Login();
        login.setAccessToken("seed-token-4");
        login.setUserId(4);
        login.setAvatar("avatar/4.png");
        UserInfoHelper.setUserInfo(login);
        Application application = (Application) MyApplication.getInstance();
        // Setting MODE_ERRORED for SYSTEM_ALERT_WINDOW makes the overlay permission check come
        // back denied for this app's uid and package.
        shadowOf((AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), application.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The link is handed over through the UriAction singleton before the activity is built,
        // together with the share extra, so the main screen finds it during setup.
        UriAction.getInstance().setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("share", true)).setup();
        // Draining lets the main screen's startup requests answer, so the dialog is already shown
        // when the caller looks for it.
        com.velveza.dianbo.dynamic.FeedsTestBase.drain();
        return application;
    }

    private static int scene(Dialog d) throws Exception {
        Field f = MainInterceptDialog.class.getDeclaredField("openSceneType");
        f.setAccessible(true);
        return f.getInt(d);
    }

    /**
     * Advances the main looper by 100 ms of simulated time, then sleeps 20 ms of real time so
     * replies from other threads can post back.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
