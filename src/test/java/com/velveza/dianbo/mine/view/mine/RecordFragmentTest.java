/*
 * Tests of a user's dynamics tab. One test waits for user 3's list to fill. The other deletes a
 * post from the list, then scrolls to load the next page and checks the count.
 */
package com.velveza.dianbo.mine.view.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class RecordFragmentTest extends FeedsTestBase {

    @Test
    public void userDynamicsAreListed() throws Exception {
        final RecordFragment record = host(RecordFragment.buildRecordFragment(3));
        await(() -> record.recyclerView.getAdapter() != null && record.recyclerView.getAdapter().getItemCount() > 0);
    }

    /** Eleven new posts of user 1, the newest deleted from the list: the second page brings one more post, not the deleted one back. */
    @Test
    public void deletedPostStaysGoneWhenTheNextPageLoads() throws Exception {
        // The ids of the created posts are kept so that the finally block can delete every one of
        // them.
        String[] posts = new String[11];
        for (int i = 0; i < posts.length; i++) {
            posts[i] = JSON.parseObject(call("POST", "/app/candy/circle", "{\"content\":\"第" + i + "条动态\"}", 1)).getJSONObject("data").getString("id");
        }
        try {
            final RecordFragment record = host(RecordFragment.buildRecordFragment(1));
            final RecyclerView list = record.recyclerView;
            // Waits until the list's adapter is ptrAdapter and dynamicAdapter holds the first
            // page, whose size becomes the reference count.
            await(() -> list.getAdapter() == record.ptrAdapter && record.dynamicAdapter.getItemCount() > 0);
            final int firstPage = record.dynamicAdapter.getItemCount();
            record.deleteDynamic(record.recordList.get(0));
            await(() -> record.dynamicAdapter.getItemCount() == firstPage - 1);
            // Each check scrolls 300 px further, so loading goes on until the count is back to at
            // least the first page size.
            await(() -> {
                list.scrollBy(0, 300);
                return record.dynamicAdapter.getItemCount() >= firstPage;
            });
            // After the pages settle the count must equal firstPage exactly: with firstPage 10,
            // the delete leaves 9 and one new post gives 10, while 11 would mean the deleted post
            // came back.
            settle();
            assertEquals(firstPage, record.dynamicAdapter.getItemCount());
        } finally {
            for (String post : posts) {
                // Each delete has its own try so that an IOException, such as for the post already
                // removed by the test, does not stop the remaining deletes.
                try {
                    call("DELETE", "/app/candy/circle/" + post, null, 1);
                } catch (java.io.IOException deletedByTheTest) {
                }
            }
        }
    }
}
