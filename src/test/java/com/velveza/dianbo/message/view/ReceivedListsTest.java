/*
 * Checks the received-lights list, the received-comments list and the messages tab's counters
 * against BackendServer data, using the FeedsTestBase helpers call, get, await, startNext, settle
 * and drain. call is given a method, a path, a JSON body or null, and a user number. Each test
 * adds its own lights or comments and removes them in finally, so the seeded data on post 504 is
 * left as found for the other tests. Rows are found by scanning a RecyclerView's laid-out children
 * for their text, so a row is found only while it is on screen.
 */
package com.velveza.dianbo.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.HeartedListActivity;
import com.velveza.dianbo.dynamic.view.DynamicDetailActivity;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ReceivedListsTest extends FeedsTestBase {

    /** The row of the light the named user gave, once laid out. */
    private static View row(RecyclerView list, String name) {
        // Returns null when no laid-out child matches, which includes rows scrolled off screen or
        // not yet bound; the cast expects every child to have a tv_name TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        return null;
    }

    /** Their images still loading would lay these lists out in the next test's setup: close them once this test's answers are in. */
    @After
    public void closeLists() throws Exception {
        drain();
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void receivedLightShowsItsTimeAndThePost() throws Exception {
        // User 3 lights post 504 here and the finally block removes that light, leaving the seeded
        // lights as before.
        call("POST", "/app/candy/light", "{\"cid\":504}", 3);
        try {
            LightActivity.openLightActivity(from);
            final LightActivity lights = startNext(LightActivity.class);
            await(() -> row(lights.recyclerLight, "阿泽") != null);
            View row = row(lights.recyclerLight, "阿泽");
            assertEquals("刚刚", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_record_content)).getText().toString().endsWith("第一次来，打个招呼"));
            row.findViewById(R.id.ll_record_all).performClick();
            // The click must open DynamicDetailActivity with KEY_DYNAMIC_ID 504; if the extra is
            // missing, the default of 0 fails the assert.
            assertEquals(504, startNext(DynamicDetailActivity.class).getIntent().getLongExtra(DynamicDetailActivity.KEY_DYNAMIC_ID, 0));
        } finally {
            call("DELETE", "/app/candy/light/504", null, 3);
        }
    }

    /** Twelve lights on three new posts of user 1: the list's second page brings the lights after its first ten. */
    @Test
    public void secondPageOfLightsBringsTheNextLights() throws Exception {
        String[] posts = new String[3];
        for (int i = 0; i < posts.length; i++) {
            // Each new post's id is read from data.id, and users 2 to 5 each light it: 3 posts
            // times 4 users gives 12 new lights.
            posts[i] = JSON.parseObject(call("POST", "/app/candy/circle", "{\"content\":\"点亮我" + i + "\"}", 1)).getJSONObject("data").getString("id");
            for (int user = 2; user <= 5; user++) call("POST", "/app/candy/light", "{\"cid\":" + posts[i] + "}", user);
        }
        try {
            LightActivity.openLightActivity(from);
            final RecyclerView list = startNext(LightActivity.class).recyclerLight;
            await(() -> list.getAdapter().getItemCount() > 0);
            // The first page holds exactly 10 of them.
            assertEquals(10, list.getAdapter().getItemCount());
            // Scrolls 300 px on each await round until a second page has been appended.
            await(() -> {
                list.scrollBy(0, 300);
                return list.getAdapter().getItemCount() > 10;
            });
            settle();
            // 12 new lights plus the seeded one make 13, so the second page brings 3 and repeats
            // none of the first 10.
            assertEquals(13, list.getAdapter().getItemCount()); // the seeded light of 大鹏 on post 504 is the last
        } finally {
            for (String post : posts) call("DELETE", "/app/candy/circle/" + post, null, 1);
        }
    }

    /** The seeded comment of 大鹏 (user 5) on user 1's post 504 shows its text. */
    @Test
    public void receivedCommentsShowTheirText() throws Exception {
        CommentActivity.openCommentActivity(from);
        final CommentActivity comments = startNext(CommentActivity.class);
        await(() -> comments.recyclerComment.getAdapter().getItemCount() > 0 && text(comments.recyclerComment, "欢迎！"));
    }

    private static boolean text(RecyclerView list, String comment) {
        return commentRow(list, comment) != null;
    }

    private static View commentRow(RecyclerView list, String comment) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_comment_content view give null and are skipped.
            TextView t = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            if (t != null && comment.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** n comments of 糖糖 on user 1's post 504, named prefix01...; their ids. */
    private String[] commentOn504(int n, String prefix) throws Exception {
        String[] ids = new String[n];
        for (int i = 0; i < n; i++) {
            // Type 1 comments by user 2, with contents padded by %02d to two digits, so the first
            // is prefix01 and the twenty-first prefix21; data.commentId is kept for deletion.
            ids[i] = JSON.parseObject(call("POST", "/app/candy/comment/reply", String.format("{\"cid\":504,\"type\":1,\"content\":\"%s%02d\"}", prefix, i + 1), 2))
                    .getJSONObject("data").getString("commentId");
        }
        return ids;
    }

    /** 21 new comments of 糖糖 on user 1's post 504 and the two seeded ones: scrolling to the end again and again brings the third page, each comment once, newest (highest id) first. */
    @Test
    public void scrollingOnBringsTheThirdPageOfReceivedComments() throws Exception {
        String[] ids = commentOn504(21, "翻页评论");
        try {
            CommentActivity.openCommentActivity(from);
            final RecyclerView list = startNext(CommentActivity.class).recyclerComment;
            // 翻页评论21 is the newest, so with newest first it shows on the first page.
            await(() -> text(list, "翻页评论21"));
            await(() -> {
                list.scrollBy(0, 300);
                // More than 20 items means the third page has arrived.
                return list.getAdapter().getItemCount() > 20;
            });
            settle();
            list.scrollBy(0, 3000);
            // 21 new comments plus 2 seeded ones make 23; after the long scroll, the last child is
            // at adapter position 22, and the last three children are the oldest new comment and
            // then the two seeded ones.
            assertEquals(23, list.getAdapter().getItemCount());
            int n = list.getChildCount();
            assertEquals(22, list.getChildAdapterPosition(list.getChildAt(n - 1)));
            assertEquals(commentRow(list, "翻页评论01"), list.getChildAt(n - 3));
            assertEquals(commentRow(list, "欢迎！"), list.getChildAt(n - 2)); // seeded 9004, then 9002
            assertEquals(commentRow(list, "八点！"), list.getChildAt(n - 1));
        } finally {
            for (String id : ids) call("DELETE", "/app/candy/comment/reply/detail/" + id, null, 2);
        }
    }

    /** 12 new comments of 糖糖 on post 504: user 1 deletes the first page's last through its menu, then scrolls to the end: every other comment shows once. */
    @Test
    public void afterDeletingTheFirstPagesLastCommentScrollingOnShowsEachOtherCommentOnce() throws Exception {
        String[] ids = commentOn504(12, "删后评论");
        try {
            CommentActivity.openCommentActivity(from);
            final RecyclerView list = startNext(CommentActivity.class).recyclerComment;
            // 12 new comments plus 2 seeded ones: the first page shows exactly 10.
            await(() -> list.getAdapter().getItemCount() == 10);
            list.scrollToPosition(9);
            settle();
            // Newest first, positions 0 to 9 hold 删后评论12 down to 删后评论03, so the clicked row at
            // position 9 is 删后评论03; the click opens a dialog menu.
            list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.ll_comment_item).performClick();
            final RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.view_list);
            await(() -> menu.findViewHolderForAdapterPosition(2) != null);
            menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_action).performClick(); // 删除
            // After the delete, the list shows 9 rows before any further page arrives.
            await(() -> list.getAdapter().getItemCount() == 9);
            await(() -> {
                // Scrolling up and then down on each round reaches the end of the list again, so
                // the next page is requested.
                list.scrollBy(0, -300); // back up, then down to the end again
                list.scrollBy(0, 300);
                return list.getAdapter().getItemCount() > 9;
            });
            settle();
            list.scrollBy(0, 3000);
            settle();
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Binding each item into a fresh view holder reads every row, including those off
                // screen, which getChildAt would miss.
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(row, i);
                shown.add(((TextView) row.itemView.findViewById(R.id.tv_comment_content)).getText().toString());
            }
            // 14 comments minus the deleted one leave 13, and a set of the same size shows that no
            // comment appears twice.
            assertEquals(13, shown.size());
            assertEquals(13, new java.util.HashSet<>(shown).size());
            assertTrue(!shown.contains("删后评论03") && shown.contains("欢迎！") && shown.contains("八点！"));
        } finally {
            for (String id : ids) call("DELETE", "/app/candy/comment/reply/detail/" + id, null, 2);
        }
    }

    /** 糖糖 (user 2) answers user 1's comment on her post 501: the row shows the comment it answers. */
    @Test
    public void receivedReplyShowsTheCommentItAnswers() throws Exception {
        // Type 2 with targetId 1 and parentId 9001 answers user 1's comment 9001 on post 501; the
        // reply's data.commentId is kept for deletion.
        String reply = JSON.parseObject(call("POST", "/app/candy/comment/reply",
                "{\"cid\":501,\"type\":2,\"content\":\"九点吧\",\"targetId\":1,\"parentId\":9001}", 2)).getJSONObject("data").getString("commentId");
        try {
            CommentActivity.openCommentActivity(from);
            final CommentActivity comments = startNext(CommentActivity.class);
            await(() -> text(comments.recyclerComment, "九点吧"));
            View row = commentRow(comments.recyclerComment, "九点吧");
            // The answered-comment area must be visible, and tv_comment_myself must end with that
            // comment's text.
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_record_all).getVisibility());
            assertTrue(((TextView) row.findViewById(R.id.tv_comment_myself)).getText().toString().endsWith("好呀，几点？"));
        } finally {
            call("DELETE", "/app/candy/comment/reply/detail/" + reply, null, 2);
        }
    }

    /** User 2 comments on and lights user 1's post 504; user 1's messages tab counts both and opens each list. */
    @Test
    public void messagesTabCountsNewCommentsAndLightsAndOpensTheirLists() throws Exception {
        // The DELETE on the increase path comes before this test's comment and light are added.
        call("DELETE", "/app/candy/comment/reply/increase", null, 1);
        String comment = JSON.parseObject(call("POST", "/app/candy/comment/reply", "{\"cid\":504,\"type\":1,\"content\":\"拍得真好\"}", 2))
                .getJSONObject("data").getString("commentId");
        call("POST", "/app/candy/light", "{\"cid\":504}", 2);
        try {
            // tabPosition 2 opens the messages tab directly.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tabPosition", 2)).setup().get();
            final TextView comments = main.findViewById(R.id.recent_comment_count);
            final TextView lights = main.findViewById(R.id.recent_light_count);
            await(() -> "1".equals(comments.getText().toString()) && "1".equals(lights.getText().toString()));
            assertEquals(View.GONE, main.findViewById(R.id.recent_heart_count).getVisibility());
            // Once the tab has shown the counts, the server's new_comment_reply_count must return
            // to 0.
            await(() -> get("/app/candy/comment/reply/increase").contains("\"new_comment_reply_count\":0"));

            main.findViewById(R.id.recent_comment_btn).performClick();
            // The comment counter is hidden right after the click, before the list activity is
            // taken.
            assertEquals(View.GONE, comments.getVisibility());
            final CommentActivity commentList = startNext(CommentActivity.class);
            await(() -> commentList.recyclerComment.getAdapter().getItemCount() > 0);
            main.findViewById(R.id.recent_light_btn).performClick();
            final LightActivity lightList = startNext(LightActivity.class);
            await(() -> lightList.recyclerLight.getAdapter().getItemCount() > 0);
            main.findViewById(R.id.recent_heart_btn).performClick();
            // Only startNext checks this button: it must find a started HeartedListActivity.
            startNext(HeartedListActivity.class);
        } finally {
            call("DELETE", "/app/candy/comment/reply/detail/" + comment, null, 2);
            call("DELETE", "/app/candy/light/504", null, 2);
        }
    }
}
