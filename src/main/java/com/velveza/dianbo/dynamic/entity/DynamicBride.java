/*
 * A feed item with no data whose getType always reports TYPE_NEW_MEMBER.
 */
package com.velveza.dianbo.dynamic.entity;

public class DynamicBride implements DynamicItem {
    @Override
    public int getType() {
        return DynamicItem.TYPE_NEW_MEMBER;
    }
}
