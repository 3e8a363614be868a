/*
 * Shows the random-match specials as a ViewPager banner with a "current/total" counter,
 * pull-to-refresh and an empty-state layout. initView creates the presenter, sets up the pager and
 * the refresh control, then asks for page 0. The presenter answers through initRoomList to replace
 * the data, addRoomList to append to it, or showNoNet, showTimeOut and showFail on errors. The
 * list field is handed to the adapter at creation, and the code calls notifyDataSetChanged after
 * each change to it. After data changes, forceTransform reapplies the page transformer through the
 * handler, whose pending callbacks are cleared in onDestroy.
 */
package com.velveza.dianbo.playmatch.view.random;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.custom.widget.layout.EasyPullLayoutJ;
import com.velveza.dianbo.playmatch.IRandomMatching;
import com.velveza.dianbo.playmatch.model.entity.RandomMatch;
import com.velveza.dianbo.playmatch.presenter.RandomMatchPersenter;
import com.velveza.dianbo.playmatch.presenter.RandomMatchingPagerAdapter;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.transformer.MyPageTransform;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ScaleAlphaPageTransformer;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.dianbo.tools.utils.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 功能描述:  随缘匹配专场首页
 */
@BindEventBus
public class RandomMatchingFragment extends BaseFragment implements IRandomMatching.View {

    public static final String TAG = "RandomMatchingFragment";
    private static final int PAGE_SIZE = 20;
    /**
     * Passed to the presenter as the list type with every request.
     */
    private static final int DATA_TYPE_RANDOM_ROOM = 4;

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rm_easy_pull_layout)
    EasyPullLayoutJ mEasyPullLayout;
    @BindView(R.id.matching_num_tv)
    TextView matchingNumTv;
    @BindView(R.id.randommatch_swiperefresh)
    VpSwipeRefreshLayout swipeFresh;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.matching_drop_arrow_iv)
    ImageView dropArrowIv;
    @BindView(R.id.rm_ll)
    LinearLayout rmLl;
    @BindView(R.id.rm_banner)
    ViewPager viewPager;

    RandomMatchingPagerAdapter pagerAdapter;
    List<RandomMatch> list = new ArrayList<>();
    RandomMatchPersenter persenter;

    /**
     * 数据列表类型
     */
    private int dataType = DATA_TYPE_RANDOM_ROOM;

    /**
     * 页数
     */
    private int pageNum = 0;

    MyPageTransform mTransformer;
    ScaleAlphaPageTransformer mScaleAlphaPageTransformer;

    /**
     * @param context
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, RandomMatchingFragment.class);
        context.startActivity(intent);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_randommatching;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.setPadding(0, UIUtils.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    public void initView(View view) {
        leftBtn.setVisibility(View.GONE);
        titleTv.setTextSize(16);
        titleTv.setText("随缘匹配专场");
        // The presenter must exist before requestRandomRoomList runs, because that method does
        // nothing while persenter is null.
        persenter = new RandomMatchPersenter(getActivity(), this);
        initBinner();
        initSwipeRefresh();
        requestRandomRoomList();
    }

    @Override
    public void initBinner() {
        // Keeps up to three pages on each side of the current one attached. forceTransform only
        // reaches attached children.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new RandomMatchingPagerAdapter(list);
        viewPager.setAdapter(pagerAdapter);

        mScaleAlphaPageTransformer = new ScaleAlphaPageTransformer();
        mScaleAlphaPageTransformer.setType(true, true);
        mTransformer = new MyPageTransform();
        // The true argument makes the pager draw its pages from last to first, the drawing order
        // the transformer is installed with.
        viewPager.setPageTransformer(true, mTransformer);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("www", "ViewPager当前显示的位置>>" + position + "取余>>" + (position + 1) % list.size());
                // The counter is one-based: position + 1, wrapped by the list size, with 0 mapped
                // back to the size. With five items, position 2 shows "3/5" and position 4 gives 5
                // % 5 = 0, shown as "5/5".
                int page = (position + 1) % list.size();
                if (page == 0) {
                    page = list.size();
                }
                matchingNumTv.setText(page + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 请求的列表数据
     */
    public void requestRandomRoomList() {
        LogUtil.i(TAG, "请求数据列表");
        if (persenter != null) {
            // Every request resets pageNum, so each refresh reloads the first page instead of
            // continuing from the last one.
            pageNum = 0;
            persenter.getRandomRoomList(pageNum, dataType);
        }
    }

    @Override
    public void initRoomList(List<RandomMatch> roomLists) {
        LogUtil.i(TAG, "initRoomList");
        // Replaces the whole list, then stops both the swipe and the pull indicators before
        // updating the counter.
        list.clear();
        list.addAll(roomLists);
        if (swipeFresh != null) {
            swipeFresh.setRefreshing(false);
        }
        if (mEasyPullLayout != null) {
            mEasyPullLayout.stop();
        }
        if (list.size() > 0) {
            int currPos = viewPager.getCurrentItem();
            matchingNumTv.setText((currPos + 1) + "/" + list.size());
        } else {
            // An empty result shows "0/0" and, further down, the empty-state layout in place of
            // the pager.
            matchingNumTv.setText("0/" + list.size());
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            // The fade and scale animation is forced to 300 ms whatever duration the resource
            // declares.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_scale_in_viewpager);
            animation.setDuration(300);
            viewPager.startAnimation(animation);
        }
        if (list.size() > 0) {
            LogUtil.i(TAG, "有数据");
            hideNoLayout();
            forceTransform();
        } else {
            LogUtil.i(TAG, "没有数据");
            setNoContent();
        }
    }

    @Override
    public void addRoomList(List<RandomMatch> roomLists) {
        LogUtil.i(TAG, "addRoomList");
        list.addAll(roomLists);
        pagerAdapter.notifyDataSetChanged();
        // The sizes match only when the list was empty before this batch. For example, 8 rooms
        // arriving into an empty list give 8 == 8, so the first batch starts at item 0. The
        // counter is not updated here.
        if (roomLists != null && list.size() == roomLists.size()) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
        if (list.size() > 0) {
            forceTransform();
        }
    }

    @Override
    public void initSwipeRefresh() {
        swipeFresh.setColorSchemeColors(getResources().getColor(R.color.white));
        // A pull must travel 200 px before a refresh fires.
        swipeFresh.setDistanceToTriggerSync(200);
        swipeFresh.setProgressBackgroundColor(R.color.color_purper_light_A16DD8);
        swipeFresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull logs an analytics event and then reloads page 0 through
                // requestRandomRoomList.
                LogUtil.i(TAG, "onRefresh");
                MANAndroid.eventById(MANAndroid.KEY_1V1_REFRESHCARD_ZHJ);
                requestRandomRoomList();
            }
        });
    }

    /**
     * 跳到匹配页面
     */
    @Override
    public void intentMatchRoom() {

    }

    @OnClick({R.id.left_btn, R.id.matching_drop_arrow_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:

                break;
        }
    }

    @Override
    public void showNoNet() {
        // pageNum steps back by one but never below zero. Both refresh indicators stop so the user
        // can pull again, then an error toast is shown.
        if (pageNum > 0) {
            pageNum--;
        }
        if (swipeFresh != null) {
            swipeFresh.setRefreshing(false);
        }
        if (mEasyPullLayout != null) {
            mEasyPullLayout.stop();
        }
        ToastUtils.showErrorInfo(getActivity(), getString(R.string.network_error));
    }

    @Override
    public void showTimeOut() {
        if (pageNum > 0) {
            pageNum--;
        }
        if (swipeFresh != null) {
            swipeFresh.setRefreshing(false);
        }
        if (mEasyPullLayout != null) {
            mEasyPullLayout.stop();
        }
        ToastUtils.showErrorInfo(getActivity(), getString(R.string.network_timeout));
    }

    @Override
    public void showFail(String msg) {
        if (pageNum > 0) {
            pageNum--;
        }
        swipeFresh.setRefreshing(false);
        if (mEasyPullLayout != null) {
            mEasyPullLayout.stop();
        }
        ToastUtils.showErrorInfo(getActivity(), msg);
    }

    private void setNoContent() {
        viewPager.setVisibility(View.GONE);
        rlNoContent.setVisibility(View.VISIBLE);
    }

    private void hideNoLayout() {
        viewPager.setVisibility(View.VISIBLE);
        rlNoContent.setVisibility(View.GONE);
    }

    private void filterDuplication(List<RandomMatch> list) {
        LinkedHashSet<RandomMatch> hashSet = new LinkedHashSet<>(list.size());
        hashSet.addAll(list);
        list.clear();
        list.addAll(hashSet);
    }

    /**
     * Waits 50 ms so the pager can lay out its new children, then applies mTransformer to every
     * attached page. Each page's offset from the current scroll position is passed as the
     * position argument.
     */
    private void forceTransform() {
        LogUtil.i(TAG, "forceTransform11");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // clientWidth is the pager width minus its horizontal padding. It is 0 before
                // layout, and then no page is transformed.
                int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View child = viewPager.getChildAt(i);
                    // Decor children are skipped because they are not pages and must not get page
                    // offsets.
                    if (mTransformer != null && child != null && clientWidth > 0
                            && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                        // The offset is measured in page widths from the visible page. With
                        // clientWidth 1080, scrollX 1080 and a child whose left is 2160, the
                        // result is 1.0, the page one to the right.
                        float transformPos = (float) (child.getLeft() - viewPager.getScrollX()) / clientWidth;
                        mTransformer.transformPage(child, transformPos);
                    }
                }
            }
        }, 50);
    }

    /**
     * Handler 需要在销毁时移除
     */
    Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending runnable, so a delayed forceTransform cannot touch the
        // pager after the fragment is destroyed.
        if (handler != null) {
            /**
             * 移除消息队列
             */
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "specialclose"://专场已关闭
                String specialId = (String) event.getData();
                LogUtil.i("专场", "干掉异常卡片>>" + specialId);
                // Removing through the iterator lets entries be dropped while walking the list.
                // Null entries and entries with an empty id never match and stay.
                Iterator<RandomMatch> iterator = list.iterator();
                while (iterator.hasNext()) {
                    RandomMatch randomMatch = iterator.next();
                    if (randomMatch != null) {
                        String sId = randomMatch.getId();
                        if (!TextUtils.isEmpty(sId) && sId.equals(specialId)) {
                            iterator.remove();
                        }
                    }
                }
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                if (list.size() > 0) {
                    // The index is clamped to the new last position. With the current item at 4
                    // and the list shrunk to 3, min(4, 2) = 2 and the counter shows "3/3".
                    int currPos = Math.min(viewPager.getCurrentItem(), list.size() - 1);
                    matchingNumTv.setText((currPos + 1) + "/" + list.size());
                } else {
                    // Removing the last card shows "0/0" and switches to the empty-state layout.
                    matchingNumTv.setText("0/" + list.size());
                    setNoContent();
                }
                break;
        }
    }
}
