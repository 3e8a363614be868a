/*
 * Logs seed user 1 into the app's preferences and the NIM client, has two other accounts each send
 * user 1 a P2P text, then opens MainActivity's message tab and checks the two recent-session lists
 * that the view pager's RecentPagerAdapter holds. Before each test the backend server starts and
 * the NIM store is reset. Setup then waits until the list the tests expect to hold db_2 and the
 * list they expect to hold db_3 each hold exactly one session. The tests read those lists, lay out
 * their RecyclerViews by hand and act on the rows. Teardown destroys the activity.
 */
package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.presenter.adapter.RecentPagerAdapter;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

/** The messages tab of seed user 1: 糖糖 (db_2) is a friend, 阿泽 (db_3) only sent a heart. */
@RunWith(RobolectricTestRunner.class)
public class RecentSessionsTest {
    private RecentPagerAdapter pages;
    private ActivityController<MainActivity> controller;
    private Application app;

    @Before
    public void openMessagesTab() throws Exception {
        // Seed user 1's token, NIM account and numeric id go into preferences before MainActivity
        // is built below.
        BackendServer.start();
        NimStore.reset();
        app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        // Both texts are addressed to db_1 as P2P, one from each sender, so each sender yields one
        // recent session. The test name says the backend decides which list each one joins.
        NimStore.get().receive("db_2", MessageBuilder.createTextMessage("db_1", SessionTypeEnum.P2P, "晚上好"));
        NimStore.get().receive("db_3", MessageBuilder.createTextMessage("db_1", SessionTypeEnum.P2P, "你好呀"));
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // The tab is clicked before the pager is looked up, and the await allows for the pager
        // view not being there straight away.
        main.findViewById(R.id.main_tab_msg).performClick();
        ChatTests.await(() -> main.findViewById(R.id.viewpager) != null);
        pages = (RecentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        // Requiring one item in each list proves the split and keeps the tests from reading item 0
        // of an empty list.
        ChatTests.await(() -> pages.getFListFragment().items.size() == 1 && pages.getSListFragment().items.size() == 1);
    }

    @After
    public void close() {
        // Pause, stop and destroy are called in lifecycle order so each test ends with its
        // activity torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void friendsAndStrangersAreSplitByTheServer() {
        // Index 0 is the only item, because setup waited for exactly one in each list.
        assertEquals("db_2", pages.getFListFragment().items.get(0).getContactId());
        assertEquals("db_3", pages.getSListFragment().items.get(0).getContactId());
    }

    /** The peer's avatar, as the IM holds it, loads from the image server. */
    @Test
    public void peersAvatarShows() throws Exception {
        RecyclerView list = pages.getFListFragment().getView().findViewById(R.id.rv_recent);
        // A RecyclerView creates no child rows until it is measured and laid out, and 480 by 800
        // leaves room for the single row at child index 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.iv_recent_avatar);
        // The drawable may be set some time after layout, so the check waits instead of asserting
        // at once.
        ChatTests.await(() -> avatar.getDrawable() != null);
    }

    @Test
    public void tapOpensTheChatAndLongPressDeletesTheSession() throws Exception {
        SessionListFragment strangers = pages.getSListFragment();
        android.support.v7.widget.RecyclerView list = strangers.getView().findViewById(R.id.rv_recent);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Clicking the stranger row starts the chat page, and the started intent is taken from the
        // application's shadow.
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("db_3", chat.getStringExtra("account"));
        // After the long press, the fragment's items must go from one to none.
        list.getChildAt(0).performLongClick();
        ChatTests.await(() -> strangers.items.isEmpty());
        // The removal must also reach NIM's recent contacts, so no queried contact may still be
        // db_3.
        for (com.netease.nimlib.sdk.msg.model.RecentContact c : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            assertTrue(!"db_3".equals(c.getContactId()));
        }
    }
}
