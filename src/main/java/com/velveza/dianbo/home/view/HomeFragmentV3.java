/*
 * Builds the home screen: initView sets up a horizontal channel strip and a two-page pager, then
 * starts three server requests whose callbacks fill the strip, the banner and the two entry cards.
 * The pager's pages are channel fragments for the room types in mCenterType and mRightType.
 * setTypeOrder can change those types at any time, and setPages rebuilds the pager and header
 * labels from them. Page changes, whether by swipe or by the header buttons in onViewClicked, go
 * through selectType, which marks the matching header label. Request failures are ignored, so the
 * views keep what they showed before.
 */
package com.velveza.dianbo.home.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.home.HomeTypes;
import com.velveza.dianbo.home.entity.BannerEntity;
import com.velveza.dianbo.home.entity.HomeNaviEntity;
import com.velveza.dianbo.home.entity.HomeRandomEnterEntity;
import com.velveza.dianbo.home.entity.HomeRandomUser;
import com.velveza.dianbo.home.entity.HomeTabListV3Entity;
import com.velveza.dianbo.home.entity.wrapEntity.WrapHomeNavi;
import com.velveza.dianbo.home.entity.wrapEntity.WrapHomeRandomEnterEntity;
import com.velveza.dianbo.home.holder.RecoBannerItemLoader;
import com.velveza.dianbo.home.presenter.HomeTabAdapter;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.matchingzone.view.MatchingZoneActivity;
import com.velveza.dianbo.mine.view.FriendsLookActivity;
import com.velveza.dianbo.mine.view.SearchActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.secondary.SecondaryActivity;
import com.velveza.dianbo.tools.utils.Check;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;


/**
 * Home tab: channel strip (each opens its channel page), banner, random-matching and
 * friends-watching entries, and two card lists whose room types come from the server tab order.
 */
public class HomeFragmentV3 extends BaseFragment {

    /**
     * These views must be set before initView runs, because initView and the response handlers use
     * them directly; the handlers check only mHomeTabList or mHomePager for null.
     */
    RecyclerView mHomeTabList;
    Banner mViewBanner;
    CollapsingToolbarLayout mCollapsing;
    TextView mHomeTypeCenterTxt;
    ImageView mHomeTypeCenterThumb;
    TextView mHomeTypeRightTxt;
    ImageView mHomeTypeRightThumb;
    AppBarLayout mAppbar;
    ViewPager mHomePager;
    ImageView mRandomAvatarLeft;
    ImageView mRandomAvatarCenter;
    ImageView mRandomAvatarRight;
    TextView mRandomMatchingCount;
    ImageView mWatchingAvatarLeft;
    ImageView mWatchingAvatarCenter;
    ImageView mWatchingAvatarRight;
    TextView mWatchingCount;
    ViewGroup mWatchCountLayout;
    TextView mNoWatchingText;
    ImageView mRandomAvatarNew;
    ImageView mWatchingAvatarNew;

    private HomeTabAdapter mTabAdapter;
    /**
     * These defaults hold until setTypeOrder gives the server order: one-to-one rooms on the
     * centre page and group rooms on the right.
     */
    private int mCenterType = HomeChannelFragment.ROOM_TYPE_SINGLE;
    private int mRightType = HomeChannelFragment.ROOM_TYPE_GROUP;

    @Override
    public int getViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        mTabAdapter = new HomeTabAdapter(getContext(), new HomeTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(HomeNaviEntity tab, int position) {
                SecondaryActivity.openSecondary(getContext(), (int) tab.getId());
            }
        });
        mHomeTabList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mHomeTabList.setAdapter(mTabAdapter);
        mHomePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectType(position);
            }
        });
        // setPages uses the default types, or those from an earlier setTypeOrder call. The three
        // loads can start in any order, since each callback writes only to its own views.
        setPages();
        loadTabs();
        loadRandomEnter();
        loadWatching();
    }

    /**
     * Server tab order: the room type of the centre (first) and right (second) list.
     */
    public void setTypeOrder(int center, int right) {
        // If the order is unchanged, nothing is rebuilt, so the current pages and their state are
        // kept.
        if (center == mCenterType && right == mRightType) {
            return;
        }
        mCenterType = center;
        mRightType = right;
        // Before initView the pager is null, so the types are only stored; the setPages call in
        // initView picks them up later.
        if (mHomePager != null) {
            setPages();
        }
    }

    private void setPages() {
        // The adapter captures this array, so getItem returns these same two instances.
        final Fragment[] pages = {HomeChannelFragment.buildChannelFragment(mCenterType, 0),
                HomeChannelFragment.buildChannelFragment(mRightType, 0)};
        mHomePager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags each page fragment with this id and reuses any
                // fragment it finds under that tag. Putting the room type into the id makes a new
                // type order create fresh fragments instead of showing the old ones. For example,
                // a type of 2 on page 1 gives the id 21.
                return (position == 0 ? mCenterType : mRightType) * 10 + position;
            }
        });
        mHomeTypeCenterTxt.setText(typeName(mCenterType));
        mHomeTypeRightTxt.setText(typeName(mRightType));
        // The header is marked from the pager's current item, so the labels and thumbs match the
        // page shown after the rebuild.
        selectType(mHomePager.getCurrentItem());
    }

    private String typeName(int roomType) {
        // Any type other than ROOM_TYPE_SINGLE gets the group label.
        return roomType == HomeChannelFragment.ROOM_TYPE_SINGLE ? "1V1" : "多人";
    }

    private void selectType(int position) {
        // The unselected thumb is made INVISIBLE rather than GONE, so it keeps its space and the
        // header layout stays the same on either page.
        mHomeTypeCenterTxt.setSelected(position == 0);
        mHomeTypeCenterThumb.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        mHomeTypeRightTxt.setSelected(position == 1);
        mHomeTypeRightThumb.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadTabs() {
        ApiHelper.getInstance().getHomeTabs(this, true, new BaseHttpCallback<WrapHomeNavi>(WrapHomeNavi.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapHomeNavi data) {
                // The response can arrive when mHomeTabList is null; in that case, or when the
                // payload is missing, the strip and the banner are left as they are.
                if (mHomeTabList == null || data == null || data.getData() == null) {
                    return;
                }
                HomeTabListV3Entity tabs = data.getData();
                mTabAdapter.setTabs(tabs.getChannelModels());
                setBanner(tabs.getOutBanners());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
            }

            @Override
            public void onError(int httpCode) {
            }
        });
    }

    private void setBanner(final List<BannerEntity> banners) {
        // An empty or missing banner list hides the banner view, including a banner shown by an
        // earlier response.
        if (banners == null || banners.isEmpty()) {
            mViewBanner.setVisibility(View.GONE);
            return;
        }
        mViewBanner.setVisibility(View.VISIBLE);
        // The images rotate every 5000 ms, and the image loader receives each BannerEntity as its
        // image object.
        mViewBanner.setImages(banners)
                .setImageLoader(new RecoBannerItemLoader())
                .setDelayTime(5000)
                .start();
        mViewBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes the same list that was given to setImages, which the
                // listener keeps.
                final BannerEntity item = banners.get(position);
                // skip_web opens jumpUrl as a web page. skip_pr reads jumpUrl as a room id and
                // enters that room only when joinChatIntercept calls toActivity. Any other jump
                // type does nothing on tap.
                if (HomeTypes.skip_web.equals(item.getJumpType())) {
                    JpushH5.openJpushH5(getContext(), item.getJumpUrl(), 0);
                } else if (HomeTypes.skip_pr.equals(item.getJumpType())) {
                    final long roomId = Check.longNum(item.getJumpUrl());
                    MainInterceptUtil.joinChatIntercept(getContext(), roomId, new MainInterceptUtil.RoomInfoCb() {
                        @Override
                        public void toActivity() {
                            MainInterceptUtil.toChatRoom(getContext(), roomId);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    private void loadRandomEnter() {
        ApiHelper.getInstance().getHomeRandomEnterDetail(this, 3, new EnterCallback() {
            @Override
            void show(HomeRandomEnterEntity entity) {
                mRandomMatchingCount.setText(entity.getAmount() + "人正在匹配");
                showAvatars(entity.getUsers(), mRandomAvatarLeft, mRandomAvatarCenter, mRandomAvatarRight);
            }
        });
    }

    private void loadWatching() {
        ApiHelper.getInstance().getHomeWatchingFriendDetail(this, 3, new EnterCallback() {
            @Override
            void show(HomeRandomEnterEntity entity) {
                // With no users, the count row is hidden and the empty text is shown; the count
                // text is set in either case.
                boolean none = entity.getUsers() == null || entity.getUsers().isEmpty();
                mNoWatchingText.setVisibility(none ? View.VISIBLE : View.GONE);
                mWatchCountLayout.setVisibility(none ? View.GONE : View.VISIBLE);
                mWatchingCount.setText(entity.getAmount() + "位好友正在看");
                showAvatars(entity.getUsers(), mWatchingAvatarLeft, mWatchingAvatarCenter, mWatchingAvatarRight);
            }
        });
    }

    /**
     * Avatar slots are filled in order from users, and any slot past the end of the list is hidden
     * (all of them when users is null). For example, 2 users and 3 slots show the left and centre
     * avatars and hide the right one.
     */
    private void showAvatars(List<HomeRandomUser> users, ImageView... avatars) {
        for (int i = 0; i < avatars.length; i++) {
            if (users != null && i < users.size()) {
                avatars[i].setVisibility(View.VISIBLE);
                GlideTools.loadCropCircleImg(getContext(), Check.imgUrl(users.get(i).getAvatar()), avatars[i]);
            } else {
                avatars[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both entry requests share this callback: it checks the view and the payload once and passes
     * only a present entity to show.
     */
    private abstract class EnterCallback extends BaseHttpCallback<WrapHomeRandomEnterEntity> {
        EnterCallback() {
            super(WrapHomeRandomEnterEntity.class);
        }

        abstract void show(HomeRandomEnterEntity entity);

        @Override
        public void onSuc(int httpCode, int code, WrapHomeRandomEnterEntity data) {
            // A null mHomePager serves as the sign that the fragment's views are no longer set.
            if (mHomePager != null && data != null && data.getData() != null) {
                show(data.getData());
            }
        }

        /**
         * Failures are ignored, and the entry keeps what it showed before.
         */
        @Override
        public void onFai(int httpCode, int code, String message) {
        }

        @Override
        public void onError(int httpCode) {
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                SearchActivity.openSearchActivity(getActivity());
                break;
            case R.id.home_type_1v1_btn:
                // The header buttons select page 0 (the centre type) and page 1 (the right type);
                // the pager listener then updates the header.
                mHomePager.setCurrentItem(0);
                break;
            case R.id.home_type_group_btn:
                mHomePager.setCurrentItem(1);
                break;
            case R.id.random_matching_btn:
                MatchingZoneActivity.open(getContext());
                break;
            case R.id.watching_list_btn:
                FriendsLookActivity.open(getContext());
                break;
            default:
                break;
        }
    }
}
