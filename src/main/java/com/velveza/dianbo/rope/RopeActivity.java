/*
 * Shows one circle's page. The circle id comes from the launching intent, and init builds a feed
 * fragment and a room-list fragment scoped to that id, hooks up the pager and app bar, then loads
 * the detail. A successful load fills the header and passes the owner id, cid, name and join state
 * into both fragments. showState switches between the loading, error and content layouts. mRope is
 * null until that load succeeds, and it carries the join flag that toggleJoin flips after the
 * server answers. Bus events drive the new-dynamic badge. onDestroy resets the static values that
 * init and the empty-room click set.
 */
package com.velveza.dianbo.rope;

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
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.entity.NewRopeDynamicCount;
import com.velveza.dianbo.dynamic.utils.NewDynamicUtil;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.home.view.HomeChannelFragment;
import com.velveza.dianbo.mine.view.SearchActivity;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.rope.entity.wrap.WrapRopeDetailEntity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.ToastUtils;

/**
 * 圈子详情：头部、圈子动态 / 圈子房间两个页签、加入或退出圈子、成员、在本圈子开房间
 */
@BindEventBus
public class RopeActivity extends BaseActivity {
    /**
     * Intent extra key read in init; when the extra is missing, getIntExtra gives 0 and that
     * becomes the circle id.
     */
    public static final String ROPE_ID = "rope_id";

    ImageView mCoverBg;
    ImageView mRopeImg;
    TextView mRopeTitle;
    TextView mMemberCountTxt;
    TextView mRopeTitleTxt;
    Toolbar mToolbar;
    CollapsingToolbarLayout mCollapsing;
    TextView mRopeTypeDynamicTxt;
    ImageView mRopeTypeDynamicThumb;
    TextView mRopeTypeRoomTxt;
    ImageView mRopeTypeRoomThumb;
    AppBarLayout mAppbar;
    ViewPager mRopePager;
    View mLoadingView;
    View mErrorView;
    LinearLayout mTitleContainer;
    ViewGroup mTabContainer;
    ImageView mCreateRoomBtn;
    FrameLayout mErrorContainer;
    TextView mJoinRopeBtn;
    View mRopeDynamicNewCount;

    private int mRopeId;
    /**
     * Null until loadRopeDetail succeeds; the member, join and create-room clicks check it, so
     * they do nothing before the detail arrives.
     */
    private RopeDetailEntity mRope;
    private DynamicDetailFragment mDynamicFragment;
    private HomeChannelFragment mRoomFragment;

    public static void openRope(Context context, int ropeId) {
        Intent it = new Intent(context, RopeActivity.class);
        it.putExtra(ROPE_ID, ropeId);
        context.startActivity(it);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_rope;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mRopeId = getIntent().getIntExtra(ROPE_ID, 0);
        // Records the open circle in a static value; onDestroy sets it back to -999 and clears the
        // stored new-dynamic count.
        NewDynamicUtil.setCurrRopeId(mRopeId);
        mDynamicFragment = DynamicDetailFragment.buildDetailFragment(DynamicDetailFragment.TYPE_ROPE, mRopeId);
        mDynamicFragment.setNeedJudgeRefresh(true);
        mRoomFragment = HomeChannelFragment.buildChannelFragment(HomeChannelFragment.ROOM_TYPE_ROPE, mRopeId);
        // The id is passed both to the factory and through the setter.
        mRoomFragment.setRopeId(mRopeId);
        mRoomFragment.setOnEmptyRoomClickListener(new HomeChannelFragment.OnEmptyRoomClickListener() {
            @Override
            public void onEmptyRoomClick() {
                // Passes the circle id to the room-create screen through a static field instead of
                // the second argument, which stays 0; onDestroy resets the field to 0.
                PlayRoomActivity.sRopeId = mRopeId;
                PlayRoomActivity.openByRoomCreate(RopeActivity.this, 0);
            }
        });
        // Fixed two pages that return the instances built above: position 0 is the feed and every
        // other position is the room list.
        mRopePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? mDynamicFragment : mRoomFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mRopePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any playing audio stops on each page switch, before the tab highlight moves.
                AudioPlayManager.getInstance().stop();
                selectTab(position);
                // The feed reloads only when the badge is showing, which onEvent allows only for a
                // new-count event for this circle.
                if (position == 0 && mRopeDynamicNewCount.getVisibility() == View.VISIBLE) {
                    mDynamicFragment.refreshData();
                }
            }
        });
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and reaches -range when it is
                // fully collapsed.
                int range = appBarLayout.getTotalScrollRange();
                // Both fragments may refresh only at offset 0, the fully expanded state.
                mDynamicFragment.setCanRefresh(verticalOffset == 0);
                // Error holder height is |offset| - range. For example, with range 400, offset
                // -100 gives -300 and full collapse gives 0.
                mDynamicFragment.setErrorHolderHeight(Math.abs(verticalOffset) - range);
                mRoomFragment.setCanRefresh(verticalOffset == 0);
                mRoomFragment.setErrorHolderHeight(Math.abs(verticalOffset) - range);
                // The small title appears once at least 70% is collapsed: with range 400, it shows
                // from |offset| 280. The range > 0 test keeps it hidden when the bar cannot
                // scroll, where 0 >= 0 would otherwise hold.
                mRopeTitleTxt.setVisibility(range > 0 && Math.abs(verticalOffset) >= range * 0.7f ? View.VISIBLE : View.GONE);
            }
        });
        // The first tab is highlighted and the loading view is shown before the request, so
        // nothing stale is visible while it runs.
        selectTab(0);
        showLoadingView();
        loadRopeDetail();
    }

    private void loadRopeDetail() {
        ApiHelper.getInstance().getRopeDetail(this, mRopeId, new BaseHttpCallback<WrapRopeDetailEntity>(WrapRopeDetailEntity.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapRopeDetailEntity data) {
                // A missing wrapper or payload shows the error view but, unlike onFai and onError,
                // gives no toast.
                if (data == null || data.getData() == null) {
                    showErrorView();
                    return;
                }
                mRope = data.getData();
                mRopeTitle.setText(mRope.getName());
                mRopeTitleTxt.setText(mRope.getName());
                // The count is followed by the alias, or by "成员" when the alias is empty. For
                // example, 12 with an empty alias gives "12成员".
                mMemberCountTxt.setText(mRope.getMemberCount() + (TextUtils.isEmpty(mRope.getMemberAlias()) ? "成员" : mRope.getMemberAlias()));
                showJoinState();
                // The placeholder drawable is built from the circle's rgb value; the same icon,
                // blurred with radius 25, becomes the cover background.
                GlideTools.loadRoundCornerImg(RopeActivity.this, Check.imgUrl(mRope.getIcon()), mRopeImg,
                        Check.drawable(RopeActivity.this, R.drawable.bg_load_ellipse_item, mRope.getRgb()));
                GlideTools.loadGaussianBlurImg(RopeActivity.this, Check.imgUrl(mRope.getIcon()), 25, mCoverBg);
                // Owner id and cid go to the feed and the name goes to the room list before
                // content is shown.
                mDynamicFragment.setRopeOwnerId(mRope.getUserId());
                mDynamicFragment.setRopeStickDynamicId(mRope.getCid());
                mRoomFragment.setRopeName(mRope.getName());
                // Content becomes visible only after every header field and fragment value is set.
                showContentView();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                showErrorView();
                ToastUtils.showToast(RopeActivity.this, TextUtils.isEmpty(message) ? getString(R.string.error_holder_txt) : message);
            }

            @Override
            public void onError(int httpCode) {
                showErrorView();
                ToastUtils.showToast(RopeActivity.this, getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Joins the circle, or leaves it when already joined, and tells the feeds which it was.
     */
    private void toggleJoin() {
        // The target state is fixed before the request and captured by the callback. Success
        // writes it into mRope without reloading the detail; a failure leaves mRope unchanged and
        // only toasts.
        final boolean join = !mRope.isJoin();
        BaseHttpCallback<BaseResponse> callback = new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                mRope.setJoin(join);
                showJoinState();
                ToastUtils.showToast(RopeActivity.this, (join ? "已加入" : "已退出") + mRope.getName());
                // Two bus events name which change happened: the first carries 4 as its payload
                // and the second carries the circle name.
                EventCenter.postEvent(join ? "join_new_rope" : "leave_rope", 4);
                EventCenter.postEvent(join ? "refresh_dynamic_rope_join" : "refresh_dynamic_rope_leave", mRope.getName());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(RopeActivity.this, TextUtils.isEmpty(message) ? getString(R.string.error_holder_txt) : message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(RopeActivity.this, getString(R.string.error_holder_txt));
            }
        };
        // Join is a post and leave is a delete; both share the callback above.
        if (join) {
            ApiHelper.getInstance().postJoinRope(this, mRopeId, callback);
        } else {
            ApiHelper.getInstance().deleteJoinedRope(this, mRopeId, callback);
        }
    }

    /**
     * Keeps the button label and the room fragment's join flag in step; it runs after each detail
     * load and after each successful toggle.
     */
    private void showJoinState() {
        mJoinRopeBtn.setText(mRope.isJoin() ? "已加入" : "加入");
        mRoomFragment.setHasJoinRope(mRope.isJoin());
    }

    /**
     * Dispatches by view id. The tab buttons only move the pager, and the page listener then
     * updates the highlight. Retry goes back to loading and reissues the detail request.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.fl_search:
                SearchActivity.openSearchActivity(this);
                break;
            case R.id.rope_type_dynamic_btn:
                mRopePager.setCurrentItem(0);
                break;
            case R.id.rope_type_room_btn:
                mRopePager.setCurrentItem(1);
                break;
            case R.id.member_count_txt:
                if (mRope != null) {
                    RopeMembersActivity.open(this, mRopeId, mRope.getName(), mRope.getMemberAlias());
                }
                break;
            case R.id.join_rope_btn:
                if (mRope != null) {
                    toggleJoin();
                }
                break;
            case R.id.create_room_btn:
                if (mRope != null) {
                    mRoomFragment.onCreateRoomClick();
                }
                break;
            case R.id.btn_retry:
                showLoadingView();
                loadRopeDetail();
                break;
        }
    }

    /**
     * Active tab gets white text and its thumb; the other gets #5D5E66 text and a hidden thumb.
     * Any position other than 0 or 1 leaves both tabs inactive.
     */
    private void selectTab(int position) {
        mRopeTypeDynamicTxt.setTextColor(position == 0 ? Color.WHITE : Color.parseColor("#5D5E66"));
        mRopeTypeRoomTxt.setTextColor(position == 1 ? Color.WHITE : Color.parseColor("#5D5E66"));
        mRopeTypeDynamicThumb.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mRopeTypeRoomThumb.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Three states are used: (false, false) is loading, (false, true) is error, and (true, false)
     * is content. When content is true, the error container holding the other two is gone, and the
     * title, tabs, pager and create button show only with content.
     */
    private void showState(boolean content, boolean error) {
        mErrorContainer.setVisibility(content ? View.GONE : View.VISIBLE);
        mErrorView.setVisibility(error ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(content || error ? View.GONE : View.VISIBLE);
        int contentVisibility = content ? View.VISIBLE : View.GONE;
        mTitleContainer.setVisibility(contentVisibility);
        mTabContainer.setVisibility(contentVisibility);
        mRopePager.setVisibility(contentVisibility);
        mCreateRoomBtn.setVisibility(contentVisibility);
    }

    private void showLoadingView() {
        showState(false, false);
    }

    private void showErrorView() {
        showState(false, true);
    }

    private void showContentView() {
        showState(true, false);
    }

    /**
     * The badge shows only for a NewRopeDynamicCount whose circle id matches and whose count is
     * above 0; any other payload hides it. INVISIBLE keeps its layout space, unlike GONE.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        switch (event.getEventCode()) {
            case "get_new_rope_dynamic":
                Object data = event.getData();
                boolean hasNew = data instanceof NewRopeDynamicCount && ((NewRopeDynamicCount) data).getRopeId() == mRopeId
                        && ((NewRopeDynamicCount) data).getNewCount() > 0;
                mRopeDynamicNewCount.setVisibility(hasNew ? View.VISIBLE : View.INVISIBLE);
                break;
            case "refresh_record":
                // A refresh_record event hides the badge whatever its payload.
                mRopeDynamicNewCount.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests issued with this activity, then undoes the static rope values set in
        // init and in the empty-room click.
        ApiHelper.getInstance().cancel(this);
        NewDynamicUtil.setCurrRopeId(-999);
        PlayRoomActivity.sRopeId = 0;
        NewDynamicUtil.clearNewRopeDynamicCount();
    }
}
