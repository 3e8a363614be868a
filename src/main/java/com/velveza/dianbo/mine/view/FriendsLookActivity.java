/*
 * Shows a paged list of friends' open rooms, fetched with ApiHelper.getFriendTent, with
 * pull-to-refresh and load-more. A refresh replaces the rows in infoList and a load-more appends
 * to them, each change followed by adapter.notifyDataSetChanged. When the screen opens,
 * pullFriends also reads a cached FriendsInfo record from the local database, asks for the friend
 * list using the cached timestamp, and updates both the cache and the empty-state text.
 * setEmptyLayout, setNoNetLayout and hideAllLayout switch between the list frame, the error view
 * and the empty view.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.mine.model.entity.FriendTentInfo;
import com.velveza.dianbo.mine.model.entity.FriendTentInfoList;
import com.velveza.dianbo.mine.model.entity.FriendsInfo;
import com.velveza.dianbo.mine.presenter.FriendLookAdapter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendsLookActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_friend_look)
    RecyclerView recycler;

    @BindView(R.id.ptr_friends_look)
    PtrClassicFrameLayout ptrFriendsLook;

    @BindView(R.id.error_view)
    ViewGroup errorLayout;

    @BindView(R.id.empty_view)
    ViewGroup emptyLayout;

    @BindView(R.id.tv_content_notice)
    TextView emptyNotice;

    /**
     * Rows given to FriendLookAdapter at construction: a refresh replaces them, a load-more
     * appends, and a delete removes by tent id.
     */
    private List<FriendTentInfo> infoList = new ArrayList<>();
    /**
     * Zero-based page sent to getFriendTent. loadRefresh resets it to 0, and loadMoreData
     * increments it before the request and decrements it on failure. Example: if the request for
     * page 2 fails, page drops back to 1, so the next load-more asks for page 2 again.
     */
    private int page;
    private FriendLookAdapter adapter;
    /**
     * Timestamp from the cached friend record, sent with getLastFriendsList; it stays 0 when no
     * record is cached.
     */
    private long lastUpdatedTime = 0;

    public static void open(Context c) {
        c.startActivity(new Intent(c, FriendsLookActivity.class));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_friends_look;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Starts the friend-list sync, which runs separately from the room list; on this screen it
        // only sets emptyNotice's text and updates the cache.
        pullFriends();
        titleTv.setText("跟好友一起看");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new FriendLookAdapter(this, infoList);
        adapter.setOnClickListen(new FriendLookAdapter.OnClickListen() {
            @Override
            public void delItem(FriendTentInfo info) {
                // Removes the row locally only; no request is made here.
                delRubbishDate(info);
            }
        });
        RecyclerAdapterWithHF ptrAdapter = new RecyclerAdapterWithHF(adapter);
        // The RecyclerView gets the wrapper, while the notifyDataSetChanged calls in this class go
        // to the inner adapter.
        recycler.setAdapter(ptrAdapter);

        ptrFriendsLook.setPullToRefresh(true);
        ptrFriendsLook.setLoadMoreEnable(true);

        ptrFriendsLook.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRefresh();
            }
        });

        ptrFriendsLook.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });

        // The first load uses the same path as a pull-down refresh.
        loadRefresh();
    }

    private void loadRefresh() {
        page = 0;
        ApiHelper.getInstance().getFriendTent(this, page, new BaseHttpCallback<FriendTentInfoList>(FriendTentInfoList.class) {
            @Override
            public void onSuc(int httpCode, int code, FriendTentInfoList data) {
                // Every callback calls refreshComplete first, so the refresh indicator stops
                // whatever the outcome.
                ptrFriendsLook.refreshComplete();

                // Null checks at each level. A missing or empty list goes to setEmptyLayout, which
                // also clears any rows from an earlier load.
                if (data != null && data.getData() != null && data.getData().getFriendTentInfoList() != null && data.getData().getFriendTentInfoList().size() > 0) {
                    initData(data.getData().getFriendTentInfoList());
                } else {
                    setEmptyLayout();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ptrFriendsLook.refreshComplete();
                // A failed refresh hides the whole pull frame and shows the error view; its retry
                // button calls loadRefresh again.
                setNoNetLayout();
                ToastUtils.showToast(FriendsLookActivity.this, message);
            }

            @Override
            public void onError(int httpCode) {
                ptrFriendsLook.refreshComplete();
                setNoNetLayout();
                ToastUtils.showToast(FriendsLookActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    private void loadMoreData() {
        page++;

        ApiHelper.getInstance().getFriendTent(this, page, new BaseHttpCallback<FriendTentInfoList>(FriendTentInfoList.class) {
            @Override
            public void onSuc(int httpCode, int code, FriendTentInfoList data) {
                ptrFriendsLook.loadMoreComplete(true);

                // A successful page with no data leaves infoList and page unchanged, because
                // notifyList ignores a null or empty list.
                if (data != null && data.getData() != null) {
                    notifyList(data.getData().getFriendTentInfoList());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Rolls back the increment from loadMoreData so the same page is requested on the
                // next load-more.
                page--;
                ptrFriendsLook.loadMoreComplete(true);
            }

            @Override
            public void onError(int httpCode) {
                page--;
                ptrFriendsLook.loadMoreComplete(true);
                ToastUtils.showToast(FriendsLookActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    private void initData(List<FriendTentInfo> list) {
        infoList.clear();
        infoList.addAll(list);
        adapter.notifyDataSetChanged();
        hideAllLayout();
    }

    private void notifyList(List<FriendTentInfo> list) {
        // Null or empty pages are dropped, so reaching the end of the data changes nothing on
        // screen.
        if (list != null && !list.isEmpty()) {
            infoList.addAll(list);
            adapter.notifyDataSetChanged();

            if (infoList.isEmpty()) {
                setNoNetLayout();
            } else {
                hideAllLayout();
            }
        }
    }

    private void delRubbishDate(FriendTentInfo info) {
        // Removing through the iterator allows deletion while looping. Every row whose tent id
        // matches is removed, including duplicates.
        Iterator<FriendTentInfo> infoIterator = infoList.iterator();

        while (infoIterator.hasNext()) {
            FriendTentInfo friendTentInfo = infoIterator.next();
            if (friendTentInfo.getTentId().equals(info.getTentId())) {
                infoIterator.remove();
            }
        }

        // When the last row goes, setEmptyLayout clears and redraws the list; otherwise only a
        // redraw is needed.
        if (infoList.isEmpty()) {
            setEmptyLayout();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the pull frame visible so the user can still pull to refresh from the empty state.
     */
    private void setEmptyLayout() {
        infoList.clear();
        adapter.notifyDataSetChanged();
        ptrFriendsLook.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void setNoNetLayout() {
        // Hides the list frame but leaves infoList as it was.
        ptrFriendsLook.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideAllLayout() {
        ptrFriendsLook.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 获取好友列表
     */
    private void pullFriends(){
        FriendsInfo friendsInfo = getLocalFriendsData();
        // A null record or a null friend list leaves lastUpdatedTime at 0 and the empty text as it
        // was.
        if (friendsInfo != null && friendsInfo.getFriendList() != null) {
            lastUpdatedTime = friendsInfo.getLastUpdatedTime();
            // A non-empty cached friend list changes the empty text to say that friends currently
            // have no public rooms.
            if (!friendsInfo.getFriendList().isEmpty()){
                emptyNotice.setText("当前没有好友的公开房间");
            }
        }


        ApiHelper.getInstance().getLastFriendsList(this, lastUpdatedTime, new BaseHttpCallback<FriendsInfo>(FriendsInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, FriendsInfo data) {
                // The cache is replaced only when the response has a non-empty friend list, so an
                // empty response keeps the old record.
                if (data != null && data.getData() != null && data.getData().getFriendList() != null && !data.getData().getFriendList().isEmpty()){
                    saveOrReplayLocalFriendsData(data.getData());
                    emptyNotice.setText("当前没有好友的公开房间");
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Code 1 is treated as having no friends: the text says so and the cached records
                // are deleted. Other codes, and onError, change nothing.
                switch (code){
                    case 1:
                        emptyNotice.setText("您还没有好友");
                        DbManager.getInstance().getDaoSession().getFriendsInfoDao().deleteAll();
                        break;
                }
            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    /**
     * 获取本地保存的好友列表
     */
    private FriendsInfo getLocalFriendsData(){
        // Runs the query; returns null when the table has no rows, otherwise the first row.
        return DbManager.getInstance().getDaoSession().getFriendsInfoDao().queryBuilder().list().size() < 1 ? null : DbManager.getInstance().getDaoSession().getFriendsInfoDao().queryBuilder().list().get(0);
    }

    /**
     * 保存或更新本地好友列表记录
     */
    private void saveOrReplayLocalFriendsData(FriendsInfo data){
        // Deleting before inserting keeps the table to one record, which getLocalFriendsData reads
        // as row 0.
        DbManager.getInstance().getDaoSession().getFriendsInfoDao().deleteAll();
        DbManager.getInstance().getDaoSession().getFriendsInfoDao().insert(data);
    }

    @OnClick({R.id.left_btn, R.id.ll_add_friend, R.id.ll_create_room, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.ll_add_friend:
                MANAndroid.eventById(MANAndroid.KEY_PlayWithFriendPage_AddFriendBtn);// 跟好友一起玩添加好友点击
                AddShareFriendActivity.open(this);
                break;
            case R.id.ll_create_room:
                // The loading indicator is shown before the intercept check and hidden in both
                // callbacks, whether the room is opened or cancelled.
                showLoading();
                MainInterceptUtil.joinIntercept(this, 5, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        hideLoading();
                        PlayRoomActivity.openByFriendRoomCreate(FriendsLookActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
                break;
            case R.id.btn_retry:
                // Retry reloads from page 0.
                loadRefresh();
                break;
        }
    }
}
