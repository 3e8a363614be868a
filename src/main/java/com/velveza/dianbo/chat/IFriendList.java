/*
 * Friend list contracts: the model filters a list of NIM RecentContact items, and the view
 * refreshes with an isNetworkRefresh flag.
 */
package com.velveza.dianbo.chat;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface IFriendList {

    interface IView {
        void refreshData(boolean isNetworkRefresh);
    }

    interface IModel {
        void filterServerFriends(List<RecentContact> items);
    }

    interface IPersenter {
    }
}
