/*
 * Maps list items to view types and view types to holders. buildType returns the black-list item
 * layout id for a Relation.ContentBean and 0 for anything else, and buildListHolder returns a
 * BlackListHolder for that layout id and null for any other type.
 */
package com.velveza.dianbo.setting.factory;

import android.view.View;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.setting.viewHolder.BlackListHolder;

public class BlackListFactory implements ITypeFactory {
    @Override
    public int buildType(ITypeAdapter data) {
        int type = 0;
        if (data instanceof Relation.ContentBean) {
            // The layout resource id serves as the view type, so buildListHolder can switch on the
            // same constant.
            type = R.layout.item_setting_list_black;
        }
        return type;
    }

    @Override
    public Object buildListHolder(int type, View root) {
        Object viewHolder = null;
        switch (type) {
            case R.layout.item_setting_list_black:
                viewHolder = new BlackListHolder(root);
                break;
        }
        return viewHolder;
    }
}
