/*
 * Lists the user's collection in pages of ten inside a pull-to-refresh list, opens an entry on
 * tap, and deletes one after a long-press confirmation. favorites is the single source of the
 * list: each server answer or delete changes it first, then its contents are copied into the
 * adapter, which is redrawn. loadFavoriteList handles paging through pageNum: the top pull and the
 * retry button ask for page 0, which replaces the list, and the bottom pull asks for the next
 * page. When nothing is loaded, or a request fails, the list is hidden and an empty or error panel
 * is shown in its place.
 */
package com.velveza.dianbo.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.jlistview.impl.JNestRefreshView;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingViewDrak;
import com.velveza.dianbo.home.entity.PrListPosterEntity;
import com.velveza.dianbo.home.entity.wrapEntity.WrapPrListPoster;
import com.velveza.dianbo.mine.factory.MineListFactory;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @props 我的主页：收藏页面
 */
public class FavoriteActivity extends BaseActivity implements JNestRefreshView.OnRefreshListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.refresh_follow_list)
    RefreshingViewDrak refreshFollowList;

    @BindView(R.id.img_relation)
    ImageView imgRelation;//空页面图片
    @BindView(R.id.tv_relation)
    TextView tvRelation;//空页面说明
    @BindView(R.id.btn_relation)
    TextView btnRelation;//空页面按钮
    @BindView(R.id.cl_relation)
    ConstraintLayout clRelation;//空页面部分

    /**
     * Taken from the refresh view in init rather than bound, so it is set only once init has run.
     */
    private RecyclerView listView;

    /**
     * Backing list for the adapter; the adapter gets a copy each time, so changes here show only
     * after that copy and notifyDataSetChanged.
     */
    private List<PrListPosterEntity> favorites = new ArrayList<>();
    private BaseListAdapter adapter;

    private DialogAlert alert;
    private Dialog dialog;

    /**
     * Next page to request; starts at 0, is reset to 0 by a page-0 load, and goes up by one after
     * each successful answer that leaves something to show.
     */
    private int pageNum = 0;

    public static void open(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_collect;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("我的订阅");

        refreshFollowList.setOnRefreshListener(this);
        listView = refreshFollowList.getListView();
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseListAdapter(this, new MineListFactory());
        // favorites is still empty at this point, so nothing appears until the first load returns.
        adapter.getDatas().addAll(favorites);
        listView.setAdapter(adapter);
        adapter.setCallBack(fingerEvent);

        // The first load asks for page 0, which also shows the loading indicator.
        loadFavoriteList(pageNum);
    }

    //item点击回调
    FingerEvent fingerEvent = new SimpleFingerEvent() {
        @Override
        public void onItemClick(int viewId, int position) {
            switch (viewId) {
                case R.id.rl_mine_all://订阅列表item->进入放映厅
                    // position indexes favorites, which the adapter's data mirrors after every
                    // update, so the tapped row and the entity match.
                    InterceptHandle.interceptToBoxes(FavoriteActivity.this, favorites.get(position).getId());
                    break;
            }
        }

        @Override
        public void onLongClick(int viewId, int position) {
            // Builds or reuses the confirm dialog, binds it to this row, then shows it.
            initAlert(position);
            dialog.show();
        }
    };

    /**
     * alert and dialog are made once and reused; the click listener is replaced on every call so
     * that OK acts on the most recently long-pressed position.
     */
    public void initAlert(int position) {
        if (alert == null)
            alert = new DialogAlert();
        if (dialog == null)
            dialog = alert.quiteDialog(this, "是否删除这个放映厅？", "删除", "取消");
        alert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
            @Override
            public void onOKClick(Dialog dialog) {
                // Skips a position past the end of the list, for example after the list shrank; OK
                // then does nothing.
                if (position < favorites.size()) {
                    // The entity is captured now, so the later success removes this exact object
                    // even if positions shift while the request runs.
                    final PrListPosterEntity item = favorites.get(position);
                    ApiHelper.getInstance().deleteCollection(FavoriteActivity.this, item.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                            // The item is dropped locally once the delete request succeeds.
                            favorites.remove(item);
                            adapter.getDatas().clear();
                            adapter.getDatas().addAll(favorites);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                            ToastUtils.showToast(FavoriteActivity.this, message);
                        }

                        @Override
                        public void onError(int httpCode) {
                            ToastUtils.showToast(FavoriteActivity.this, getString(R.string.error_holder_txt));
                        }
                    });
                }
            }

            @Override
            public void onCancleClick(Dialog dialog) {

            }
        });
    }

    /**
     * Page 0 resets pageNum and shows loading, and its answer replaces the list. Any other page
     * appends to what is loaded.
     */
    private void loadFavoriteList(final int page) {
        if (page == 0) {
            pageNum = 0;
            showLoading();
        }

        // Each request asks for ten items; the page number comes from the caller, not from
        // pageNum.
        Map<String, String> getPms = new HashMap<>();
        getPms.put("page", String.valueOf(page));
        getPms.put("size", String.valueOf(10));

        ApiHelper.getInstance().getHomeCollection(this, getPms,
                new BaseHttpCallback<WrapPrListPoster>(WrapPrListPoster.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapPrListPoster response) {
                        // The old rows are cleared only once the answer arrives, so on refresh
                        // they stay visible until then.
                        if (page == 0) {
                            favorites.clear();
                        }
                        hideLoading();
                        stopRefresh();

                        // hasDatas is false for a null answer, a null list or an empty list, and
                        // all three are handled the same way.
                        boolean hasDatas = response != null && response.getData() != null && response.getData().size() > 0;

                        // The empty panel appears only when nothing is loaded at all; a later page
                        // that returns nothing keeps the current rows.
                        if (!hasDatas && favorites.isEmpty()) {
                            setNullLayout(0);
                        } else {
                            hideNullLayout();
                            if (hasDatas) {
                                // Appended through a raw Collection cast, so element types are not
                                // checked here.
                                favorites.addAll((Collection) response.getData());
                            }
                            adapter.getDatas().clear();
                            adapter.getDatas().addAll(favorites);
                            adapter.notifyDataSetChanged();
                            // Example: from pageNum 0, a successful page 0 makes pageNum 1, so the
                            // next bottom pull asks for page 1.
                            pageNum++;
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        // On failure the error panel with its retry button replaces the list,
                        // whether or not earlier pages were loaded.
                        setNullLayout(1);
                        stopRefresh();
                        hideLoading();
                        ToastUtils.showToast(FavoriteActivity.this, message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        setNullLayout(1);
                        stopRefresh();
                        hideLoading();
                        ToastUtils.showToast(FavoriteActivity.this, getString(R.string.error_holder_txt));
                    }
                });
    }

    @Override
    public void onTopRefresh(JNestRefreshView view) {
        // Top pull reloads from the start.
        loadFavoriteList(0);
    }

    @Override
    public void onBotRefresh(JNestRefreshView view) {
        // Bottom pull asks for pageNum, the page after the last one that loaded.
        loadFavoriteList(pageNum);
    }

    /**
     * type 0 is the empty state with no button and type 1 is the error state with the retry
     * button; any other value only swaps the list for the panel and leaves its contents as they
     * were.
     */
    private void setNullLayout(int type) {
        refreshFollowList.setVisibility(View.GONE);
        clRelation.setVisibility(View.VISIBLE);
        switch (type) {
            case 0: {
                imgRelation.setImageResource(R.mipmap.content_null);
                tvRelation.setText(getString(R.string.mine_no_content));
                btnRelation.setVisibility(View.GONE);
                break;
            }
            case 1: {
                imgRelation.setImageResource(R.mipmap.ic_error_nocache_nonet);
                tvRelation.setText(getString(R.string.error_holder_txt));
                btnRelation.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void hideNullLayout() {
        refreshFollowList.setVisibility(View.VISIBLE);
        clRelation.setVisibility(View.GONE);
    }

    /**
     * Called in each load callback so the refresh indicator stops whatever the result.
     */
    private void stopRefresh() {
        refreshFollowList.finishRefresh();
    }

    @OnClick({R.id.left_btn, R.id.btn_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            //点击按钮重新加载
            case R.id.btn_relation: {
                // Retry starts again from page 0.
                loadFavoriteList(0);
                break;
            }
        }
    }
}
