/*
 * Hosts a DataFragment built for user 1 with one tag and an intro text, and waits until the first
 * row of its list shows that intro in data_content_tv.
 */
package com.velveza.dianbo.mine.view.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class DataFragmentTest extends FeedsTestBase {

    @Test
    public void dataTabShowsTheIntro() throws Exception {
        DataFragment data = host(DataFragment.buildDataFragment(1, new ArrayList<>(Arrays.asList("电影")), "喜欢看电影和旅行"));
        final RecyclerView list = data.recyclerView;
        await(() -> list.getChildCount() > 0
                && "喜欢看电影和旅行".equals(((TextView) list.getChildAt(0).findViewById(R.id.data_content_tv)).getText().toString()));
    }
}
