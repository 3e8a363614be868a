/*
 * A list item with no data of its own for the typed adapter: the factory's buildType picks its
 * view type from this object's class, and its data type is always 0.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

public class FriendHeader implements ITypeAdapter {

    public FriendHeader() {

    }

    @Override
    public int getViewType(ITypeFactory typeFactory) {
        return typeFactory.buildType(this);
    }

    @Override
    public int getDataType() {
        return 0;
    }
}
