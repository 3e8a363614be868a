/*
 * Plain holder that pairs a topic id with its title, as one entry of a post's topicLists. Fields
 * stay 0 and null until set.
 */
package com.velveza.dianbo.dynamic.entity;

/**
 * A topic named in a post.
 */
public class CustomTopic {

    private long topicId;
    private String topicTitle;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
