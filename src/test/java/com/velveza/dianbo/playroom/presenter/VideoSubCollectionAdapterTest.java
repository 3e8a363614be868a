/*
 * Binds a playable video (status 1) and then a disabled one (status 2) into the same holder, as
 * recycling does. It checks that the holder shows the second video and that tapping it selects
 * nothing.
 */
package com.velveza.dianbo.playroom.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velveza.dianbo.R;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The video rows of an album in the play-list picker. */
@RunWith(RobolectricTestRunner.class)
public class VideoSubCollectionAdapterTest {

    /**
     * Built with Gson from JSON, with the title set to "v" plus the id, so 1102 gives "v1102".
     */
    private static CollectionSubBean video(int id, int status) {
        return new Gson().fromJson("{\"videoId\":" + id + ",\"status\":" + status + ",\"title\":\"v" + id + "\"}", CollectionSubBean.class);
    }

    @Test
    public void disabledRowInARecycledHolderShowsItselfAndPicksNothing() {
        Context context = RuntimeEnvironment.getApplication();
        Map<Integer, List<CollectionSubBean>> selectMap = new HashMap<>();
        VideoSubCollectionAdapter adapter = new VideoSubCollectionAdapter(context, selectMap);
        CollectionSubBean playable = video(1101, 1);
        // Both videos are set as the sub list of album 11.
        adapter.setSubList(11, new ArrayList<>(Arrays.asList(playable, video(1102, 2))));
        // One holder is created and bound twice, first at position 0 and then at position 1,
        // standing for a row reused while scrolling.
        VideoSubCollectionAdapter.SubVideoViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1); // scrolled on: the holder now shows the disabled video
        assertEquals("v1102", ((TextView) holder.itemView.findViewById(R.id.sub_video_item_name_tv)).getText().toString());
        // The tap comes after rebinding. If the holder still acted for position 0, the playable
        // video would be selected, and either assertion below would catch it.
        holder.itemView.findViewById(R.id.sub_adapter_rl).performClick();
        assertFalse(playable.isSubSelect());
        assertTrue(selectMap.isEmpty());
    }
}
