/*
 * Shows the current user's friends as an indexed, grouped list with a header row for adding
 * friends. init first reads a cached FriendsInfo snapshot from the local database, showing its
 * list and count and taking its lastUpdatedTime. initData then asks the server for friends since
 * that time. A non-empty server list replaces both the snapshot and the in-memory list, and
 * failure status 1 empties both. Every callback ends in refreshData, which sorts by online state,
 * rebuilds the shared AitModel list and pushes it into the adapter, the section decoration and the
 * index bar.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.chat.view.ait.AitModel;
import com.velveza.dianbo.chat.view.ait.HeaderRecyclerAndFooterWrapperAdapter;
import com.velveza.dianbo.chat.view.ait.ViewHolder;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.addressview.IndexBar.widget.IndexBar;
import com.velveza.dianbo.custom.widget.addressview.suspension.SuspensionDecoration;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.im.event.OnlineStateCode;
import com.velveza.dianbo.im.event.OnlineStateEventCache;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendsActivity extends BaseActivity {

    @BindView(R.id.recycler_friend)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar_friend)
    IndexBar indexBar;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Working list; refreshData sorts it in place, so it also holds the displayed order.
     */
    private List<FriendsInfo.FriendListBean> friends = new ArrayList<>();
    private LinearLayoutManager mManager;
    private FriendListAdapter adapter;
    //添加顶部adapter
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;
    /**
     * Stays 0 until a cached snapshot supplies its stored time; it is sent with the friends
     * request.
     */
    private long lastUpdatedTime = 0;
    /**
     * A single list instance shared by the adapter, the decoration and the index bar; refreshData
     * clears and refills it rather than replacing it.
     */
    private List<AitModel> aitModels = new ArrayList<>();

    /**
     * Plain launcher with no extras, since the activity loads its own data.
     */
    public static void openFriendsActivity(Context context) {
        Intent intent = new Intent(context, FriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_friends;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The title starts with no count and gains the cached size, so a size of 12 appends 12 to
        // the title.
        titleTv.setText("好友");
        FriendsInfo friendsInfo = getLocalFriendsData();
        if (friendsInfo != null && friendsInfo.getFriendList() != null) {
            friends.addAll(friendsInfo.getFriendList());
            lastUpdatedTime = friendsInfo.getLastUpdatedTime();
            titleTv.setText("好友" + friendsInfo.getSize());
        }

        // The listener field is assigned during construction, before init runs, so the adapter
        // receives it non-null here. Both adapters must exist before initData, because every
        // network callback calls refreshData, which uses them.
        adapter = new FriendListAdapter(this, listener);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mManager);
        // The anonymous subclass only wires the header row, whose click opens the add-friend
        // screen.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(adapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {

                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.lL_friendheader);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加好友
                        AddShareFriendActivity.open(FriendsActivity.this);

                    }
                });

            }
        };
        //设置indexbar
        indexBar.setmPressedShowTextView(null)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //开始加载数据
        initData();

    }

    /**
     * 获取好友列表
     */
    private void initData() {
        // Each of the three callbacks hides the loading view, so every outcome clears it.
        showLoading();
        ApiHelper.getInstance().getLastFriendsList(this, lastUpdatedTime, new BaseHttpCallback<FriendsInfo>(FriendsInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, FriendsInfo data) {
                hideLoading();
                // A missing or empty list leaves the cached friends and the title as they are, yet
                // the list is still re-sorted and redrawn below.
                if (data != null && data.getData() != null && data.getData().getFriendList() != null && !data.getData().getFriendList().isEmpty()) {
                    saveOrReplayLocalFriendsData(data.getData());
                    friends.clear();
                    friends.addAll(data.getData().getFriendList());
                    titleTv.setText("好友" + data.getData().getSize());
                }
                refreshData(friends);
            }

            @Override
            public void onFai(int code, int status, String msg) {
                hideLoading();
                // Status 1 clears the list, the title count and every cached row. Other statuses
                // only show the server message and keep what is displayed.
                switch (status) {
                    case 1:
                        friends.clear();
                        titleTv.setText("好友");
                        DbManager.getInstance().getDaoSession().getFriendsInfoDao().deleteAll();
                        break;
                    default:
                        ToastUtils.showToast(FriendsActivity.this, msg);
                        break;
                }
                refreshData(friends);
            }

            @Override
            public void onError(int code) {
                hideLoading();
                // A network error keeps the current list and just redraws it.
                refreshData(friends);
            }
        });
    }

    /**
     * The parameter shadows the friends field, and both name the same list because
     * Collections.sort in onSortData sorts in place. A sort failure is logged and the unsorted
     * list is still shown.
     */
    private void refreshData(List<FriendsInfo.FriendListBean> friends) {
        try {
            friends = onSortData(friends);
        } catch (Exception e) {
            e.printStackTrace();
        }

        aitModels.clear();
        for (FriendsInfo.FriendListBean friendListBean : friends) {
            aitModels.add(new AitModel(friendListBean));
        }
        //设置头布局
        mHeaderAdapter.setHeaderView(R.layout.item_friends_header, 0);
        // The header-wrapped adapter is set on the RecyclerView again on every refresh, with the
        // header layout registered just before.
        recyclerView.setAdapter(mHeaderAdapter);
        //设置分组标题
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, aitModels)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())//设置HeaderView 数量
                .setColorTitleBg(Color.parseColor("#FF232031"))//设置标题背景色
                .setColorTitleFont(Color.parseColor("#FF5D5E66")));//设置标题字体颜色
        indexBar.setmSourceDatas(aitModels)//设置数据
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .invalidate();
        // setData notifies the inner adapter; the wrapper gets its own notification on the next
        // line.
        adapter.setData(aitModels);
        //刷新数据
        mHeaderAdapter.notifyDataSetChanged();
        // mDecoration was assigned inside the addItemDecoration call above, so it is non-null by
        // this point.
        mDecoration.setmDatas(aitModels);
    }

    /**
     * 数据排序
     */
    private List<FriendsInfo.FriendListBean> onSortData(List<FriendsInfo.FriendListBean> contentBeans) {
        // Sorts in place by cached online state: Online first, then other known states such as
        // WatchingVideo, then Offline, then accounts with no cached state. Example: Online against
        // WatchingVideo returns -1, and WatchingVideo against Offline reaches the last check and
        // returns -1. Entries with the same state object or the same code compare as 0 and keep
        // their relative order, since Collections.sort is stable.
        Collections.sort(contentBeans, new Comparator<FriendsInfo.FriendListBean>() {
            @Override
            public int compare(FriendsInfo.FriendListBean contentBean1, FriendsInfo.FriendListBean contentBean2) {
                if (contentBean1 == contentBean2 || OnlineStateEventCache.getOnlineState(contentBean1.getNeteaseId())
                        == OnlineStateEventCache.getOnlineState(contentBean2.getNeteaseId())) {
                    return 0;
                } else if (OnlineStateEventCache.getOnlineState(contentBean1.getNeteaseId()) == null) {
                    return 1;
                } else if (OnlineStateEventCache.getOnlineState(contentBean2.getNeteaseId()) == null) {
                    return -1;
                } else if (OnlineStateEventCache.getOnlineState(contentBean1.getNeteaseId()).getOnlineState()
                        != OnlineStateEventCache.getOnlineState(contentBean2.getNeteaseId()).getOnlineState()) {
                    if (OnlineStateEventCache.getOnlineState(contentBean1.getNeteaseId()).getOnlineState()
                            == OnlineStateCode.Online) {
                        return -1;
                    } else if (OnlineStateEventCache.getOnlineState(contentBean2.getNeteaseId()).getOnlineState()
                            == OnlineStateCode.Online) {
                        return 1;
                    } else if (OnlineStateEventCache.getOnlineState(contentBean1.getNeteaseId()).getOnlineState()
                            == OnlineStateCode.Offline) {
                        return 1;
                    } else if (OnlineStateEventCache.getOnlineState(contentBean2.getNeteaseId()).getOnlineState()
                            == OnlineStateCode.Offline) {
                        return -1;
                    }
                }
                return 0;

            }
        });
        return contentBeans;
    }

    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick({R.id.left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }
    }

    /**
     * Ignores payloads that are not friend records. The avatar id opens OtherVisitHallActivity for
     * the friend's user id. The row id builds a ConnectMessage for a P2P session keyed by the
     * NetEase id, carrying profile fields and the source uri as play title, and opens the chat
     * with it under "immessage" and the id under "account".
     */
    private FriendListAdapter.onItemClickListener listener = new FriendListAdapter.onItemClickListener() {
        @Override
        public void onClick(int id, Object teamMember) {
            if (teamMember instanceof FriendsInfo.FriendListBean) {
                FriendsInfo.FriendListBean friendInfo = (FriendsInfo.FriendListBean) teamMember;
                switch (id) {
                    case R.id.img_relation_icon:
                        OtherVisitHallActivity.open(FriendsActivity.this, friendInfo.getUserId());
                        break;
                    case R.id.rl_relation_talk:
                        Bundle bundle = new Bundle();
                        ConnectMessage imMessage = new ConnectMessage();
                        imMessage.setSessionId(friendInfo.getNeteaseId());
                        imMessage.setSessionType(SessionTypeEnum.P2P);
                        imMessage.setNickname(friendInfo.getNickname());
                        imMessage.setGender(friendInfo.getGender());
                        imMessage.setAvatar(friendInfo.getAvatar());
                        imMessage.setUserId(friendInfo.getUserId());
                        imMessage.setPlayTitle(friendInfo.getUri());
                        bundle.putString("account", friendInfo.getNeteaseId());
                        bundle.putSerializable("immessage", imMessage);

                        //跳到私信
                        Intent intent = new Intent(FriendsActivity.this, P2PMessageActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // Rebinding on return lets rows pick up newer online states and display names from the
        // caches; the null checks cover calls made before init has created the adapters.
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取本地数据
     */
    private FriendsInfo getLocalFriendsData() {
        // Runs the query up to twice and returns the first stored row, or null when the table is
        // empty, which init treats as having no cache.
        return DbManager.getInstance().getDaoSession().getFriendsInfoDao().
                queryBuilder().list().size() < 1 ? null : DbManager.getInstance().getDaoSession().getFriendsInfoDao().
                queryBuilder().list().get(0);

    }

    /**
     * 保存或替换本地数据
     */
    private void saveOrReplayLocalFriendsData(FriendsInfo data) {
        // Deleting before inserting leaves one snapshot as written here, which getLocalFriendsData
        // reads back as row 0.
        DbManager.getInstance().getDaoSession().getFriendsInfoDao().deleteAll();
        DbManager.getInstance().getDaoSession().getFriendsInfoDao().insert(data);
    }

}
