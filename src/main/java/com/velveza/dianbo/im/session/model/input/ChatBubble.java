/*
 * Shows incoming one-to-one chat messages as bubbles in a RecyclerView taken from a supplied root
 * view, but only when the sender appears in the locally stored friend list. The constructor builds
 * the list, its animator and its touch handling at once, so addIMMessage can be called right after
 * construction. removeHandler passes cleanup straight through to the adapter.
 */
package com.velveza.dianbo.im.session.model.input;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.im.session.model.adapter.BubbleAdapter;
import com.velveza.dianbo.im.session.model.adapter.SimpleItemTouchHelperCallback;
import com.velveza.dianbo.im.session.model.adapter.SlideItemAnimator;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatBubble {
    private View rootView;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private BubbleAdapter adapter;
    private List<IMMessage> messages = new ArrayList<>();

    public ChatBubble(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
        initView();
    }

    /**
     * A message is added only if it is P2P, has a non-empty sender, is not from the current user's
     * id in UserInfoHelper, and its sender matches a friend entry's NeteaseId. It is added once
     * for each matching entry.
     */
    public void addIMMessage(IMMessage message) {
        if (mRecyclerView != null && adapter != null && messages != null && !TextUtils.isEmpty(message
            .getFromAccount()) && message.getSessionType() == SessionTypeEnum.P2P && !UserInfoHelper
            .getNeteaseId().equals(message.getFromAccount())) {  //收到的非自己的消息 且为P2P
            //获取好友关系
            FriendsInfo friendsInfo = getLocalFriendsData();
            if (friendsInfo != null && friendsInfo.getFriendList() != null) {
                for (FriendsInfo.FriendListBean bean : friendsInfo.getFriendList()) {
                    if (bean != null && !TextUtils.isEmpty(bean.getNeteaseId()) && bean.getNeteaseId().equals(message.getFromAccount())) {
                        adapter.addMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Returns the first row of the FriendsInfo table, whose getFriendList supplies the friends. An
     * empty table gives null, which addIMMessage treats as no friends.
     */
    private FriendsInfo getLocalFriendsData() {
        if (DbManager.getInstance().getDaoSession().getFriendsInfoDao().queryBuilder().list().size() < 1) {
            return null;
        }

        return DbManager.getInstance().getDaoSession().getFriendsInfoDao().queryBuilder().list().get(0);
    }

    public void removeHandler() {
        if (adapter != null) {
            adapter.removeHandler();
        }
    }

    /**
     * rootView must contain R.id.recycler_bubble, or setItemAnimator is called on null and throws.
     * Stacking from the end makes bubbles fill from the bottom. Swipe and drag gestures reach the
     * adapter through SimpleItemTouchHelperCallback.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_bubble);
        mRecyclerView.setItemAnimator(new SlideItemAnimator());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BubbleAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }
}
