/*
 * Hosts three DynamicDetailFragment pages (friend, all users, hot) in a ViewPager under a custom
 * tab strip. initView builds the pages, registers a page listener that restyles the tabs, stops
 * audio and updates the new-friend-dynamic dot, then picks the start page. setCurrentPage may
 * arrive before the view exists; it then parks the page in mInitPage for initView to apply.
 * Polling through NewDynamicUtil and OperationFetchUtil starts in onCreate and ends in onDestroy,
 * while the "get_new_friend_dynamic" bus event and page changes keep the dot in step with the
 * count. refreshData forwards to whichever page is current.
 */
package com.velveza.dianbo.dynamic.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.dynamic.utils.NewDynamicUtil;
import com.velveza.dianbo.dynamic.utils.OperationFetchUtil;
import com.velveza.dianbo.mine.view.SearchActivity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.utils.NotificationUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class DynamicFragment extends BaseFragment {
    @BindView(R.id.tv_tab_friend)
    TextView       mTabFriend;
    @BindView(R.id.tv_tab_new)
    TextView       mTabNew;
    @BindView(R.id.iv_tab_thumb_friend)
    ImageView      mThumbFriend;
    @BindView(R.id.iv_tab_thumb_new)
    ImageView      mThumbNew;
    @BindView(R.id.dynamic_detail_pager)
    ViewPager      mDynamicDetailPager;
    /**
     * Bound as a plain View because only its visibility is ever changed.
     */
    @BindView(R.id.tv_friend_new_count)
    View           mTvFriendNewCount;
    @BindView(R.id.tv_tab_hot)
    TextView       mTvTabHot;
    @BindView(R.id.iv_tab_thumb_hot)
    ImageView      mIvTabThumbHot;

    /**
     * Null until initView runs; refreshData and setCurrentPage test it before use.
     */
    DynamicPagerAdapter mPagerAdapter;
    /**
     * Pending start page, -1 meaning none; setCurrentPage writes it when the pager cannot take the
     * page yet, and initView applies only 0 to 2, then resets it.
     */
    private int mInitPage = -1;

    @Override
    public int getViewId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dynamics tab polls new-dynamic counts and operation banners while it exists.
        NewDynamicUtil.fetchNewDynamicCount();
        OperationFetchUtil.fetchOperation();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the whole content down by the status bar height reported by UIUtils.
        view.setPadding(0, UIUtils.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    public void initView(View view) {
        // Uses the child fragment manager because the pages live inside this fragment and must
        // follow its lifecycle.
        mPagerAdapter = new DynamicPagerAdapter(getChildFragmentManager());
        mDynamicDetailPager.setAdapter(mPagerAdapter);

        List<DynamicDetailFragment> fragments = new ArrayList<>();
        // Insertion order fixes the indices used throughout: 0 friend, 1 all users, 2 hot;
        // onPageSelected, onViewClicked and initView hardcode these numbers.
        fragments.add(DynamicDetailFragment
                .buildDetailFragment(DynamicDetailFragment.TYPE_FRIEND));
        fragments.add(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_ALL_USER));
        fragments.add(DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_HOT));
        mPagerAdapter.setFragments(fragments);
        // With three pages, a limit of 3 on each side keeps every page's view alive instead of
        // recreating it on swipe.
        mDynamicDetailPager.setOffscreenPageLimit(3);

        mDynamicDetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 are ignored before any audio is stopped.
                if (position > 2 || position < 0) {
                    return;
                }
                // Every valid page switch stops whatever AudioPlayManager is playing.
                AudioPlayManager.getInstance().stop();

                switch (position) {
                    case 0:
                        // The selected tab turns white with its thumb visible; the other two turn
                        // gray #5D5E66 with thumbs INVISIBLE, which keeps their layout space.
                        mTabFriend.setTextColor(Color.WHITE);
                        mThumbFriend.setVisibility(View.VISIBLE);
                        mTabNew.setTextColor(Color.parseColor("#5D5E66"));
                        mThumbNew.setVisibility(View.INVISIBLE);
                        mTvTabHot.setTextColor(Color.parseColor("#5D5E66"));
                        mIvTabThumbHot.setVisibility(View.INVISIBLE);
                        requestShowNewDynamicCountDot();
                        // Entering the friend page reloads it only when new friend dynamics exist
                        // or the static sNeedRefreshAttentionList flag is set; refreshData targets
                        // the current item, which is 0 at this point.
                        if (NewDynamicUtil.getNewFriendDynamicCount() > 0
                                || DynamicDetailFragment.sNeedRefreshAttentionList) {
                            refreshData();
                        }

                        NotificationUtil.checkNotificationEnable(getContext());

                        break;
                    case 1:
                        mTabNew.setTextColor(Color.WHITE);
                        mThumbNew.setVisibility(View.VISIBLE);
                        mTabFriend.setTextColor(Color.parseColor("#5D5E66"));
                        mThumbFriend.setVisibility(View.INVISIBLE);
                        mTvTabHot.setTextColor(Color.parseColor("#5D5E66"));
                        mIvTabThumbHot.setVisibility(View.INVISIBLE);
                        // Pages 1 and 2 also recheck the dot, since the count may have changed
                        // while they were shown.
                        requestShowNewDynamicCountDot();

                        break;
                    case 2:
                        mTvTabHot.setTextColor(Color.WHITE);
                        mIvTabThumbHot.setVisibility(View.VISIBLE);
                        mTabNew.setTextColor(Color.parseColor("#5D5E66"));
                        mThumbNew.setVisibility(View.INVISIBLE);
                        mTabFriend.setTextColor(Color.parseColor("#5D5E66"));
                        mThumbFriend.setVisibility(View.INVISIBLE);
                        requestShowNewDynamicCountDot();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A pending page of 0, 1 or 2 takes priority and is cleared once applied.
        if (mInitPage >= 0 && mInitPage < 3) {
            // Selecting 0 while the pager already sits at 0 fires no onPageSelected, so the
            // notification check for page 0 is called directly here.
            mDynamicDetailPager.setCurrentItem(mInitPage);
            if (mInitPage == 0) {
                NotificationUtil.checkNotificationEnable(getContext());
            }
            mInitPage = -1;
        } else {
            // Without a pending page, the start page depends on sGivenHeartCount: above zero opens
            // the friend page, otherwise page 1; for example a count of 0 starts on the all-users
            // page.
            if (UserRelationHelper.sGivenHeartCount > 0) {
                mDynamicDetailPager.setCurrentItem(0);
                NotificationUtil.checkNotificationEnable(getContext());
            } else {
                mDynamicDetailPager.setCurrentItem(1);
            }
        }
    }

    /**
     * 设置当前界面跳转到第几页
     *
     * @param page 需要跳转到的页
     */
    public void setCurrentPage(int page) {
        // Defers when the fragment is detached, views are unbound, or the page is beyond the
        // adapter's count; e.g. setCurrentPage(2) before initView stores 2 and initView later
        // opens the hot page.
        if (!isAdded() || mDynamicDetailPager == null || mPagerAdapter == null
                || mPagerAdapter.getCount() <= page) {
            mInitPage = page;
            return;
        }
        // False jumps straight to the page without the smooth-scroll animation.
        mDynamicDetailPager.setCurrentItem(page, false);
    }

    private void requestShowNewDynamicCountDot() {
        // Shared by all three page cases: dot visible when the count is above zero, otherwise
        // INVISIBLE so the tab layout does not shift.
        if (NewDynamicUtil.getNewFriendDynamicCount() > 0) {
            mTvFriendNewCount.setVisibility(View.VISIBLE);
        } else {
            mTvFriendNewCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tab containers map to pager indices 0, 1 and 2; the search entry records a MANAndroid event
     * with Entrance set to HomePage before opening SearchActivity.
     */
    @OnClick({R.id.dynamic_tab_friend, R.id.dynamic_tab_new, R.id.fl_search, R.id.dynamic_tab_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                MANAndroid.eventByProperty(MANAndroid.Search_Enrance_ZHJ, "Entrance", "HomePage");
                SearchActivity.openSearchActivity(getActivity());
                break;
            case R.id.dynamic_tab_friend:
                mDynamicDetailPager.setCurrentItem(0);
                break;
            case R.id.dynamic_tab_new:
                mDynamicDetailPager.setCurrentItem(1);
                break;
            case R.id.dynamic_tab_hot:
                mDynamicDetailPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    public void refreshData() {
        // Silently does nothing before initView has created the adapter and pager, or if the
        // current index is past the page count.
        if (mPagerAdapter == null || mDynamicDetailPager == null) {
            return;
        }
        int currentItem = mDynamicDetailPager.getCurrentItem();
        if (currentItem >= mPagerAdapter.getCount()) {
            return;
        }
        // instantiateItem returns the page fragment the pager currently holds, restored ones included.
        final Object item = mPagerAdapter.instantiateItem(mDynamicDetailPager, currentItem);
        // The instanceof check also skips a null result.
        if (item instanceof DynamicDetailFragment) {
            DynamicDetailFragment detailFragment = (DynamicDetailFragment) item;
            detailFragment.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling started in onCreate.
        NewDynamicUtil.stopFetch();
        OperationFetchUtil.destroy();
    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        // Only "get_new_friend_dynamic" is handled; a null pager means views are not bound, and
        // payloads that are not an Integer are ignored.
        switch (event.getEventCode()) {
            case "get_new_friend_dynamic":
                if (mDynamicDetailPager == null) {
                    return;
                }
                Object data = event.getData();
                if (data instanceof Integer) {
                    int count = (int) data;
                    if (count > 0) {
                        mTvFriendNewCount.setVisibility(View.VISIBLE);
                    } else {
                        mTvFriendNewCount.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves a fixed list of page fragments supplied through setFragments.
     */
    private class DynamicPagerAdapter extends FragmentStatePagerAdapter {
        List<DynamicDetailFragment> mFragments = new ArrayList<>();

        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<DynamicDetailFragment> fragments) {
            // A null list leaves the pages unchanged; otherwise the list is replaced and the pager
            // notified.
            if (fragments != null) {
                mFragments.clear();
                mFragments.addAll(fragments);
                notifyDataSetChanged();
            }
        }

        public List<DynamicDetailFragment> getFragments() {
            // Returns the adapter's own list, so edits to it change the pages without notifying
            // the pager.
            return mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end yields null.
            return mFragments != null && mFragments.size() > position ? mFragments.get(position)
                    : null;
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged treat every page as removed, so the
            // pager rebuilds them all.
            return POSITION_NONE;
        }
    }
}
