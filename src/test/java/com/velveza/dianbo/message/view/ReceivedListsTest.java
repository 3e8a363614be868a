package com.velveza.dianbo.message.view;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class ReceivedListsTest extends FeedsTestBase {

    @Test
    public void receivedLightsAreListed() throws Exception {
        LightActivity.openLightActivity(from);
        final LightActivity lights = startNext(LightActivity.class);
        await(() -> lights.recyclerLight.getAdapter().getItemCount() > 0);
    }

    @Test
    public void receivedCommentsAreListed() throws Exception {
        CommentActivity.openCommentActivity(from);
        final CommentActivity comments = startNext(CommentActivity.class);
        await(() -> comments.recyclerComment.getAdapter().getItemCount() > 0);
    }
}
