/*
 * Carries a list of DynamicComment replies with two int counts, lightCount and total, each exposed
 * by plain getters and setters.
 */
package com.velveza.dianbo.dynamic.entity;

import java.util.List;

public class DynamicCommentList {

    private List<DynamicComment> commentReplies;
    private int lightCount;
    private int total;

    public List<DynamicComment> getCommentReplies() {
        return commentReplies;
    }

    public void setCommentReplies(List<DynamicComment> commentReplies) {
        this.commentReplies = commentReplies;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    /**
     * total is stored as given and is not derived from the size of commentReplies.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
