/*
 * Robolectric tests of the channel page opened for channel 1: one checks the loaded title and the
 * two-page pager, the other checks that the group option opens room creation with group chosen.
 */
package com.velveza.dianbo.secondary;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

import org.junit.Test;

public class SecondaryActivityTest extends FeedsTestBase {

    @Test
    public void channelPageShowsItsHeaderAndRoomLists() throws Exception {
        SecondaryActivity.openSecondary(from, 1);
        final SecondaryActivity page = startNext(SecondaryActivity.class);
        // The title comes from the server response, so the test waits for it before counting
        // pages.
        await(() -> "电影".equals(page.mChannelTitle.getText().toString()));
        assertEquals(2, page.mHomePager.getAdapter().getCount());
    }

    @Test
    public void groupRoomOptionOpensCreationWithGroupChosen() throws Exception {
        SecondaryActivity.openSecondary(from, 1);
        SecondaryActivity page = startNext(SecondaryActivity.class);
        page.findViewById(R.id.create_room_group).performClick();
        PlayRoomActivity create = startNext(PlayRoomActivity.class);
        // The white text on the group label is the only state read to show that group is the
        // chosen room type.
        assertEquals(Color.WHITE, ((TextView) create.findViewById(R.id.room_type_group_text)).getCurrentTextColor());
    }
}
