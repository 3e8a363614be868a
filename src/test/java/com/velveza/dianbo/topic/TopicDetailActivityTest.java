package com.velveza.dianbo.topic;

import static org.junit.Assert.assertEquals;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class TopicDetailActivityTest extends FeedsTestBase {

    @Test
    public void topicPageShowsItsHeaderAndNewFeed() throws Exception {
        TopicDetailActivity.open(from, 2);
        final TopicDetailActivity topic = startNext(TopicDetailActivity.class);
        await(() -> topic.topicDetailTitleTv.getText().toString().contains("神仙配乐"));
        assertEquals(0, topic.viewPager.getCurrentItem());
        assertEquals("1条动态", topic.topicDetailDynamicTv.getText().toString());
    }
}
