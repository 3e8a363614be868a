/*
 * Hosts single feed pages on a tall screen and checks the jobs a row or the feed carries out.
 * These include the friend feed and its circle strip, topic tags, events from other screens that
 * add or delete a post, the empty friend feed, joining a circle, hiding another user, the topic
 * page, the operation banner and the image viewer. row scrolls the list on each miss, so an await
 * around it walks down the feed until the wanted row is attached. Each test that changes the
 * backend undoes the change in a finally block.
 */
package com.velveza.dianbo.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicOperation;
import com.velveza.dianbo.dynamic.utils.OperationFetchUtil;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.topic.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A tall screen lays out every row of the feed. */
@Config(qualifiers = "h2000dp")
public class FeedJobsTest extends FeedsTestBase {

    /** The row showing content (or, with content null, a view with id), scrolling on while none is laid out. */
    private static View row(RecyclerView list, String content, int id) {
        // With content set, a row matches when its dynamic_content_text contains the content. With
        // content null, a row matches when it has a view with the given id.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(content == null ? id : R.id.dynamic_content_text);
            if (view != null && (content == null || ((TextView) view).getText().toString().contains(content))) {
                return list.getChildAt(i);
            }
        }
        // Scrolling on a miss means the next call inside await can find a row further down.
        list.scrollBy(0, 300);
        return null;
    }

    private static View row(RecyclerView list, String content) {
        // id 0 is never used here, because a non-null content search ignores it.
        return row(list, content, 0);
    }

    /**
     * settle lets both the cached page and the network page of the hot feed land before the test
     * reads rows.
     */
    private DynamicDetailFragment hot() throws Exception {
        DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_HOT));
        settle();
        return feed;
    }

    @Test
    public void friendFeedListsFollowedDynamicsAndItsCircleStripOpensACircle() throws Exception {
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_FRIEND));
        // The friend feed holds 501 and 504 for user 1 but not 503, whose author user 1 does not
        // follow.
        await(() -> feed.mDetailAdapter.getDynamic(501) != null && feed.mDetailAdapter.getDynamic(504) != null);
        assertNull(feed.mDetailAdapter.getDynamic(503));
        // Scrolls until the row that holds the circle strip is attached.
        await(() -> row(feed.mDynamicDetailList, null, R.id.attention_rope_list) != null);
        final RecyclerView strip = feed.mDynamicDetailList.findViewById(R.id.attention_rope_list);
        await(() -> strip.getChildCount() > 0);
        TextView name = strip.getChildAt(0).findViewById(R.id.attentin_rope_name);
        assertEquals("科幻放映厅", name.getText().toString());
        strip.getChildAt(0).performClick();
        // Tapping the first circle in the strip opens RopeActivity with ROPE_ID 1.
        assertEquals(1, startNext(RopeActivity.class).getIntent().getIntExtra(RopeActivity.ROPE_ID, 0));
    }

    @Test
    public void topicTagStaysOnItsDynamicAfterAPostGoesInBelowTheTopicList() throws Exception {
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_ALL_USER));
        await(() -> row(feed.mDynamicDetailList, "夏日恋曲") != null);
        settle();
        // The search stops at the first attached row whose topic container is visible, and keeps
        // that row's text.
        String tagged = null; // the first dynamic that shows its topic tag
        for (int i = 0; tagged == null && i < feed.mDynamicDetailList.getChildCount(); i++) {
            View item = feed.mDynamicDetailList.getChildAt(i);
            if (item.findViewById(R.id.content_topic_container) != null && item.findViewById(R.id.content_topic_container).getVisibility() == View.VISIBLE) {
                tagged = ((TextView) item.findViewById(R.id.dynamic_content_text)).getText().toString();
            }
        }
        // the user's own new post, as the post screen hands it over
        com.alibaba.fastjson.JSONObject post = com.alibaba.fastjson.JSON.parseObject(get("/app/candy/circle/504")).getJSONObject("data");
        post.put("id", 599);
        post.put("content", "刚发的一条");
        // refresh_record carries a new post into the feed just below the topic list.
        EventCenter.postEvent("refresh_record", post.toJavaObject(Dynamic.class));
        settle();
        EventCenter.postEvent("dynamic_heart_add", 5L); // a heart sent elsewhere: every row is bound again
        settle();
        // After the insert and the rebind, the same row must still show its topic tag, so tags are
        // tied to dynamics, not to positions.
        assertEquals(View.VISIBLE, row(feed.mDynamicDetailList, tagged).findViewById(R.id.content_topic_container).getVisibility());
    }

    @Test
    public void aNewPostDeletedOnItsDetailPageLeavesTheFeed() throws Exception {
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_ALL_USER));
        await(() -> feed.mDetailAdapter.getDynamic(504) != null);
        settle();
        // Taken after settle so that both pages have landed and the count is final.
        int rows = feed.mDetailAdapter.getItemCount();
        com.alibaba.fastjson.JSONObject post = com.alibaba.fastjson.JSON.parseObject(get("/app/candy/circle/504")).getJSONObject("data");
        post.put("id", 599);
        EventCenter.postEvent("refresh_record", post.toJavaObject(Dynamic.class));
        settle();
        assertEquals(rows + 1, feed.mDetailAdapter.getItemCount());
        // The delete event removes the row with id 599, bringing the count back to where it was.
        EventCenter.postEvent("delete_dynamic_detail", 599L); // as the detail page sends it after deleting
        settle();
        assertEquals(rows, feed.mDetailAdapter.getItemCount());
    }

    @Test
    public void emptyFriendFeedShowsRecommendedUsers() throws Exception {
        // The login prefs are switched to seed user 5 before hosting, so the friend feed loads as
        // that user.
        PrefUtils.putString(app, "ACCESS_TOKEN", "seed-token-5");
        PrefUtils.putInt(app, "USEER_ID", 5);
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_FRIEND));
        final RecyclerView users = feed.mAttentionEmptyView.findViewById(R.id.attention_commend_list);
        // The empty view must be visible and its recommended list must have at least one user.
        await(() -> feed.mAttentionEmptyView.getVisibility() == View.VISIBLE && users.getAdapter().getItemCount() > 0);
    }

    @Test
    public void joinsTheCircleFromTheCircleCardOfARow() throws Exception {
        // User 2 posts into circle 2 before the hot feed loads, so the post is on its first page.
        call("POST", "/app/candy/circle", "{\"content\":\"圈里打卡\",\"rid\":2}", 2);
        final DynamicDetailFragment feed = hot();
        await(() -> row(feed.mDynamicDetailList, "圈里打卡") != null);
        View card = row(feed.mDynamicDetailList, "圈里打卡");
        assertEquals(View.VISIBLE, card.findViewById(R.id.content_rope_container).getVisibility());
        card.findViewById(R.id.rope_join_container).performClick();
        try {
            // The backend must show user 1 as joined before the row's join label is checked.
            await(() -> get("/app/candy/rope/2").contains("\"join\":true"));
            await(() -> {
                View row = row(feed.mDynamicDetailList, "圈里打卡");
                return row != null && "已加入".equals(((TextView) row.findViewById(R.id.rope_join_text)).getText().toString());
            });
        } finally {
            // User 1 leaves circle 2 again for later tests.
            call("DELETE", "/app/candy/rope/user/2", null, 1);
        }
    }

    @Test
    public void moreMenuHidesAnotherUsersDynamics() throws Exception {
        final DynamicDetailFragment feed = hot();
        await(() -> row(feed.mDynamicDetailList, "冷门纪录片") != null);
        // The more button opens a dialog whose list holds the actions.
        row(feed.mDynamicDetailList, "冷门纪录片").findViewById(R.id.user_more_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        final RecyclerView items = menu.findViewById(R.id.view_list);
        // The menu shows three actions, and the first of them hides the author's dynamics.
        await(() -> items.getChildCount() == 3);
        items.getChildAt(0).findViewById(R.id.btn_action).performClick();
        try {
            await(() -> feed.mDetailAdapter.getDynamic(503) == null);
            assertFalse(get("/app/candy/circle/hot/list?page=0&size=10").contains("冷门纪录片"));
        } finally {
            // Lifts the hiding of user 4 so later feeds show 503 again.
            call("DELETE", "/app/candy/circle/shield/4", null, 1);
        }
    }

    @Test
    public void topicOfARowOpensTheTopicPage() throws Exception {
        final DynamicDetailFragment feed = hot();
        await(() -> row(feed.mDynamicDetailList, "夏日恋曲") != null);
        row(feed.mDynamicDetailList, "夏日恋曲").findViewById(R.id.content_topic_container).performClick();
        // Tapping the topic of the row for dynamic 501 opens TopicDetailActivity with TOPIC_ID 1.
        assertEquals(1, startNext(TopicDetailActivity.class).getIntent().getLongExtra(TopicDetailActivity.TOPIC_ID, 0));
    }

    @Test
    public void squareFeedShowsTheOperationBannerAndClosesIt() throws Exception {
        // banners an earlier screen fetched would race this fetch's answer
        OperationFetchUtil.sOperations.clear();
        // Hosting DynamicFragment starts the banner fetch that fills sOperations.
        host(new DynamicFragment());
        await(() -> !OperationFetchUtil.sOperations.isEmpty());
        final DynamicDetailFragment feed = host(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_ALL_USER));
        // Scrolls until a row with a close button is attached.
        await(() -> row(feed.mDynamicDetailList, null, R.id.operation_close_btn) != null);
        DynamicOperation banner = OperationFetchUtil.sOperations.get(0);
        feed.mDynamicDetailList.findViewById(R.id.operation_close_btn).performClick();
        // The backend's operation list must no longer contain op1 after the close.
        await(() -> !get("/app/operating").contains("op1"));
        await(() -> feed.mDynamicDetailList.findViewById(R.id.operation_close_btn) == null);
        // Closing also drops the banner from the shared list that the square feed reads.
        assertFalse(OperationFetchUtil.sOperations.contains(banner));
    }

    @Test
    public void imageViewerShowsThePickedImages() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        urls.add("http://localhost/img/dyn/501.png");
        urls.add("http://localhost/img/dyn/503.png");
        // Opens the viewer on the second of the two URLs; index 1 must become the pager's current
        // item.
        ImageShowActivity.open(from, urls, 1, null);
        ImageShowActivity viewer = startNext(ImageShowActivity.class);
        assertNotNull(viewer.mDynamicImgPager.getAdapter());
        assertEquals(2, viewer.mDynamicImgPager.getAdapter().getCount());
        assertEquals(1, viewer.mDynamicImgPager.getCurrentItem());
    }
}
