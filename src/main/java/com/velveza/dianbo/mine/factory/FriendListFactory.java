/*
 * Maps friend-list items to row layouts and builds their view holders. buildType picks a layout id
 * from the item's class, and buildListHolder switches on those same ids, so the layout id doubles
 * as the view type and the two methods must stay in step. The header row opens friend search.
 * Relation rows go to RelationListHolder in its friend mode.
 */
package com.velveza.dianbo.mine.factory;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.mine.holder.RelationListHolder;
import com.velveza.dianbo.mine.model.entity.FriendHeader;
import com.velveza.dianbo.mine.model.entity.Relation;
import com.velveza.dianbo.mine.view.SearchFriendActivity;

public class FriendListFactory implements ITypeFactory {
    @Override
    public int buildType(ITypeAdapter data) {
        if (data instanceof FriendHeader)
            return R.layout.item_friends_header;
        if (data instanceof Relation.ContentBean)
            return R.layout.item_mine_relation_list;


        // Item classes other than the two above get -1, which no case in buildListHolder matches,
        // so the holder returned for them is null.
        return -1;
    }

    @Override
    public Object buildListHolder(int type, View vItem) {
        BaseListHolder holder = null;
        switch (type) {
            case R.layout.item_friends_header:
                holder = new FriendsHeader(vItem);
                break;
            case R.layout.item_mine_relation_list:
                // Type 3 selects RelationListHolder's friend mode, which marks the user as a
                // friend, calls checkSubscribe on OnlineStateEventManager and writes how the two
                // users met.
                holder = new RelationListHolder(vItem,3);
                break;
        }

        return holder;
    }

    /**
     * The header holder binds no item data; it only wires a tap on its layout.
     */
    class FriendsHeader extends BaseListHolder {

        public FriendsHeader(View itemView) {
            super(itemView);
        }

        @Override
        public void bindDatas(Object data, final BaseListAdapter adapter) {
            LinearLayout linearLayout = (LinearLayout) getchild(R.id.lL_friendheader);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the search-entrance event with the friend list as its source before
                    // navigating.
                    MANAndroid.eventByProperty(MANAndroid.Search_Friend_Enrance_ZHJ,"Entran","FriendList");

                    SearchFriendActivity.open(adapter.getContext());
                }
            });

        }
    }
}
