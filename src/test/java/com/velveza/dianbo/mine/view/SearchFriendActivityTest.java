/*
 * SearchFriendActivity is opened with a keyword in its "keyWord" extra. One test checks that the
 * search finds 2 users; the other taps the heart of the second result and waits for that row's
 * label to change.
 */
package com.velveza.dianbo.mine.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.velveza.dianbo.R;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchFriendActivityTest extends FeedsTestBase {

    @Test
    public void nicknameSearchFindsTheUser() throws Exception {
        Intent intent = new Intent(app, SearchFriendActivity.class).putExtra("keyWord", "糖");
        final SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, intent).setup().get();
        await(() -> search.recyclerView.getAdapter().getItemCount() == 2);
    }

    @Test
    public void heartFromAResultRowMarksThatRow() throws Exception {
        Intent intent = new Intent(app, SearchFriendActivity.class).putExtra("keyWord", "木子");
        final SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, intent).setup().get();
        // The holder at position 1 must also exist, because the row's view is taken from it next
        // and would otherwise be null.
        await(() -> search.recyclerView.getAdapter().getItemCount() == 2 && search.recyclerView.findViewHolderForAdapterPosition(1) != null);
        final android.view.View row = search.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        try {
            row.findViewById(R.id.ll_search_heart).performClick();
            // contentEquals compares directly with the CharSequence that getText returns.
            await(() -> "已比心".contentEquals(((TextView) row.findViewById(R.id.tv_search_heart)).getText()));
        } finally {
            // Runs even when the wait fails, removing the relation through call so that the row
            // starts unmarked in later runs.
            call("DELETE", "/relation/4", null, 1);
        }
    }
}
