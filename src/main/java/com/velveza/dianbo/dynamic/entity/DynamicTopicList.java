/*
 * Wraps a list of topics as a single feed item. getType always returns TYPE_TOPIC, which sets it
 * apart from posts and operations.
 */
package com.velveza.dianbo.dynamic.entity;

import java.util.List;

public class DynamicTopicList implements DynamicItem {
    private List<DynamicTopic> topics;

    @Override
    public int getType() {
        return DynamicItem.TYPE_TOPIC;
    }

    public List<DynamicTopic> getTopics() { return topics; }
    public void setTopics(List<DynamicTopic> topics) { this.topics = topics; }
}
