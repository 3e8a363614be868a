/*
 * Shows one topic's header and two pages of its dynamics, a newest list and a light list. Each
 * list is a DynamicDetailFragment in a ViewPager under a collapsing AppBarLayout. init builds the
 * fragments and the pager, then links the app bar offset to the toolbar title, the fragments'
 * refresh switch and their error holder height, and finally requests the topic detail. The detail
 * response fills the header and, through the three show methods, swaps the error or loading
 * container for the content. Event bus messages re-request the detail, toggle the new-dynamic
 * indicator and record the current topic in NewDynamicUtil, which onDestroy resets.
 */
package com.velveza.dianbo.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.utils.NewDynamicUtil;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.message.view.SendRecordActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.AnimatUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.topic.entity.NewTopicDynamicCount;
import com.velveza.dianbo.topic.entity.TopicDetail;
import com.velveza.dianbo.topic.entity.TopicNewDynamicRemind;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class TopicDetailActivity extends BaseActivity {

    public static final String TAG="TopicDetailActivity>>>";


    /**
     * Starts this screen for one topic; init reads the id back under TOPIC_ID, so both sides must
     * keep using the same key.
     */
    public static void open(Context context, long topicId) {
        Intent it = new Intent(context, TopicDetailActivity.class);
        it.putExtra(TOPIC_ID, topicId);
        context.startActivity(it);
    }

    public static final String TOPIC_ID = "topic_id";
    /**
     * Held as a long but cast to int wherever it is passed on, so an id beyond the int range would
     * wrap.
     */
    private long topicId;
    private String topicTitle;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.topic_toolbar_title_tv)
    TextView topicToolbarTitle;
    @BindView(R.id.view_pgs)
    ProgressBar viewPgs;
    @BindView(R.id.view_loading_txt)
    TextView viewLoadingTxt;
    @BindView(R.id.view_notice)
    TextView viewNotice;
    @BindView(R.id.view_img)
    ImageView viewImg;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.error_view)
    View mErrorView;
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.error_container)
    FrameLayout mErrorContainer;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.topic_collaps)
    CollapsingToolbarLayout topicCollaps;
    @BindView(R.id.topic_detail_icon_iv)
    ImageView topicDetailIconIv;
    @BindView(R.id.topic_detail_title_tv)
    TextView topicDetailTitleTv;
    @BindView(R.id.topic_detail_dynamic_tv)
    TextView topicDetailDynamicTv;
    @BindView(R.id.topic_detail_bg_view)
    View topicBgView;
    @BindView(R.id.topic_detail_bg_fl)
    FrameLayout topicBgFl;
    @BindView(R.id.topic_detail_appbar)
    AppBarLayout topicDetailAppbar;
    @BindView(R.id.topic_tabs)
    LinearLayout topicTabs;
    @BindView(R.id.topic_detail_viewpager)
    ViewPager viewPager;
    @BindView(R.id.topic_room_iv)
    ImageView topicRoomIv;
    @BindView(R.id.topic_detail_toolbar)
    Toolbar topicDetailToolbar;
    @BindView(R.id.topic_type_room_thumb)
    ImageView topicTypeRoomThumb;
    @BindView(R.id.topic_type_room_txt)
    TextView topicTypeRoomTxt;
    @BindView(R.id.topic_type_dynamic_thumb)
    ImageView topicTypeDynamicThumb;
    @BindView(R.id.topic_type_dynamic_txt)
    TextView topicTypeDynamicTxt;
    @BindView(R.id.topic_light_ll)
    LinearLayout topicLightLl;
    @BindView(R.id.topic_new_ll)
    LinearLayout topicNewLl;
    @BindView(R.id.topic_detail_coordinator)
    CoordinatorLayout topicDetailCoordinator;
    @BindView(R.id.topic_dynamic_new_count)
    ImageView topicDynamicNewCount;
    private TopicPagerAdapter mTopicPagerAdapter;
    /**
     * True until the first successful detail load, so the room button's entry animation runs only
     * once.
     */
    private boolean firstEnter = true;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is missing, and that value is still passed to the
        // fragments and the request.
        topicId = getIntent().getLongExtra(TOPIC_ID, -1);
        // The background depends on the id alone, not on the server response, so it is set before
        // anything loads.
        setTopicDetailBg((int) topicId);
        // Both fragments are kept in fields because the offset and page listeners below address
        // them directly rather than through the adapter.
        newDynamicFragment = DynamicDetailFragment.topicDetailFragment(DynamicDetailFragment.TYPE_TOPIC_NEW, (int) topicId);
        newDynamicFragment.setNeedJudgeRefresh(true);
        lightDynamicFragment = DynamicDetailFragment.topicDetailFragment(DynamicDetailFragment.TYPE_TOPIC_LIGHT, (int) topicId);
        lightDynamicFragment.setNeedJudgeRefresh(true);
        //初始化mAdapter
        mTopicPagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        // The adapter is attached first and filled afterwards; setmFragments calls
        // notifyDataSetChanged so the pager picks up both pages. Page 0 is the newest list and
        // page 1 the light list, matching the cases in onPageSelected and onViewClicked.
        viewPager.setAdapter(mTopicPagerAdapter);
        List<DynamicDetailFragment> fragmentList = new ArrayList<>();
        fragmentList.add(newDynamicFragment);
        fragmentList.add(lightDynamicFragment);
        mTopicPagerAdapter.setmFragments(fragmentList);
        topicDetailAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, so the fragments may refresh only in the fully expanded state.
                setFragmentCanRefresh(verticalOffset == 0);
                // Also catches a total scroll range of 0, since abs(0) >= 0 takes this branch and
                // the division below is never reached.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    topicToolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    // Fraction of the bar still expanded. With range 400 and offset -300, (400 -
                    // 300) / 400 = 0.25, which is at most 0.3, so the title shows. At offset -100
                    // it is 0.75 and the title hides.
                    float collPer = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
                    if (collPer <= 0.3) {
                        topicToolbarTitle.setVisibility(View.VISIBLE);
                    } else {
                        topicToolbarTitle.setVisibility(View.GONE);
                    }
                }
                if (newDynamicFragment != null) {
                    // Gives 0 when fully collapsed and minus the scroll range when fully expanded,
                    // e.g. -400 at offset 0 with range 400.
                    newDynamicFragment.setErrorHolderHeight(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange());
                }
                if (lightDynamicFragment != null) {
                    lightDynamicFragment.setErrorHolderHeight(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange());
                }
            }
        });
        //默认向上偏移一次（AppBarLayout折叠）
        if (newDynamicFragment != null){
            // The same value the listener would give at offset 0, set before any offset callback
            // arrives.
            newDynamicFragment.setErrorHolderHeight(-topicDetailAppbar.getTotalScrollRange());
        }
        if (lightDynamicFragment != null){
            lightDynamicFragment.setErrorHolderHeight(-topicDetailAppbar.getTotalScrollRange());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Audio playing from the previous page is stopped on every page switch.
                AudioPlayManager.getInstance().stop();
                switch (position) {
                    case 0:
                        setNewTab();
                        // The new-count indicator also serves as the flag for pending newest
                        // dynamics: onEvent sets it, and returning to page 0 while it shows
                        // reloads that list.
                        if (newDynamicFragment != null && topicDynamicNewCount.getVisibility() == View.VISIBLE) {
                            newDynamicFragment.refreshData();
                        }
                        break;
                    case 1:
                        setLightTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The request goes out before the pager shows page 0, and the content stays hidden until
        // onSuc calls showContentView.
        loadTopicDetail((int) topicId);
        viewPager.setCurrentItem(0);
        // Applies the page 0 tab styling directly instead of waiting for a page-selected callback.
        setNewTab();
    }

    private boolean hasHotData = false;
    //获取话题明细
    private void loadTopicDetail(final int topicId) {
        ApiHelper.getInstance().getTopicDetail(this, topicId, new BaseHttpCallback<TopicDetail>(TopicDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, TopicDetail data) {
                // The payload sits in the nested getData() of the returned TopicDetail. With no
                // payload nothing changes, so a loading or error view stays up.
                if (data.getData() != null) {
                TopicDetail topicDetail = data.getData();
                if (topicDetail != null) {
                    int circleCount = topicDetail.getCircleCount();
                    topicDetail.getId();
                    // Kept for the room button, which passes it on to SendRecordActivity.
                    topicTitle = topicDetail.getTitle();
                    hasHotData = topicDetail.isHotCircle();
                    // Emoticon codes in the title are converted twice, with 0.6 for the header
                    // copy and 0.5 for the toolbar copy.
                    SpannableString sTopicTitle = MoonUtil.replaceEmoticons(TopicDetailActivity.this, topicTitle, 0.6f, 0);
                    if (topicDetailTitleTv != null) {
                        topicDetailTitleTv.setText(sTopicTitle);
                    }
                    SpannableString sbarTitle = MoonUtil.replaceEmoticons(TopicDetailActivity.this, topicTitle, 0.5f, 0);
                    if (topicToolbarTitle != null) {
                        topicToolbarTitle.setText(sbarTitle);
                    }
                    if (topicDetailDynamicTv != null) {
                        topicDetailDynamicTv.setText(circleCount + "条动态");
                    }
                    showContentView();
                }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // For a server-side failure, the server's message is preferred and the generic
                // error text is the fallback.
                showErrorView();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(TopicDetailActivity.this, message);
                } else {
                    ToastUtils.showToast(TopicDetailActivity.this,getString(R.string.error_holder_txt));
                }
            }

            @Override
            public void onError(int httpCode) {
                // A transport-level failure carries no message, so the generic text is always
                // used.
                ToastUtils.showToast(TopicDetailActivity.this,getString(R.string.error_holder_txt));
                showErrorView();
            }
        });
    }

    /**
     * The error and loading views share one container. Each of these two methods shows its own
     * view there and hides the other, along with the title, tabs, pager and room button.
     */
    private void showErrorView() {
        mErrorContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mTitleContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        topicTabs.setVisibility(View.GONE);
        topicRoomIv.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mErrorContainer.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mTitleContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        topicTabs.setVisibility(View.GONE);
        topicRoomIv.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * The first call animates the room button in; later calls, after a retry or a refresh event,
     * just make it visible.
     */
    private void showContentView() {
        mTitleContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        topicTabs.setVisibility(View.VISIBLE);
        if (firstEnter){
            AnimatUtils.sendDynamicBtnAnimation(topicRoomIv);
            firstEnter = false;
        }else {
            topicRoomIv.setVisibility(View.VISIBLE);
        }
        mErrorContainer.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void leftBack() {
        finish();
    }

    @OnClick({R.id.left_btn, R.id.topic_new_ll, R.id.topic_light_ll, R.id.topic_room_iv, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.topic_new_ll:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.topic_light_ll:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.topic_room_iv:
                // topicTitle is still null if no detail load has succeeded yet.
                SendRecordActivity.openByGambit(TopicDetailActivity.this, (int) topicId, topicTitle,4);
                break;
            case R.id.btn_retry:
                // Switches the shared container from error to loading before sending the new
                // request.
                showLoadingView();
                loadTopicDetail((int) topicId);
                break;
        }
    }

    /**
     * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged drops the pages
     * and re-adds them from mFragments.
     */
    private class TopicPagerAdapter extends FragmentStatePagerAdapter {
        List<DynamicDetailFragment> mFragments = new ArrayList<>();

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null list is ignored. Otherwise its contents are copied into the adapter's own list,
         * so later changes to the caller's list do not reach the pager.
         */
        public void setmFragments(List<DynamicDetailFragment> fragments) {
            if (fragments != null) {
                mFragments.clear();
                mFragments.addAll(fragments);
                notifyDataSetChanged();
            }
        }

        public List<DynamicDetailFragment> getFragments(){
            return mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position yields null rather than throwing.
            return mFragments != null && mFragments.size() > position ? mFragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * The flag goes to every fragment in the adapter, not just the current page; the size check
     * only confirms that the current index exists.
     */
    public void setFragmentCanRefresh(boolean canRefresh) {
        if (mTopicPagerAdapter != null && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            List<DynamicDetailFragment> fragmentList = mTopicPagerAdapter.getFragments();
            if (fragmentList != null && fragmentList.size() > currentItem) {
                for (DynamicDetailFragment fragment : fragmentList) {
                    if (fragment != null) {
                        fragment.setCanRefresh(canRefresh);
                    }
                }
            }
        }
    }

    private void setTopicDetailBg(int topicId) {
        // Picks one of four backgrounds by id modulo 4, e.g. id 10 gives 2. Java keeps the sign of
        // the dividend, so the default id -1 gives -1, no case matches, and the view keeps its
        // layout background.
        int bgColor = topicId % 4;
        switch (bgColor) {
            case 0:
                topicBgView.setBackgroundResource(R.drawable.bg_gradient_b4ec51_429321_0);
                break;
            case 1:
                topicBgView.setBackgroundResource(R.drawable.bg_gradient_7c77e2_a16dd7_1);
                break;
            case 2:
                topicBgView.setBackgroundResource(R.drawable.bg_gradient_ff7fb4_ff5b9a_2);
                break;
            case 3:
                topicBgView.setBackgroundResource(R.drawable.bg_gradient_ffd12a_f7881c_3);
                break;
        }
    }

    DynamicDetailFragment newDynamicFragment;
    DynamicDetailFragment lightDynamicFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail requests tagged with this activity. It then clears the current topic
        // that the event handler recorded, using -1 and 0.
        ApiHelper.getInstance().cancel(this);
        NewDynamicUtil.setCurrTopicId(-1,0);
    }

    //监听新出现动态
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        // Event codes are matched as plain strings and must equal the ones the senders post.
        switch (event.getEventCode()) {
            case "refresh_record":
                LogUtil.i(TAG,"发表动态后TopicDetail刷新详情>>");
                loadTopicDetail((int) topicId);
                break;
            case "get_new_topic_dynamic":
                Object data = event.getData();
                // A null payload or any other payload type hides the indicator.
                if (data != null && data instanceof NewTopicDynamicCount){
                    NewTopicDynamicCount topicDynamic = (NewTopicDynamicCount) data;
                    if (topicDynamic != null) {
                        isTopicNewly = topicDynamic.isNewlyByTopic();
                        if (isTopicNewly) {
                            LogUtil.i(TAG,"get_new_topic_dynamic可见>>");
                            topicDynamicNewCount.setVisibility(View.VISIBLE);
                        } else {
                            LogUtil.i(TAG,"get_new_topic_dynamic不可见>>");
                            // INVISIBLE rather than GONE keeps the indicator's space in the
                            // layout.
                            topicDynamicNewCount.setVisibility(View.INVISIBLE);
                        }
                    }
                }else {
                    LogUtil.i(TAG,"get_new_topic_dynamic_null不可见>>");
                    topicDynamicNewCount.setVisibility(View.INVISIBLE);
                }
                break;
            case "get_new_topic_dynamic_id":
                Object dataDy = event.getData();
                if (dataDy != null && dataDy instanceof TopicNewDynamicRemind) {
                    TopicNewDynamicRemind newDynamicRemind = (TopicNewDynamicRemind) dataDy;
                    if (newDynamicRemind != null) {
                        boolean firstLoad = newDynamicRemind.isFirstLoad();
                        List<Dynamic> dynamics = newDynamicRemind.getDynamics();
                        // Only the first load of the newest list records a topic; later loads are
                        // ignored. When the list has entries, the first dynamic's id is stored
                        // with the topic and the header is reloaded; an empty list stores 0 and
                        // skips the reload.
                        if (firstLoad) {
                            if (dynamics != null && dynamics.size() > 0) {
                                Dynamic dynamic = dynamics.get(0);
                                long dynamicId = dynamic.getId();
                                LogUtil.i(TAG,"setCurrTopicId>>dynamicId>>"+dynamicId);
                                NewDynamicUtil.setCurrTopicId((int) topicId,dynamicId);
                                loadTopicDetail((int) topicId);
                            } else {
                                NewDynamicUtil.setCurrTopicId((int) topicId,0);
                                LogUtil.i(TAG,"setCurrTopicId>>0");
                            }
                        }
                    }
                }
                break;
            case "get_light_topic_dynamic_refresh":
                Object object = event.getData();
                // Reloads the header only when the light list reports its first load as true.
                if (object != null && object instanceof Boolean){
                    boolean firstLoad = (boolean) object;
                    if (firstLoad){
                        LogUtil.i(TAG,"最亮刷新后TopicDetail刷新详情>>");
                        loadTopicDetail((int) topicId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否话题广场最新有新数据
     */
    private boolean isTopicNewly = false;

    /**
     * Styles the tab row for page 0: its label turns white and its thumb shows, while the other
     * label takes the inactive color and its thumb is removed. setLightTab mirrors this for page
     * 1.
     */
    private void setNewTab() {
        topicTypeDynamicTxt.setTextColor(Color.WHITE);
        topicTypeRoomTxt.setTextColor(Color.parseColor("#5D5E66"));
        topicTypeDynamicThumb.setVisibility(View.VISIBLE);
        topicTypeRoomThumb.setVisibility(View.GONE);
    }

    private void setLightTab() {
        topicTypeRoomTxt.setTextColor(Color.WHITE);
        topicTypeDynamicTxt.setTextColor(Color.parseColor("#5D5E66"));
        topicTypeRoomThumb.setVisibility(View.VISIBLE);
        topicTypeDynamicThumb.setVisibility(View.GONE);
    }
}
