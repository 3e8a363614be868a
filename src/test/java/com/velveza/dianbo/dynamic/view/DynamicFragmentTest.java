/*
 * Finds the feed pages that DynamicFragment creates by their type, through its child fragment
 * manager. It checks the dynamics tab inside the main screen, a page chosen before the view
 * exists, and the friend dot lit by another user's post. Posts and polling started here are
 * removed in finally blocks so the seeded feeds stay the same for later tests.
 */
package com.velveza.dianbo.dynamic.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.utils.NewDynamicUtil;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class DynamicFragmentTest extends FeedsTestBase {

    /**
     * Returns null until the pager has created the page of that type.
     */
    private static DynamicDetailFragment page(DynamicFragment tab, int type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof DynamicDetailFragment && ((DynamicDetailFragment) f).mType == type) {
                return (DynamicDetailFragment) f;
            }
        }
        return null;
    }

    @Test
    public void dynamicsTabOfMainLoadsTheSquareAndHotFeeds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.main_tab_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        DynamicFragment shown = null;
        // If several DynamicFragment instances exist, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicFragment) {
                shown = (DynamicFragment) f;
            }
        }
        final DynamicFragment tab = shown;
        // Each page's adapter must hold its expected seed dynamic, 502 for type 2 and 501 for type
        // 3.
        await(() -> page(tab, 2) != null && page(tab, 2).mDetailAdapter.getDynamic(502) != null);
        await(() -> page(tab, 3) != null && page(tab, 3).mDetailAdapter.getDynamic(501) != null);
        assertEquals("《星际漫游》第三集的配乐太好听了", page(tab, 2).mDetailAdapter.getDynamic(502).getContent());
        // the hot tab is a labelled control above the feeds, and tapping it shows the hot feed
        android.view.View hot = tab.getView().findViewById(R.id.dynamic_tab_hot);
        android.view.View pager = tab.getView().findViewById(R.id.dynamic_detail_pager);
        // The hot tab must have a height and end above the pager's top before it is tapped.
        await(() -> hot.getHeight() > 0 && hot.getBottom() <= pager.getTop());
        assertEquals("热门", ((android.widget.TextView) tab.getView().findViewById(R.id.tv_tab_hot)).getText().toString());
        hot.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the hot tab moves the pager to item 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
    }

    @Test
    public void pageAskedForBeforeTheViewExistsIsShown() throws Exception {
        final DynamicFragment tab = new DynamicFragment();
        // The page is set before host creates the view, and the pager must still show item 0 once
        // it exists.
        tab.setCurrentPage(0);
        host(tab);
        await(() -> page(tab, 1) != null);
        assertEquals(0, tab.mDynamicDetailPager.getCurrentItem());
    }

    @Test
    public void friendsNewPostLightsTheFriendDot() throws Exception {
        final DynamicFragment tab = new DynamicFragment();
        tab.setCurrentPage(0);
        host(tab);
        await(() -> page(tab, 1) != null && page(tab, 1).mDetailAdapter.getDynamic(501) != null);
        NewDynamicUtil.fetchNewDynamicCount();
        // With nothing new from friends, the dot is hidden as INVISIBLE, not GONE.
        await(() -> tab.mTvFriendNewCount.getVisibility() == View.INVISIBLE);
        // the friends feed's network page, after its cached one, marks the feed read: let it land before the post
        drain();
        // User 2 posts; the response's data.id is used to delete the post afterwards.
        String posted = call("POST", "/app/candy/circle", "{\"content\":\"好友的新动态\"}", 2);
        try {
            NewDynamicUtil.fetchNewDynamicCount();
            await(() -> tab.mTvFriendNewCount.getVisibility() == View.VISIBLE);
        } finally {
            // Polling is stopped before cleanup so it does not go on into later tests.
            NewDynamicUtil.stopFetch();
            call("DELETE", "/app/candy/circle/" + JSON.parseObject(posted).getJSONObject("data").getLongValue("id"), null, 2);
        }
    }
}
