package com.velveza.dianbo.mine.view;

import android.content.Intent;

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
}
