package com.velveza.dianbo.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class ReceivedListsTest extends FeedsTestBase {

    /** The row of the light the named user gave, once laid out. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void receivedLightShowsItsTimeAndThePost() throws Exception {
        call("POST", "/app/candy/light", "{\"cid\":504}", 3);
        try {
            LightActivity.openLightActivity(from);
            final LightActivity lights = startNext(LightActivity.class);
            await(() -> row(lights.recyclerLight, "阿泽") != null);
            View row = row(lights.recyclerLight, "阿泽");
            assertEquals("刚刚", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_record_content)).getText().toString().endsWith("第一次来，打个招呼"));
        } finally {
            call("DELETE", "/app/candy/light/504", null, 3);
        }
    }

    @Test
    public void receivedCommentsAreListed() throws Exception {
        CommentActivity.openCommentActivity(from);
        final CommentActivity comments = startNext(CommentActivity.class);
        await(() -> comments.recyclerComment.getAdapter().getItemCount() > 0);
    }
}
