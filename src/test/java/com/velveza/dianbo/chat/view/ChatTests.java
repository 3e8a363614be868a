package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velveza.dianbo.tools.relation.DisHeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** Waiting for the stand-ins' answers, asking the backend stand-in, laying a screen out, and undoing a heart so the shared seed stays as it was. */
public final class ChatTests {
    /** What a seed user does on the backend (or asks it); body is JSON or null. */
    public static String backend(String method, String path, String body, int user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + Integer.getInteger("dianbo.http.port", 18080) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-DB-Token", "seed-token-" + user);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** Lays the activity's window out on a 720 x 1480 phone screen, as a device draws it. */
    public static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1480);
    }

    static void unheart(Context context, long hisId) throws Exception {
        boolean[] done = {false};
        UserRelationHelper.disHeart(context, hisId, new DisHeartCb() {
            @Override public void onSuc() { done[0] = true; }
            @Override public void onNetFai() { done[0] = true; }
            @Override public void onConflict() { done[0] = true; }
        });
        await(() -> done[0]);
    }
}
