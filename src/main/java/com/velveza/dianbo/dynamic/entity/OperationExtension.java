/*
 * Getter-only extras of an operation entry: a user id and nickname, and a topic id and title,
 * reached through DynamicOperation.getExMap.
 */
package com.velveza.dianbo.dynamic.entity;

public class OperationExtension {
    private long userId;
    private String nickname;
    private long topicId;
    private String topicTitle;

    public long getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public long getTopicId() { return topicId; }
    public String getTopicTitle() { return topicTitle; }
}
