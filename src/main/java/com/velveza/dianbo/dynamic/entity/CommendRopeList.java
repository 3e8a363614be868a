/*
 * Wraps a list of rope details as a feed item whose getType always reports TYPE_COMMENT_ROPE; the
 * setter keeps the given list reference as is.
 */
package com.velveza.dianbo.dynamic.entity;

import com.velveza.dianbo.rope.entity.RopeDetailEntity;

import java.util.List;

public class CommendRopeList implements DynamicItem {
    @Override
    public int getType() {
        return DynamicItem.TYPE_COMMENT_ROPE;
    }

    private List<RopeDetailEntity> commentRopeList;

    public List<RopeDetailEntity> getCommentRopeList() {
        return commentRopeList;
    }

    public void setCommentRopeList(List<RopeDetailEntity> commentRopeList) {
        this.commentRopeList = commentRopeList;
    }
}
