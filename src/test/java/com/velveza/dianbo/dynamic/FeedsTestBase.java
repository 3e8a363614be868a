package com.velveza.dianbo.dynamic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/** Logged in as seed user 1 against the backend stand-in; helpers to wait for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedsTestBase {
    protected Application app;
    /** The screen the app's openers are called from, as the program calls them. */
    protected Activity from;

    @Before
    public void login() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        // Frames come one display interval apart as on a device, so screens that re-layout on every frame still yield.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Butterknife turns clicks back on from a posted runnable; one lost with the last test's looper would keep them off.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void answered() throws Exception {
        drain();
    }

    /** Lets a test's own requests answer before it ends, so that none lands in the next test's setup. */
    public static void drain() throws Exception {
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.call());
    }

    /** Lets requests in flight land, e.g. a feed's network page after its cached one. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** The screens startNext started, for a test that closes them. */
    protected final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Starts the activity the app's own code asked for last. */
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent != null && type.getName().equals(intent.getComponent().getClassName()));
        opened.add(Robolectric.buildActivity(type, intent).setup());
        return type.cast(opened.get(opened.size() - 1).get());
    }

    protected static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Reads the backend's own answer for a path, as user 1. */
    protected static String get(String path) throws Exception {
        return call("GET", path, null, 1);
    }

    /** What another user (or user 1 tidying up) does on the backend; body is JSON or null. */
    public static String call(String method, String path, String body, int user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:"
                + Integer.getInteger("dianbo.http.port", 18080) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-DB-Token", "seed-token-" + user);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
