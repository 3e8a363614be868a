/*
 * Shows a pull-to-refresh list of user relations whose content, title and empty states are all
 * pushed in by RelationPresenter through the IRelation.View callbacks. init creates the presenter,
 * hooks the refresh list's top and bottom pulls to the presenter's downLoad and upLoad, then calls
 * judge and setPresenter. initRecycler builds the adapter and records the mode in type, which
 * notifyList later reads, so initRecycler has to run before any notifyList. In mode 3 a
 * FriendHeader row is always kept at the top of the list; item taps go back to the presenter by
 * view id and position.
 */
package com.velveza.dianbo.mine.view;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.FingerEvent;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;
import com.velveza.dianbo.mine.IRelation;
import com.velveza.dianbo.mine.factory.FriendListFactory;
import com.velveza.dianbo.mine.factory.MineListFactory;
import com.velveza.dianbo.mine.model.entity.FriendHeader;
import com.velveza.dianbo.mine.presenter.RelationPresenter;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 類功能描述:關系-添加監聽事件
 */

public class RelationActivity extends BaseActivity implements IRelation.View, JNestRefreshView.OnRefreshListener {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lL_friendheader)
    LinearLayout search_lL;
    @BindView(R.id.refresh_black_list)
    RefreshingViewDrak refreshList;
    @BindView(R.id.img_relation)
    ImageView imgRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;

    /**
     * Not bound by ButterKnife; it is taken from refreshList in init, so it is null until then.
     */
    RecyclerView listView;                      //列表
    BaseListAdapter adapter;

    /**
     * Stays 0 until initRecycler stores the presenter's mode; notifyList checks it to decide
     * whether to re-add the header row.
     */
    int type = 0;                             //此界面展示模式, 3为好友列表

    RelationPresenter relationPresenter;         //本地业务处理层

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Sets the static source that SearchActivity switches to Search while it is open.
        UserRelationModel.curHeartSource = UserRelationModel.HeartSource_Other;
        relationPresenter = new RelationPresenter(this, this);
        refreshList.setOnRefreshListener(this);
        // Assigned before the presenter is asked to load, because initRecycler sets a layout
        // manager on this view.
        listView = refreshList.getListView();
        // judge runs before setPresenter; the retry button calls only setPresenter again.
        relationPresenter.judge();
        relationPresenter.setPresenter();
    }

    @Override
    public void setTitle(String strTitle) {
        titleTv.setText(strTitle);
    }

    @Override
    public void initRecycler(List<? extends ITypeAdapter> data, int type) {
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.type = type;
        // In mode 3 the list is FriendListFactory-backed with a FriendHeader at index 0, so three
        // friends give four rows and friend n sits at adapter position n+1; any other mode uses
        // MineListFactory(type) with the data as given.
        if (data.size() >= 0 && type == 3) {
            adapter = new BaseListAdapter(this, new FriendListFactory());
            List<ITypeAdapter> total = new ArrayList<>();
            total.add(new FriendHeader());
            total.addAll(data);
            adapter.getDatas().addAll(total);
        } else {
            adapter = new BaseListAdapter(this, new MineListFactory(type));
            adapter.getDatas().addAll(data);
        }
        listView.setAdapter(adapter);
        // Every call builds a new adapter, so the tap callback is attached again each time.
        adapter.setCallBack(fingerEvent);
    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {
        relationPresenter.downLoad();
    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
        relationPresenter.upLoad();
    }

    @Override
    public void stopRefresh() {
        refreshList.finishRefresh();
    }

    @Override
    public void notifyList(List<? extends ITypeAdapter> data) {
        // setDatas replaces the whole list, so the header has to be put back on each refresh to
        // keep the row offset the same.
        if (type == 3) {
            List<ITypeAdapter> total = new ArrayList<>();
            total.add(new FriendHeader());
            total.addAll(data);
            adapter.setDatas(total);
        } else {
            adapter.setDatas((List) data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setNullLayout(int layoutType) {
        // Hides the retry button and the list before showing the empty panel; setNoNet can then
        // bring the button back.
        btnRelation.setVisibility(View.GONE);
        refreshList.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
        // Mode 3 hides the image and shows the search entry instead; values outside 1 to 3 leave
        // the image as it was.
        switch (layoutType) {
            case 1:
                imgRelation.setVisibility(View.VISIBLE);
                imgRelation.setImageResource(R.mipmap.relation_loved_null);
                break;
            case 2:
                imgRelation.setVisibility(View.VISIBLE);
                imgRelation.setImageResource(R.mipmap.relation_loved_null);
                break;
            case 3:
                imgRelation.setVisibility(View.GONE);
                search_lL.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void hideNullLayout() {
        // Does not hide search_lL or btnRelation; only the list and the empty panel are swapped.
        refreshList.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
    }

    @Override
    public void setNoNet() {
        btnRelation.setVisibility(View.VISIBLE);
        tvRelation.setText(getString(R.string.error_holder_txt));
    }

    @Override
    public void setNoContent(int layoutType) {
        switch (layoutType) {
            case 1:
                tvRelation.setText(getString(R.string.relation_no_loving));
                break;
            case 2:
                tvRelation.setText(getString(R.string.relation_no_loved));
                break;
            case 3:
                // Mode 3 shows no text, leaving the search entry as the panel's content.
                tvRelation.setText("");
                break;
        }
    }

    @Override
    public void noNetwork() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_error));
    }

    @Override
    public void outTime() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_timeout));
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hideDialog() {
        hideLoading();
    }

    //------------------------------------------ 用户点击事件----------------------------------------------------

    @OnClick({R.id.left_btn, R.id.btn_relation, R.id.lL_friendheader})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:             //返回
                finish();
                break;
            case R.id.btn_relation:        //重新加载
                // Retry reruns the presenter's load without judge.
                relationPresenter.setPresenter();
                break;
            case R.id.lL_friendheader:             //搜索
                // The header row and the empty-state search entry share this id and both open the
                // friend search.
                SearchFriendActivity.open(this);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //给用户添加监听事件
    FingerEvent fingerEvent = new SimpleFingerEvent() {
        @Override
        public void onItemClick(int viewId, int position) {
            switch (viewId) {
                //点击头像 进入个人主页
                case R.id.img_relation_icon:
                    // The adapter position goes to the presenter unchanged, header row included in
                    // mode 3.
                    relationPresenter.toVisit(position);
                    break;
                //点击聊天
                case R.id.rl_relation_talk:
                    relationPresenter.toTalk(position);
                    break;
            }
        }
    };
}
