/*
 * Holds three int counters, each with a plain getter and setter, in a class that extends
 * BaseResponse using its own type as the type argument.
 */
package com.velveza.dianbo.chat.view.model;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * 新评论、点赞数量
 */

public class NewCommentLight extends BaseResponse<NewCommentLight> {
    //新评论数量
    int new_comment_reply_count;
    //新点赞数量
    int new_light_count;
    /**
     * This third counter has no comment, unlike the other two. Like them, it is 0 until set.
     */
    int new_beHeart_count;

    public int getNew_comment_reply_count() {
        return new_comment_reply_count;
    }

    public void setNew_comment_reply_count(int new_comment_reply_count) {
        this.new_comment_reply_count = new_comment_reply_count;
    }

    public int getNew_light_count() {
        return new_light_count;
    }

    public void setNew_light_count(int new_light_count) {
        this.new_light_count = new_light_count;
    }

    public int getNew_beHeart_count() {
        return new_beHeart_count;
    }

    public void setNew_beHeart_count(int new_beHeart_count) {
        this.new_beHeart_count = new_beHeart_count;
    }
}
