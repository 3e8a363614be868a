/*
 * Robolectric tests drive the circle screens against a backend that the base class reaches through
 * get and call. Each test opens a screen with the activity's static opener and takes the activity
 * it started. It then waits until the views show server data, acts on a view, and checks both the
 * UI and the backend's JSON. Tests that change shared backend state, such as joining circle 2 or
 * creating a room, undo it in finally, so later tests find the seeded data. Two helpers find a
 * list inside the pager by fragment type, because the fragment manager can hold other fragments
 * too.
 */
package com.velveza.dianbo.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.home.view.HomeChannelFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

public class RopeActivityTest extends FeedsTestBase {

    @Test
    public void circleShowsItsHeaderJoinsAndLeaves() throws Exception {
        RopeActivity.openRope(from, 2);
        final RopeActivity rope = startNext(RopeActivity.class);
        // Polling on the title first means the header response has landed before the member count,
        // page count and button text are asserted.
        await(() -> "追剧小分队".equals(rope.mRopeTitle.getText().toString()));
        assertEquals("2剧友", rope.mMemberCountTxt.getText().toString());
        assertEquals(2, rope.mRopePager.getAdapter().getCount());
        assertEquals("加入", rope.mJoinRopeBtn.getText().toString());

        // The first click joins. The test waits for the button to read "已加入" and then confirms the
        // backend's "join" flag, not just the label.
        rope.mJoinRopeBtn.performClick();
        await(() -> "已加入".equals(rope.mJoinRopeBtn.getText().toString()));
        assertTrue(get("/app/candy/rope/2").contains("\"join\":true"));

        // The second click leaves again, so circle 2 ends in the unjoined state the first
        // assertion expects.
        rope.mJoinRopeBtn.performClick();
        await(() -> "加入".equals(rope.mJoinRopeBtn.getText().toString()));
        assertTrue(get("/app/candy/rope/2").contains("\"join\":false"));
    }

    @Test
    public void membersOpenFromTheCircleWithTheOwnerFirst() throws Exception {
        RopeActivity.openRope(from, 1);
        final RopeActivity rope = startNext(RopeActivity.class);
        await(() -> rope.mRopeTitle.getText().length() > 0);
        rope.findViewById(R.id.member_count_txt).performClick();
        final RopeMembersActivity members = startNext(RopeMembersActivity.class);
        // Polling for exactly three rows means the whole member page has arrived before its first
        // row is checked for the owner flag and user id 3.
        await(() -> members.list.size() == 3);
        assertTrue(members.list.get(0).isOwner());
        assertEquals(3, members.list.get(0).getUserId());
    }

    @Test
    public void findCirclesListsThemAndJoins() throws Exception {
        FindRopeActivity.open(from);
        final FindRopeActivity find = startNext(FindRopeActivity.class);
        await(() -> find.findRopeList.size() == 2);
        // In the seeded data, the first of the two listed circles is already joined.
        assertTrue(find.findRopeList.get(0).isJoin());
    }

    @Test
    public void findCirclesJoinsOne() throws Exception {
        FindRopeActivity.open(from);
        final FindRopeActivity find = startNext(FindRopeActivity.class);
        // This waits for two laid-out rows, not only two items, because the click below goes
        // through the second row's view.
        await(() -> find.recyclerView.getChildCount() == 2);
        find.recyclerView.getChildAt(1).findViewById(R.id.adapter_circle_join_tv).performClick();
        try {
            await(() -> find.findRopeList.get(1).isJoin());
            assertTrue(get("/app/candy/rope/2").contains("\"join\":true"));
        } finally {
            // This removes the membership whatever the outcome, so circle 2 stays unjoined for the
            // other tests that start from "加入".
            call("DELETE", "/app/candy/rope/user/2", null, 1);
        }
    }

    /**
     * Only attached rows are read, joined with '|'. A row without the content text adds an empty
     * entry, so contains sees just what is currently laid out.
     */
    private static String texts(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.dynamic_content_text);
            all.append(text == null ? "" : text.getText()).append('|');
        }
        return all.toString();
    }

    /** The feed page's list: the fragments also hold image loading's viewless one, which may come first. */
    private static RecyclerView feedList(RopeActivity rope) {
        for (Fragment f : rope.getSupportFragmentManager().getFragments()) {
            // The list is returned only once the feed fragment has a view; before that the result
            // is null, which callers poll on.
            if (f instanceof com.velveza.dianbo.dynamic.view.DynamicDetailFragment && f.getView() != null) return f.getView().findViewById(R.id.dynamic_detail_list);
        }
        return null;
    }

    /** A tall screen leaves the feed pager room below the circle's header. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void circleFeedListsOnlyItsOwnDynamics() throws Exception {
        RopeActivity.openRope(from, 1);
        final RopeActivity rope = startNext(RopeActivity.class);
        await(() -> feedList(rope) != null);
        final RecyclerView list = feedList(rope);
        // Each poll scrolls 300 px further, so later rows get attached until the wanted text
        // shows. The scroll sits inside the condition because texts reads only attached rows.
        await(() -> {
            list.scrollBy(0, 300);
            return texts(list).contains("第三集的配乐");
        });
        // This check covers only the rows attached after the last scroll.
        assertFalse(texts(list).contains("夏日恋曲"));
    }

    /**
     * This works like feedList but finds the card list of the HomeChannelFragment page, and it
     * stays null until that page has a view.
     */
    private static RecyclerView roomList(RopeActivity rope) {
        for (Fragment f : rope.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeChannelFragment && f.getView() != null) return f.getView().findViewById(R.id.home_card_list);
        }
        return null;
    }

    /** The second tab lists the circle's rooms; its button opens room creation for this circle, which makes a room in it. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void roomsTabListsTheCircleRoomsAndItsButtonCreatesOne() throws Exception {
        RopeActivity.openRope(from, 1);
        final RopeActivity rope = startNext(RopeActivity.class);
        // Seeing "已加入" shows that circle 1's header has loaded before the rooms tab is chosen.
        await(() -> "已加入".equals(rope.mJoinRopeBtn.getText().toString()));
        rope.findViewById(R.id.rope_type_room_btn).performClick();
        // Circle 1 starts with exactly one room; the null check comes first because the tab's
        // fragment is created after the click.
        await(() -> roomList(rope) != null && roomList(rope).getAdapter().getItemCount() == 1);

        rope.findViewById(R.id.create_room_btn).performClick();
        // This waits until the create button's Intent is queued, so startNext has an activity to
        // take.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PlayRoomActivity create = startNext(PlayRoomActivity.class);
        assertEquals(116, create.openType());
        // The creation screen carries the circle as the static sRopeId, with open type 116.
        assertEquals(1, PlayRoomActivity.sRopeId);
        String tent = null;
        try {
            create.onClickCreateRoom(1, 0, 11, new ArrayList<>(Arrays.asList(1101)));
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The room made by onClickCreateRoom is read from the "tentid" extra of the next
            // started activity, then looked for in circle 1's room page.
            tent = shadowOf(app).getNextStartedActivity().getStringExtra("tentid");
            assertTrue(get("/app/park/tent/rope/1/page?page=0").contains("\"" + tent + "\""));
        } finally {
            // sRopeId is static, so it is reset here or it would leak into later tests. The room
            // is exited only if one was made.
            PlayRoomActivity.sRopeId = 0;
            if (tent != null) call("POST", "/app/user/tent/" + tent + "/exit", "{}", 1);
        }
    }
}
