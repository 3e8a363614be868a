/*
 * Hosts the hot feed fragment on a tall screen so its rows are laid out. It taps a row's light,
 * heart and delete actions, checks both the local item and the backend's answer, and then puts
 * back any seeded state it changed. The last test closes the screen right after a refresh to check
 * that a late answer does no harm.
 */
package com.velveza.dianbo.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.dynamic.entity.Dynamic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall screen lays out every row of the feed. */
@Config(qualifiers = "h2000dp")
public class DynamicDetailFragmentTest extends FeedsTestBase {

    /**
     * Only rows currently attached to the list are searched; null means none of them shows the
     * content yet.
     */
    private static View row(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.dynamic_content_text);
            if (text != null && text.getText().toString().contains(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void unlightAndLightADynamicFromTheFeed() throws Exception {
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_HOT));
        // settle lets the cached page and then the network page land before rows are looked up.
        settle();
        await(() -> row(feed.mDynamicDetailList, "夏日恋曲") != null);
        Dynamic dynamic = feed.mDetailAdapter.getDynamic(501);
        // In the seed data, dynamic 501 starts lit for user 1.
        assertTrue(dynamic.isLight());

        row(feed.mDynamicDetailList, "夏日恋曲").findViewById(R.id.dynamic_light_layout).performClick();
        // The item changes at once on the tap, before the request answers; the count falls to 1 as
        // the light is removed.
        assertFalse(dynamic.isLight());
        assertEquals(1, dynamic.getLightCount());
        await(() -> get("/app/candy/circle/501").contains("\"isLight\":false"));

        // The row is looked up again because it may have been rebound after the first tap.
        row(feed.mDynamicDetailList, "夏日恋曲").findViewById(R.id.dynamic_light_layout).performClick();
        assertTrue(dynamic.isLight());
        await(() -> get("/app/candy/circle/501").contains("\"isLight\":true"));
    }

    @Test
    public void heartToTheAuthorHidesTheHeartButtonOfTheRow() throws Exception {
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_HOT));
        settle();
        await(() -> feed.mDetailAdapter.getDynamic(503) != null);
        await(() -> {
            // Each poll scrolls 300 px until the row for dynamic 503 is attached.
            feed.mDynamicDetailList.scrollBy(0, row(feed.mDynamicDetailList, "冷门纪录片") == null ? 300 : 0);
            return row(feed.mDynamicDetailList, "冷门纪录片") != null;
        });
        View heart = row(feed.mDynamicDetailList, "冷门纪录片").findViewById(R.id.send_heart_layout);
        assertEquals(View.VISIBLE, heart.getVisibility());

        // Sending a heart to the author makes user 1 follow them, which the finally block undoes.
        heart.performClick();
        try {
            await(() -> feed.mDetailAdapter.getDynamic(503).isHeart());
            await(() -> row(feed.mDynamicDetailList, "冷门纪录片").findViewById(R.id.send_heart_layout).getVisibility() == View.GONE);
        } finally {
            // user 1 follows 503's author no more, so the friends feed of later tests stays as seeded
            drain();
            call("DELETE", "/relation/4", null, 1);
        }
    }

    @Test
    public void deleteOwnDynamicRemovesItFromFeedAndServer() throws Exception {
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_HOT));
        settle();
        await(() -> feed.mDetailAdapter.getDynamic(504) != null && row(feed.mDynamicDetailList, "夏日恋曲") != null);
        // seed dynamic 504 goes back into the shared stand-in where it was, for the tests that follow
        java.lang.reflect.Field f = stubserver.BackendServer.class.getDeclaredField("db");
        f.setAccessible(true);
        com.alibaba.fastjson.JSONArray all = ((com.alibaba.fastjson.JSONObject) f.get(null)).getJSONArray("dynamics");
        int at = 0;
        while (all.getJSONObject(at).getLongValue("id") != 504) at++;
        Object seed = all.get(at);
        try {
            // Deletes dynamic 504 through the fragment itself, with no menu.
            feed.deleteDynamic(feed.mDetailAdapter.getDynamic(504));
            // a light tapped while the delete runs leaves the delete alone
            row(feed.mDynamicDetailList, "夏日恋曲").findViewById(R.id.dynamic_light_layout).performClick();
            await(() -> feed.mDetailAdapter.getDynamic(504) == null);
            assertFalse(get("/app/candy/circle/hot/list?page=0&size=10").contains("\"id\":504"));
            assertNull(feed.mDetailAdapter.getDynamic(504));
        } finally {
            drain();
            // Undoes the light tap on 501 made during the delete, so 501 is lit again for later
            // tests.
            call("POST", "/app/candy/light", "{\"cid\":501}", 1);
            // Re-inserts the seed only if the delete really removed it, so it is never added
            // twice.
            if (!all.contains(seed)) all.add(at, seed);
        }
    }

    @Test
    public void feedClosedRightAfterARefreshDoesNotCrash() throws Exception {
        // The screen is built here rather than through host, so that this test can take it through
        // pause, stop and destroy.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        final DynamicDetailFragment feed = DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_HOT);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        await(() -> feed.mDetailAdapter.getDynamic(501) != null);
        // Draining first leaves the refresh as the only request in flight when the screen is
        // destroyed.
        drain();
        feed.refreshData();
        screen.pause().stop().destroy();
        // The refresh's answer arrives after the fragment is gone; the test passes as long as
        // nothing throws.
        settle();
    }
}
