/*
 * Shows a paged list of FindRope entries for the current user, fetched through
 * ApiHelper.getMoreRopes, and lets the user open a rope or join one. init builds the adapter
 * around the shared findRopeList and wires two load-more triggers, a scroll listener and the pull
 * layout's load-more handler, which both call loadMoreData. Pull-to-refresh is switched off, so
 * loadData runs only from init, the retry button and onRestart. loadData resets page to 0 and
 * replaces the list, while loadMoreData advances page and appends, guarded by isLoading. Each of
 * setEmptyView, setNetErrorView and hidenView shows one of the list, empty view and error view and
 * hides the other two.
 */
package com.velveza.dianbo.rope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.circle.FindRope;
import com.velveza.dianbo.circle.adapter.FindRopeAdapter;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FindRopeActivity extends BaseActivity {
    public static final String TAG = "FindRopeActivity";

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.findcircle_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_findcircle_layout)
    PtrClassicFrameLayout ptrFindcircleLayout;
    @BindView(R.id.view_img)
    ImageView viewImg;
    @BindView(R.id.view_notice)
    TextView viewNotice;
    @BindView(R.id.tv_content_notice)
    TextView tvContentNotice;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * The adapter is built over this same instance, so the list is only ever cleared or appended
     * in place and followed by notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    List<FindRope> findRopeList = new ArrayList<>();
    FindRopeAdapter adapter;
    /**
     * Zero-based page index sent to getMoreRopes. loadData sets it to 0 and loadMoreData advances
     * it before each request.
     */
    int page = 0;
    /**
     * Only the load-more callbacks set and clear this; loadData neither checks nor changes it.
     */
    boolean isLoading = false;

    /**
     * Starts the screen with no extras, which is why getBundleExtras has nothing to read.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, FindRopeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_findcircle;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setTextSize(16);
        titleTv.setText("找圈子");
        adapter = new FindRopeAdapter(FindRopeActivity.this, findRopeList);
        // A tap on an entry opens its rope. The join button also opens the rope if the entry is
        // already joined; otherwise it sends a join request.
        adapter.setmOnFindRopeAdapterClickListen(new FindRopeAdapter.OnFindRopeAdapterClickListen() {
            @Override
            public void onEnterRopeDetail(FindRope findRope) {
                RopeActivity.openRope(FindRopeActivity.this, findRope.getId());
            }

            @Override
            public void onJoinRope(FindRope findRope) {
                if (findRope != null) {
                    if (findRope.isJoin()) {
                        RopeActivity.openRope(FindRopeActivity.this, findRope.getId());
                    } else {
                        FindRopeActivity.this.joinRope(findRope);
                    }
                }
            }
        });
        RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapterWithHF);
        ptrFindcircleLayout.setLoadMoreEnable(true);
        // With checkCanDoRefresh below returning false, a pull gesture never starts a refresh, so
        // onRefreshBegin is left empty.
        ptrFindcircleLayout.setPullToRefresh(false);

        // Load the next page once the last visible item is within three of the end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This runs on every scroll state change, idle included, so it can fire several
                // times near the end; isLoading is what stops duplicate requests once one has
                // started. Example: with 20 items and last visible position 17, 20 - 17 = 3
                // triggers a load, while position 16 gives 4 and does not.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (totalItemCount - lastVisibleItem <= 3) {
                    LogUtil.i(TAG, "onScrollStateChanged");
                    loadMoreData();
                }
            }
        });


        ptrFindcircleLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // Second route into loadMoreData, driven by the pull layout's own load-more detection.
        ptrFindcircleLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                LogUtil.i(TAG, "setLoadMoreHandler");
                loadMoreData();
            }
        });

        loadData();
    }

    @Override
    public void leftBack() {
        finish();
    }


    private void loadData() {
        page = 0;
        // The user id is cast to int for the API call.
        ApiHelper.getInstance().getMoreRopes(this, (int) UserInfoHelper.getUserId(), page, new BaseHttpCallback<FindRope>(FindRope.class) {
            @Override
            public void onSuc(int httpCode, int code, FindRope findRope) {
                // A non-empty list replaces what is shown. An empty or missing list switches to
                // the empty view.
                List<FindRope> findRopeList = findRope.getData();
                if (findRopeList != null) {
                    if (findRopeList.size() > 0) {
                        initData(findRopeList);
                    } else {
                        setEmptyView();
                    }
                } else {
                    setEmptyView();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (ptrFindcircleLayout != null) {
                    ptrFindcircleLayout.refreshComplete();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(FindRopeActivity.this, message);
                    }
                }
            }

            // A network error swaps to the error view, whose retry button calls loadData again.
            @Override
            public void onError(int httpCode) {
                if (ptrFindcircleLayout != null) {
                    ptrFindcircleLayout.refreshComplete();
                    ToastUtils.showToast(FindRopeActivity.this, getString(R.string.error_holder_txt));
                    setNetErrorView();
                }
            }
        });
    }

    private void loadMoreData() {
        if (!isLoading) {
            // The page is advanced before the request is sent. On an empty result, initMoreData
            // moves it back, onSuc does on a reply without a list, and onFai on a failed request.
            page++;
            ApiHelper.getInstance().getMoreRopes(this, (int) UserInfoHelper.getUserId(), page, new BaseHttpCallback<FindRope>(FindRope.class) {

                // The flag is raised only when the request starts, not when loadMoreData is
                // entered.
                @Override
                public void onStart(Request<FindRope, ? extends Request> request) {
                    isLoading = true;
                }

                @Override
                public void onFinish() {
                    isLoading = false;
                }

                @Override
                public void onSuc(int httpCode, int code, FindRope findRope) {
                    List<FindRope> findRopeList = findRope.getData();
                    if (findRopeList != null) {
                        // Even an empty list goes to initMoreData, which decides whether to step
                        // page back.
                        initMoreData(findRopeList);
                    } else {
                        page--;
                        if (ptrFindcircleLayout != null) {
                            ptrFindcircleLayout.loadMoreComplete(true);
                        }
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    page--;
                    if (ptrFindcircleLayout != null) {
                        ptrFindcircleLayout.loadMoreComplete(true);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(FindRopeActivity.this, message);
                        }
                    }
                }

                @Override
                public void onError(int httpCode) {
                    // Unlike onFai, this shows the error view and hides the list.
                    if (ptrFindcircleLayout != null) {
                        ptrFindcircleLayout.loadMoreComplete(true);
                        ToastUtils.showToast(FindRopeActivity.this, getString(R.string.error_holder_txt));
                        setNetErrorView();
                    }
                }
            });
        }

    }

    /**
     * Replaces the list contents in place, ends any refresh state and makes the list visible
     * again.
     */
    private void initData(List<FindRope> findRopes) {
        findRopeList.clear();
        findRopeList.addAll(findRopes);
        adapter.notifyDataSetChanged();
        if (ptrFindcircleLayout != null) {
            ptrFindcircleLayout.refreshComplete();
        }
        hidenView();
    }

    /**
     * Appends a further page. Example: if page 3 comes back empty, page drops to 2, so the next
     * trigger asks for page 3 again. The page > 0 check keeps page from going below 0. Nothing
     * happens if the pull layout field is null.
     */
    private void initMoreData(List<FindRope> findRopes) {
        if (findRopes != null && ptrFindcircleLayout != null) {
            if (findRopes.size() <= 0 && page > 0)
                page--;
            findRopeList.addAll(findRopes);
            adapter.notifyDataSetChanged();
            ptrFindcircleLayout.loadMoreComplete(true);
            hidenView();
        }
    }

    private void setEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        ptrFindcircleLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void setNetErrorView() {
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        ptrFindcircleLayout.setVisibility(View.GONE);
    }

    private void hidenView() {
        ptrFindcircleLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * The back arrow closes the screen like leftBack. Retry reloads from page 0.
     */
    @OnClick({R.id.left_btn, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_retry:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests started with this activity as their first argument, so their callbacks
        // do not run against a destroyed screen.
        super.onDestroy();
        ApiHelper.getInstance().cancel(this);
    }

    /**
     * On success the entry is marked joined locally and the list is redrawn, so its join button
     * now opens the rope instead. Two events are then posted through EventCenter, and an analytics
     * event records the rope's name and this screen as the place it was joined.
     */
    private void joinRope(final FindRope findRope) {
        ApiHelper.getInstance().joinRope(this, findRope.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                // Toast text is a fixed prefix followed by the rope's name.
                ToastUtils.showToast(FindRopeActivity.this, "已加入" + findRope.getName());
                findRope.setJoin(true);
                adapter.notifyDataSetChanged();
                EventCenter.postEvent("join_new_rope", 3);
                EventCenter.postEvent("refresh_dynamic_rope_join", findRope.getName());
                MANAndroid.eventByProperty(MANAndroid.KEY_JOIN_CIRCLE, "Location", "FindCircle", "CircleName", findRope.getName());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (ptrFindcircleLayout != null) {
                    ptrFindcircleLayout.loadMoreComplete(true);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(FindRopeActivity.this, message);
                    }
                }
            }

            @Override
            public void onError(int httpCode) {
                if (ptrFindcircleLayout != null) {
                    ptrFindcircleLayout.refreshComplete();
                    ToastUtils.showToast(FindRopeActivity.this, getString(R.string.error_holder_txt));
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state fetches page 0 again, so pages loaded by scrolling
        // are replaced by the first page.
        LogUtil.i(TAG, "onRestart");
        loadData();
    }
}
