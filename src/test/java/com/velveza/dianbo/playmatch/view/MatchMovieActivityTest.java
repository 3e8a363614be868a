package com.velveza.dianbo.playmatch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Before;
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
    private Application app;

    @Before
    public void login() {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        PrefUtils.putString(app, "match_age", "18~不限");
    }

    /** Waits for the match, enters the room and leaves it again, so that the stand-in keeps no room of user 1. */
    private MatchMovieActivity matchAndEnter() throws Exception {
        MatchMovieActivity act = Robolectric.buildActivity(MatchMovieActivity.class).setup().get();
        Intent room = null;
        for (int i = 0; i < 150 && room == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            room = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(act.isMatchPeople);
        assertEquals(121, room.getIntExtra("open_type", 0));
        org.robolectric.android.controller.ActivityController<PlayRoomActivity> c = Robolectric.buildActivity(PlayRoomActivity.class, room).setup();
        c.get().doForceFinishPlayRoom();
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 100 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) Thread.sleep(20);
        // destroyed, so the room's message list doesn't stay registered with the process-wide observers for later tests
        c.pause().stop().destroy();
        return act;
    }

    @Test
    public void matchedPeerOpensTheRandomRoom() throws Exception {
        PrefUtils.putInt(app, "match_gender", 0);
        assertTrue(matchAndEnter().isFinishing());
    }
}
