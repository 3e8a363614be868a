/*
 * Lists "my screening halls", driven by HallPresenter through the IFollow.View methods this
 * activity implements. init binds the refresh listener, takes the RecyclerView from the refresh
 * widget, then creates and starts the presenter. A pull-down or the retry button calls
 * presenter.downLoad, a pull-up calls upLoad, and item taps pass their position to
 * presenter.toHall. The presenter-facing methods build the adapter, replace its data, switch the
 * empty or error panel, stop the refresh and show toasts or the loading dialog.
 */
package com.velveza.dianbo.mine.view;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.FingerEvent;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;
import com.velveza.dianbo.mine.IFollow;
import com.velveza.dianbo.mine.factory.MineListFactory;
import com.velveza.dianbo.mine.presenter.HallPresenter;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.List;

public class HallListActivity extends BaseActivity implements IFollow.View, JNestRefreshView.OnRefreshListener {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Not bound by annotation; it is taken from refreshFollowList in init, so it is null before
     * init runs.
     */
    RecyclerView listView;
    @BindView(R.id.refresh_follow_list)
    RefreshingViewDrak refreshFollowList;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;
    @BindView(R.id.img_relation)
    ImageView imgRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;

    HallPresenter presenter;

    BaseListAdapter adapter;

    /**
     * Only taps on the rl_mine_all view act; other view ids are ignored.
     */
    FingerEvent fingerEvent = new SimpleFingerEvent() {
        @Override
        public void onItemClick(int viewId, final int position) {
            switch (viewId) {
                case R.id.rl_mine_all:
                    presenter.toHall(position);
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_collect;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle();
        refreshFollowList.setOnRefreshListener(this);
        // listView is assigned before the presenter is created and started, so initRecycler can
        // use it if it is called during setPresenter.
        listView = refreshFollowList.getListView();
        presenter = new HallPresenter(this, this);
        presenter.setPresenter();

    }

    @Override
    public void setTitle() {
        titleTv.setText("我的放映厅");

    }

    @OnClick({R.id.left_btn, R.id.btn_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_relation:
                // The retry button on the error panel does the same as a pull-down refresh.
                presenter.downLoad();
                break;
        }
    }

    @Override
    public void initRecycler(List data) {
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseListAdapter(this, new MineListFactory());
        // Seeds the new adapter's list with the first data; later updates replace it through
        // notifyList.
        adapter.getDatas().addAll(data);
        listView.setAdapter(adapter);
        adapter.setCallBack(fingerEvent);


    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {
        presenter.downLoad();
    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
        presenter.upLoad();
    }

    @Override
    public void setNullLayout(int type) {
        // The list is hidden and the panel shown for any type. The existing comment gives 0 and 1;
        // any other value shows the panel with its previous image and text.
        refreshFollowList.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
        // 0: 没有内容, 1: 加载出错
        switch (type) {
            case 0:
                imgRelation.setImageResource(R.mipmap.content_null);
                tvRelation.setText(getString(R.string.mine_no_content));
                btnRelation.setVisibility(View.GONE);
                break;
            case 1:
                imgRelation.setImageResource(R.mipmap.ic_error_nocache_nonet);
                tvRelation.setText(getString(R.string.error_holder_txt));
                // Only the error state shows the retry button, which is wired to
                // presenter.downLoad.
                btnRelation.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void hideNullLayout() {
        refreshFollowList.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
    }

    @Override
    public void stopRefresh() {
        refreshFollowList.finishRefresh();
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

    @Override
    public void notifyList(List data) {
        // Needs initRecycler to have run first; before that, adapter is null.
        adapter.setDatas(data);
        adapter.notifyDataSetChanged();

    }
}
