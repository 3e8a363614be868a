/*
 * Opens the topic detail screen for a topic id and checks its header, first tab and post count
 * after the server answers. The second case posts a new entry tagged with the topic as another
 * user and waits for the new-post marker to turn visible.
 */
package com.velveza.dianbo.topic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.dynamic.view.DynamicFragment;

import org.junit.Test;

public class TopicDetailActivityTest extends FeedsTestBase {

    @Test
    public void topicPageShowsItsHeaderAndNewFeed() throws Exception {
        TopicDetailActivity.open(from, 2);
        // startNext builds the activity that open asked to start from the "from" screen.
        final TopicDetailActivity topic = startNext(TopicDetailActivity.class);
        await(() -> topic.topicDetailTitleTv.getText().toString().contains("神仙配乐"));
        // The screen opens on its first page.
        assertEquals(0, topic.viewPager.getCurrentItem());
        assertEquals("1条动态", topic.topicDetailDynamicTv.getText().toString());
    }

    @Test
    public void newPostInTheTopicIsFlaggedByTheDynamicsTabPoll() throws Exception {
        TopicDetailActivity.open(from, 1);
        final TopicDetailActivity topic = startNext(TopicDetailActivity.class);
        await(() -> topic.topicDetailTitleTv.getText().toString().contains("周末看什么"));
        // Settled first, so the marker is seen invisible only after the initial loads are done.
        settle();
        assertEquals(View.INVISIBLE, topic.topicDynamicNewCount.getVisibility());
        // Posted as user 3, with the content carrying the topic in # marks and the matching
        // topicTitle.
        call("POST", "/app/candy/circle", "{\"content\":\"#周末看什么#再来一部\",\"topicTitle\":\"周末看什么\"}", 3);
        host(new DynamicFragment());
        // The marker turns visible only after a DynamicFragment is hosted.
        await(() -> topic.topicDynamicNewCount.getVisibility() == View.VISIBLE);
    }
}
