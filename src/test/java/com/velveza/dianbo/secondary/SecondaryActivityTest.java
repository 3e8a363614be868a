package com.velveza.dianbo.secondary;

import static org.junit.Assert.assertEquals;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class SecondaryActivityTest extends FeedsTestBase {

    @Test
    public void channelPageShowsItsHeaderAndRoomLists() throws Exception {
        SecondaryActivity.openSecondary(from, 1);
        final SecondaryActivity page = startNext(SecondaryActivity.class);
        await(() -> "电影".equals(page.mChannelTitle.getText().toString()));
        assertEquals(2, page.mHomePager.getAdapter().getCount());
    }
}
