/*
 * Runs the blacklist screen. init creates a BlackPresenter, registers this activity as the
 * pull-to-refresh listener and asks the presenter to start. The presenter pushes rows back through
 * initRecycler or notifyList, switches between the list and a placeholder panel, and shows or
 * hides the loading dialog. Pulling down calls presenter.downLoad and pulling up calls
 * presenter.upLoad. The placeholder's retry button also calls downLoad. Taps inside a row are
 * routed by child view id to presenter actions, together with the row position.
 */
package com.velveza.dianbo.setting.view;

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
import com.velveza.dianbo.setting.IBlack;
import com.velveza.dianbo.setting.factory.BlackListFactory;
import com.velveza.dianbo.setting.presenter.BlackPresenter;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements IBlack.View, JNestRefreshView.OnRefreshListener {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh_black_list)
    RefreshingViewDrak refreshList;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;

    /**
     * Taken from refreshList in init rather than bound from the layout, so it is null until init
     * runs.
     */
    RecyclerView listView;
    /**
     * Stays null until the first initRecycler call; notifyList uses that null to decide whether
     * the list still has to be built.
     */
    BaseListAdapter adapter;
    BlackPresenter presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("黑名单");
        presenter = new BlackPresenter(this, this);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getListView();
        presenter.setPresenter();
    }

    @Override
    public void initRecycler(List data) {
        // Each call creates a fresh layout manager and adapter, so a second call discards the old
        // adapter together with its rows.
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseListAdapter(this, new BlackListFactory());
        // data must be non-null because addAll throws on null. Its elements are added into the
        // adapter's own list.
        adapter.getDatas().addAll(data);
        listView.setAdapter(adapter);
        // fingerEvent is set by a field initializer when the activity is constructed, so it
        // already exists when this runs.
        adapter.setCallBack(fingerEvent);
    }

    @Override
    public void notifyList(List data) {
        // The first call builds the adapter, even for an empty result. For example, zero rows
        // still create an empty adapter, so the next call takes the replace path below.
        if (adapter == null) {
            initRecycler(data);
            return;
        }
        // Rows are replaced, not appended, so each call must pass every row to show, including
        // rows from earlier pages.
        adapter.getDatas().clear();
        adapter.getDatas().addAll(data);
        adapter.notifyDataSetChanged();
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
    public void stopRefresh() {
        refreshList.finishRefresh();
    }

    @Override
    public void setNullLayout() {
        // The retry button is hidden here and setNoNet shows it again, so in the offline case
        // setNoNet must be called after this method.
        btnRelation.setVisibility(View.GONE);
        refreshList.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNullLayout() {
        refreshList.setVisibility(View.VISIBLE);
        // btnRelation's visibility is not touched here; it keeps whatever the last placeholder
        // state set.
        clRelation.setVisibility(View.GONE);
    }

    @Override
    public void setNoNet() {
        btnRelation.setVisibility(View.VISIBLE);
        // Only the text and the retry button change; the panel itself becomes visible only through
        // setNullLayout.
        tvRelation.setText(getString(R.string.error_holder_txt));
    }

    @Override
    public void setNoContent() {
        // btnRelation is left as it is, so after an earlier setNoNet it stays visible unless
        // setNullLayout runs first.
        tvRelation.setText("黑名单为空");
    }

    @Override
    public void outTime() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_timeout));
    }

    @Override
    public void noNetwork() {
        ToastUtils.showErrorInfo(this, getString(R.string.network_error));
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hideDialog() {
        hideLoading();
    }

    @OnClick({R.id.left_btn, R.id.btn_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_relation:
                // Retry reuses the same reload as pulling down the list.
                presenter.downLoad();
                break;
        }
    }

    /**
     * Receives clicks on child views of a row: viewId says which child was tapped and position
     * says which row. Ids not listed are ignored.
     */
    FingerEvent fingerEvent = new SimpleFingerEvent() {
        @Override
        public void onItemClick(int viewId, int position) {
            switch (viewId) {
                case R.id.img_black_icon:
                    presenter.scanIcon(position);
                    break;
                case R.id.rl_black_content:
                    presenter.toVisit(position);
                    break;
                case R.id.tv_black_release:
                    presenter.release(position);
                    break;
            }
        }
    };
}
