/*
 * Tests of the search screen. One test checks that the tab titles show the room and user counts
 * for a keyword. The other checks that tapping the single found room starts PlayRoomActivity with
 * the id extra that fits the room's kind. The search helper types the word and calls
 * onEditorAction with IME_ACTION_SEARCH directly, as the keyboard's search key would.
 */
package com.velveza.dianbo.mine.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchActivityTest extends FeedsTestBase {

    private static void search(SearchActivity search, String word) {
        search.etSearchWord.setText(word);
        search.onEditorAction(search.etSearchWord, EditorInfo.IME_ACTION_SEARCH, null);
    }

    @Test
    public void tabTitlesCountWhatTheKeywordFinds() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "星际");
        await(() -> "房间 1".equals(search.tvTabRoom.getText().toString()) && "用户 0".equals(search.tvTabUser.getText().toString()));
    }

    /** A hall (海洋纪录, playlist 301) opens as a chat room, a 1v1 room (星际漫游, 2001) as that tent. */
    @Test
    public void foundRoomsOpen() throws Exception {
        // Each entry is the keyword, the extra key expected on the room intent and its expected
        // value.
        for (String[] found : new String[][]{{"海洋", "prid", "301"}, {"星际", "tentid", "2001"}}) {
            // A new screen for each keyword, destroyed at the end of the iteration so the second
            // search does not reuse the first.
            ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
            final SearchActivity search = screen.get();
            search(search, found[0]);
            final SearchRoomFragment[] rooms = {null};
            // Fragments may attach late, so the lookup is repeated inside the condition until the
            // room fragment exists and lists exactly one row.
            await(() -> {
                for (Fragment f : search.getSupportFragmentManager().getFragments()) if (f instanceof SearchRoomFragment) rooms[0] = (SearchRoomFragment) f;
                return rooms[0] != null && rooms[0].refreshView.getListView().getAdapter().getItemCount() == 1;
            });
            RecyclerView list = rooms[0].refreshView.getListView();
            // Measuring and laying out at 720x1400 gives the list real child views; without a
            // layout pass, getChildAt(0) has no row to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1400);
            list.getChildAt(0).findViewById(R.id.rl_item_room).performClick();
            // peek only checks for the intent; the following get consumes it, so the next
            // iteration sees only its own started activity.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent room = shadowOf(app).getNextStartedActivity();
            assertEquals(PlayRoomActivity.class.getName(), room.getComponent().getClassName());
            // String.valueOf lets the check pass whether the extra was stored as a number or as a
            // string.
            assertEquals(found[2], String.valueOf(room.getExtras().get(found[1])));
            screen.pause().stop().destroy();
        }
    }
}
