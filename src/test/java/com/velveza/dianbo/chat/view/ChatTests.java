package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velveza.dianbo.tools.relation.DisHeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** Waiting for the stand-ins' answers, asking the backend stand-in, and undoing a heart so the shared seed stays as it was. */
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
