/*
 * Shows one channel's page with a one-on-one room list and a group room list. The channel id comes
 * from the launching intent. loadDetail fills the header, the watching avatars and the banner, and
 * it toggles the same loading, error and content states that RopeActivity uses. A create-room
 * overlay stores the chosen member mode before opening the create screen. The random-match path
 * first passes MainInterceptUtil.joinIntercept, then posts a random-play request and opens
 * PlayRoomActivity in the way the answer's thing value selects.
 */
package com.velveza.dianbo.secondary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.home.HomeTypes;
import com.velveza.dianbo.home.entity.BannerEntity;
import com.velveza.dianbo.home.holder.RecoBannerItemLoader;
import com.velveza.dianbo.home.view.HomeChannelFragment;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.mine.view.SearchActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.secondary.entity.SecondaryDetail;
import com.velveza.dianbo.secondary.entity.SecondaryRandomPlay;
import com.velveza.dianbo.secondary.entity.wrap.WrapSecondaryDetail;
import com.velveza.dianbo.secondary.entity.wrap.WrapSecondaryRandomPlay;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 频道二级页：横幅、1v1 / 多人房间列表、随机匹配、创建房间、正在看的好友
 */
public class SecondaryActivity extends BaseActivity {
    /**
     * Intent extra key; when it is missing, the channel id is 0.
     */
    public static final String CHANNEL_ID = "channel_id";

    ImageView mCoverBg;
    ImageView mChannelImg;
    TextView mChannelTitle;
    TextView mRoomCountTxt;
    Toolbar mToolbar;
    CollapsingToolbarLayout mCollapsing;
    TextView mHomeType1v1Txt;
    ImageView mHomeType1v1Thumb;
    TextView mHomeTypeGroupTxt;
    ImageView mHomeTypeGroupThumb;
    AppBarLayout mAppbar;
    ViewPager mHomePager;
    TextView mSecondaryTitleTxt;
    ViewGroup mTitleContainer;
    ViewGroup mErrorContainer;
    View mLoadingView;
    View mErrorView;
    ViewGroup mTabContainer;
    ImageView mCreateRoomBtn;
    View mCreateRoomBg;
    LinearLayout mCreateRoomLayout;
    FrameLayout mCreateRoomContainer;
    ImageView mWatchingAvatarLeft;
    ImageView mWatchingAvatarCenter;
    ImageView mWatchingAvatarRight;
    ImageView mWatchingAvatarNew;
    Banner mViewBanner;

    private int mChannelId;
    /**
     * Slot 0 holds single rooms and slot 1 holds group rooms; the pager count follows the array
     * length, and onOffsetChanged loops over both.
     */
    private final HomeChannelFragment[] mFragments = new HomeChannelFragment[2];

    public static void openSecondary(Context context, int channelId) {
        Intent it = new Intent(context, SecondaryActivity.class);
        it.putExtra(CHANNEL_ID, channelId);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_secondary;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mChannelId = getIntent().getIntExtra(CHANNEL_ID, 0);
        // Both fragments are filled here, before the adapter and the offset listener can read the
        // array.
        mFragments[0] = HomeChannelFragment.buildChannelFragment(HomeChannelFragment.ROOM_TYPE_SINGLE, mChannelId);
        mFragments[1] = HomeChannelFragment.buildChannelFragment(HomeChannelFragment.ROOM_TYPE_GROUP, mChannelId);
        mHomePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mHomePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Same arithmetic as the circle page. With range 300 and offset -300, the holder
                // height is 0, refresh is off and the title shows, since 300 >= 210.
                int range = appBarLayout.getTotalScrollRange();
                for (HomeChannelFragment fragment : mFragments) {
                    fragment.setCanRefresh(verticalOffset == 0);
                    fragment.setErrorHolderHeight(Math.abs(verticalOffset) - range);
                }
                mSecondaryTitleTxt.setVisibility(range > 0 && Math.abs(verticalOffset) >= range * 0.7f ? View.VISIBLE : View.GONE);
            }
        });
        // The extra avatar is hidden from the start; bindWatching fills only the three other
        // slots.
        mWatchingAvatarNew.setVisibility(View.GONE);
        selectTab(0);
        showState(false, false);
        loadDetail();
    }

    private void loadDetail() {
        ApiHelper.getInstance().getSecondaryDetail(this, mChannelId, new BaseHttpCallback<WrapSecondaryDetail>(WrapSecondaryDetail.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapSecondaryDetail data) {
                // A null wrapper or payload shows the error state without a toast.
                if (data == null || data.getData() == null) {
                    showState(false, true);
                    return;
                }
                SecondaryDetail detail = data.getData();
                mChannelTitle.setText(detail.getName());
                mSecondaryTitleTxt.setText(detail.getName());
                // For example, a room count of 8 gives "8个房间".
                mRoomCountTxt.setText(detail.getRoomCount() + "个房间");
                GlideTools.loadRoundCornerImg(SecondaryActivity.this, Check.imgUrl(detail.getIcon()), mChannelImg,
                        Check.drawable(SecondaryActivity.this, R.drawable.bg_load_ellipse_item, detail.getRgb()));
                // The blurred background uses the cover image, while the round header image uses
                // the icon.
                GlideTools.loadGaussianBlurImg(SecondaryActivity.this, Check.imgUrl(detail.getCover()), 25, mCoverBg);
                bindWatching(detail.getWatchingAvatars());
                bindBanner(detail.getBannerList());
                showState(true, false);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                showState(false, true);
                ToastUtils.showToast(SecondaryActivity.this, TextUtils.isEmpty(message) ? getString(R.string.error_holder_txt) : message);
            }

            @Override
            public void onError(int httpCode) {
                showState(false, true);
                ToastUtils.showToast(SecondaryActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Fills up to three slots in left, center, right order. Slot i shows only when the list has
     * more than i entries. For example, two avatars show left and center and hide right, a null
     * list hides all three, and entries past the third are ignored.
     */
    private void bindWatching(List<String> avatars) {
        ImageView[] views = {mWatchingAvatarLeft, mWatchingAvatarCenter, mWatchingAvatarRight};
        for (int i = 0; i < views.length; i++) {
            boolean has = avatars != null && avatars.size() > i;
            views[i].setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                GlideTools.loadCropCircleImg(this, Check.imgUrl(avatars.get(i)), views[i]);
            }
        }
    }

    private void bindBanner(final List<BannerEntity> banners) {
        // A null or empty list hides the banner and returns without starting it.
        if (banners == null || banners.isEmpty()) {
            mViewBanner.setVisibility(View.GONE);
            return;
        }
        mViewBanner.setVisibility(View.VISIBLE);
        // Images rotate every 5000 ms through RecoBannerItemLoader.
        mViewBanner.setImages(banners).setImageLoader(new RecoBannerItemLoader()).setDelayTime(5000).start();
        mViewBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the list captured when the banner was bound. Only the
                // skip_web jump type opens its URL, and other types do nothing.
                BannerEntity banner = banners.get(position);
                if (HomeTypes.skip_web.equals(banner.getJumpType())) {
                    JpushH5.openJpushH5(SecondaryActivity.this, banner.getJumpUrl(), 0);
                }
            }
        });
    }

    /**
     * The loading indicator appears before the intercept check, and every exit hides it: cancel,
     * success, failure and error.
     */
    private void randomPlay() {
        showLoading();
        MainInterceptUtil.joinIntercept(this, 4, new MainInterceptUtil.RoomInfoCb() {
            @Override
            public void toActivity() {
                ApiHelper.getInstance().postSecondaryRandomPlay(SecondaryActivity.this, mChannelId,
                        new BaseHttpCallback<WrapSecondaryRandomPlay>(WrapSecondaryRandomPlay.class) {
                            @Override
                            public void onSuc(int httpCode, int code, WrapSecondaryRandomPlay data) {
                                hideLoading();
                                // The answer is checked in order. A null payload gives a toast.
                                // thing 1 with multi joins a group room, and thing 1 otherwise
                                // opens a one-on-one room. thing 2 opens a chat room and thing 3
                                // auto-links with -1L and "". Any other value opens nothing.
                                SecondaryRandomPlay play = data == null ? null : data.getData();
                                if (play == null) {
                                    ToastUtils.showToast(SecondaryActivity.this, getString(R.string.error_holder_txt));
                                } else if (play.getThing() == 1 && play.isMulti()) {
                                    PlayRoomActivity.openByGroupRoomJoin(SecondaryActivity.this, play.getTentId(), play.getNteamId(),
                                            play.getNickname(), play.getNeteaseId(), 1);
                                } else if (play.getThing() == 1) {
                                    PlayRoomActivity.openBy1v1RoomErrorJoin(SecondaryActivity.this, play.getTentId());
                                } else if (play.getThing() == 2) {
                                    PlayRoomActivity.openByChatRoom(SecondaryActivity.this, play.getPlaylistId(), play.getChatroomId(), play.getNeteaseId());
                                } else if (play.getThing() == 3) {
                                    PlayRoomActivity.openByAutoLink(SecondaryActivity.this, play.getPlaylistId(), -1L, "");
                                }
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                hideLoading();
                                ToastUtils.showToast(SecondaryActivity.this, TextUtils.isEmpty(message) ? getString(R.string.error_holder_txt) : message);
                            }

                            @Override
                            public void onError(int httpCode) {
                                hideLoading();
                                ToastUtils.showToast(SecondaryActivity.this, getString(R.string.error_holder_txt));
                            }
                        });
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        });
    }

    /**
     * Dispatches by view id. Both create buttons open the overlay, and its background or close
     * button hides it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.fl_search:
                SearchActivity.openSearchActivity(this);
                break;
            case R.id.home_type_1v1_btn:
                mHomePager.setCurrentItem(0);
                break;
            case R.id.home_type_group_btn:
                mHomePager.setCurrentItem(1);
                break;
            case R.id.create_room_btn:
            case R.id.secondary_create_room_btn:
                mCreateRoomContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.create_room_bg:
            case R.id.create_room_close:
                mCreateRoomContainer.setVisibility(View.GONE);
                break;
            case R.id.create_room_1v1:
            case R.id.create_room_group:
                mCreateRoomContainer.setVisibility(View.GONE);
                // The create screen starts from the member choice kept in createRoomState: 0 one-on-one, 1 group.
                getSharedPreferences("createRoomState", MODE_PRIVATE).edit()
                        .putInt("roomStateMember", view.getId() == R.id.create_room_group ? 1 : 0).apply();
                // Passes this channel's id, whereas the circle page passes 0 and puts its id in a
                // static field.
                PlayRoomActivity.openByRoomCreate(this, mChannelId);
                break;
            case R.id.secondary_random_matching_btn:
                randomPlay();
                break;
            // The notice view retries in the same way as the retry button: back to loading, then
            // reload.
            case R.id.view_notice:
            case R.id.btn_retry:
                showState(false, false);
                loadDetail();
                break;
        }
    }

    /**
     * Active tab gets white text and its thumb, and the other tab turns #5D5E66.
     */
    private void selectTab(int position) {
        mHomeType1v1Txt.setTextColor(position == 0 ? Color.WHITE : Color.parseColor("#5D5E66"));
        mHomeTypeGroupTxt.setTextColor(position == 1 ? Color.WHITE : Color.parseColor("#5D5E66"));
        mHomeType1v1Thumb.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mHomeTypeGroupThumb.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same state table as the circle page: (false, false) is loading, (false, true) is error, and
     * (true, false) is content.
     */
    private void showState(boolean content, boolean error) {
        mErrorContainer.setVisibility(content ? View.GONE : View.VISIBLE);
        mErrorView.setVisibility(error ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(content || error ? View.GONE : View.VISIBLE);
        int contentVisibility = content ? View.VISIBLE : View.GONE;
        mTitleContainer.setVisibility(contentVisibility);
        mTabContainer.setVisibility(contentVisibility);
        mHomePager.setVisibility(contentVisibility);
        mCreateRoomBtn.setVisibility(contentVisibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests issued with this activity; no static state is set here, so nothing else
        // is reset.
        ApiHelper.getInstance().cancel(this);
    }
}
