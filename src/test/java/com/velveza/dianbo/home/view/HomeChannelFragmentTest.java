/*
 * Drives the home tab end to end against the stub backend, which is started once for the class.
 * The test stores a login for user 1 and builds MainActivity. It then polls the main looper until
 * a visible HomeChannelFragment's card list has items, clicks the first card, and polls the
 * application's started-activity queue until a PlayRoomActivity intent appears. Both waits use the
 * idle helper, which runs queued main-thread work and also sleeps so other threads can answer.
 */
package com.velveza.dianbo.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.login.model.Login;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import stubserver.BackendServer;

/**
 * The home tab shows the 1v1 channel cards from the server, and tapping someone
 * else's card joins that room.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelFragmentTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void homeCardsLoadAndTapJoinsRoom() throws Exception {
        Login login = new Login();
        login.setAccessToken("seed-token-1");
        login.setUserId(1);
        login.setAvatar("avatar/1.png");
        // The login is stored before MainActivity is built, so the activity's setup already finds
        // user 1 signed in.
        UserInfoHelper.setUserInfo(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = null;
        // Polls for at most 100 rounds, each 100 ms of looper time plus a 20 ms real sleep, and
        // stops once a list with at least one item is found. The fragment lookup is repeated every
        // round because the fragments may only appear after queued work has run.
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            idle();
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                for (Fragment page : home.getChildFragmentManager().getFragments()) {
                    // Only a nested page that is user-visible and already has a view is taken, so
                    // a hidden page of the same type cannot supply its list.
                    if (page instanceof HomeChannelFragment && page.getUserVisibleHint() && page.getView() != null) {
                        list = page.getView().findViewById(R.id.home_card_list);
                    }
                }
            }
        }
        // If no list was found within the 100 rounds, list is still null here and the test fails
        // with a NullPointerException instead of an assertion message.
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Measuring the list and laying it out in a 1080 by 4000 area makes it bind its first
        // rows, so findViewHolderForAdapterPosition(0) has a holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowApplication app = shadowOf((Application) MyApplication.getInstance());
        Intent next = null;
        // Other activities may be started in the meantime; each started intent is popped from the
        // queue and skipped until one targets PlayRoomActivity.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            Intent started = app.getNextStartedActivity();
            if (started != null && PlayRoomActivity.class.getName().equals(started.getComponent().getClassName())) {
                next = started;
            }
        }
        assertEquals(PlayRoomActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Advances the main looper by 100 ms of simulated time, then sleeps 20 ms of real time so that
     * work on other threads, such as stub server replies, can post back before the next round.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
