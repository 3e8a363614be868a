/*
 * Steps through the app's screens by polling for each activity the current one starts, building it
 * with Robolectric and driving it by clicks and typed text. Between steps the main looper clock is
 * advanced and the test thread sleeps, so replies from the backend can arrive. The SMS code is
 * read out of the backend's own state, and any step fails with an AssertionError if no new screen
 * is started in time.
 */
package com.velveza.dianbo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.main.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendServer;

/**
 * The start command (see README): runs the app on Robolectric from MyApplication and the launcher,
 * against the backend stand-in, and walks the first-run path a user takes: splash, login choice,
 * phone number, SMS code, main screen with its four tabs, then starts again with the stored login.
 * Each screen reached is printed with the texts it shows.
 * Not picked up by the plain test run; start it with -Dtest=AppRun. -Dphone=... picks the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // The backend must be running before the splash screen makes its first requests.
        BackendServer.start();
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        // Storage and camera permissions are granted up front, so no permission prompt interrupts
        // the walk.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        // Defaults to 13800000001 when no -Dphone property is given.
        String phone = System.getProperty("phone", "13800000001");
        screen = next(app);
        screen.findViewById(R.id.tv_selelogin_phone).performClick();
        screen = next(app);
        ((EditText) screen.findViewById(R.id.et_sms_phonenum)).setText(phone);
        screen.findViewById(R.id.tv_sms_next).performClick();
        screen = next(app);
        // smsCodes is a private static map from phone number to the code last issued, read by
        // reflection because no message is actually sent.
        Field f = BackendServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        String code = (String) ((Map<?, ?>) f.get(null)).get(phone);
        LinearLayout pin = screen.findViewById(R.id.et_login_pinView);
        // The pin view holds one EditText per digit, so a code such as "1234" puts "1" in child 0,
        // "2" in child 1, and so on.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        screen = next(app);
        // Home is clicked last, so the main screen is left on its home tab.
        for (int tab : new int[]{R.id.main_tab_dynamic, R.id.main_tab_msg, R.id.main_tab_mine, R.id.main_tab_home}) {
            screen.findViewById(tab).performClick();
            idle(10);
            // Only fragments that are visible are printed, so fragments kept for the other tabs
            // are skipped.
            for (android.support.v4.app.Fragment shown : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (shown.isVisible()) {
                    System.out.println("[app] tab " + screen.getResources().getResourceEntryName(tab) + ": " + shown.getClass().getSimpleName()
                            + " " + texts(shown.getView(), new StringBuilder()));
                }
            }
        }
        // the next start: the stored login goes straight to the main screen
        screen.finish();
        // The previous main screen is finished but the stored login is kept, so the new splash
        // should start the main screen directly.
        show(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        screen = next(app);
        idle(10);
        System.out.println("[app] shows: " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
    }

    /** The texts on screen, as a user reads them. */
    private static StringBuilder texts(android.view.View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view == null || !view.isShown()) {
            return out;
        }
        // Empty texts are skipped; a screen showing "Login" and "Next" prints as [Login][Next], in
        // depth-first order.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append('[').append(((android.widget.TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Each round advances the looper 200 ms and sleeps 20 ms, so 150 rounds allow about 30 s of
     * looper time; getNextStartedActivity consumes the intent it returns.
     */
    private static Activity next(ShadowApplication app) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            idle(1);
            Intent intent = app.getNextStartedActivity();
            if (intent != null) {
                return show(Robolectric.buildActivity(intentClass(intent), intent).setup().get());
            }
        }
        throw new AssertionError("no next screen");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Five idle rounds (one second of looper time) let the screen's startup work run before it is
     * reported.
     */
    private static Activity show(Activity activity) throws InterruptedException {
        idle(5);
        System.out.println("[app] screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    /**
     * The looper clock moves 200 ms per round so posted and delayed tasks run, and the short real
     * sleep gives worker threads time to post their results.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
