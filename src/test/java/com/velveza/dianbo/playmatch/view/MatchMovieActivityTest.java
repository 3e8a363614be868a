package com.velveza.dianbo.playmatch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.BackendServer;

/** Waits in the socket's random-match queue with the stored preferences and enters the matched 1v1 room. */
@RunWith(RobolectricTestRunner.class)
public class MatchMovieActivityTest {

    @Test
    public void matchedPeerOpensTheRandomRoom() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        PrefUtils.putString(app, "match_age", "18~25岁");
        MatchMovieActivity act = Robolectric.buildActivity(MatchMovieActivity.class).setup().get();
        Intent room = null;
        for (int i = 0; i < 150 && room == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            room = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(act.isMatchPeople);
        assertEquals(121, room.getIntExtra("open_type", 0));
        assertTrue(act.isFinishing());
        // Enter the matched room and leave it again, so that the stand-in keeps no room of user 1.
        Robolectric.buildActivity(PlayRoomActivity.class, room).setup().get().doForceFinishPlayRoom();
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 100 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) Thread.sleep(20);
    }
}
