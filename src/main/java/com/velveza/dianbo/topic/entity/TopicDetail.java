/*
 * Holds a topic's id, circle count, title and hot-circle flag through plain getters and setters;
 * it extends BaseResponse typed with itself, so the wrapper's type argument is this class.
 */
package com.velveza.dianbo.topic.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class TopicDetail extends BaseResponse<TopicDetail> {

    int id;
    int circleCount;
    String title;
    /**
     * Numbers default to zero, the title to null and the flag to false until set.
     */
    boolean isHotCircle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHotCircle() {
        return isHotCircle;
    }

    public void setHotCircle(boolean hotCircle) {
        isHotCircle = hotCircle;
    }
}
