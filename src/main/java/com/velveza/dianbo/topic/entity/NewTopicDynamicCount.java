/*
 * Carries one boolean flag, false until setNewlyByTopic is called, read back through
 * isNewlyByTopic.
 */
package com.velveza.dianbo.topic.entity;

public class NewTopicDynamicCount{
    boolean isNewlyByTopic;

    public boolean isNewlyByTopic() {
        return isNewlyByTopic;
    }

    public void setNewlyByTopic(boolean newlyByTopic) {
        isNewlyByTopic = newlyByTopic;
    }
}
