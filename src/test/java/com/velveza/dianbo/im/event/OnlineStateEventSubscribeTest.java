/*
 * Checks that a friend row picks up an online state pushed through the IM stub. The test resets
 * NimStore, logs in as db_1, opens FriendsActivity through its launcher, waits until the list
 * holds two rows, and binds row 1 by hand. It then marks db_2 online, waits for
 * OnlineStateEventCache to hold that state, binds the row again and searches its views for the
 * label. The await helper and the from and app fields come from FeedsTestBase.
 */
package com.velveza.dianbo.im.event;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.mine.view.FriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The friends list follows its friends' online states through the IM service. */
public class OnlineStateEventSubscribeTest extends FeedsTestBase {

    /**
     * Depth-first search of the view tree for a TextView whose text exactly equals the given
     * string; returns false when no view in the tree matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void loggedInFriendShowsOnline() throws Exception {
        // Resetting first clears IM state left by earlier tests, so only this login and the online
        // flag set below count.
        NimStore.reset();
        NimStore.get().login(new LoginInfo("db_1", "nimpass1"));
        FriendsActivity.openFriendsActivity(from);
        ActivityController<FriendsActivity> controller = Robolectric.buildActivity(FriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_friend);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter rows = list.getAdapter();
        // Row 1 is bound into a holder created by hand, so the test does not depend on the list's
        // layout. It is bound a second time below so the new online state is read into the same
        // views.
        RecyclerView.ViewHolder friend = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(friend, 1);
        // Runs the main-thread work queued by the first bind before the online state changes.
        ShadowLooper.idleMainLooper();
        NimStore.get().setOnline("db_2", true);
        await(() -> OnlineStateEventCache.getOnlineState("db_2") != null
                && OnlineStateEventCache.getOnlineState("db_2").getOnlineState() == OnlineStateCode.Online);
        rows.bindViewHolder(friend, 1);
        assertTrue(shows(friend.itemView, "[在线]"));
        // Takes the activity through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }
}
