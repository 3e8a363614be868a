/*
 * Shows one feed of posts in a pull-to-refresh RecyclerView. The int "type" argument picks which
 * cached rows are shown, which server request is made and which header data is loaded. initView
 * wires the adapter, the scroll, refresh and shared-element callbacks, then ends with
 * loadLocalDatas. That shows cached rows for the friend, square, hot and rope types, then
 * loadDynamicDetail fetches page 0. Scrolling near the end calls loadMoreDetail, and so does the
 * load-more footer; each loader then moves the shared mPageNum, mIsLoading, adapter data and
 * placeholder views. onEvent patches items when other screens change them, and onDestroyView
 * cancels every request carrying either of the fragment's tags.
 */
package com.velveza.dianbo.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.dialog.child.BaseListDialog;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.DynamicDao;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.dynamic.adapter.AttentionRopeListAdapter;
import com.velveza.dianbo.dynamic.adapter.DynamicDetailAdapter;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.entity.DynamicOperation;
import com.velveza.dianbo.dynamic.entity.DynamicSquareList;
import com.velveza.dianbo.dynamic.entity.DynamicTopic;
import com.velveza.dianbo.dynamic.entity.ImageShareElementEntity;
import com.velveza.dianbo.dynamic.entity.RefreshCommentCount;
import com.velveza.dianbo.dynamic.entity.wrap.WrapDynamicList;
import com.velveza.dianbo.dynamic.entity.wrap.WrapDynamicSquareList;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.dynamic.utils.NewDynamicUtil;
import com.velveza.dianbo.dynamic.utils.StickDynamicUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.entity.AttentionRopeListEntity;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.rope.entity.wrap.WrapAttentionRopeListEntity;
import com.velveza.dianbo.rope.entity.wrap.WrapRopeDetailEntity;
import com.velveza.dianbo.rope.entity.wrap.WrapRopeDetailListEntity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.topic.entity.TopicNewDynamicRemind;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态详情页
 * <p>
 * 1.type不同，需要的数据请求的接口及头布局都不相同。
 */
@BindEventBus
public class DynamicDetailFragment extends BaseFragment {

    /**
     * Only types 1 to 7 have cases in loadLocalDatas, loadDynamicDetail and loadMoreDetail, so for
     * 9 or 10 those switches do nothing. The cached rows use their own DynamicType codes: friend
     * 0, square 1, hot 2, rope 3.
     */
    public static final int TYPE_FRIEND = 1; // 关注的人的动态
    public static final int TYPE_ALL_USER = 2; // 广场，即所有人的动态
    public static final int TYPE_HOT = 3; // 最亮动态
    public static final int TYPE_ROPE = 4; // 圈子动态
    public static final int TYPE_ROPE_LIGHT = 5; // 圈子最亮动态
    public static final int TYPE_TOPIC_NEW = 6; // 话题最新动态
    public static final int TYPE_TOPIC_LIGHT = 7; // 话题最亮动态
    public static final int TYPE_MY_DETAIL = 9; // 我的动态详情
    public static final int TYPE_OTHER_DETAIL = 10; // 他人动态详情

    /**
     * Static, so one value is shared by every instance of this fragment. loadDynamicDetail sets it
     * to false each time a TYPE_FRIEND refresh starts.
     */
    public static boolean sNeedRefreshAttentionList = false;

    /**
     * Banner that showNewDynamicLayout slides in by moving its top margin from minus its height to
     * 0, and hideNewDynamicLayout slides back out. onDestroyView forces it to GONE.
     */
    @BindView(R.id.new_friend_dynamic_count_layout)
    ViewGroup mNewDynamicCountLayout;
    @BindView(R.id.new_friend_dynamic_count_txt)
    TextView mNewDynamicCountTxt;

    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.dynamic_detail_list)
    RecyclerView mDynamicDetailList;
    @BindView(R.id.error_view)
    ViewGroup mErrorView;
    @BindView(R.id.empty_view)
    ViewGroup mEmptyView;
    /**
     * For TYPE_FRIEND, showEmptyView shows this view in place of both mEmptyView and the list.
     * While it is visible, refreshData and the refresh_friend_dynamic event leave the feed to it.
     */
    @BindView(R.id.attention_empty_view)
    AttentionDynamicEmptyView mAttentionEmptyView;//关注空数据
    @BindView(R.id.loading_view)
    ViewGroup mLoadingView;
    @BindView(R.id.attention_rope_list_container)
    ViewGroup mAttentionRopeContainer;
    @BindView(R.id.attention_rope_list)
    RecyclerView mAttentionRopeList;
    /**
     * showEmptyView sets this text for every type except TYPE_FRIEND.
     */
    @BindView(R.id.textView4)
    TextView mEmptyNotice;

    /**
     * Owns the shown items. Its getLastId value goes into every page request, and item positions
     * from click callbacks pass through its getRealPosition before notifyItemChanged.
     */
    DynamicDetailAdapter mDetailAdapter;
    private AttentionRopeListAdapter mAttentionRopeListAdapter;
    /**
     * Read once from the arguments in initView. Every switch in the class branches on it: click
     * handling, loading, the banner text and the event filters.
     */
    int mType;
    /**
     * Read from the arguments only for TYPE_ROPE and TYPE_ROPE_LIGHT, and it stays 0 for the other
     * types. It filters the rope cache query and goes into the rope requests.
     */
    int mRopeId;
    /**
     * Read from the arguments only for the two topic types, and otherwise left at 0. It is passed
     * to the topic new and topic light requests.
     */
    int topicId;
    /**
     * Set through setRopeStickDynamicId. In a rope feed, stickDynamic sets it to the stuck item's
     * id and cancelStickDynamic sets it back to 0.
     */
    long mRopeStickDynamicId;
    /**
     * Set through setRopeOwnerId. In a rope feed, onMoreBtnClick compares it with the current user
     * id to decide whether to show the owner dialog.
     */
    long mRopeOwnerId;
    /**
     * Each of these four flags is set to true only when loadLocalDatas finds cached rows for its
     * type, and no shown code sets one back to false. When a first page fails, its loader shows
     * the error view only while the flag is false, so cached content stays on screen.
     */
    private boolean mHasFriendDynamics;
    private boolean mHasAllDynamics;
    private boolean mHasHotDynamics;
    private boolean mHasRopeDynamics;
    /**
     * True from a list request's onStart until its onFinish. loadMoreDetail does nothing while it
     * is set. A refresh does not check it, because every loader first cancels the shared tag.
     */
    private boolean mIsLoading;
    /**
     * Every list request, the stick requests and the attention and ground rope lists share this
     * tag. Each list loader first calls cancel(tag), so starting one of them also targets any of
     * the others still in flight. onDestroyView cancels the whole group.
     */
    private java.lang.Object tag = new java.lang.Object();
    /**
     * The light toggles have their own tag, so a toggle cancels only an earlier toggle.
     */
    private java.lang.Object lightTag = new java.lang.Object();
    /**
     * Set to 0 by loadDynamicDetail and raised before each request by loadMoreDetail. Loaders
     * lower it again on a failed or empty page and never take it below 0. For example, if the
     * request for page 2 fails it goes back to 1, so the next scroll asks for page 2 again.
     */
    int mPageNum = 0;
    /**
     * Main-looper handler that runs the delayed hideNewLayout. onDestroyView removes everything
     * still queued on it. The delayed autoRefresh in refreshData uses a separate Handler, not this
     * one.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mCanRefresh = true;//特殊页面禁止下拉刷新整体layout
    /**
     * When true, checkCanDoRefresh returns mCanRefresh as it is, instead of the pull-to-refresh
     * library's default check.
     */
    private boolean mNeedJudgeRefresh = false;//是否需要判断是否支持刷新
    /**
     * Holds an offset given to setErrorHolderHeight before the fragment was added. initView
     * applies it once and then sets it back to 0.
     */
    private int mInitHeightOffset;
    /**
     * Base height of the placeholders, taken from the first nonzero height of the empty, error and
     * loading views. Once it is nonzero it is kept, so each offset is added to the same base.
     */
    private int mHolderViewHeight;
    /**
     * Concatenated ids of the last first page of the square or hot feed, for example ids 12 and 5
     * give "125". It starts as null, so the first load never shows the banner. After a failed or
     * empty first page it is set to an empty string, so the next non-empty page never matches it.
     */
    private String mCheckNewDynamic;
    /**
     * 共享元素页面切换传值
     **/
    private String mShareElementExitName = "";
    /**
     * Stays -1 until an exit_share_element_name event stores a position. initView's shared-element
     * callback acts only while it is 0 or more, and resets it through the same event.
     */
    private int mCurrShowImgPosition = -1;

    /**
     * Puts only "type" in the arguments, so initView reads no rope or topic id and both stay 0.
     */
    public static DynamicDetailFragment buildDetailFragment(int type) {
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for the rope feeds. initView reads "ropeId" only when the type is TYPE_ROPE or
     * TYPE_ROPE_LIGHT, so passing it with any other type has no effect.
     */
    public static DynamicDetailFragment buildDetailFragment(int type, int ropeId) {
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("ropeId", ropeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for the topic feeds. initView reads "topicId" only for TYPE_TOPIC_NEW and
     * TYPE_TOPIC_LIGHT.
     */
    public static DynamicDetailFragment topicDetailFragment(int type, int topicId) {
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_dynamic_detail;
    }

    /**
     * Reads the arguments first, because the click listener and setShowStickImg both depend on
     * mType. It then wires the list, the pull-to-refresh handlers, the rope strip and the exit
     * shared-element callback. It ends with loadLocalDatas, which needs the adapter and the
     * placeholder views ready because it fills the list and starts the first request.
     */
    @Override
    public void initView(View view) {
        mType = getArguments().getInt("type");
        if (mType == TYPE_ROPE || mType == TYPE_ROPE_LIGHT) {
            mRopeId = getArguments().getInt("ropeId");
        }
        if (mType == TYPE_TOPIC_NEW || mType == TYPE_TOPIC_LIGHT) {
            topicId = getArguments().getInt("topicId");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mDynamicDetailList.setLayoutManager(layoutManager);
        mDetailAdapter = new DynamicDetailAdapter(getContext(), new DynamicDetailAdapter.OnDynamicClickListener() {
            @Override
            public void onUserAvatarClick(long userId) {
                // Tapping your own avatar does nothing, and any other id opens that user's page.
                if (UserInfoHelper.getUserId() != userId) {
                    OtherVisitHallActivity.open(getContext(), userId, 0, UserRelationModel.HeartSource_Dynamic, String.valueOf(userId));
                }
            }

            @Override
            public void onMoreBtnClick(Dynamic item) {
                // && binds tighter than ||, so the owner dialog opens in two cases. The first is a
                // rope feed whose owner is the current user. The second is any feed where the
                // item's own rope owner is the current user.
                if ((mType == TYPE_ROPE || mType == TYPE_ROPE_LIGHT) && mRopeOwnerId == UserInfoHelper.getUserId()
                        || item.getRopeUserId() == UserInfoHelper.getUserId()) {
                    showRopeOwnerDialog(item);
                } else {
                    // Outside the owner case, your own post gets the delete-only dialog and anyone
                    // else's gets the hide and report dialog.
                    if (item.getUserId() == UserInfoHelper.getUserId()) {
                        showSelfDialog(item);
                    } else {
                        showOtherDialog(item);
                    }
                }
            }

            @Override
            public void onLightClick(Dynamic item, int position) {
                // The toggle is optimistic. The count and flag change locally and the row is
                // redrawn with the "lightChange" payload before the request is sent. Un-lighting
                // has empty callbacks and lighting has empty failure callbacks, so a failed
                // request leaves the local change in place.
                if (item.isLight()) {
                    // Clamped so an item with a count of 0 that is still marked lit ends at 0
                    // rather than -1.
                    long num = item.getLightCount() - 1;
                    num = num < 0 ? 0 : num;
                    item.setLightCount(num);
                    item.setLight(false);
                    mDetailAdapter.notifyItemChanged(mDetailAdapter.getRealPosition(position), "lightChange");
                    ApiHelper.getInstance().cancel(lightTag);
                    ApiHelper.getInstance().deleteDynamicLight(lightTag, item.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                        }

                        @Override
                        public void onError(int httpCode) {
                        }
                    });
                } else {
                    item.setLightCount(item.getLightCount() + 1);
                    item.setLight(true);
                    mDetailAdapter.notifyItemChanged(mDetailAdapter.getRealPosition(position), "lightChange");
                    ApiHelper.getInstance().cancel(lightTag);
                    ApiHelper.getInstance().postDynamicLight(lightTag, item.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                            // Only a successful light request opens the share prompt and logs the
                            // analytics event.
                            VlightShareUtil.requestShare(getContext(), VlightShareUtil.REQUEST_TYPE_LIGHT_DYNAMIC);
                            MANAndroid.eventByProperty(MANAndroid.KEY_LANTERN_TRENDS_GAJ, "Location", "TrendList");
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                        }

                        @Override
                        public void onError(int httpCode) {
                        }
                    });
                }
            }

            @Override
            public void onCommentClick(Dynamic item) {
                // An item without an id is removed from the list and the user is told it was
                // deleted, instead of opening the detail screen.
                if (item == null || item.getId() == null) {
                    mDetailAdapter.deleteItem(item);
                    ToastUtils.showToast(getContext(), "该动态已被删除");
                } else {
                    // Prefers the display name cached by the IM user-info cache and falls back to
                    // the post's own nickname when that is empty.
                    String nickName = NimUserInfoCache.getInstance().getUserDisplayName(item.getUserId());
                    nickName = TextUtils.isEmpty(nickName) ? item.getNickname() : nickName;
                    // This comment path passes true as the fourth argument, where onDynamicClick
                    // passes false.
                    DynamicDetailActivity.open(getContext(), item.getId(), nickName, true);
                }
            }

            @Override
            public void onDynamicClick(Dynamic item) {
                if (item == null || item.getId() == null) {
                    mDetailAdapter.deleteItem(item);
                    ToastUtils.showToast(getContext(), "该动态已被删除");
                } else {
                    String nickName = NimUserInfoCache.getInstance().getUserDisplayName(item.getUserId());
                    nickName = TextUtils.isEmpty(nickName) ? item.getNickname() : nickName;
                    // Rope feeds pass the rope id and the item's rope-stick flag. Every other feed
                    // passes -111 as the rope id. The square-stick flag is passed only for the
                    // square, hot and topic feeds, so the friend feed always passes false.
                    if (mType == TYPE_ROPE || mType == TYPE_ROPE_LIGHT) {
                        DynamicDetailActivity.open(getContext(), item.getId(), nickName, false, mRopeId, item.isRopestick());
                    } else {
                        DynamicDetailActivity.open(getContext(), item.getId(), nickName, false, -111, (mType == TYPE_ALL_USER || mType == TYPE_HOT || mType == TYPE_TOPIC_NEW || mType == TYPE_TOPIC_LIGHT) && item.isSquarestick());
                    }
                }
            }

            @Override
            public void onDynamicImageClick(Dynamic item, int itemPosition, int imgPosition, View view) {
                // Every image uri is turned into a URL through Check.imgUrl. The viewer opens only
                // when at least one URL results, so a post with an empty image list does nothing.
                List<DynamicImage> images = item.getImages();
                ArrayList<String> imageUrls = new ArrayList<>();
                for (DynamicImage image : images) {
                    String uri = image.getUri();
                    imageUrls.add(Check.imgUrl(uri));
                }
                if (imageUrls.size() > 0) {
                    LogUtil.w("xxxxx-shareidImageView", "onDynamicImageClick image id: " + view + " position : " + imgPosition);
                    ImageShowActivity.open(getContext(), imageUrls, itemPosition, imgPosition, view);
                }
            }

            @Override
            public void onSendHeartClick(Dynamic item, long userId, int position) {
                // A success or a conflict marks the heart as sent and redraws the row with the
                // "heart" payload, and only a success shows a toast. The other outcomes leave the
                // item unchanged.
                UserRelationHelper.heart(getContext(), userId, UserRelationModel.HeartSource_Dynamic, String.valueOf(userId), new HeartCb() {
                    @Override
                    public void onSuc() {
                        item.setHeart(true);
                        mDetailAdapter.notifyItemChanged(mDetailAdapter.getRealPosition(position), "heart");
                        ToastUtils.showToast(getContext(), "已比心给对方");
                    }

                    @Override
                    public void onConflict() {
                        item.setHeart(true);
                        mDetailAdapter.notifyItemChanged(mDetailAdapter.getRealPosition(position), "heart");
                    }

                    @Override
                    public void onBlackJudgeNegClick() {

                    }

                    @Override
                    public void onBlackJudgeActClick() {

                    }

                    @Override
                    public void onNoPower() {

                    }

                    @Override
                    public void onNetFai() {

                    }
                });
            }

            @Override
            public void onJoinRopeClick(RopeDetailEntity entity, int position) {
                // A fresh tag object is used here, so neither the cancel(tag) calls nor
                // onDestroyView can cancel a join request.
                ApiHelper.getInstance().postJoinRope(new java.lang.Object(), entity.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                        ToastUtils.showToast(getContext(), "已加入" + entity.getName());
                        // A successful join does not change the entity here. Instead the two
                        // events make onEvent reload the rope strips, since 4 is not the 1 the
                        // square feed skips, and update the rope state of posts by rope name in
                        // the square and hot feeds.
                        EventCenter.postEvent("join_new_rope", 4);
                        EventCenter.postEvent("refresh_dynamic_rope_join", entity.getName());
                        MANAndroid.eventByProperty(MANAndroid.KEY_JOIN_CIRCLE, "Location", "TrendsSquare", "CircleName", entity.getName());
                        VlightShareUtil.requestShare(getContext(), VlightShareUtil.REQUEST_TYPE_JOIN_ROPE);
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        if (getContext() != null) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(getContext(), message);
                            } else {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                            }
                            // On failure code 2 the entity is still marked as joined and its row
                            // is redrawn with "joinRope". Other failure codes only show the toast.
                            if (code == 2) {
                                entity.setJoin(true);
                                mDetailAdapter.notifyItemChanged(mDetailAdapter.getRealPosition(position), "joinRope");
                            }
                        }
                    }

                    @Override
                    public void onError(int httpCode) {
                        if (getContext() != null) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                        }
                    }
                });
            }
        }, mType);
        // The stick badge is shown in every feed except the friend feed.
        mDetailAdapter.setShowStickImg(mType != TYPE_FRIEND);
        // The RecyclerView gets the header/footer wrapper, while data changes and notifications go
        // through mDetailAdapter.
        RecyclerAdapterWithHF ptrAdapter = new RecyclerAdapterWithHF(mDetailAdapter);
        mDynamicDetailList.setAdapter(ptrAdapter);
        mDynamicDetailList.setHasFixedSize(true);
        mDynamicDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, not just when scrolling stops. With 20 items
                // and the last visible at 18, 20 - 18 = 2 triggers loadMoreDetail, whose
                // mIsLoading guard drops repeated triggers.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int childCount = layoutManager.getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (childCount - lastPosition <= 2) {
                    loadMoreDetail();
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.w("xxxxx-gifTest", "SCROLL_STATE_IDLE");
                        // 只播放第一个可见区域过半的九宫格中的动图
                        boolean shouldShowGif = false;
                        // The loop runs up to the item count, but getChildAt returns null past the
                        // attached children, and the null check skips those.
                        for (int i = 0; i < childCount; i++) {
                            if (recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.dynamic_img_list) != null) {
                                DynamicNineGridLayout imgList = (DynamicNineGridLayout) recyclerView.getChildAt(i).findViewById(R.id.dynamic_img_list);
                                Rect rect = new Rect();
                                imgList.getLocalVisibleRect(rect);
                                int imgListHeight = imgList.getHeight();
                                LogUtil.w("xxxxx-gifTest", " i= " + i + " === imgListHeight: " + imgListHeight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                                // A grid plays only if its visible rect covers its own vertical
                                // midpoint. With a height of 400, a rect of 150 to 400 covers 200
                                // and plays, while 250 to 400 does not and stops. Once doGifAnim
                                // returns true, every later grid is stopped; while it returns
                                // false, later grids still get a chance.
                                if (rect.top <= imgListHeight / 2 && rect.bottom >= imgListHeight / 2 && !shouldShowGif) {
                                    shouldShowGif = imgList.doGifAnim();
                                } else {
                                    imgList.stopGifAnim();
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtil.w("xxxxx-gifTest", "SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtil.w("xxxxx-gifTest", "SCROLL_STATE_SETTLING");
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mPtrLayout.setLoadMoreEnable(true);
        mPtrLayout.setPullToRefresh(true);
        mPtrLayout.disableWhenHorizontalMove(true);
        // The refresh handler decides whether a pull may start and what a pull loads.
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (mNeedJudgeRefresh) {
                    return mCanRefresh;
                } else {
                    return super.checkCanDoRefresh(frame, content, header);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stops any playing audio before the list is replaced by the reload.
                AudioPlayManager.getInstance().stop();
                loadDynamicDetail();
            }
        });
        // The footer's load-more goes through the same loadMoreDetail as the scroll trigger, so
        // both share its guard and page counter.
        mPtrLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMoreDetail();
            }
        });
        // 记录占位视图的初始高度
        mHolderViewHeight = mEmptyView.getHeight();
        // 调整预留在上方的高度
        if (mInitHeightOffset != 0) {
            // An offset stored by setErrorHolderHeight before the fragment was added is applied
            // here, then cleared so it is applied only once.
            setErrorHolderHeight(mInitHeightOffset);
            mInitHeightOffset = 0;
        }
        // Horizontal list with its own adapter, filled separately from the main feed.
        mAttentionRopeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAttentionRopeListAdapter = new AttentionRopeListAdapter(getContext(), true);
        mAttentionRopeList.setAdapter(mAttentionRopeListAdapter);
        // Runs when returning from the image viewer. If an exit name and position are stored, it
        // replaces the mapped shared elements with the view stored under that name, as "image". It
        // then posts an empty name with positions of -1, which onEvent stores, so the next return
        // does nothing until a new exit event arrives.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (sharedElements != null && mCurrShowImgPosition >= 0 && !TextUtils.isEmpty(mShareElementExitName)) {
                    if (DynamicImageViewPool.sCurrImageViews != null) {
                        View view = DynamicImageViewPool.sCurrImageViews.get(mShareElementExitName);
                        if (view instanceof ImageView) {
                            sharedElements.clear();
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                            sharedElements.put("image", view);
                        }
                    }
                    ImageShareElementEntity elementEntity = new ImageShareElementEntity();
                    elementEntity.setShareElementExitName("");
                    elementEntity.setShareElementExitPosition(-1);
                    elementEntity.setItemPosition(-1);
                    EventCenter.postEvent("exit_share_element_name", elementEntity);
                }
            }

            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            }
        });
        loadLocalDatas();
    }

    /**
     * Shows one of two menus. For your own post the menu is stick, delete and cancel; for another
     * user's post it is stick, report, delete and cancel. The switch cases follow that list order,
     * and the last entry has no case, so it only dismisses the dialog.
     */
    private void showRopeOwnerDialog(final Dynamic item) {
        if (item.getUserId() == UserInfoHelper.getUserId()) {
            final long ropeStickDynamicId = StickDynamicUtil.getRopeStickDynamicId(item.getRopeId());
            // A post counts as stuck when its rope-stick flag is set and the stick id stored for
            // its rope is either this post's id or 0. For example, a flagged post with a stored 0
            // offers "取消置顶", while a stored id of another post offers "置顶该动态".
            final boolean isStickedDynamic = item.isRopestick() && (ropeStickDynamicId == item.getId() || ropeStickDynamicId == 0);
            BaseListDialog.BldEntity topEntity = new BaseListDialog.BldEntity(isStickedDynamic ? "取消置顶" : "置顶该动态");
            BaseListDialog.BldEntity deleteEntity = new BaseListDialog.BldEntity("删除");
            deleteEntity.setTxtColor(R.color.color_red_txt_ED5564);
            BaseListDialog.BldEntity cancelEntity = new BaseListDialog.BldEntity("取消");
            ArrayList<BaseListDialog.BldEntity> entities = new ArrayList<>();
            entities.add(topEntity);
            entities.add(deleteEntity);
            entities.add(cancelEntity);
            new BaseListDialog(getContext()).show(entities).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int position, Dialog dialog) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            if (isStickedDynamic) {
                                cancelStickDynamic(item);
                            } else {
                                checkStickedDynamic(item);
                            }
                            break;
                        case 1:
                            // Deleting needs a second confirmation in DialogAlert before
                            // deleteDynamic runs.
                            DialogAlert alert = new DialogAlert();
                            alert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                @Override
                                public void onDeleteDynamic(Dialog dialog) {
                                    deleteDynamic(item);
                                }
                            });
                            Dialog deleteDynamicDialog = alert.deleteDynamicDialog(getContext(), "确定删除这条动态吗？");
                            deleteDynamicDialog.show();
                            break;
                    }
                }
            });
        } else {
            final long ropeStickDynamicId = StickDynamicUtil.getRopeStickDynamicId(item.getRopeId());
            final boolean isStickedDynamic = item.isRopestick() && (ropeStickDynamicId == item.getId() || ropeStickDynamicId == 0);
            BaseListDialog.BldEntity topEntity = new BaseListDialog.BldEntity(isStickedDynamic ? "取消置顶" : "置顶该动态");
            BaseListDialog.BldEntity reportEntity = new BaseListDialog.BldEntity("举报");
            BaseListDialog.BldEntity deleteEntity = new BaseListDialog.BldEntity("删除");
            deleteEntity.setTxtColor(R.color.color_red_txt_ED5564);
            BaseListDialog.BldEntity cancelEntity = new BaseListDialog.BldEntity("取消");
            ArrayList<BaseListDialog.BldEntity> entities = new ArrayList<>();
            entities.add(topEntity);
            entities.add(reportEntity);
            entities.add(deleteEntity);
            entities.add(cancelEntity);
            new BaseListDialog(getContext()).show(entities).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int position, Dialog dialog) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            if (isStickedDynamic) {
                                cancelStickDynamic(item);
                            } else {
                                checkStickedDynamic(item);
                            }
                            break;
                        case 1:
                            // ReportActivity takes an int, so the long post id is cast down to
                            // int.
                            ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_DYNAMIC, (int) item.getId().longValue());
                            break;
                        case 2:
                            DialogAlert alert = new DialogAlert();
                            alert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                @Override
                                public void onDeleteDynamic(Dialog dialog) {
                                    deleteDynamic(item);
                                }
                            });
                            Dialog deleteDynamicDialog = alert.deleteDynamicDialog(getContext(), "确定删除这条动态吗？");
                            deleteDynamicDialog.show();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Uses the feed's rope id in a rope feed and the post's own rope id elsewhere. It shows the
     * loading overlay while the rope detail loads. A getCid above 0 asks the user to confirm the
     * replacement before stickDynamic, and any other value sticks the post straight away.
     */
    private void checkStickedDynamic(final Dynamic item) {
        ApiHelper.getInstance().getRopeDetail(tag, (mType == TYPE_ROPE || mType == TYPE_ROPE_LIGHT) ? mRopeId : item.getRopeId(), new BaseHttpCallback<WrapRopeDetailEntity>(WrapRopeDetailEntity.class) {
            @Override
            public void onStart(Request<WrapRopeDetailEntity, ? extends Request> request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int code, WrapRopeDetailEntity data) {
                if (data != null && data.getData() != null) {
                    if (getContext() != null) {
                        RopeDetailEntity detailEntity = data.getData();
                        if (detailEntity.getCid() > 0) {
                            DialogAlert alert = new DialogAlert();
                            Dialog dialog = alert.quiteDialog(getContext(), "将替换现有的置顶动态，确定替换吗？", "置顶该动态", "再想想");
                            alert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
                                @Override
                                public void onOKClick(Dialog dialog) {
                                    stickDynamic(item);
                                }

                                @Override
                                public void onCancleClick(Dialog dialog) {

                                }
                            });
                            dialog.show();
                        } else {
                            stickDynamic(item);
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (getContext() != null) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(getContext(), message);
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                    }
                }
            }

            @Override
            public void onError(int httpCode) {
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                }
            }
        });
    }

    /**
     * On success it stores the post as its rope's stuck post in StickDynamicUtil, which is what
     * the stick check in showRopeOwnerDialog reads. In a rope feed it reloads the list. In other
     * feeds it only sets the item's flag and shows a toast, without redrawing the row.
     */
    private void stickDynamic(final Dynamic item) {
        ApiHelper.getInstance().putStickRopeDynamic(tag, item.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart(Request request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (getContext() != null) {
                    StickDynamicUtil.putRopeStickDynamic(item.getRopeId(), item.getId());
                    // The single | evaluates both comparisons, which gives the same result as ||
                    // here.
                    if (mType == TYPE_ROPE | mType == TYPE_ROPE_LIGHT) {
                        mRopeStickDynamicId = item.getId();
                        loadDynamicDetail();
                    } else {
                        item.setRopestick(true);
                        ToastUtils.showToast(getContext(), "已在圈内置顶");
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (getContext() != null) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(getContext(), message);
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                    }
                }
            }

            @Override
            public void onError(int httpCode) {
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                }
            }
        });
    }

    /**
     * On success it stores 0 for the rope in StickDynamicUtil. In a rope feed it reloads, and
     * elsewhere it clears the item's flag, so the next menu offers sticking again.
     */
    private void cancelStickDynamic(final Dynamic item) {
        ApiHelper.getInstance().putCancelStickRopeDynamic(tag, item.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart(Request request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if (getContext() != null) {
                    StickDynamicUtil.putRopeStickDynamic(item.getRopeId(), 0L);
                    if (mType == TYPE_ROPE || mType == TYPE_ROPE_LIGHT) {
                        mRopeStickDynamicId = 0;
                        loadDynamicDetail();
                    } else {
                        item.setRopestick(false);
                        ToastUtils.showToast(getContext(), "已取消置顶");
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (getContext() != null) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(getContext(), message);
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                    }
                }
            }

            @Override
            public void onError(int httpCode) {
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                }
            }
        });
    }

    /**
     * The menu has only delete and cancel, and only position 0 has a case.
     */
    private void showSelfDialog(final Dynamic item) {
        BaseListDialog.BldEntity deleteEntity = new BaseListDialog.BldEntity("删除");
        deleteEntity.setTxtColor(R.color.color_red_txt_ED5564);
        BaseListDialog.BldEntity cancelEntity = new BaseListDialog.BldEntity("取消");
        ArrayList<BaseListDialog.BldEntity> entities = new ArrayList<>();
        entities.add(deleteEntity);
        entities.add(cancelEntity);
        new BaseListDialog(getContext()).show(entities).setFingerEvent(new SimpleFingerEvent() {
            @Override
            public void onItemClick(int viewId, int position, Dialog dialog) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        DialogAlert alert = new DialogAlert();
                        alert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                            @Override
                            public void onDeleteDynamic(Dialog dialog) {
                                deleteDynamic(item);
                            }
                        });
                        Dialog deleteDynamicDialog = alert.deleteDynamicDialog(getContext(), "确定删除这条动态吗？");
                        deleteDynamicDialog.show();
                        break;
                }
            }
        });
    }

    /**
     * The first option sends the post author's user id, but a success removes only this one item
     * from the list. Other posts by the same author stay until the next reload.
     */
    private void showOtherDialog(final Dynamic item) {
        new BaseListDialog(getContext()).show(new String[]{"不看ta的动态", "举报", "取消"}).setFingerEvent(new SimpleFingerEvent() {
            @Override
            public void onItemClick(int viewId, int position, Dialog dialog) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        ApiHelper.getInstance().postDontShowDynamic(tag, item.getUserId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse data) {
                                mDetailAdapter.deleteItem(item);
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(getContext(), message);
                                } else {
                                    ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                                }
                            }

                            @Override
                            public void onError(int httpCode) {
                                ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                            }
                        });
                        break;
                    case 1:
                        ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_DYNAMIC, (int) item.getId().longValue());
                        break;
                }
            }
        });
    }

    /**
     * Must be set before the user opens the more menu in a rope feed, because onMoreBtnClick reads
     * it at that moment.
     */
    public void setRopeOwnerId(long ropeOwnerId) {
        mRopeOwnerId = ropeOwnerId;
    }

    /**
     * Does nothing unless the fragment is added and its list is bound. In the friend feed, while
     * the empty view is showing, that view refreshes itself. Otherwise the list jumps to the top
     * and autoRefresh runs 200 ms later, which goes through onRefreshBegin and loadDynamicDetail.
     */
    public void refreshData() {
        if (isAdded() && mDynamicDetailList != null) {
            if (mType == TYPE_FRIEND && mAttentionEmptyView != null && mAttentionEmptyView.getVisibility() == View.VISIBLE) {
                mAttentionEmptyView.refreshData();
            } else {
                if (mDetailAdapter != null && mDetailAdapter.getItemCount() > 0) {
                    mDynamicDetailList.scrollToPosition(0);
                }
                // This uses a new Handler rather than mHandler, so the runnable checks mPtrLayout
                // itself instead of relying on onDestroyView.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrLayout != null) {
                            mPtrLayout.autoRefresh(false);
                        }
                    }
                }, 200);
            }
        }
    }

    public void setRopeStickDynamicId(long ropeStickDynamicId) {
        mRopeStickDynamicId = ropeStickDynamicId;
    }

    /**
     * The item is removed from the list only after the server reports success. Both failure
     * callbacks keep it in the list and show a toast.
     */
    protected void deleteDynamic(final Dynamic dynamic) {
        ApiHelper.getInstance().deleteDynamicDetail(tag, dynamic.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                ToastUtils.showToast(getContext(), "该动态已删除");
                mDetailAdapter.deleteItem(dynamic);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(getContext(), message);
                } else {
                    ToastUtils.showToast(getContext(), "删除失败，请检查网络连接");
                }
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(getContext(), "删除失败，请检查网络连接");
            }
        });
    }

    /**
     * Stops the adapter's audio whenever the fragment pauses, so playback does not continue while
     * it is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mDetailAdapter != null) {
            mDetailAdapter.stopAudioPlay();
        }
    }

    /**
     * Cancels both request tags and drops any queued hideNewLayout, then destroys the adapter.
     * Because the queued hide was removed, the banner is set to GONE directly.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().cancel(lightTag);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNewDynamicCountLayout != null) {
            mNewDynamicCountLayout.setVisibility(View.GONE);
        }
        if (mDetailAdapter != null) {
            mDetailAdapter.destroy();
        }
    }

    /**
     * Together with setCanRefresh, this lets a host screen allow or block the pull gesture
     * regardless of the list's scroll position.
     */
    public void setNeedJudgeRefresh(boolean needJudgeRefresh) {
        mNeedJudgeRefresh = needJudgeRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * Before the fragment is added it only stores the offset for initView. After that, every
     * placeholder gets the base height plus the offset: a base of 600 with an offset of 120 gives
     * 720. A later call with 50 gives 650 rather than 770, because the base is kept. If all three
     * views still measure 0, nothing changes and the offset is dropped.
     */
    public void setErrorHolderHeight(int heightOffset) {
        if (!isAdded()) {
            mInitHeightOffset = heightOffset;
            return;
        }
        if (mHolderViewHeight == 0) {
            mHolderViewHeight = mEmptyView.getHeight();
        }
        if (mHolderViewHeight == 0) {
            mHolderViewHeight = mErrorView.getHeight();
        }
        if (mHolderViewHeight == 0) {
            mHolderViewHeight = mLoadingView.getHeight();
        }
        if (mHolderViewHeight != 0) {
            if (mEmptyView != null) {
                ViewGroup.LayoutParams layoutParams = mEmptyView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = mHolderViewHeight + heightOffset;
                    mEmptyView.setLayoutParams(layoutParams);
                }
            }
            if (mErrorView != null) {
                ViewGroup.LayoutParams layoutParams = mErrorView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = mHolderViewHeight + heightOffset;
                    mErrorView.setLayoutParams(layoutParams);
                }
            }
            if (mLoadingView != null) {
                ViewGroup.LayoutParams layoutParams = mLoadingView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = mHolderViewHeight + heightOffset;
                    mLoadingView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * The friend, square, hot and rope types first show up to 10 cached rows for their DynamicType
     * code. The square and rope rows are ordered newest first by creation time, and the rope rows
     * are also filtered by mRopeId. If any rows are found, the mHas flag is set and the content is
     * shown. The rope light and topic types have no cache and show the loading view until the
     * request finishes. Every type then fetches the first page.
     */
    public void loadLocalDatas() {
        switch (mType) {
            case TYPE_FRIEND:
                showLoadingView();
                DynamicDao friendDynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                List<Dynamic> friendDynamics = friendDynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(0)).limit(10).list();
                if (friendDynamics != null && friendDynamics.size() > 0) {
                    mDetailAdapter.setDatas(friendDynamics);
                    mHasFriendDynamics = true;
                    showContent();
                }
                loadDynamicDetail();
                break;
            case TYPE_ALL_USER:
                showLoadingView();
                DynamicDao dynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                List<Dynamic> dynamics = dynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(1)).limit(10).orderDesc(DynamicDao.Properties.CreatedAt).list();
                if (dynamics != null && dynamics.size() > 0) {
                    mDetailAdapter.setDatas(dynamics);
                    mHasAllDynamics = true;
                    showContent();
                }
                loadDynamicDetail();
                break;
            case TYPE_HOT:
                showLoadingView();
                DynamicDao hotDynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                List<Dynamic> hotDynamics = hotDynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(2)).limit(10).list();
                if (hotDynamics != null && hotDynamics.size() > 0) {
                    mDetailAdapter.setDatas(hotDynamics);
                    mHasHotDynamics = true;
                    showContent();
                }
                loadDynamicDetail();
                break;
            case TYPE_ROPE:
                showLoadingView();
                DynamicDao ropeDynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                List<Dynamic> ropeDynamics = ropeDynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(3), DynamicDao.Properties.RopeId.eq(mRopeId)).limit(10).orderDesc(DynamicDao.Properties.CreatedAt).list();
                if (ropeDynamics != null && ropeDynamics.size() > 0) {
                    mDetailAdapter.setDatas(ropeDynamics);
                    mHasRopeDynamics = true;
                    showContent();
                }
                loadDynamicDetail();
                break;
            case TYPE_ROPE_LIGHT:
                showLoadingView();
                loadDynamicDetail();
                break;
            case TYPE_TOPIC_NEW:
                showLoadingView();
                loadDynamicDetail();
                break;
            case TYPE_TOPIC_LIGHT:
                showLoadingView();
                loadDynamicDetail();
                break;
        }
    }

    /**
     * Every pull, retry and reload comes through here. It resets the page to 0 and asks for the
     * first page with firstLoad set to true, so the loader replaces the list instead of appending
     * to it.
     */
    private void loadDynamicDetail() {
        mPageNum = 0;
        switch (mType) {
            case TYPE_FRIEND:
                sNeedRefreshAttentionList = false;
                getFriendDynamicList(true);
                break;
            case TYPE_ALL_USER:
                getAllDynamicList(true);
                break;
            case TYPE_HOT:
                getHotDynamicList(true);
                break;
            case TYPE_ROPE:
                getRopeDynamicList(true);
                break;
            case TYPE_ROPE_LIGHT:
                getRopeLightDynamic(true);
                break;
            case TYPE_TOPIC_NEW:
                getTopicNewDynamic(true);
                break;
            case TYPE_TOPIC_LIGHT:
                getTopicLightDynamic(true);
                break;
        }
    }

    /**
     * The page number is raised before the request and not after. Each loader lowers it again on a
     * failed or empty page, so a failed page is requested again.
     */
    private void loadMoreDetail() {
        if (!mIsLoading) {
            mPageNum = mPageNum + 1;
            switch (mType) {
                case TYPE_FRIEND:
                    getFriendDynamicList(false);
                    break;
                case TYPE_ALL_USER:
                    getAllDynamicList(false);
                    break;
                case TYPE_HOT:
                    getHotDynamicList(false);
                    break;
                case TYPE_ROPE:
                    getRopeDynamicList(false);
                    break;
                case TYPE_ROPE_LIGHT:
                    getRopeLightDynamic(false);
                    break;
                case TYPE_TOPIC_NEW:
                    getTopicNewDynamic(false);
                    break;
                case TYPE_TOPIC_LIGHT:
                    getTopicLightDynamic(false);
                    break;
            }
        }
    }

    /**
     * On the first page it also replaces the cached friend rows and loads the attention rope
     * strip. The pull header closes only when that second request finishes.
     */
    private void getFriendDynamicList(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getFriendDynamicList(tag, mDetailAdapter.getLastId(), mPageNum, new BaseHttpCallback<WrapDynamicList>(WrapDynamicList.class) {
            @Override
            public void onStart(Request<WrapDynamicList, ? extends Request> request) {
                // The flag brackets the request so that loadMoreDetail cannot start a second page
                // while this one is pending.
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
                // Lets the friend empty view end its own refresh indicator, whether the request
                // worked or failed.
                if (mAttentionEmptyView != null) {
                    mAttentionEmptyView.setAttentionRefreshEnd();
                }
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicList data) {
                // The request can complete after the view is gone, which is signalled by
                // mPtrLayout being null. In that case nothing is touched.
                if (mPtrLayout == null) return;
                // A missing body is handled like a failure. A first page closes the header and
                // shows the error view only if there was no cached content; a later page rolls the
                // page number back.
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        mPtrLayout.refreshComplete();
                        if (!mHasFriendDynamics) {
                            showErrorView();
                        }
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Dynamic> dynamics = data.getData();
                    // An empty first page clears the new-post count and the list, then shows the
                    // attention empty view through showEmptyView. An empty later page rolls the
                    // page back and appends nothing.
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            NewDynamicUtil.clearNewFriendDynamicCount();
                            mDetailAdapter.clearData();
                            mPtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mDetailAdapter.addDatas(dynamics);
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            // The banner shows the new-post count held by NewDynamicUtil, and the
                            // count is cleared whether or not it was above 0.
                            if (NewDynamicUtil.getNewFriendDynamicCount() > 0) {
                                showNewDynamicLayout(NewDynamicUtil.getNewFriendDynamicCount());
                            }
                            NewDynamicUtil.clearNewFriendDynamicCount();
                            // The whole first page is tagged with code 0 and replaces every cached
                            // friend row in two transactions. loadLocalDatas later reads only 10
                            // of them back. A database exception is printed and ignored, and the
                            // list is still shown.
                            for (Dynamic dynamic : dynamics) {
                                dynamic.setDynamicType(0);
                            }
                            try {
                                DynamicDao dynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                                List<Dynamic> friendDynamics = dynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(0)).list();
                                if (friendDynamics != null && friendDynamics.size() > 0) {
                                    dynamicDao.deleteInTx(friendDynamics);
                                }
                                dynamicDao.insertInTx(dynamics);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mDetailAdapter.setDatas(dynamics);
                            // This request carries the shared tag, so a list load started before
                            // it ends cancels it.
                            ApiHelper.getInstance().getMyAttentionRopeList(tag, new BaseHttpCallback<WrapAttentionRopeListEntity>(WrapAttentionRopeListEntity.class) {
                                @Override
                                public void onSuc(int httpCode, int code, WrapAttentionRopeListEntity data) {
                                    if (mPtrLayout == null || data == null || data.getData() == null)
                                        return;
                                    AttentionRopeListEntity entity = data.getData();
                                    List<RopeDetailEntity> ropeEntities = entity.getRopeListResults();
                                    int total = entity.getTotal();
                                    if (mDetailAdapter != null) {
                                        // The second argument is true when fewer ropes came back
                                        // than the total. For example, 10 of 25 gives true.
                                        mDetailAdapter.setAttentionRopeDetails(ropeEntities, ropeEntities != null && ropeEntities.size() < total);
                                    }
                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {

                                }

                                @Override
                                public void onError(int httpCode) {

                                }

                                @Override
                                public void onFinish() {
                                    // Closing the header, showing the content and jumping to the
                                    // top all wait for the rope request, whatever its result.
                                    if (mPtrLayout == null) return;
                                    mPtrLayout.refreshComplete();
                                    showContent();
                                    mDynamicDetailList.scrollToPosition(0);
                                }
                            });
                        } else {
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                        }
                        // Runs for both the first page and later pages, so load-more is always
                        // enabled again after a non-empty page.
                        mPtrLayout.loadMoreComplete(true);
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            // A failure and an error are handled the same way as a missing body.
            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    if (!mHasFriendDynamics) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    if (!mHasFriendDynamics) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Unlike the other loaders, this one closes the refresh header in onFinish for every
     * first-page outcome. The first page also sets the topic header, the bride flag and the ground
     * rope strip.
     */
    private void getAllDynamicList(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getDynamicList(tag, mDetailAdapter.getLastId(), mPageNum, new BaseHttpCallback<WrapDynamicSquareList>(WrapDynamicSquareList.class) {
            @Override
            public void onStart(Request<WrapDynamicSquareList, ? extends Request> request) {
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                // Because refreshComplete runs here, the first-page branches below never call it
                // themselves.
                if (firstLoad && mPtrLayout != null) {
                    mPtrLayout.refreshComplete();
                }
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicSquareList data) {
                if (mPtrLayout == null) return;
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        if (!mHasAllDynamics) {
                            // Clearing the id string means the next non-empty first page will show
                            // the "updated" banner.
                            mCheckNewDynamic = "";
                            showErrorView();
                        }
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    DynamicSquareList squareList = data.getData();
                    List<Dynamic> dynamics = squareList.getCircleLists();
                    List<DynamicTopic> topicList = squareList.getTopicResultLists();
                    boolean bride = squareList.isBride();
                    // The topics and the bride flag are set from every first page, even one with
                    // no posts. The topics change only when the list is non-empty.
                    if (firstLoad) {
                        if (topicList != null && topicList.size() > 0) {
                            mDetailAdapter.setTopicList(topicList);
                        }
                        mDetailAdapter.setBride(bride);
                    }
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            mDetailAdapter.clearData();
                            showEmptyView();
                            mCheckNewDynamic = "";
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mDetailAdapter.addDatas(dynamics);
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            String check = "";
                            // Builds the id string used for change detection and tags each post
                            // with cache code 1. For example, ids 31, 8 and 7 give "3187".
                            for (Dynamic dynamic : dynamics) {
                                check = check + dynamic.getId();
                                dynamic.setDynamicType(1);
                            }
                            // The ground rope request is sent without waiting for it; the list is
                            // shown right away, and the rope strip fills in when the request
                            // returns.
                            ApiHelper.getInstance().getGroundRopeList(tag, new BaseHttpCallback<WrapRopeDetailListEntity>(WrapRopeDetailListEntity.class) {
                                @Override
                                public void onSuc(int httpCode, int code, WrapRopeDetailListEntity data) {
                                    if (mPtrLayout == null || data == null || data.getData() == null)
                                        return;
                                    List<RopeDetailEntity> ropeDetailEntities = data.getData();
                                    if (mDetailAdapter != null) {
                                        mDetailAdapter.setGroundRopeDetails(ropeDetailEntities);
                                    }
                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {

                                }

                                @Override
                                public void onError(int httpCode) {

                                }
                            });
                            showContent();
                            // The banner appears only when a previous id string exists and differs
                            // from the new one, so on the first load and when nothing changed it
                            // stays hidden.
                            if (mCheckNewDynamic != null && !mCheckNewDynamic.equalsIgnoreCase(check)) {
                                showNewDynamicLayout(0);
                            }
                            mCheckNewDynamic = check;
                            // Replaces every cached square row with this page. Any database
                            // exception is printed and does not stop the list update.
                            try {
                                DynamicDao dynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                                List<Dynamic> allDynamics = dynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(1)).orderDesc(DynamicDao.Properties.CreatedAt).list();
                                if (allDynamics != null && allDynamics.size() > 0) {
                                    dynamicDao.deleteInTx(allDynamics);
                                }
                                dynamicDao.insertInTx(dynamics);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mDetailAdapter.setDatas(dynamics);
                            mDynamicDetailList.scrollToPosition(0);
                        } else {
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                        }
                        mPtrLayout.loadMoreComplete(true);
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    if (!mHasAllDynamics) {
                        mCheckNewDynamic = "";
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    if (!mHasAllDynamics) {
                        mCheckNewDynamic = "";
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Works like the square loader, but with no topics or rope strip. It uses cache code 2 and the
     * same id-string banner check, and it closes the header in each branch.
     */
    private void getHotDynamicList(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getHotDynamicDetail(tag, mDetailAdapter.getLastId(), mPageNum, new BaseHttpCallback<WrapDynamicList>(WrapDynamicList.class) {
            @Override
            public void onStart(Request<WrapDynamicList, ? extends Request> request) {
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicList data) {
                if (mPtrLayout == null) return;
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        mPtrLayout.refreshComplete();
                        if (!mHasHotDynamics) {
                            mCheckNewDynamic = "";
                            showErrorView();
                        }
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Dynamic> dynamics = data.getData();
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            mDetailAdapter.clearData();
                            mPtrLayout.refreshComplete();
                            showEmptyView();
                            mCheckNewDynamic = "";
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mDetailAdapter.addDatas(dynamics);
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            // The id string gives the same change test as the square feed, so a
                            // new order or new posts on the hot first page show "最亮动态已更新".
                            String check = "";
                            for (Dynamic dynamic : dynamics) {
                                check = check + dynamic.getId();
                                dynamic.setDynamicType(2);
                            }
                            showContent();
                            if (mCheckNewDynamic != null && !mCheckNewDynamic.equalsIgnoreCase(check)) {
                                showNewDynamicLayout(0);
                            }
                            mCheckNewDynamic = check;
                            // Replaces every cached hot row. A database exception is printed and
                            // does not stop the list update.
                            try {
                                DynamicDao dynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                                List<Dynamic> hotDynamics = dynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(2)).list();
                                if (hotDynamics != null && hotDynamics.size() > 0) {
                                    dynamicDao.deleteInTx(hotDynamics);
                                }
                                dynamicDao.insertInTx(dynamics);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPtrLayout.refreshComplete();
                            mDetailAdapter.setDatas(dynamics);
                            showContent();
                            mDynamicDetailList.scrollToPosition(0);
                        } else {
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                        }
                        mPtrLayout.loadMoreComplete(true);
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    if (!mHasHotDynamics) {
                        mCheckNewDynamic = "";
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    if (!mHasHotDynamics) {
                        mCheckNewDynamic = "";
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Fetches the posts of mRopeId. The first page clears the rope new-post count and replaces
     * only this rope's cached rows.
     */
    private void getRopeDynamicList(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getRopeDynamicList(tag, mRopeId, mDetailAdapter.getLastId(), mPageNum, new BaseHttpCallback<WrapDynamicList>(WrapDynamicList.class) {
            @Override
            public void onStart(Request<WrapDynamicList, ? extends Request> request) {
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicList data) {
                if (mPtrLayout == null) return;
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        mPtrLayout.refreshComplete();
                        if (!mHasRopeDynamics) {
                            showErrorView();
                        }
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Dynamic> dynamics = data.getData();
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            NewDynamicUtil.clearNewRopeDynamicCount();
                            mDetailAdapter.clearData();
                            mPtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            // The rope new-post count is cleared on both the empty and the
                            // non-empty first page.
                            NewDynamicUtil.clearNewRopeDynamicCount();
                            for (Dynamic dynamic : dynamics) {
                                dynamic.setDynamicType(3);
                            }
                            try {
                                DynamicDao dynamicDao = DbManager.getInstance().getDaoSession().getDynamicDao();
                                // Only cached rows with code 3 and this rope id are deleted, so
                                // other ropes keep their cached pages.
                                List<Dynamic> ropeDynamics = dynamicDao.queryBuilder().where(DynamicDao.Properties.DynamicType.eq(3), DynamicDao.Properties.RopeId.eq(mRopeId)).list();
                                if (ropeDynamics != null && ropeDynamics.size() > 0) {
                                    dynamicDao.deleteInTx(ropeDynamics);
                                }
                                dynamicDao.insertInTx(dynamics);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPtrLayout.refreshComplete();
                            mDetailAdapter.setDatas(dynamics);
                            showContent();
                            mDynamicDetailList.scrollToPosition(0);
                        } else {
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                        }
                        mPtrLayout.loadMoreComplete(true);
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    if (!mHasRopeDynamics) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    if (!mHasRopeDynamics) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * The rope light feed has no cache and no mHas flag, so any first-page failure replaces the
     * list with the error view. On later pages it closes the footer before appending.
     */
    private void getRopeLightDynamic(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getRopeDetailHotList(tag, mDetailAdapter.getLastId(), mRopeId, mPageNum, new BaseHttpCallback<WrapDynamicList>(WrapDynamicList.class) {
            @Override
            public void onStart(Request<WrapDynamicList, ? extends Request> request) {
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicList data) {
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        mPtrLayout.refreshComplete();
                        showErrorView();
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Dynamic> dynamics = data.getData();
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            mDetailAdapter.clearData();
                            mPtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            mPtrLayout.refreshComplete();
                            mDetailAdapter.setDatas(dynamics);
                            showContent();
                            mDynamicDetailList.scrollToPosition(0);
                        } else {
                            mPtrLayout.loadMoreComplete(true);
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                        }
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Every body posts get_new_topic_dynamic_id with firstLoad and the raw list, even when the
     * list is empty. Nothing is cached, and a first-page failure always shows the error view.
     */
    private void getTopicNewDynamic(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getTopicNewList(tag, mDetailAdapter.getLastId(), topicId, mPageNum, new BaseHttpCallback<WrapDynamicList>(WrapDynamicList.class) {
            @Override
            public void onStart(Request<WrapDynamicList, ? extends Request> request) {
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicList data) {
                if (mPtrLayout == null) return;
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        mPtrLayout.refreshComplete();
                        showErrorView();
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Dynamic> dynamics = data.getData();
                    EventCenter.postEvent("get_new_topic_dynamic_id", new TopicNewDynamicRemind(firstLoad, dynamics));
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            // The topic new-post count is cleared on every first page that has a
                            // body.
                            NewDynamicUtil.clearNewTopicDynamicCount();
                            mDetailAdapter.clearData();
                            mPtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            NewDynamicUtil.clearNewTopicDynamicCount();
                            mPtrLayout.refreshComplete();
                            mDetailAdapter.setDatas(dynamics);
                            showContent();
                            mDynamicDetailList.scrollToPosition(0);
                        } else {
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                        }
                        mPtrLayout.loadMoreComplete(true);
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Every body posts get_light_topic_dynamic_refresh with firstLoad, including an empty page. As
     * in the other topic feed, nothing is cached and a first-page failure always shows the error
     * view.
     */
    private void getTopicLightDynamic(final boolean firstLoad) {
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getTopicHotList(tag, mDetailAdapter.getLastId(), topicId, mPageNum, new BaseHttpCallback<WrapDynamicList>(WrapDynamicList.class) {
            @Override
            public void onStart(Request<WrapDynamicList, ? extends Request> request) {
                mIsLoading = true;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapDynamicList data) {
                if (data == null || data.getData() == null) {
                    if (firstLoad) {
                        mPtrLayout.refreshComplete();
                        showErrorView();
                    } else {
                        if (mPageNum > 0) {
                            mPageNum = mPageNum - 1;
                        }
                        mPtrLayout.loadMoreComplete(true);
                    }
                } else {
                    List<Dynamic> dynamics = data.getData();
                    EventCenter.postEvent("get_light_topic_dynamic_refresh", firstLoad);
                    if (dynamics.size() == 0) {
                        if (firstLoad) {
                            mDetailAdapter.clearData();
                            mPtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum = mPageNum - 1;
                            }
                            mPtrLayout.loadMoreComplete(true);
                        }
                    } else {
                        if (firstLoad) {
                            mPtrLayout.refreshComplete();
                            mDetailAdapter.setDatas(dynamics);
                            showContent();
                            mDynamicDetailList.scrollToPosition(0);
                        } else {
                            mDetailAdapter.addDatas(dynamics);
                            showContent();
                            mPtrLayout.loadMoreComplete(true);
                        }
                        mPtrLayout.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mPtrLayout == null) return;
                if (firstLoad) {
                    mPtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum = mPageNum - 1;
                    }
                    mPtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * The loading, error and content states each show one view and hide the others, and the list
     * is hidden while loading.
     */
    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mPtrLayout.setVisibility(View.GONE);
        mAttentionEmptyView.setVisibility(View.GONE);
    }

    /**
     * The friend feed shows the attention empty view, loads its recommendations and makes its
     * refresh call loadDynamicDetail, while the list is hidden. Other feeds set the notice text
     * and keep mPtrLayout visible beside mEmptyView.
     */
    public void showEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        if (mType == TYPE_FRIEND) {
            mAttentionEmptyView.setVisibility(View.VISIBLE);
            mAttentionEmptyView.loadCommendData();
            mAttentionEmptyView.setOnRefreshListener(new AttentionDynamicEmptyView.OnAttentionRefreshListener() {
                @Override
                public void onAttentionRefresh() {
                    loadDynamicDetail();
                }
            });
            mEmptyView.setVisibility(View.GONE);
            mPtrLayout.setVisibility(View.GONE);
        } else {
            mEmptyNotice.setText("暂无动态");
            mEmptyView.setVisibility(View.VISIBLE);
            mAttentionEmptyView.setVisibility(View.GONE);
            mPtrLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the list as well, so the retry button in the error view is the way to load again.
     */
    public void showErrorView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mPtrLayout.setVisibility(View.GONE);
        mAttentionEmptyView.setVisibility(View.GONE);
    }

    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mPtrLayout.setVisibility(View.VISIBLE);
        mAttentionEmptyView.setVisibility(View.GONE);
    }

    /**
     * Only btn_retry has a case. It goes back to the loading view and starts again from page 0.
     */
    @OnClick({R.id.btn_pub, R.id.btn_retry})
    public void onRetryClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                showLoadingView();
                loadDynamicDetail();
                break;
        }
    }

    /**
     * Events from other screens change items in place, each looked up by id through the adapter.
     * Updates to light and comment counts redraw the whole list with notifyDataSetChanged.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        switch (event.getEventCode()) {
            case "report_dynamic_noexist":
            case "delete_dynamic_detail":
                java.lang.Object data = event.getData();
                // The id may arrive as an Integer or a Long; an Integer is widened to long before
                // the item is removed.
                if (data instanceof Long || data instanceof Integer) {
                    long dynamicId;
                    if (data instanceof Long) {
                        dynamicId = (long) data;
                    } else {
                        dynamicId = (int) data;
                    }
                    mDetailAdapter.deleteItem(dynamicId);
                }
                break;
            case "delight_dynamic_detail":
                data = event.getData();
                if (data instanceof Long) {
                    long dynamicId = (long) data;
                    Dynamic dynamic = mDetailAdapter.getDynamic(dynamicId);
                    if (dynamic != null) {
                        // Clamped at 0, so a stale event cannot drive the count below 0.
                        long lightCount = dynamic.getLightCount() - 1;
                        lightCount = lightCount < 0 ? 0 : lightCount;
                        dynamic.setLightCount(lightCount);
                        dynamic.setLight(false);
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "light_dynamic_detail":
                data = event.getData();
                if (data instanceof Long) {
                    long dynamicId = (long) data;
                    Dynamic dynamic = mDetailAdapter.getDynamic(dynamicId);
                    if (dynamic != null) {
                        long lightCount = dynamic.getLightCount() + 1;
                        lightCount = lightCount < 0 ? 0 : lightCount;
                        dynamic.setLightCount(lightCount);
                        dynamic.setLight(true);
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "refresh_comment_count":
                data = event.getData();
                if (data instanceof RefreshCommentCount) {
                    RefreshCommentCount refresh = (RefreshCommentCount) data;
                    long dynamicId = refresh.id;
                    int commentCount = refresh.count;
                    Dynamic dynamic = mDetailAdapter.getDynamic(dynamicId);
                    if (dynamic != null) {
                        // A negative count from the event is stored as 0.
                        dynamic.setCommentsCount(commentCount >= 0 ? commentCount : 0L);
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "delete_comment_dynamic_detail":
                data = event.getData();
                if (data instanceof Long) {
                    long dynamicId = (long) data;
                    Dynamic dynamic = mDetailAdapter.getDynamic(dynamicId);
                    if (dynamic != null) {
                        long commentCount = dynamic.getCommentsCount() - 1;
                        commentCount = commentCount < 0 ? 0 : commentCount;
                        dynamic.setCommentsCount(commentCount);
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "refresh_friend_dynamic":
                // Reloads only the friend feed, only when its empty view is not showing, and only
                // while the fragment is not resumed.
                if (mType == TYPE_FRIEND && (mAttentionEmptyView == null || mAttentionEmptyView.getVisibility() != View.VISIBLE) && !isResumed()) {
                    loadDynamicDetail();
                }
                break;
            case "dynamic_heart_add":
                data = event.getData();
                if (data instanceof Long) {
                    mDetailAdapter.addHeart((Long) data);
                }
                break;
            case "dynamic_heart_delete":
                data = event.getData();
                if (data instanceof Long) {
                    mDetailAdapter.deleteHeart((Long) data);
                }
                break;
            case "dynamic_operation_delete":
                data = event.getData();
                if (mDetailAdapter != null && data instanceof DynamicOperation) {
                    mDetailAdapter.deleteOperation((DynamicOperation) data);
                }
                break;
            case "refresh_record":
                // In the square and friend feeds the new post is inserted at the top, the list
                // jumps to it and the content is shown. The rope and topic new feeds reload from
                // page 0 instead, and the other types ignore the event.
                if (mType == TYPE_ALL_USER || mType == TYPE_FRIEND) {
                    data = event.getData();
                    if (mDetailAdapter != null && data instanceof Dynamic) {
                        mDetailAdapter.insertNewDynamic((Dynamic) data);
                        if (mDetailAdapter.getItemCount() > 0) {
                            mDynamicDetailList.scrollToPosition(0);
                        }
                        showContent();
                    }
                } else if (mType == TYPE_ROPE || mType == TYPE_TOPIC_NEW) {
                    loadDynamicDetail();
                }
                break;
            case "join_new_rope":
            case "leave_rope":
                data = event.getData();
                // A missing or non-Integer payload counts as 0. The square feed skips its rope
                // reload only for type 1, and the join in this class posts 4.
                int type = 0;
                if (data instanceof Integer) {
                    type = (int) data;
                }
                // The friend feed reloads the attention rope strip; the square feed reloads the
                // ground ropes.
                if (mType == TYPE_FRIEND) {
                    ApiHelper.getInstance().getMyAttentionRopeList(tag, new BaseHttpCallback<WrapAttentionRopeListEntity>(WrapAttentionRopeListEntity.class) {
                        @Override
                        public void onSuc(int httpCode, int code, WrapAttentionRopeListEntity data) {
                            if (mPtrLayout == null || data == null || data.getData() == null)
                                return;
                            AttentionRopeListEntity entity = data.getData();
                            List<RopeDetailEntity> ropeEntities = entity.getRopeListResults();
                            int total = entity.getTotal();
                            if (mDetailAdapter != null) {
                                mDetailAdapter.setAttentionRopeDetails(ropeEntities, ropeEntities != null && ropeEntities.size() < total);
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {

                        }

                        @Override
                        public void onError(int httpCode) {

                        }
                    });
                } else if (mType == TYPE_ALL_USER && type != 1) {
                    ApiHelper.getInstance().getGroundRopeList(tag, new BaseHttpCallback<WrapRopeDetailListEntity>(WrapRopeDetailListEntity.class) {
                        @Override
                        public void onSuc(int httpCode, int code, WrapRopeDetailListEntity data) {
                            if (mPtrLayout == null || data == null || data.getData() == null)
                                return;
                            List<RopeDetailEntity> ropeDetailEntities = data.getData();
                            if (mDetailAdapter != null) {
                                mDetailAdapter.setGroundRopeDetails(ropeDetailEntities);
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {

                        }

                        @Override
                        public void onError(int httpCode) {

                        }
                    });
                }
                break;
            case "refresh_dynamic_rope_join":
                data = event.getData();
                // Only the square and hot feeds update the join state of posts, matched by rope
                // name.
                if ((mType == TYPE_ALL_USER || mType == TYPE_HOT) && data instanceof String && mDetailAdapter != null) {
                    mDetailAdapter.refreshDynamicRopeState((String) data, true);
                }
                break;
            case "refresh_dynamic_rope_leave":
                data = event.getData();
                if ((mType == TYPE_ALL_USER || mType == TYPE_HOT) && data instanceof String && mDetailAdapter != null) {
                    mDetailAdapter.refreshDynamicRopeState((String) data, false);
                }
                break;
            case "rope_stick_change":
                loadDynamicDetail();
                break;
            // Stores the viewer's exit image name and position for the shared-element callback in
            // initView. That callback posts this event again with an empty name and -1 to disarm
            // itself.
            case "exit_share_element_name":
                data = event.getData();
                if (data instanceof ImageShareElementEntity) {
                    mShareElementExitName = ((ImageShareElementEntity) data).getShareElementExitName();
                    mCurrShowImgPosition = ((ImageShareElementEntity) data).getShareElementExitPosition();
                }
                break;
            case "clear_ground_ropes":
                if (mType == TYPE_ALL_USER && mDetailAdapter != null) {
                    mDetailAdapter.clearGroundRopes();
                }
                break;
        }
    }

    /**
     * The count appears only in the friend text. The square and hot feeds get a fixed text, and
     * other types keep whatever text was there. The banner becomes visible and its top margin
     * animates from minus its height to 0 over 500 ms, for example -80 to 0. After that,
     * hideNewLayout is queued for 1000 ms later.
     */
    public void showNewDynamicLayout(int count) {
        if (mNewDynamicCountLayout == null || !isAdded()) {
            return;
        }
        switch (mType) {
            case TYPE_FRIEND:
                mNewDynamicCountTxt.setText("你关注的人有" + count + "条新动态");
                break;
            case TYPE_ALL_USER:
                mNewDynamicCountTxt.setText("广场动态已更新");
                break;
            case TYPE_HOT:
                mNewDynamicCountTxt.setText("最亮动态已更新");
                break;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(mNewDynamicCountLayout.getHeight(), 0f);
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mNewDynamicCountLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mHandler != null) {
                    mHandler.postDelayed(hideNewLayout, 1000);
                }
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mNewDynamicCountLayout == null) return;
                float currentValue = (float) animation.getAnimatedValue();
                // The cast requires the banner's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNewDynamicCountLayout.getLayoutParams();
                layoutParams.topMargin = -(int) currentValue;
                mNewDynamicCountLayout.setLayoutParams(layoutParams);
            }
        });
        anim.start();
    }

    /**
     * Kept as a field so the same runnable is posted on mHandler, whose queue onDestroyView
     * clears.
     */
    private Runnable hideNewLayout = new Runnable() {
        @Override
        public void run() {
            hideNewDynamicLayout();
        }
    };

    /**
     * Reverses the slide: the top margin goes from 0 to minus the banner's height over 500 ms,
     * then the banner is set to GONE. It returns early once the fragment is detached or the view
     * is unbound.
     */
    private void hideNewDynamicLayout() {
        if (mNewDynamicCountLayout == null || !isAdded()) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0f, mNewDynamicCountLayout.getHeight());
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mNewDynamicCountLayout == null) return;
                mNewDynamicCountLayout.setVisibility(View.GONE);
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mNewDynamicCountLayout == null) return;
                float currentValue = (float) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNewDynamicCountLayout.getLayoutParams();
                layoutParams.topMargin = -(int) currentValue;
                mNewDynamicCountLayout.setLayoutParams(layoutParams);
            }
        });
        anim.start();
    }
}
