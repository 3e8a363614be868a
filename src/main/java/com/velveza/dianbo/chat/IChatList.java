/*
 * Chat list contracts: the presenter exposes a single getNetWorkData call, and the view, an
 * IBaseUpperView, is handed ChatList items through updateListItem.
 */
package com.velveza.dianbo.chat;

import com.velveza.dianbo.chat.model.ChatList;
import com.velveza.dianbo.network.IBaseUpperView;

import java.util.List;

public interface IChatList {
    interface IChatListView extends IBaseUpperView {
        void updateListItem(List<ChatList> data);
    }

    interface IChatListPersneter {
        void getNetWorkData();
    }

    interface IChatListModel {
    }
}
