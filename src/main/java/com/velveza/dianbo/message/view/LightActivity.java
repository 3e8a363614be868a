/*
 * Shows a paged list of click-lights fetched through ApiHelper. Pull-to-refresh or the retry
 * button refills the list, and a downward scroll reported by the scroll detector extends it.
 * loadRefresh resets lastId to 0 and replaces the lights list, while loadMoreData sends the
 * current lastId and appends; both move lastId to the last item received. The list, empty and
 * error states are set by toggling the visibility of the pull layout, the empty view and the error
 * view. Leaving while items are shown sets a share-request flag on VlightShareUtil.
 */
package com.velveza.dianbo.message.view;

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
import com.velveza.dianbo.message.adapter.LightAdapter;
import com.velveza.dianbo.message.model.ClickLight;
import com.velveza.dianbo.message.model.DynamicLightList;
import com.velveza.dianbo.message.model.WrapDynamicLightList;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.utils.RecyclerViewScrollDetector;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Light list screen with pull-to-refresh and scroll paging. The list shows the local lights
 * list, and lastId is the cursor for the next page.
 */
public class LightActivity extends BaseActivity {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_light)
    RecyclerView recyclerLight;
    @BindView(R.id.ptr_light_layout)
    PtrClassicFrameLayout ptrLightLayout;
    @BindView(R.id.empty_view)
    ViewGroup emptyLayout;
    @BindView(R.id.error_view)
    ViewGroup errorLayout;
    @BindView(R.id.tv_content_notice)
    TextView emptyNotice;

    private LightAdapter adapter;
    /**
     * Filled in place: initLightList clears and refills it, and notifyLightList appends to it;
     * each change is followed by adapter.notifyDataSetChanged().
     */
    private List<ClickLight> lights = new ArrayList<>();
    /**
     * Paging cursor. 0 requests the first page; after a load it holds the click-light id of the
     * last item in lights.
     */
    private int lastId;

    /**
     * Each downward scroll it reports calls loadMoreData with whatever lastId holds at that
     * moment.
     */
    private RecyclerViewScrollDetector scrollDetector = new RecyclerViewScrollDetector() {
        @Override
        public void onScrollDown() {
            loadMoreData();
        }
    };

    public static void openLightActivity(Context context){
        Intent intent = new Intent(context, LightActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_light_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The title and the empty-state notice are set here in code, not taken from the layout.
        titleTv.setText("点亮");
        emptyNotice.setText("没有点亮");

        LinearLayoutManager recyclerManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerLight.setLayoutManager(recyclerManager);
        adapter = new LightAdapter(this, lights);
        // The recycler gets the header/footer wrapper, but data changes are announced through the
        // inner LightAdapter.
        RecyclerAdapterWithHF pullAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerLight.setAdapter(pullAdapter);

        ptrLightLayout.setPullToRefresh(true);
        ptrLightLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The detector's clear() is called before each refresh, here and on retry, so
                // paging starts over together with the lastId reset.
                scrollDetector.clear();
                loadRefresh();
            }
        });
        recyclerLight.addOnScrollListener(scrollDetector);

        // First load when the screen opens, going through the same path as a manual refresh.
        loadRefresh();
    }

    @Override
    public void leftBack() {
        // The flag is set only when the adapter has at least one item. An empty list leaves it
        // untouched.
        if(adapter!=null && adapter.getItemCount() > 0){
            VlightShareUtil.needRequestShareFlag = VlightShareUtil.REQUEST_TYPE_LEAVE_LIGHT_LIST;
        }
        super.leftBack();
    }

    /*** 下拉刷新 ***/
    private void loadRefresh() {
        // Resetting the cursor makes this request ask for the first page, whatever was loaded
        // before.
        lastId = 0;
        ApiHelper.getInstance().getDynamicLightList(this, lastId, new BaseHttpCallback<WrapDynamicLightList>(WrapDynamicLightList.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapDynamicLightList data) {
                // Posted on every successful response, before the payload is checked, so listeners
                // get it even when the result is empty.
                EventCenter.postEvent("light_load_finish_refresh");
                // A missing data object, a null list or an empty list all lead to the empty view
                // instead of the list.
                if (data.getData() != null && data.getData().getClickLights()!=null && !data.getData().getClickLights().isEmpty()) {
                    initLightList(data.getData().getClickLights());
                }else{
                    setEmptyLayout();
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // A failed refresh hides the list entirely and shows the error view, whose retry
                // button calls loadRefresh again.
                setNoNetLayout();
            }

            @Override
            public void onError(int httpCode) {
                setNoNetLayout();
            }
        });
    }

    /*** 上拉加载 ***/
    private void loadMoreData() {
        // lastId is sent unchanged here, so this call returns the page that follows the last item
        // already shown.
        ApiHelper.getInstance().getDynamicLightList(this, lastId, new BaseHttpCallback<WrapDynamicLightList>(WrapDynamicLightList.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapDynamicLightList data) {
                if (data.getData() != null) {
                    notifyLightList(data.getData().getClickLights());
                }
            }

            @Override
            public void onFai(int httpCode, int code, String msg) {
                // Paging failures only show a toast. The items already loaded stay on screen.
                ToastUtils.showToast(LightActivity.this, msg);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(LightActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    private void initLightList(List<ClickLight> lightList) {
        if (lightList != null && !lightList.isEmpty()) {
            // For example, if a page holds items with ids 30, 25 and 20, lastId becomes 20 and the
            // next loadMoreData sends 20.
            int lastIndex = lightList.size() - 1;//列表项索引
            ClickLight lastOne = lightList.get(lastIndex);
            lastId = lastOne.getClickLightId();
        }

        lights.clear();
        // Stops the pull-to-refresh indicator once new data has arrived.
        ptrLightLayout.refreshComplete();
        lights.addAll(lightList);
        adapter.notifyDataSetChanged();

        hideAllLayout();
    }

    private void notifyLightList(List<ClickLight> lightList) {
        // An empty or null page changes nothing, so lastId stays put and the next scroll-down asks
        // for the same cursor again.
        if (lightList != null && !lightList.isEmpty()) {
            lights.addAll(lightList);
            // The cursor is read from the combined list after appending, so it always points at
            // the last item shown.
            int lastIndex = lights.size() - 1;//列表项索引
            ClickLight lastOne = lights.get(lastIndex);
            lastId = lastOne.getClickLightId();
            adapter.notifyDataSetChanged();
            if (lights.isEmpty()) {
                setNoNetLayout();
            } else {
                hideAllLayout();
            }
        }
    }

    /**
     * The empty state shows only the empty view, with the "没有点亮" notice set in init.
     */
    private void setEmptyLayout(){
        ptrLightLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The error state shows only the error view, which contains the retry button.
     */
    private void setNoNetLayout(){
        ptrLightLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The list state makes the pull layout visible again after the empty or error state hid it.
     */
    private void hideAllLayout(){
        ptrLightLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_btn, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // Applies the same share-flag rule as leftBack, then closes the screen with
                // finish() instead of calling super.leftBack().
                if(adapter!=null && adapter.getItemCount() > 0){
                    VlightShareUtil.needRequestShareFlag = VlightShareUtil.REQUEST_TYPE_LEAVE_LIGHT_LIST;
                }
                finish();
                break;
            case R.id.btn_retry:
                // Retry repeats the pull-to-refresh steps: it clears the detector and reloads from
                // the first page.
                scrollDetector.clear();
                loadRefresh();
                break;
        }
    }
}
