package com.velveza.dianbo.mine.view;

import android.view.inputmethod.EditorInfo;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends FeedsTestBase {

    @Test
    public void tabTitlesCountWhatTheKeywordFinds() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.etSearchWord.setText("星际");
        search.onEditorAction(search.etSearchWord, EditorInfo.IME_ACTION_SEARCH, null);
        await(() -> "房间 1".equals(search.tvTabRoom.getText().toString()) && "用户 0".equals(search.tvTabUser.getText().toString()));
    }
}
