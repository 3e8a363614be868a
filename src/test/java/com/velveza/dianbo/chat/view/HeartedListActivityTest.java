/*
 * Opens the list of users who hearted seed user 1, waits for both senders to load, then hearts
 * back the one who is not a friend yet. The saved session is written to preferences and the IM
 * store is logged in before the screen is built, since the list is loaded as that user. The heart
 * is undone at the end so user 3 is again not hearted back for later tests.
 */
package com.velveza.dianbo.chat.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Seed user 1 got hearts from 糖糖 (a friend already) and 阿泽 (not hearted back yet). */
@RunWith(RobolectricTestRunner.class)
public class HeartedListActivityTest {

    @Test
    public void listsSendersAndHeartsBack() throws Exception {
        BackendServer.start();
        NimStore.reset();
        Application app = RuntimeEnvironment.getApplication();
        // These preference keys, USEER_ID included, are the ones the app reads for the signed-in
        // user.
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-1");
        PrefUtils.putString(app, "NETEASE_ID", "db_1");
        PrefUtils.putInt(app, "USEER_ID", 1);
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        HeartedListActivity list = Robolectric.buildActivity(HeartedListActivity.class).setup().get();
        // The list loads asynchronously; both senders must arrive before rows are looked up.
        ChatTests.await(() -> list.heartsList.size() == 2);
        // The list order is not assumed: the row for user 3, the one not hearted back, is searched
        // for.
        int row = 0;
        while (list.heartsList.get(row).getUserId() != 3) row++;
        RecyclerView rv = list.findViewById(R.id.recycler_hearted);
        // Unspecified measure specs plus a 480 x 1600 layout make the list bind its rows; without
        // layout, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        View heartBack = rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.adapter_add_heart_tv);
        // The heart-back button shows only for a sender not yet hearted back.
        assertEquals(View.VISIBLE, heartBack.getVisibility());
        heartBack.performClick();
        ChatTests.await(() -> "已比心给对方".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the undo to finish before the test ends.
        ChatTests.unheart(list, 3);
    }
}
