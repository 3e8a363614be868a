/*
 * Starts BackendServer, stores an access token and user id in preferences, opens
 * MatchingZoneActivity and polls its recycler_match list until the adapter has items, failing if
 * the list is still empty.
 */
package com.velveza.dianbo.matchingzone.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.BackendServer;

/** The matching zone lists the specials from the first page. */
@RunWith(RobolectricTestRunner.class)
public class MatchingZoneActivityTest {

    @Test
    public void specialsListLoads() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The token and the id are stored before the activity is built, with the id under the key
        // USEER_ID exactly as spelled.
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        MatchingZoneActivity act = Robolectric.buildActivity(MatchingZoneActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler_match);
        // At most 150 rounds of a 20 ms real sleep followed by 100 ms of main-looper time,
        // stopping as soon as any item is present.
        for (int i = 0; i < 150 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
