/*
 * Shows recently visited items through HistoryPresenter and the IHistory.View methods this
 * activity implements. init only creates and starts the presenter. The confirm dialog, refresh
 * listener, RecyclerView and adapter are all set up in initRecycler. The "clear" text in the title
 * bar opens the confirm dialog, and the clear request is sent from onCancleClick. clearGray
 * enables that text while the list is shown and greys it out in the empty state. Pull gestures
 * only stop the refresh indicator and do not reload.
 */
package com.velveza.dianbo.mine.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.velveza.dianbo.mine.IHistory;
import com.velveza.dianbo.mine.factory.MineListFactory;
import com.velveza.dianbo.mine.presenter.HistoryPresenter;
import com.velveza.dianbo.tools.utils.DialogAlert;

import java.util.List;

public class HistoryActivity extends BaseActivity implements IHistory.View, JNestRefreshView.OnRefreshListener, DialogAlert.OnDialogClickListener {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.refresh_history_list)
    RefreshingViewDrak refreshingView;
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;
    @BindView(R.id.img_relation)
    ImageView imgRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.btn_relation)
    TextView btnRelation;
    /**
     * Taken from refreshingView in initRecycler; null until then.
     */
    RecyclerView recyclerHistory;
    HistoryPresenter historyPresenter;
    /**
     * Built once in initRecycler and reused; showDialog needs initRecycler to have run.
     */
    Dialog dialog;
    BaseListAdapter adapter;
    FingerEvent fingerEvent = new SimpleFingerEvent() {
        @Override
        public void onItemClick(int viewId, final int position) {
            switch (viewId) {
                case R.id.rl_mine_all:
                    historyPresenter.toPlay(position);
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_history;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        historyPresenter = new HistoryPresenter(this, this);
        historyPresenter.setPresenter();
    }

    @Override
    public void setTitle() {
        titleTv.setText("最近访问");
        rightTv.setText("清空");
    }

    @OnClick({R.id.left_btn, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_tv:
                showDialog();
                break;
        }
    }

    @Override
    public void initRecycler(List data) {
        DialogAlert dialogAlert = new DialogAlert();
        // The prompt asks whether to clear all records, with "cancel" and "clear" labels; the
        // click listener is this activity.
        dialog = dialogAlert.quiteDialog(this, "是否清除全部记录？", "取消", "清除");
        dialogAlert.setmOnDialogClickListener(this);
        refreshingView.setOnRefreshListener(this);
        recyclerHistory = refreshingView.getListView();
        adapter = new BaseListAdapter(this, new MineListFactory());
        adapter.getDatas().addAll(data);
        adapter.setCallBack(fingerEvent);
        // The click callback is attached before the adapter is set on the list.
        recyclerHistory.setAdapter(adapter);
    }

    @Override
    public void setNullLayout() {
        refreshingView.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
        btnRelation.setVisibility(View.GONE);
        imgRelation.setImageResource(R.mipmap.content_null);
        tvRelation.setText(getString(R.string.mine_no_content));
        btnRelation.setVisibility(View.GONE);
        // Greys out and disables the clear action, since there is nothing to clear.
        clearGray(1);
    }

    @Override
    public void hideNullLayout() {
        refreshingView.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
        // Enables the clear action again once there is content.
        clearGray(0);
    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {
        // Stops the indicator at once; history is not reloaded from a pull.
        refreshingView.finishRefresh();
    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
        refreshingView.finishRefresh();
    }

    @Override
    public void onOKClick(Dialog dialog) {

    }

    @Override
    public void onCancleClick(Dialog dialog) {
        // The only place a clear is requested. DialogAlert decides which dialog button reaches
        // this callback, and onOKClick does nothing.
        historyPresenter.clear();
    }

    @Override
    public void clearGray(int type) {
        // 0 enables the clear text in white. Any other value greys it out and makes it
        // non-clickable, so taps on it no longer open the dialog.
        if (type == 0) {
            rightTv.setTextColor(getResources().getColorStateList(R.color.white));
            rightTv.setClickable(true);
        } else {
            rightTv.setTextColor(getResources().getColorStateList(R.color.color_gray_light_AEAEAE));
            rightTv.setClickable(false);

        }
    }


    @Override
    public void stopRefresh() {
        refreshingView.finishRefresh();
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void notifyList(List data) {
        // Replaces the adapter's data and redraws; it needs initRecycler to have created the
        // adapter.
        adapter.setDatas(data);
        adapter.notifyDataSetChanged();
    }
}
