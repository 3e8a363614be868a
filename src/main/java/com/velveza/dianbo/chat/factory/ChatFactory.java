/*
 * Maps member-list items to layout ids, and layout ids to view holders. buildType picks the layout
 * from the item's class. buildListHolder turns that id back into a RoomMemberHolder or an
 * AVChatMemberHolder, so both methods must switch on the same two layout ids.
 */
package com.velveza.dianbo.chat.factory;

import android.view.View;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.chat.model.AVChatMember;
import com.velveza.dianbo.chat.model.TeamMemberItem;
import com.velveza.dianbo.chat.presenter.AVChatMemberHolder;
import com.velveza.dianbo.chat.presenter.RoomMemberHolder;

public class ChatFactory implements ITypeFactory<BaseListHolder> {
    @Override
    public int buildType(ITypeAdapter data) {
        if (data instanceof TeamMemberItem) {
            return R.layout.adapter_member_list;
        } else if (data instanceof AVChatMember) {
            return R.layout.adapter_voice_member_list;
        }
        // Any other item type yields 0, which falls to buildListHolder's default case and produces
        // null.
        return 0;
    }

    @Override
    public BaseListHolder buildListHolder(int type, View data) {
        switch (type) {
            case R.layout.adapter_member_list:
                return new RoomMemberHolder(data);

            case R.layout.adapter_voice_member_list:
                return new AVChatMemberHolder(data);

            default:
                return null;
        }
    }
}
