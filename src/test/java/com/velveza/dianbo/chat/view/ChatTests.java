package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velveza.dianbo.tools.relation.DisHeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waiting for the stand-ins' answers, and undoing a heart so the shared seed stays as it was. */
public final class ChatTests {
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
