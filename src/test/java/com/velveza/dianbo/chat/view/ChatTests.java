package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velveza.dianbo.tools.relation.DisHeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waiting for the stand-ins' answers, laying a screen out, and undoing a heart so the shared seed stays as it was. */
public final class ChatTests {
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
