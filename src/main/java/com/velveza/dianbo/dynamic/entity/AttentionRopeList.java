/*
 * Wraps a list of rope details as a feed item whose getType always reports TYPE_ATTENTION_ROPE, so
 * code that switches on DynamicItem kinds can tell it apart.
 */
package com.velveza.dianbo.dynamic.entity;

import com.velveza.dianbo.rope.entity.RopeDetailEntity;

import java.util.List;

public class AttentionRopeList implements DynamicItem {
    @Override
    public int getType() {
        return DynamicItem.TYPE_ATTENTION_ROPE;
    }

    private List<RopeDetailEntity> attentionRopeList;

    public List<RopeDetailEntity> getAttentionRopeList() {
        return attentionRopeList;
    }

    public void setAttentionRopeList(List<RopeDetailEntity> attentionRopeList) {
        this.attentionRopeList = attentionRopeList;
    }
}
