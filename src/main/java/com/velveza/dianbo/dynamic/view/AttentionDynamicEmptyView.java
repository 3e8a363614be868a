/*
 * A FrameLayout that fills the follow screen's empty state with a pull-to-refresh list of
 * recommended users and an empty view. A pull, or refreshData, only calls the host's
 * OnAttentionRefreshListener, and the spinner stops when setAttentionRefreshEnd is called.
 * loadCommendData fetches page 0 and replaces the adapter's list. The adapter's low-count callback
 * drives loadMoreCommendUser, which appends the next page. Both loads share mLoading, so only one
 * request runs at a time, and all requests share a tag that is cancelled on detach.
 */
package com.velveza.dianbo.dynamic.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.PtrHandler;
import com.lzy.okgo.request.base.Request;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.adapter.AttentionCommendAdapter;
import com.velveza.dianbo.dynamic.entity.AttentionCommendList;
import com.velveza.dianbo.dynamic.entity.DynamicCommendUser;
import com.velveza.dianbo.dynamic.entity.wrap.WrapAttentionCommendList;
import com.velveza.dianbo.network.BaseHttpCallback;

import java.util.List;

/**
 * 关注页空布局
 */

public class AttentionDynamicEmptyView extends FrameLayout {

    @BindView(R.id.attention_commend_list)
    RecyclerView mCommendList;

    @BindView(R.id.ptr_layout_attention)
    PtrClassicFrameLayout mPtrLayout;

    @BindView(R.id.empty_view_attention)
    View mEmptyView;

    private Context mContext;

    private static final int PAGE_SIZE = 30; //请求用户个数

    /**
     * Tag for every request from this view, cancelled in onDetachedFromWindow.
     */
    Object tag = new Object();

    private OnAttentionRefreshListener mListener;

    private AttentionCommendAdapter mAdapter;

    /**
     * Set in onStart and cleared in onFinish of either request, so a second load is ignored while
     * one is running.
     */
    private boolean mLoading;

    /**
     * The page last asked for; loadCommendData resets it to 0 and loadMoreCommendUser moves it
     * forward.
     */
    int pageNum = 0;

    public AttentionDynamicEmptyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AttentionDynamicEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttentionDynamicEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnRefreshListener(OnAttentionRefreshListener listener) {
        mListener = listener;
    }

    private void init(final Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_attention_commend, this, true);
        // Binds the three annotated fields; they are null before this line and after unbinding.
        ButterKnife.bind(this, view);
        //初始化数据
        mCommendList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter calls back when it is running short of users, which starts the next page
        // load.
        mAdapter = new AttentionCommendAdapter(mContext, new AttentionCommendAdapter.OnUserCountLowListener() {
            @Override
            public void onUserCountLow() {
                loadMoreCommendUser();
            }
        });
        mCommendList.setAdapter(mAdapter);

        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is scrolled to its top.
                return !mCommendList.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshing is delegated entirely to the listener; without one, a pull does
                // nothing here.
                if (mListener != null) {
                    mListener.onAttentionRefresh();
                }
            }
        });
    }

    //刷新一次
    public void refreshData() {
        if (mPtrLayout != null) {
            // Starts the refresh in code; it reaches onRefreshBegin just as a pull does.
            mPtrLayout.autoRefresh(false);
        }
    }

    //已获取到数据
    public void setAttentionRefreshEnd() {
        if (mPtrLayout != null) {
            mPtrLayout.refreshComplete();
        }
    }

    //获取推荐用户数据
    public void loadCommendData() {
        //若再获取则不执行
        if (mLoading) {
            return;
        }

        // Always starts from page 0, so a later loadMoreCommendUser asks for page 1.
        pageNum = 0;

        ApiHelper.getInstance().getAttentionCommendList(tag, pageNum, PAGE_SIZE,
                new BaseHttpCallback<WrapAttentionCommendList>(WrapAttentionCommendList.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapAttentionCommendList data) {
                        // mPtrLayout is null once the views are unbound, so a late reply then
                        // changes nothing.
                        if (data != null && data.getData() != null && mPtrLayout != null) {
                            AttentionCommendList commendList = data.getData();
                            if (mAdapter != null) {
                                mAdapter.setCommendList(commendList);
                            }
                            //加载成功并显示
                            showContentView();
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        showEmptyView();
                    }

                    @Override
                    public void onError(int httpCode) {
                        showEmptyView();
                    }

                    @Override
                    public void onStart(Request<WrapAttentionCommendList, ? extends Request> request) {
                        mLoading = true;
                    }

                    @Override
                    public void onFinish() {
                        mLoading = false;
                    }
                });
    }

    private void loadMoreCommendUser() {
        //若再获取则不执行
        if (mLoading) {
            return;
        }
        // The page is advanced before the request, and each failure path below steps it back so
        // the same page is asked for next time: from pageNum 2, a request for 3 that fails leaves
        // pageNum at 2, and the step back stops at 0.
        pageNum++;  //自动翻页

        ApiHelper.getInstance().getAttentionCommendList(tag, pageNum, PAGE_SIZE,
                new BaseHttpCallback<WrapAttentionCommendList>(WrapAttentionCommendList.class) {
                    @Override
                    public void onSuc(int httpCode, int code, WrapAttentionCommendList data) {
                        if (data != null && data.getData() != null && mPtrLayout != null) {
                            AttentionCommendList commendList = data.getData();
                            List<DynamicCommendUser> recommendUserInfoList = commendList.getRecommendUserInfoList();
                            if (mAdapter != null) {
                                mAdapter.addUsers(recommendUserInfoList);
                            }
                            // When the server answers with page 0, pageNum goes back to 0, so the
                            // following load asks for page 1 and paging starts over.
                            if (commendList.getPage() == 0) {
                                //重置页码
                                pageNum = commendList.getPage();
                            }
                        } else {
                            // A reply without data is treated the same as a failure.
                            if (pageNum > 0) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        if (pageNum > 0) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onError(int httpCode) {
                        if (pageNum > 0) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onStart(Request<WrapAttentionCommendList, ? extends Request> request) {
                        mLoading = true;
                    }

                    @Override
                    public void onFinish() {
                        mLoading = false;
                    }
                });
    }

    private void showContentView() {
        mPtrLayout.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
    }

    private void showEmptyView() {
        // Unlike showContentView, the pull-to-refresh layout stays visible here too, so pulling
        // still works.
        mPtrLayout.setVisibility(VISIBLE);
        mEmptyView.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels every request started with this view's tag once it leaves the window.
        super.onDetachedFromWindow();
        //取消请求
        ApiHelper.getInstance().cancel(tag);
    }

    /**
     * 刷新监听
     */
    public interface OnAttentionRefreshListener {
        /**
         * Called from onRefreshBegin on each pull or refreshData call.
         */
        void onAttentionRefresh();
    }
}
