/*
 * Holds one page of received comment replies along with two counts.
 */
package com.velveza.dianbo.message.model;

import java.util.List;

public class DynamicMyCommentList {

    private List<ReceiveCommentReplies> receiveCommentReplies;
    private int size;
    private int total;

    public List<ReceiveCommentReplies> getCommentReplies() {
        return receiveCommentReplies;
    }

    public void setCommentReplies(List<ReceiveCommentReplies> commentReplies) {
        this.receiveCommentReplies = commentReplies;
    }

    /**
     * The light-count accessors read and write the size field.
     */
    public int getLightCount() {
        return size;
    }

    public void setLightCount(int lightCount) {
        this.size = lightCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
