/*
 * Shows a paged list of users who sent the current user a heart, with pull-to-refresh, paging that
 * starts from either scrolling or the footer, and empty and error screens. init sets up the
 * adapter, the scroll listener and the pull layout handlers, then calls loadData for page 0.
 * loadMoreData fetches later pages and appends them. The two loaders share page, hasMore,
 * loadingMore and loadGeneration. Each refresh bumps the generation, so a page request started
 * before it is ignored when it returns. Each of the three view-switching helpers shows one of the
 * list layout, the empty view or the error view and hides the other two.
 */
package com.velveza.dianbo.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.velveza.dianbo.base.activity.BaseAppCompatActivity;
import com.velveza.dianbo.chat.model.Hearted;
import com.velveza.dianbo.chat.presenter.adapter.HeartedListAdapter;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.List;

public class HeartedListActivity extends BaseAppCompatActivity {


    @BindView(R.id.error_view)
    ViewGroup errorView;


    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.ptr_hearted_layout)
    PtrClassicFrameLayout ptrHeartedLayout;
    @BindView(R.id.recycler_hearted)
    RecyclerView recyclerHearted;
    HeartedListAdapter adapter;
    RecyclerAdapterWithHF prAdapter;
    /**
     * Backing data handed to the adapter; refreshes refill this same list object in place and page
     * loads append to it.
     */
    List<Hearted.BeHearts> heartsList = new ArrayList<>();

    /**
     * Index of the last page requested: 0 after a refresh and incremented before each load-more
     * request, so the first load-more asks for page 1.
     */
    int page = 0;
    /**
     * Count reported by the last successful refresh and shown after the title; page loads do not
     * update it.
     */
    int total = 0;
    /**
     * True while a load-more request is outstanding, which keeps a second one from starting until
     * isCurrentLoadMore clears it.
     */
    boolean loadingMore = false;
    /**
     * Cleared when a page comes back null or empty, which stops further load-more requests until
     * the next refresh sets it again.
     */
    boolean hasMore = true;
    /**
     * Incremented by every refresh; each load-more request captures the value when it starts, and
     * its callbacks act only if the value still matches.
     */
    int loadGeneration = 0;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.tv_content_notice)
    TextView viewNotice;


    /**
     * Starts the activity with no extras, so getBundleExtras has nothing to read.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, HeartedListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_heartedlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("比心");
        adapter = new HeartedListAdapter(this, heartsList);
        adapter.setmOnHeartedClickListen(new HeartedListAdapter.OnHeartedClickListen() {
            @Override
            public void onHeadClick(Hearted.BeHearts beHeart) {
                if (beHeart!=null) {

                    String uri = beHeart.getUri();
                    // TextUtils.isEmpty also covers null, so a missing uri is replaced by a fixed
                    // label before the sender's page is opened.
                    if (TextUtils.isEmpty(uri)){
                        uri ="比心列表";
                    }
                    OtherVisitHallActivity.open(HeartedListActivity.this,beHeart.getUserId(),0, UserRelationModel.HeartSource_HeartList,uri);
                }
            }
        });
        prAdapter = new RecyclerAdapterWithHF(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerHearted.setLayoutManager(manager);
        recyclerHearted.setAdapter(prAdapter);
        recyclerHearted.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager managers = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = managers.getItemCount();
                int lastVisibleItem = managers.findLastVisibleItemPosition();

                // Runs on every scroll state change, not only when scrolling stops. With 20 items
                // and position 16 as the last visible one, 20 - 16 = 4, so the next page is
                // requested; loadingMore and hasMore turn repeated triggers into no-ops.
                if (totalItemCount - lastVisibleItem <= 4) {//最多还剩移动4个
                    loadMoreData();
                }
            }
        });
        ptrHeartedLayout.setPullToRefresh(true);
        ptrHeartedLayout.setLoadMoreEnable(true);
        ptrHeartedLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        // The footer handler and the scroll listener both call loadMoreData, which lets only one
        // of them through at a time via loadingMore.
        ptrHeartedLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        loadData();
    }

    @Override
    public void leftBack() {
        // Leaving with at least one item sets a static share flag before finishing; onViewClicked
        // repeats this for the back button.
        if (adapter != null && adapter.getItemCount()>0) {
            VlightShareUtil.needRequestShareFlag = VlightShareUtil.REQUEST_TYPE_LEAVE_HEART_LIST;
        }
        finish();
    }

    private void setNetErrorView() {
        ptrHeartedLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
    private void setEmptyView(){
        ptrHeartedLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        viewNotice.setText("还没有人给你比心(T▽T)");
        errorView.setVisibility(View.GONE);

    }
    private void hidenView(){
        ptrHeartedLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Restarts paging from page 0 and replaces the list on success. loadingMore is cleared here
     * because the dropped request's callback returns early on the generation mismatch and never
     * clears it.
     */
    private void loadData() {
        page = 0;
        loadingMore = false;
        hasMore = true;
        loadGeneration++;
        if (ptrHeartedLayout != null) {
            // A load-more still in flight is dropped, so its footer is ended here.
            ptrHeartedLayout.loadMoreComplete(true);
        }
        ApiHelper.getInstance().getAppHeartedList(this, page, new BaseHttpCallback<Hearted>(Hearted.class) {
            @Override
            public void onSuc(int reqId, int resultCode, Hearted result) {
                // The finish event is posted before the result is checked, so it fires on empty
                // results too, but not on failure.
                EventCenter.postEvent("hearted_load_finish_refresh");
                if (titleTv != null) {
                    // A null payload or a null list shows the empty view, and the total and title
                    // stay as they were.
                    if (result.getData() == null || result.getData().getBeHearts() == null) {
                        setEmptyView();
                    }else {
                        total = result.getData().getTotal();
                        titleTv.setText("比心" + total);
                        List<Hearted.BeHearts> resultData = result.getData().getBeHearts();
                        if (resultData != null) {
                            // A non-null but empty list also shows the empty view, but by then the
                            // title already shows the new total.
                            if (resultData.size() > 0) {
                                initData(resultData);
                            } else {
                                setEmptyView();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFai(int reqId, int code, String error) {
                // On failure the refresh indicator is stopped and the error view replaces the
                // list; its retry button runs loadData again.
                if (ptrHeartedLayout != null) {
                    ptrHeartedLayout.refreshComplete();
                    setNetErrorView();
                }
            }

            @Override
            public void onError(int reqId) {
                // Same as onFai, plus a toast.
                if (ptrHeartedLayout != null) {
                    ptrHeartedLayout.refreshComplete();
                    ToastUtils.showToast(HeartedListActivity.this, getString(R.string.error_holder_txt));
                    setNetErrorView();
                }
            }
        });
    }

    /**
     * Returns false for a callback from a request started before the latest refresh and leaves
     * loadingMore alone. Otherwise it clears loadingMore so the next page may be requested.
     * Example: a request captures generation 2, a refresh makes it 3, and the late callback is
     * discarded.
     */
    private boolean isCurrentLoadMore(int generation) {
        if (generation != loadGeneration) {
            return false;
        }
        loadingMore = false;
        return true;
    }

    /**
     * Once hasMore is false, each call only closes the footer and returns.
     */
    private void loadMoreData() {
        if (!hasMore && ptrHeartedLayout != null) {
            // Ends a footer that the pull layout set loading.
            ptrHeartedLayout.loadMoreComplete(true);
        }
        if (loadingMore || !hasMore) {
            return;
        }
        loadingMore = true;
        final int generation = loadGeneration;
        // Advanced before the request, so after page 0 has loaded this asks for page 1.
        page++;
        ApiHelper.getInstance().getAppHeartedList(this, page, new BaseHttpCallback<Hearted>(Hearted.class) {
            @Override
            public void onSuc(int reqId, int resultCode, Hearted result) {
                if (!isCurrentLoadMore(generation)) {
                    return;
                }
                // A null or empty page marks the end of the list: nothing is appended and the
                // footer is closed.
                if (result.getData() == null || result.getData().getBeHearts() == null || result.getData().getBeHearts().isEmpty()) {
                    hasMore = false;
                    if (ptrHeartedLayout != null) {
                        ptrHeartedLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Hearted.BeHearts> resultData = result.getData().getBeHearts();
                    initMoreData(resultData);
                }
            }

            @Override
            public void onFai(int reqId, int code, String error) {
                // A failed page load closes the footer and switches to the error view; retry from
                // there reloads from page 0.
                if (!isCurrentLoadMore(generation)) {
                    return;
                }
                if (ptrHeartedLayout != null) {
                    ptrHeartedLayout.loadMoreComplete(true);
                    setNetErrorView();
                }
            }

            @Override
            public void onError(int reqId) {
                if (!isCurrentLoadMore(generation)) {
                    return;
                }
                if (ptrHeartedLayout != null) {
                    ptrHeartedLayout.loadMoreComplete(true);
                    ToastUtils.showToast(HeartedListActivity.this, getString(R.string.error_holder_txt));
                    setNetErrorView();
                }
            }
        });
    }

    /**
     * Refills the list in place, then ends the refresh indicator and shows the list layout.
     */
    private void initData(List<Hearted.BeHearts> datas) {
        heartsList.clear();
        heartsList.addAll(datas);
        adapter.notifyDataSetChanged();
        if (ptrHeartedLayout != null) {
            ptrHeartedLayout.refreshComplete();
            hidenView();
        }
    }

    private void initMoreData(List<Hearted.BeHearts> datas) {
        // When datas or the pull layout is null, nothing is appended and the footer is not closed
        // here.
        if (datas != null && ptrHeartedLayout != null) {
            heartsList.addAll(datas);
            adapter.notifyDataSetChanged();
            ptrHeartedLayout.loadMoreComplete(true);
            hidenView();
        }
    }

    /**
     * The back button repeats leftBack's share-flag logic; retry starts a fresh load from page 0.
     */
    @OnClick({R.id.left_btn, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                if (adapter != null && adapter.getItemCount()>0) {
                    VlightShareUtil.needRequestShareFlag = VlightShareUtil.REQUEST_TYPE_LEAVE_HEART_LIST;
                }
                finish();
                break;
            case R.id.btn_retry:
                loadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests that were started with this activity as their tag, after the base class
        // teardown.
        ApiHelper.getInstance().cancel(this);
    }
}
