/*
 * Lists the users whose posts are hidden, in pages, and lets each one be removed after a
 * confirmation. The shields list backs ShieldAdapter, which is wrapped in RecyclerAdapterWithHF.
 * loadRefresh resets page to 0 and replaces the list. loadMoreData is triggered by scrolling down;
 * it advances page, appends the results, and rolls page back on failure. Three layout methods
 * switch between the list, the empty view and the error view, and the retry button in the error
 * view refreshes again.
 */
package com.velveza.dianbo.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.utils.RecyclerViewScrollDetector;
import com.velveza.dianbo.setting.model.entity.ShieldListInfo;
import com.velveza.dianbo.setting.viewHolder.ShieldAdapter;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 不看ta的动态列表
 */

public class ShieldListActivity extends BaseActivity implements ShieldAdapter.OnItemClick {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_shield)
    RecyclerView recyclerShield;
    @BindView(R.id.ptr_shield_layout)
    PtrClassicFrameLayout ptrShieldLayout;
    @BindView(R.id.empty_view)
    ViewGroup emptyLayout;
    @BindView(R.id.error_view)
    ViewGroup errorLayout;
    @BindView(R.id.tv_content_notice)
    TextView notice;
    /**
     * Index of the last requested page, starting at 0 on every refresh.
     */
    private int page;

    /**
     * The adapter holds this same list instance, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<ShieldListInfo.ContentBean> shields = new ArrayList<>();
    private ShieldAdapter adapter;
    /**
     * Scrolling down loads the next page; clear is called on the detector before each refresh,
     * from pull-to-refresh and from retry.
     */
    private RecyclerViewScrollDetector scrollDetector = new RecyclerViewScrollDetector() {
        @Override
        public void onScrollDown() {
            loadMoreData();
        }
    };

    public static void open(Context context) {
        context.startActivity(new Intent(context, ShieldListActivity.class));
    }

    /**
     * Called by the adapter for a row. Only the dialog's OK callback sends delShield; cancel does
     * nothing.
     */
    @Override
    public void relieve(final ShieldListInfo.ContentBean shieldInfo) {
        DialogAlert dialogAlert = new DialogAlert();
        dialogAlert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
            @Override
            public void onOKClick(Dialog dialog) {
                ApiHelper.getInstance().delShield(ShieldListActivity.this, shieldInfo.getUserId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                        // Removes the same object the row was built from; if it was the last
                        // entry, the empty view replaces the list.
                        shields.remove(shieldInfo);
                        adapter.notifyDataSetChanged();
                        if (shields.isEmpty()) {
                            setEmptyLayout();
                        } else {
                            hideAllLayout();
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        ToastUtils.showToast(ShieldListActivity.this, message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        ToastUtils.showToast(ShieldListActivity.this, getString(R.string.error_holder_txt));
                    }
                });
            }

            @Override
            public void onCancleClick(Dialog dialog) {

            }
        });
        Dialog dialog = dialogAlert.quiteDialog(this, "解除后将能看到ta的动态", "解除", "再想想");
        dialog.show();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_shield_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("不看ta的动态");
        notice.setText("空空如也");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerShield.setLayoutManager(manager);
        adapter = new ShieldAdapter(this, shields, this);
        RecyclerAdapterWithHF ptrAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerShield.setAdapter(ptrAdapter);

        ptrShieldLayout.setPullToRefresh(true);
        ptrShieldLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                scrollDetector.clear();
                loadRefresh();
            }
        });
        recyclerShield.addOnScrollListener(scrollDetector);
        loadRefresh();
    }

    private void loadRefresh() {
        // Resetting to 0 means the next scroll-down requests page 1.
        page = 0;
        ApiHelper.getInstance().getShieldList(this, page, new BaseHttpCallback<ShieldListInfo>(ShieldListInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, ShieldListInfo data) {
                // Null data, null content or an empty list all show the empty view instead of the
                // list.
                if (data.getData() == null || data.getData().getContent() == null || data.getData().getContent().isEmpty()) {
                    setEmptyLayout();
                } else {
                    initShieldList(data.getData().getContent());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // Failure shows the error view, whose retry button calls loadRefresh again; the
                // current list is left as it is.
                setNoNetLayout();

            }

            @Override
            public void onError(int httpCode) {
                setNoNetLayout();
            }
        });
    }

    private void loadMoreData() {
        // The page is advanced before the request. For example, after a refresh page is 0, so the
        // first scroll asks for page 1; if that fails, page returns to 0 and the next scroll asks
        // for page 1 again.
        page++;
        ApiHelper.getInstance().getShieldList(this, page, new BaseHttpCallback<ShieldListInfo>(ShieldListInfo.class) {
            @Override
            public void onSuc(int httpCode, int code, ShieldListInfo data) {
                // A response with no data or null content changes nothing in the list, and page
                // stays advanced.
                if (data != null && data.getData() != null) {
                    notifyShieldList(data.getData().getContent());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                page--;
                ToastUtils.showToast(ShieldListActivity.this, message);
            }

            @Override
            public void onError(int httpCode) {
                page--;
                ToastUtils.showToast(ShieldListActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Clears before adding so that a refresh replaces old rows, and ends the pull-to-refresh
     * indicator.
     */
    private void initShieldList(List<ShieldListInfo.ContentBean> commentList) {
        shields.clear();
        ptrShieldLayout.refreshComplete();
        shields.addAll(commentList);
        adapter.notifyDataSetChanged();
        hideAllLayout();
    }

    private void notifyShieldList(List<ShieldListInfo.ContentBean> commentList) {
        if (commentList != null) {
            shields.addAll(commentList);
            adapter.notifyDataSetChanged();
            // The list can only be empty here if it was empty before and the page added nothing;
            // that case shows the error view, not the empty view.
            if (shields.isEmpty()) {
                setNoNetLayout();
            } else {
                hideAllLayout();
            }
        }
    }

    /**
     * Each of these three methods makes exactly one of the list, empty and error views visible.
     */
    private void setEmptyLayout() {
        ptrShieldLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void setNoNetLayout() {
        ptrShieldLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideAllLayout() {
        ptrShieldLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_btn, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            // Retry starts over from page 0, just like pull-to-refresh.
            case R.id.btn_retry:
                scrollDetector.clear();
                loadRefresh();
                break;
        }
    }
}
