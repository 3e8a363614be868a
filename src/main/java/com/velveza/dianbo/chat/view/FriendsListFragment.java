package com.velveza.dianbo.chat.view;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velveza.dianbo.chat.IFriendList;
import com.velveza.dianbo.chat.model.RecentFriendsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent 1-to-1 sessions with friends (and the system notices): the "friends" page of the
 * messages tab. Contacts not yet known as friend or stranger are checked with the server first.
 */
public class FriendsListFragment extends SessionListFragment implements IFriendList.IView {
    private RecentFriendsModel model;
    private List<RecentContact> pending = new ArrayList<>();

    @Override
    protected void filter(List<RecentContact> recents) {
        if (model == null) {
            model = new RecentFriendsModel(getContext(), this);
        }
        pending = new ArrayList<>(recents);
        model.filterServerFriends(recents);
        show(recents);
    }

    @Override
    public void refreshData(boolean isNetworkRefresh) {
        List<RecentContact> recents = new ArrayList<>(pending);
        if (isNetworkRefresh) {
            model.filterNotFriend(recents);
        } else {
            model.filterReqFaildFriend(recents);
        }
        show(recents);
    }
}
