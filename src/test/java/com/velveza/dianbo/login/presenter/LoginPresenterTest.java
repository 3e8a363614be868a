/*
 * Logs in through the SMS code screen against the stub backend, then checks both the next screen
 * and the matching socket. smsLogin sends a code for a fixed phone number, reads the issued code
 * from the server's private smsCodes map by reflection, types it into the pin view digit by digit,
 * and polls until some activity is started. The second test connects as user 2 over a raw socket
 * and queues that user for playlist 301 on a background thread. It then opens a play room as the
 * logged-in app and asserts that the match result the peer received names user 1 and IM account
 * db_1.
 */
package com.velveza.dianbo.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.login.view.LoginActivity;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        Intent next = smsLogin();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void smsLoginGoesOnlineForMatching() throws Exception {
        smsLogin();
        // The peer uses the same socket host and port as the app, and each message is one JSON
        // object ended by CRLF. The first readLine consumes the reply to the online event.
        try (Socket peer = new Socket(AppConfig.CURRENT_URL_SOCKET, AppConfig.CURRENT_PORT_SOCKET)) {
            OutputStream out = peer.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
            out.write("{\"event\":\"online\",\"receipt\":\"online\",\"clientId\":\"c2\",\"userId\":2}\r\n".getBytes(StandardCharsets.UTF_8));
            in.readLine();
            // user 2 waits in playlist 301's queue (again after a seeded partner) until it meets the app
            String[] line = {""};
            // Re-sends the engagement request after each reply until it reads an engagement_result
            // whose clientId does not start with seed-, or until the stream ends and readLine
            // returns null. line[0] is an array slot so that the lambda can write to it.
            Thread waiting = new Thread(() -> {
                try {
                    while (line[0] != null && !(line[0].contains("engagement_result") && !line[0].contains("\"clientId\":\"seed-"))) {
                        out.write("{\"event\":\"engagement\",\"receipt\":\"301\",\"playlistId\":301,\"gender\":2,\"type\":1}\r\n".getBytes(StandardCharsets.UTF_8));
                        line[0] = in.readLine();
                    }
                } catch (Exception ignored) {
                }
            });
            waiting.start();
            // openByAutoLink queues a PlayRoomActivity intent for playlist 301; that intent is
            // then taken from the started queue and built into a real activity.
            PlayRoomActivity.openByAutoLink(MyApplication.getInstance(), 301L, 1L, "");
            ActivityController<PlayRoomActivity> room = Robolectric.buildActivity(PlayRoomActivity.class,
                    shadowOf((Application) MyApplication.getInstance()).getNextStartedActivity()).setup();
            // Waits at most 20 seconds. If no match arrives by then, line[0] holds the last reply
            // read and the assertion below fails.
            waiting.join(20000);
            room.get().doForceFinishPlayRoom();
            okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
            // Polls until OkGo's OkHttp dispatcher has no running or queued calls, for at most 100
            // rounds. This lets the requests made when leaving the room finish before the activity
            // is destroyed and before the next test starts.
            for (int i = 0; i < 100 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) idle();
            room.pause().stop().destroy();
            // the partner's card names the user who logged in
            assertTrue(line[0].contains("\"userId\":\"1\"") && line[0].contains("\"neteaseId\":\"db_1\""));
        }
    }

    private Intent smsLogin() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACTIVITY_PHONENUM", PHONE)).setup().get();
        // Asks for the code directly through the presenter instead of a button; the server then
        // records the code under the phone number.
        new LoginPresenter(activity, activity).sendSmsCode(PHONE, false);
        Field f = BackendServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        Map<?, ?> codes = (Map<?, ?>) f.get(null);
        for (int i = 0; i < 100 && codes.get(PHONE) == null; i++) {
            idle();
        }
        String code = (String) codes.get(PHONE);
        assertNotNull(code);
        LinearLayout pin = activity.findViewById(R.id.et_login_pinView);
        // Each digit goes into its own EditText child of the pin layout, in order, and entering
        // the digits is expected to submit the login.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        Intent next = null;
        // Returns the first started intent of any kind, or null after 100 rounds; the callers
        // assert on the result.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = app.getNextStartedActivity();
        }
        return next;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
