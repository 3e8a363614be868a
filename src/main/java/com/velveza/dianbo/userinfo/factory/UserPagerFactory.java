/*
 * Maps pager items to layout ids and layout ids to holders: a ScanPhoto gets the photo page
 * layout, which is then built as a PhotoPagerHolder.
 */
package com.velveza.dianbo.userinfo.factory;

import android.view.View;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.base.adapter.viewpager.BasePagerHolder;
import com.velveza.dianbo.userinfo.holder.PhotoPagerHolder;
import com.velveza.dianbo.userinfo.model.entity.ScanPhoto;

public class UserPagerFactory implements ITypeFactory<BasePagerHolder> {


    @Override
    public int buildType(ITypeAdapter data) {
        if (data instanceof ScanPhoto) {
            return R.layout.item_user_pager_phone;
        }
        // Any other item type yields 0, which buildListHolder matches to no case, so that path
        // returns a null holder.
        return 0;

    }

    @Override
    public BasePagerHolder buildListHolder(int type, View itemView) {
        BasePagerHolder holder = null;
        switch (type) {
            case R.layout.item_user_pager_phone:
                holder = new PhotoPagerHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }
}
