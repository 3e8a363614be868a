package com.velveza.dianbo.mine.view;

import android.view.inputmethod.EditorInfo;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends FeedsTestBase {

    private static void search(SearchActivity search, String word) {
        search.etSearchWord.setText(word);
        search.onEditorAction(search.etSearchWord, EditorInfo.IME_ACTION_SEARCH, null);
    }

    @Test
    public void tabTitlesCountWhatEachKeywordFinds() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "星际");
        await(() -> "房间 1".equals(search.tvTabRoom.getText().toString()) && "用户 0".equals(search.tvTabUser.getText().toString()));
        search(search, "糖");
        await(() -> "房间 0".equals(search.tvTabRoom.getText().toString()) && "用户 1".equals(search.tvTabUser.getText().toString()));
        // the pages' own searches land here, not in the next test
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        settle();
    }
}
