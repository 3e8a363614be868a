/*
 * Maps items in the personal-page lists to row layouts and view holders. buildType picks a layout
 * id by item class, and buildListHolder switches on that same id to create the holder.
 * PlayRomDetailEntity and PrListPosterEntity share one layout, and so one HistoryListHolder, which
 * branches on the item class itself. The relation value given to the constructor is passed on to
 * RelationListHolder.
 */
package com.velveza.dianbo.mine.factory;

import android.view.View;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.home.entity.PrListPosterEntity;
import com.velveza.dianbo.mine.holder.HallListHolder;
import com.velveza.dianbo.mine.holder.HistoryListHolder;
import com.velveza.dianbo.mine.holder.RelationListHolder;
import com.velveza.dianbo.mine.model.entity.Hall;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;

public class  MineListFactory implements ITypeFactory {
    /**
     * Relation mode handed to RelationListHolder; it stays 0 with the no-argument constructor, and
     * 0 matches none of that holder's intro cases.
     */
    int relation;

    public MineListFactory() {
    }

    public MineListFactory(int type) {
        relation = type;
    }

    @Override
    public int buildType(ITypeAdapter data) {
        // This starting value is overwritten on every branch, so an unknown item ends with 0, not
        // this id.
        int layoutId = R.layout.item_mine_list_collect_new;
        if (data instanceof Relation.ContentBean) {
            layoutId = R.layout.item_mine_relation_list;
        } else if (data instanceof PlayRomDetailEntity) {
            layoutId = R.layout.item_mine_list_collect_new;
        } else if (data instanceof Hall) {
            layoutId = R.layout.item_mine_list_hall;
        }else if (data instanceof PrListPosterEntity) {
            layoutId = R.layout.item_mine_list_collect_new;
        } else {
            // 0 matches no case in buildListHolder, so the holder for such items is null.
            layoutId = 0;
        }
        return layoutId;
    }

    @Override
    public Object buildListHolder(int type, View vItem) {
        BaseListHolder holder = null;
        switch (type) {
            case R.layout.item_mine_relation_list:
                holder = new RelationListHolder(vItem, relation);
                break;
            // This layout serves both play-room detail and poster items.
            case R.layout.item_mine_list_collect_new:
                holder = new HistoryListHolder(vItem);
                break;
            case R.layout.item_mine_list_hall:
                holder = new HallListHolder(vItem);
                break;
        }

        return holder;
    }

}
