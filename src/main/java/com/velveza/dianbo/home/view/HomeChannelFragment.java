/*
 * Shows one home-page channel as a paged list of room cards for one of four room types, fills it
 * from a local cache and then from the server, and turns card taps into room, profile and report
 * screens. initView wires the list, pull-to-refresh and load-more. loadLocalDatas then shows any
 * cached cards and calls loadDatas, which resets the page and hands off to the request method for
 * mRoomType. Each request method sets mIsLoading, cancels earlier requests under the shared tag,
 * replaces or extends the adapter data, and switches among the loading, error, empty and content
 * views. Card taps remember the tapped single-room card and go through skipAction, whose
 * interceptor runs before an AfterJudgeActionCallback opens the room; a failed entry removes the
 * card and tops up or reloads the list.
 */
package com.velveza.dianbo.home.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.dialog.child.BaseListDialog;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.utils.InterceptHandle;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.GroundCardEntityDao;
import com.velveza.dianbo.db.gen.GroupCardEntityDao;
import com.velveza.dianbo.db.gen.SingleCardEntityDao;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.home.entity.BannerEntity;
import com.velveza.dianbo.home.entity.GroundCardEntity;
import com.velveza.dianbo.home.entity.GroundCardListEntity;
import com.velveza.dianbo.home.entity.GroupCardEntity;
import com.velveza.dianbo.home.entity.GroupCardListEntity;
import com.velveza.dianbo.home.entity.HomeBannerEntity;
import com.velveza.dianbo.home.entity.IHomeEntity;
import com.velveza.dianbo.home.entity.RopeRoomCardEntity;
import com.velveza.dianbo.home.entity.SingleCardEntity;
import com.velveza.dianbo.home.entity.SingleCardListEntity;
import com.velveza.dianbo.home.entity.wrapEntity.WrapGroundCardListEntity;
import com.velveza.dianbo.home.entity.wrapEntity.WrapGroupCardListEntity;
import com.velveza.dianbo.home.entity.wrapEntity.WrapRopeCardListEntity;
import com.velveza.dianbo.home.entity.wrapEntity.WrapSingleCardListEntity;
import com.velveza.dianbo.home.presenter.HomeCardAdapter;
import com.velveza.dianbo.jpush.JpushH5;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.ChatRoomDetail;
import com.velveza.dianbo.playroom.entity.TentDetail;
import com.velveza.dianbo.playroom.entity.TentState;
import com.velveza.dianbo.playroom.entity.wrap.WrapChatRoomDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.playroom.view.TipsActivity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives bus events through the base class; the onEvent override below acts on only two event
 * codes.
 */
@BindEventBus
public class HomeChannelFragment extends BaseFragment {

    /**
     * Room-type codes given to buildChannelFragment. Every switch on mRoomType branches on these
     * four values, and any other value makes the load methods do nothing.
     */
    public static final int ROOM_TYPE_SINGLE = 1;
    public static final int ROOM_TYPE_GROUP = 3;
    public static final int ROOM_TYPE_GROUND = 2;
    public static final int ROOM_TYPE_ROPE = 4;
    /**
     * Used as a threshold, not as a request size: after a card is removed, a top-up runs only when
     * fewer than this many cards remain. The single-room cache query also uses a limit of 3.
     */
    private static final int DEFAULT_PAGE_SIZE = 3;

    @BindView(R.id.loading_view)
    ViewGroup mLoadingView;
    @BindView(R.id.error_view)
    ViewGroup mErrorView;
    @BindView(R.id.empty_view)
    ViewGroup mEmptyView;
    @BindView(R.id.home_ptr_layout)
    PtrClassicFrameLayout mHomePtrLayout;
    @BindView(R.id.home_card_list)
    RecyclerView mHomeCardListView;
    /**
     * Created in initView with the channel id. Every request callback and card removal changes the
     * list data through this adapter.
     */
    HomeCardAdapter mCardAdapter;
    @BindView(R.id.list_bg)
    View mListBg;
    @BindView(R.id.ground_empty_view)
    ViewGroup mGroundEmptyView;


    /**
     * Both values are read from the arguments in initView, and only while still zero, so a
     * recreated view keeps the values it already has.
     */
    private int mChannelId;
    private int mRoomType;
    /**
     * Zero-based page index sent with each list request. loadDatas resets it, load-more increments
     * it before the request, and empty or failed load-more responses step it back so the same page
     * is asked for again.
     */
    private int mPageNum;
    private int mPageSize = DEFAULT_PAGE_SIZE;
    /**
     * Identity object that tags the list and detail requests, so cancel(tag) drops them all at
     * once before each new list request and when the view is destroyed.
     */
    private Object tag = new Object();
    int mRopeId;
    String mRopeName;

    /**
     * Set in each list request's onStart and cleared in onFinish; both load-more entry points
     * return early while it is set.
     */
    private boolean mIsLoading;
    /**
     * True only while a ground request that started from a bottom pull is in flight. It blocks
     * further bottom pulls and ground load-more requests.
     */
    private boolean mBottomLoading;
    /**
     * The single-room card tapped last, kept so the "roomDeleted" and "joinFail" events can remove
     * it. It is cleared once handled and whenever a group or banner card is tapped.
     */
    private IHomeEntity mCurrSelect1v1Room;
    /**
     * Set when cached single cards were shown, so that a failed refresh leaves them on screen
     * instead of switching to the error view.
     */
    private boolean mHasSingleDBCard;
    /**
     * Must be true for the create-room button to act in the rope type; only setHasJoinRope changes
     * it.
     */
    private boolean mHasJoinRope;
    private OnChannelLoadListener mOnChannelLoadListener;
    /**
     * Plays the same role as mHasSingleDBCard, but both the group and ground cache loads set it,
     * and both the group and ground requests read it.
     */
    private boolean mHasGroupDBCard;
    /**
     * Returned from checkCanDoRefresh, so clearing it stops a user's pull from starting a refresh.
     */
    private boolean mCanRefresh = true;
    private OnEmptyRoomClickListener mEmptyRoomClickListener;
    /**
     * Guards refreshDataOnce so that its refresh is used up at most once per fragment instance.
     */
    private boolean mHasRefreshOnce;

    /**
     * Factory that stores the room type and channel id in the arguments, where initView reads
     * them. The second parameter is stored under the key "channelId".
     */
    public static HomeChannelFragment buildChannelFragment(int roomType, int channelType) {
        HomeChannelFragment fragment = new HomeChannelFragment();
        Bundle args = new Bundle();
        args.putInt("roomType", roomType);
        args.putInt("channelId", channelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_home_channel;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {

            // Only fields still at zero take the argument value. An argument of 0 leaves the field
            // at 0, and then later switches match no room type.
            if (mChannelId == 0) {
                mChannelId = args.getInt("channelId");
            }

            if (mRoomType == 0) {
                mRoomType = args.getInt("roomType");
            }
        }

        // The adapter is built only after the channel id is known, because its constructor
        // receives it.
        mCardAdapter = new HomeCardAdapter(getContext(), mChannelId, new ExtOnCardClickListener());
        mHomeCardListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView holds the wrapper, not mCardAdapter itself. Data changes still go
        // through mCardAdapter.
        RecyclerAdapterWithHF ptrAdapter = new RecyclerAdapterWithHF(mCardAdapter);
        mHomeCardListView.setAdapter(ptrAdapter);
        mHomeCardListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItem = layoutManager.getItemCount();
                int last = layoutManager.findLastVisibleItemPosition();
                // This runs on every scroll-state change, including when scrolling stops. With 20
                // items and the last visible at position 16 the gap is 4, so the next page is
                // requested; mIsLoading keeps repeated triggers from stacking requests.
                if ((totalItem - last) <= 4) {
                    // 接近底部时预加载更多
                    loadMoreDatas();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Pull-to-refresh and bottom load-more are both on. Horizontal drags are ignored, so
        // sideways gestures do not start a pull.
        mHomePtrLayout.setLoadMoreEnable(true);
        mHomePtrLayout.setPullToRefresh(true);
        mHomePtrLayout.disableWhenHorizontalMove(true);
        // Pulling past the bottom is guarded by mBottomLoading as well as mIsLoading, and only
        // the ground type tells the request it came from the bottom.
        mHomePtrLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMoreDatasWhenBottom();
            }
        });
        mHomePtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Read on each pull, so setCanRefresh takes effect on the next gesture without
                // rebuilding the handler.
                return mCanRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The listener is told before the request starts. The list then reloads from page
                // zero with banners.
                if (mOnChannelLoadListener != null) {
                    mOnChannelLoadListener.onChannelLoad();
                }
                loadDatas(true);
            }
        });

        HomeCardDivider divider = new HomeCardDivider(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_home_card));
        mHomeCardListView.addItemDecoration(divider);

        // Before the first layout pass getHeight returns 0, so the base height may still be
        // unknown here; setErrorHolderHeight measures again on its next call.
        mHolderViewHeight = mEmptyView.getHeight();
        // An offset requested before the fragment was added is applied now that the views exist.
        // It is then cleared so it is not applied a second time.
        if (mInitHeightOffset != 0) {
            setErrorHolderHeight(mInitHeightOffset);
            mInitHeightOffset = 0;
        }
        // Shows cached cards, if any, and starts the first network load.
        loadLocalDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hideLoading is the base-class indicator that skipAction shows, not the mLoadingView
        // placeholder.
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight requests made with tag. The session-state and join requests are made
        // with the context instead of tag, so this call leaves them alone.
        ApiHelper.getInstance().cancel(tag);
    }

    public void setHasJoinRope(boolean hasJoinRope) {
        mHasJoinRope = hasJoinRope;
    }

    public void setOnChannelLoadListener(OnChannelLoadListener onChannelLoadListener) {
        mOnChannelLoadListener = onChannelLoadListener;
    }

    public void setOnEmptyRoomClickListener(OnEmptyRoomClickListener onEmptyRoomClickListener) {
        mEmptyRoomClickListener = onEmptyRoomClickListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * Scrolls to the top and, 200 ms later on the main thread, starts the pull-to-refresh, whose
     * onRefreshBegin tells the listener and reloads from page zero. It does nothing when the list
     * view is not bound.
     */
    public void refreshData() {
        if (mHomeCardListView != null) {
            //滚动recycler到最顶端
            if (mCardAdapter != null && mCardAdapter.getItemCount() > 0) {
                mHomeCardListView.scrollToPosition(0);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the delayed task, because the field may have been
                    // cleared by the time the task runs.
                    if (mHomePtrLayout != null) {
                        mHomePtrLayout.autoRefresh(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * The flag is set even when refreshData did nothing because the list view was not yet bound,
     * so a call made before the view exists uses up the one refresh.
     */
    public void refreshDataOnce() {
        if (!mHasRefreshOnce) {
            refreshData();
            mHasRefreshOnce = true;
        }
    }

    /**
     * For the group, ground and single types, shows the loading placeholder and fills the adapter
     * from this channel's local cache when rows exist, then always requests page zero from the
     * server. The rope type has no cache and requests straight away.
     */
    public void loadLocalDatas() {
        switch (mRoomType) {

            case ROOM_TYPE_GROUP:
                showLoadingView();
                // Reads at most 10 cached group cards for this channel. A hit replaces the loading
                // placeholder with content before the network answer arrives.
                GroupCardEntityDao groupCardEntityDao = DbManager.getInstance().getDaoSession().getGroupCardEntityDao();
                List<GroupCardEntity> groupCardEntities = groupCardEntityDao.queryBuilder()
                        .where(GroupCardEntityDao.Properties.ChannelId.eq(mChannelId))
                        .limit(10).list();
                if (groupCardEntities != null && groupCardEntities.size() > 0) {
                    mCardAdapter.setDatas(groupCardEntities);
                    mHasGroupDBCard = true;
                    showContent();
                }
                // The network load runs even after a cache hit. mHasGroupDBCard then decides
                // whether a failed load may replace the cached cards with the error view.
                loadDatas(true);
                break;
            case ROOM_TYPE_ROPE:
                loadDatas(true);
                break;
            case ROOM_TYPE_GROUND:
                showLoadingView();
                GroundCardEntityDao groundCardEntityDao = DbManager.getInstance().getDaoSession().getGroundCardEntityDao();
                List<GroundCardEntity> groundCardEntities = groundCardEntityDao.queryBuilder()
                        .where(GroundCardEntityDao.Properties.ChannelId.eq(mChannelId))
                        .limit(10).list();
                if (groundCardEntities != null && groundCardEntities.size() > 0) {
                    mCardAdapter.setDatas(groundCardEntities);
                    // The ground cache sets mHasGroupDBCard, the same flag the group type uses,
                    // and getGroundCardList reads that flag when a refresh fails.
                    mHasGroupDBCard = true;
                    showContent();
                }
                loadDatas(true);
                break;
            case ROOM_TYPE_SINGLE:
                showLoadingView();
                SingleCardEntityDao singleCardEntityDao = DbManager.getInstance().getDaoSession().getSingleCardEntityDao();
                // Single cards are filtered by channel and a gender value of 0, and at most 3 rows
                // are read.
                List<SingleCardEntity> singleCardEntities = singleCardEntityDao.queryBuilder()
                        .where(SingleCardEntityDao.Properties.ChannelId.eq(mChannelId), SingleCardEntityDao.Properties.Gender.eq(0))
                        .limit(3).list();
                if (singleCardEntities != null && singleCardEntities.size() > 0) {
                    mCardAdapter.setDatas(singleCardEntities);
                    mHasSingleDBCard = true;
                    showContent();
                }
                loadDatas(true);
                break;
        }
    }

    public void setRopeId(int ropeId) {
        mRopeId = ropeId;
    }

    public void setRopeName(String ropeName) {
        mRopeName = ropeName;
    }

    /**
     * Every call restarts from page zero, whatever isRefresh is. isRefresh only decides whether
     * results replace or extend the list, and whether banners are added.
     */
    public void loadDatas(boolean isRefresh) {
        LogUtil.w("xxxxx-loadHome", "load datas type : " + mRoomType);
        mPageNum = 0;

        if (getActivity() != null) {
            // Clears the room-list refresh flag that the card-tap paths check, since a reload is
            // starting now.
            PlayRoomActivity.setRoomListNeedRefresh(getActivity(), false);
        }

        switch (mRoomType) {

            case ROOM_TYPE_GROUP:
                getGroupCardList(isRefresh);
                break;

            case ROOM_TYPE_ROPE:
                getRopeCardList(isRefresh);
                break;

            case ROOM_TYPE_GROUND:
                getGroundCardList(isRefresh, false);
                break;

            case ROOM_TYPE_SINGLE:
                getSingleCardList(isRefresh);
                break;

        }
    }

    /**
     * The page number is advanced before the request. The response callbacks step it back on empty
     * or failed results, and loadDatas resets it.
     */
    public void loadMoreDatas() {
        if (mIsLoading) {
            return;
        }
        mPageNum++;
        switch (mRoomType) {

            case ROOM_TYPE_GROUP:
                getGroupCardList(false);
                break;

            case ROOM_TYPE_ROPE:
                getRopeCardList(false);
                break;

            case ROOM_TYPE_GROUND:
                getGroundCardList(false, false);
                break;

            case ROOM_TYPE_SINGLE:
                getSingleCardList(false);
                break;

        }
    }

    /**
     * Same as loadMoreDatas, but also guarded by mBottomLoading, which only the ground request sets.
     */
    public void loadMoreDatasWhenBottom() {
        if (mBottomLoading || mIsLoading) {
            return;
        }
        mPageNum++;
        switch (mRoomType) {

            case ROOM_TYPE_GROUP:
                getGroupCardList(false);
                break;

            case ROOM_TYPE_ROPE:
                getRopeCardList(false);
                break;

            case ROOM_TYPE_GROUND:
                getGroundCardList(false, true);
                break;

            case ROOM_TYPE_SINGLE:
                getSingleCardList(false);
                break;

        }
    }

    /**
     * Requests page mPageNum of single-room cards for this channel. A refresh replaces both the
     * list and the cache; a load-more appends to the list.
     */
    public void getSingleCardList(boolean isRefresh) {
        LogUtil.w("xxxxx-loadHome", "get Single Card List type : " + mRoomType);
        // Cancelling first means only the newest list request can deliver results. It also cancels
        // any chat-room or tent detail request started by a card tap, since those use the same
        // tag.
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getHomeSingleCardList(tag, mChannelId, 0, false, mPageNum, new BaseHttpCallback<WrapSingleCardListEntity>(WrapSingleCardListEntity.class) {
            @Override
            public void onStart(Request<WrapSingleCardListEntity, ? extends Request> request) {
                mIsLoading = true;

            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapSingleCardListEntity data) {
                // Every callback checks this first and skips all UI work when the bound layout
                // field is null.
                if (mHomePtrLayout == null) {
                    return;
                }
                // A response whose wrapper or inner data is null goes to the else branch and is
                // handled like a failure.
                if (data != null && data.getData() != null) {
                    SingleCardListEntity wrapData = data.getData();
                    List<BannerEntity> bannerList = wrapData.getBannerList();
                    List<SingleCardEntity> list = wrapData.getList();
                    List<IHomeEntity> dataList = new ArrayList<>();
                    // Banners are added only on a refresh, at the head of the list; a load-more
                    // page never repeats them.
                    if (isRefresh && bannerList != null && bannerList.size() > 0) {
                        HomeBannerEntity homeBannerEntity = new HomeBannerEntity();
                        homeBannerEntity.setBannerEntities(bannerList);
                        dataList.add(0, homeBannerEntity);
                    }
                    // A null or empty card list still gives a banner-only page on a refresh.
                    if (list != null && list.size() > 0) {
                        dataList.addAll(list);
                    }
                    // Banners count here, so a refresh that returns banners but no cards still
                    // shows content rather than the empty view.
                    if (dataList.size() == 0) {
                        if (isRefresh) {
                            mCardAdapter.clearData();
                            mHomePtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            // An empty load-more gives the page number back. For example, after
                            // asking for page 2 and getting nothing, mPageNum returns to 1, so the
                            // next load-more asks for page 2 again.
                            if (mPageNum > 0) {
                                mPageNum--;
                            }
                            mHomePtrLayout.loadMoreComplete(true);
                        }

                    } else {
                        if (isRefresh) {
                            try {
                                // deleteAll clears every cached single card, of any channel,
                                // before the new page is stored. The try keeps a database
                                // exception from stopping the list update that follows.
                                SingleCardEntityDao singleCardEntityDao = DbManager.getInstance().getDaoSession().getSingleCardEntityDao();
                                singleCardEntityDao.deleteAll();
                                singleCardEntityDao.insertInTx(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHomePtrLayout.refreshComplete();
                            // setDatas replaces the adapter contents, and the list then jumps back
                            // to the top.
                            mCardAdapter.setDatas(dataList);
                            showContent();
                            mHomeCardListView.scrollToPosition(0);
                        } else {
                            mCardAdapter.addDatas(dataList);
                            showContent();
                        }
                        // Runs after both the refresh and append branches; load-more is then
                        // switched back on.
                        mHomePtrLayout.loadMoreComplete(true);
                        mHomePtrLayout.setLoadMoreEnable(true);
                    }
                } else {
                    // For a response without data, a refresh shows the error view only when no
                    // cached cards are on screen, and a load-more steps the page number back.
                    if (isRefresh) {
                        mHomePtrLayout.refreshComplete();
                        if (!mHasSingleDBCard) {
                            showErrorView();
                        }
                    } else {
                        if (mPageNum > 0) {
                            mPageNum--;
                        }
                        mHomePtrLayout.loadMoreComplete(true);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mHomePtrLayout == null) {
                    return;
                }
                // Failures and network errors take the same path as a response without data.
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    if (!mHasSingleDBCard) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    if (!mHasSingleDBCard) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    public void getGroupCardList(boolean isRefresh) {
        LogUtil.w("xxxxx-loadHome", "get Group Card List type : " + mRoomType);
        ApiHelper.getInstance().cancel(tag);
        // Follows the same flow as getSingleCardList against the group endpoint. It uses the group
        // cache table and mHasGroupDBCard, and passes false to loadMoreComplete when a load-more
        // page is empty or missing.
        ApiHelper.getInstance().getHomeGroupCardList(tag, mChannelId, false, mPageNum, new BaseHttpCallback<WrapGroupCardListEntity>(WrapGroupCardListEntity.class) {
            @Override
            public void onStart(Request<WrapGroupCardListEntity, ? extends Request> request) {
                mIsLoading = true;

            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapGroupCardListEntity data) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (data != null && data.getData() != null) {
                    GroupCardListEntity wrapData = data.getData();
                    List<BannerEntity> bannerList = wrapData.getBannerList();
                    List<GroupCardEntity> list = wrapData.getList();
                    List<IHomeEntity> dataList = new ArrayList<>();
                    if (isRefresh && bannerList != null && bannerList.size() > 0) {
                        HomeBannerEntity homeBannerEntity = new HomeBannerEntity();
                        homeBannerEntity.setBannerEntities(bannerList);
                        dataList.add(0, homeBannerEntity);
                    }
                    if (list != null && list.size() > 0) {
                        dataList.addAll(list);
                    }
                    if (dataList.size() == 0) {
                        if (isRefresh) {
                            mCardAdapter.clearData();
                            mHomePtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum--;
                            }
                            mHomePtrLayout.loadMoreComplete(false);
                        }

                    } else {
                        if (isRefresh) {
                            try {
                                GroupCardEntityDao groupCardEntityDao = DbManager.getInstance().getDaoSession().getGroupCardEntityDao();
                                // As in the single type, deleteAll empties the whole group cache
                                // table before storing the refreshed page.
                                groupCardEntityDao.deleteAll();
                                groupCardEntityDao.insertInTx(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHomePtrLayout.refreshComplete();
                            mCardAdapter.setDatas(dataList);
                            showContent();
                            mHomeCardListView.scrollToPosition(0);
                        } else {
                            mCardAdapter.addDatas(dataList);
                            showContent();
                        }
                        mHomePtrLayout.loadMoreComplete(true);
                    }
                } else {
                    if (isRefresh) {
                        mHomePtrLayout.refreshComplete();
                        if (!mHasGroupDBCard) {
                            showErrorView();
                        }
                    } else {
                        if (mPageNum > 0) {
                            mPageNum--;
                        }
                        mHomePtrLayout.loadMoreComplete(false);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    if (!mHasGroupDBCard) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    if (!mHasGroupDBCard) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Rope cards come back as a bare list: there are no banners, no cache write and no cached
     * fallback, so a failed refresh always shows the error view.
     */
    public void getRopeCardList(boolean isRefresh) {
        LogUtil.w("xxxxx-loadHome", "get Group Card List type : " + mRoomType);
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getRopeCardList(tag, mChannelId, mPageNum, new BaseHttpCallback<WrapRopeCardListEntity>(WrapRopeCardListEntity.class) {
            @Override
            public void onStart(Request<WrapRopeCardListEntity, ? extends Request> request) {
                mIsLoading = true;

            }

            @Override
            public void onFinish() {
                mIsLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapRopeCardListEntity data) {
                if (mHomePtrLayout == null) {
                    return;
                }
                // Here data.getData() is the list itself, so an empty list is the empty case.
                if (data != null && data.getData() != null) {
                    List<RopeRoomCardEntity> list = data.getData();
                    if (list.size() == 0) {
                        if (isRefresh) {
                            // An empty refresh clears the old cards before the empty view appears.
                            mCardAdapter.clearData();
                            mHomePtrLayout.refreshComplete();
                            showEmptyView();
                        } else {
                            if (mPageNum > 0) {
                                mPageNum--;
                            }
                            mHomePtrLayout.loadMoreComplete(false);
                        }

                    } else {
                        if (isRefresh) {
                            mHomePtrLayout.refreshComplete();
                            mCardAdapter.setDatas(list);
                            showContent();
                            mHomeCardListView.scrollToPosition(0);
                        } else {
                            mCardAdapter.addDatas(list);
                            showContent();
                        }
                        mHomePtrLayout.loadMoreComplete(true);
                    }
                } else {
                    if (isRefresh) {
                        mHomePtrLayout.refreshComplete();
                        showErrorView();
                    } else {
                        if (mPageNum > 0) {
                            mPageNum--;
                        }
                        mHomePtrLayout.loadMoreComplete(false);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    showErrorView();
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Same flow as the group request, plus bottom-pull state: onStart records whether this request
     * came from a bottom pull, onFinish clears that, and empty bottom pages drive the no-more
     * notice.
     */
    public void getGroundCardList(boolean isRefresh, boolean bottomLoad) {
        LogUtil.w("xxxxx-loadHome", "get Group Card List type : " + mRoomType + " bottomLoad: " + bottomLoad);
        // While a bottom load is in flight, ground load-more requests are dropped; a refresh still
        // goes through. The page number the caller already advanced is not stepped back here.
        if (mBottomLoading && !isRefresh) {
            return;
        }
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().getHomeGroundCardList(tag, mChannelId, false, mPageNum, new BaseHttpCallback<WrapGroundCardListEntity>(WrapGroundCardListEntity.class) {
            @Override
            public void onStart(Request<WrapGroundCardListEntity, ? extends Request> request) {
                mIsLoading = true;
                // Only a request started from a bottom pull sets this to true; an ordinary ground
                // load-more sets it false.
                mBottomLoading = bottomLoad;
            }

            @Override
            public void onFinish() {
                mIsLoading = false;
                mBottomLoading = false;
            }

            @Override
            public void onSuc(int httpCode, int code, WrapGroundCardListEntity data) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (data != null && data.getData() != null) {
                    GroundCardListEntity wrapData = data.getData();
                    List<BannerEntity> bannerList = wrapData.getBannerList();
                    List<GroundCardEntity> list = wrapData.getList();
                    List<IHomeEntity> dataList = new ArrayList<>();
                    if (isRefresh && bannerList != null && bannerList.size() > 0) {
                        HomeBannerEntity homeBannerEntity = new HomeBannerEntity();
                        homeBannerEntity.setBannerEntities(bannerList);
                        dataList.add(0, homeBannerEntity);
                    }
                    if (list != null && list.size() > 0) {
                        dataList.addAll(list);
                    }
                    if (dataList.size() == 0) {
                        if (isRefresh) {
                            mCardAdapter.clearData();
                            mHomePtrLayout.refreshComplete();
                            // A refresh resets the no-more counter, so the notice sequence starts
                            // over.
                            mHasShowNoMore = false;
                            showEmptyView();
                        } else if (mPageNum > 0) {
                            mPageNum--;
                            mHomePtrLayout.loadMoreComplete(true, R.string.home_ground_bottom_no_more);
                            // Only bottom pulls count. The first empty one sets mHasShowNoMore;
                            // the second calls onGroundNoMore and clears it. So the listener fires
                            // on every second consecutive empty bottom pull, and any page with
                            // cards, any refresh or any missing-data response resets the count.
                            if (bottomLoad && mOnChannelLoadListener != null) {
                                if (mHasShowNoMore) {
                                    mOnChannelLoadListener.onGroundNoMore();
                                    mHasShowNoMore = false;
                                } else {
                                    mHasShowNoMore = true;

                                }
                            }
                        } else {
                            // Reached only for a non-refresh request at page 0, where there is no
                            // page to step back.
                            mHomePtrLayout.loadMoreComplete(true);
                        }

                    } else {
                        if (isRefresh) {
                            try {
                                GroundCardEntityDao groundCardEntityDao = DbManager.getInstance().getDaoSession().getGroundCardEntityDao();
                                groundCardEntityDao.deleteAll();
                                groundCardEntityDao.insertInTx(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHomePtrLayout.refreshComplete();
                            mCardAdapter.setDatas(dataList);
                            showContent();
                            mHomeCardListView.scrollToPosition(0);
                            mHasShowNoMore = false;
                        } else {
                            mCardAdapter.addDatas(dataList);
                            showContent();
                            mHasShowNoMore = false;
                        }
                        mHomePtrLayout.loadMoreComplete(true);
                    }
                } else {
                    // On a response without data the counter is reset too. The error fallback
                    // checks mHasGroupDBCard, the flag the ground cache load sets.
                    if (isRefresh) {
                        mHomePtrLayout.refreshComplete();
                        mHasShowNoMore = false;
                        if (!mHasGroupDBCard) {
                            showErrorView();
                        }
                    } else {
                        mHasShowNoMore = false;
                        if (mPageNum > 0) {
                            mPageNum--;
                        }
                        mHomePtrLayout.loadMoreComplete(false);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    if (!mHasGroupDBCard) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (mHomePtrLayout == null) {
                    return;
                }
                if (isRefresh) {
                    mHomePtrLayout.refreshComplete();
                    if (!mHasGroupDBCard) {
                        showErrorView();
                    }
                } else {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    mHomePtrLayout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Natural height of the placeholder views, measured once and then reused, so repeated offsets
     * are added to the same base instead of stacking.
     */
    private int mHolderViewHeight;
    /**
     * Offset requested before the fragment was added, held until initView applies it.
     */
    private int mInitHeightOffset;
    /**
     * Alternates on empty ground bottom pulls; see the ground request for the sequence.
     */
    private boolean mHasShowNoMore;

    /**
     * Each of the four show methods sets the visibility of all six views, so no earlier state
     * lingers. The loading state hides the list and its background.
     */
    public void showLoadingView() {
        LogUtil.w("xxxxx-loadHome", "show loading view type : " + mRoomType);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mGroundEmptyView.setVisibility(View.GONE);
        mHomePtrLayout.setVisibility(View.GONE);
        mListBg.setVisibility(View.GONE);
    }

    /**
     * Unlike the loading and error states, the empty state keeps the pull-to-refresh layout
     * visible, so the user can still pull to reload. The ground type has its own empty view.
     */
    public void showEmptyView() {
        LogUtil.w("xxxxx-loadHome", "show empty view type : " + mRoomType);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        if (mRoomType == HomeChannelFragment.ROOM_TYPE_GROUND) {
            mGroundEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mGroundEmptyView.setVisibility(View.GONE);
        }
        mHomePtrLayout.setVisibility(View.VISIBLE);
        mListBg.setVisibility(View.VISIBLE);
    }

    /**
     * The list is hidden here, so the user retries through the retry button rather than by
     * pulling.
     */
    public void showErrorView() {
        LogUtil.w("xxxxx-loadHome", "show Error view type : " + mRoomType);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mHomePtrLayout.setVisibility(View.GONE);
        mGroundEmptyView.setVisibility(View.GONE);
        mListBg.setVisibility(View.GONE);
    }

    /**
     * Called after each non-empty page, whether it was a refresh or an append.
     */
    public void showContent() {
        LogUtil.w("xxxxx-loadHome", "show content view type : " + mRoomType);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mGroundEmptyView.setVisibility(View.GONE);
        mHomePtrLayout.setVisibility(View.VISIBLE);
        mListBg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the placeholder first, because the error state hides the list, then reloads from page
     * zero.
     */
    @OnClick({R.id.no_network_retry})
    public void onRetryClick() {
        showLoadingView();
        loadDatas(true);
    }

    /**
     * In the rope type the user must have joined the rope first; otherwise a toast is shown and no
     * interception runs.
     */
    @OnClick({R.id.create_room})
    public void onCreateRoomClick() {
        if (!mHasJoinRope && mRoomType == ROOM_TYPE_ROPE) {
            ToastUtils.showToast(getContext(), "加入圈子才能开房间哦");
            return;
        }
        // Goes through skipAction so the create-room interceptor runs before ActionGoCreateRoom.
        skipAction(new ActionGoCreateRoom());
    }

    /**
     * Runs once the interceptor allows room creation. It hides the indicator skipAction showed;
     * then the rope type hands off to mEmptyRoomClickListener, doing nothing if none is set, and
     * every other type opens room creation for this channel.
     */
    private class ActionGoCreateRoom implements AfterJudgeActionCallback {

        @Override
        public void afterJudge() {
            hideLoading();
            if (mRoomType == ROOM_TYPE_ROPE) {
                if (mEmptyRoomClickListener != null) {
                    mEmptyRoomClickListener.onEmptyRoomClick();
                }
            } else {
                PlayRoomActivity.openByRoomCreate(getContext(), mChannelId);
            }
        }
    }

    /**
     * Both codes remove the remembered single-room card. With DEFAULT_PAGE_SIZE 3, a returned
     * count of 0 reloads from page zero, 1 or 2 fetch the next page, and 3 or more leave the list
     * as it is. Without a remembered card nothing happens.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "roomDeleted":
            case "joinFail":
                if (mCurrSelect1v1Room != null) {
                    int itemCount = mCardAdapter.deleteItem(mCurrSelect1v1Room);
                    // Cleared right after removal, so a second event for the same room does
                    // nothing.
                    mCurrSelect1v1Room = null;
                    if (itemCount < DEFAULT_PAGE_SIZE) {
                        boolean isRefresh = itemCount == 0;
                        if (!isRefresh) {
                            loadMoreDatas();
                        } else {
                            loadDatas(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Before the fragment is added, the offset is only stored for initView. After that, the base
     * height is taken from the first of the empty, error and loading views with a non-zero height
     * and cached, and base plus offset is applied to all three. With a base of 600 px and an
     * offset of -120 each becomes 480; a later offset of 50 gives 650, not 530.
     */
    public void setErrorHolderHeight(int heightOffset) {
        if (!isAdded()) {
            mInitHeightOffset = heightOffset;
        } else {
            if (mHolderViewHeight == 0) {
                mHolderViewHeight = mEmptyView.getHeight();
            }
            if (mHolderViewHeight == 0) {
                mHolderViewHeight = mErrorView.getHeight();
            }
            if (mHolderViewHeight == 0) {
                mHolderViewHeight = mLoadingView.getHeight();
            }
            // If all three heights are still 0, no layout changes, and the offset is not kept for
            // later.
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
    }

    /**
     * Turns adapter taps into navigation. Whenever a room turns out full or entry fails, the card
     * is removed. If PlayRoomActivity then flags the list as stale the whole list is refreshed;
     * otherwise a count under the threshold triggers a reload at 0 or fetches the next page above
     * 0.
     */
    private class ExtOnCardClickListener implements HomeCardAdapter.OnCardClickListener {

        @Override
        public void onSingleCardClick(SingleCardEntity item) {
            // Remembered before any check, so a later "roomDeleted" or "joinFail" event can remove
            // this card.
            mCurrSelect1v1Room = item;
            // A card without a room id is treated as full and removed at once, without contacting
            // the server.
            if (item.getId() == null) {
                ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                int itemCount = mCardAdapter.deleteItem(item);
                mCurrSelect1v1Room = null;
                // The stale-list check comes first, so a full refresh takes the place of the
                // smaller top-up. For example, with 2 cards left and the flag set, refreshData
                // runs instead of loadMoreDatas.
                if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                    refreshData();
                    return;
                }
                // Same top-up rule as onEvent: 0 left reloads, 1 or 2 fetch the next page.
                if (itemCount < DEFAULT_PAGE_SIZE) {
                    boolean isRefresh = itemCount == 0;
                    if (!isRefresh) {
                        loadMoreDatas();
                    } else {
                        loadDatas(true);
                    }
                }
                return;
            }

            // The user's own room skips skipAction and its interceptor, and checks the session
            // state directly.
            if (item.getUserId() == UserInfoHelper.getUserId()) {
                ApiHelper.getInstance().getPrivateSessionState(getContext(),
                        item.getId(),
                        new BaseHttpCallback(TentState.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse data) {
                                // The payload must be a TentState; anything else is treated as a
                                // full room.
                                if (data != null && data.getData() instanceof TentState) {
                                    TentState tentState = (TentState) data.getData();
                                    // Fewer than 2 users means there is space. Then type 0 shows a
                                    // notice and removes the card, the owner reopens the room as
                                    // creator, and anyone else joins. A null state or 2 or more
                                    // users counts as full.
                                    if (tentState != null && tentState.getCurrentUserNum() < 2) {
                                        if (tentState.getType() == 0) {
                                            ToastUtils.showToast(getContext(), "房间已转换为私密，看看其他小伙伴吧~");
                                            int itemCount = mCardAdapter.deleteItem(item);
                                            mCurrSelect1v1Room = null;
                                            if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                                refreshData();
                                                return;
                                            }
                                            if (itemCount < DEFAULT_PAGE_SIZE) {
                                                boolean isRefresh = itemCount == 0;
                                                if (!isRefresh) {
                                                    loadMoreDatas();
                                                } else {
                                                    loadDatas(true);
                                                }
                                            }
                                        } else if (tentState.isOwner()) {
                                            PlayRoomActivity.openByPublic1v1RoomCreate(getContext(), item.getId());
                                        } else {
                                            PlayRoomActivity.openBy1v1RoomJoinFromMain(getContext(), item.getId());
                                        }
                                    } else {
                                        ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                        int itemCount = mCardAdapter.deleteItem(item);
                                        mCurrSelect1v1Room = null;
                                        if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                            refreshData();
                                            return;
                                        }
                                        if (itemCount < DEFAULT_PAGE_SIZE) {
                                            boolean isRefresh = itemCount == 0;
                                            if (!isRefresh) {
                                                loadMoreDatas();
                                            } else {
                                                loadDatas(true);
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                    int itemCount = mCardAdapter.deleteItem(item);
                                    mCurrSelect1v1Room = null;
                                    if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                        refreshData();
                                        return;
                                    }
                                    if (itemCount < DEFAULT_PAGE_SIZE) {
                                        boolean isRefresh = itemCount == 0;
                                        if (!isRefresh) {
                                            loadMoreDatas();
                                        } else {
                                            loadDatas(true);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                // A failure shows the server's message and removes the card, as in
                                // the full case.
                                ToastUtils.showToast(getContext(), message);
                                int itemCount = mCardAdapter.deleteItem(item);
                                mCurrSelect1v1Room = null;
                                if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                    refreshData();
                                    return;
                                }
                                if (itemCount < DEFAULT_PAGE_SIZE) {
                                    boolean isRefresh = itemCount == 0;
                                    if (!isRefresh) {
                                        loadMoreDatas();
                                    } else {
                                        loadDatas(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(int httpCode) {
                                // A network error is reported with the full-room toast, and the
                                // card is removed.
                                ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                int itemCount = mCardAdapter.deleteItem(item);
                                mCurrSelect1v1Room = null;
                                if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                    refreshData();
                                    return;
                                }
                                if (itemCount < DEFAULT_PAGE_SIZE) {
                                    boolean isRefresh = itemCount == 0;
                                    if (!isRefresh) {
                                        loadMoreDatas();
                                    } else {
                                        loadDatas(true);
                                    }
                                }
                            }
                        });
                return;
            }


            // Other users' rooms go through skipAction, whose interceptor runs before
            // ActionGo1v1Room checks the session state.
            skipAction(new ActionGo1v1Room(
                    item.getId(),
                    item.getUserId() == UserInfoHelper.getUserId(),
                    new OnActionFailListener() {
                        // Called by ActionGo1v1Room on any refusal or failure. It removes this
                        // card, then applies the stale-list check and the top-up.
                        @Override
                        public void onActionFail() {
                            int itemCount = mCardAdapter.deleteItem(item);
                            mCurrSelect1v1Room = null;
                            if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                refreshData();
                                return;
                            }
                            if (itemCount < DEFAULT_PAGE_SIZE) {
                                boolean isRefresh = itemCount == 0;
                                if (!isRefresh) {
                                    loadMoreDatas();
                                } else {
                                    loadDatas(true);
                                }
                            }
                        }
                    }
            ));
        }

        @Override
        public void onGroupCardClick(GroupCardEntity item) {
            // Group taps never set mCurrSelect1v1Room, so bus events cannot remove group cards.
            mCurrSelect1v1Room = null;
            int type = item.getType();
            // This failure listener tops up when fewer than 10 cards remain, not
            // DEFAULT_PAGE_SIZE. For example, with 5 cards left it fetches the next page, where
            // the single-room paths would do nothing.
            OnActionFailListener listener = new OnActionFailListener() {
                @Override
                public void onActionFail() {
                    int itemCount = mCardAdapter.deleteItem(item);
                    if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                        refreshData();
                        return;
                    }
                    if (itemCount < 10) {
                        boolean isRefresh = itemCount == 0;
                        if (!isRefresh) {
                            loadMoreDatas();
                        } else {
                            loadDatas(true);
                        }
                    }
                }
            };
            switch (type) {
                // Type 0 enters by tent id through the group-room path. Type 1 opens as a chat
                // room and needs a numeric id, because Long.valueOf throws NumberFormatException
                // otherwise. Other types do nothing.
                case 0:
                    // A type 0 card without an id is removed as full before any request, using the
                    // DEFAULT_PAGE_SIZE top-up rather than the listener's 10.
                    if (item.getId() == null) {
                        ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                        int itemCount = mCardAdapter.deleteItem(item);
                        mCurrSelect1v1Room = null;
                        if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                            refreshData();
                            return;
                        }
                        if (itemCount < DEFAULT_PAGE_SIZE) {
                            boolean isRefresh = itemCount == 0;
                            if (!isRefresh) {
                                loadMoreDatas();
                            } else {
                                loadDatas(true);
                            }
                        }
                        return;
                    }
                    skipAction(new ActionGoGroupRoom(item.getId(), listener));
                    break;
                case 1:
                    // No failure listener is passed, so a failed chat-room entry keeps the card.
                    skipAction(new ActionGoChatRoom(Long.valueOf(item.getId()), null));
                    break;
            }
        }

        /**
         * Same flow as onSingleCardClick, but keyed by the rope card's tent id instead of the card
         * id.
         */
        @Override
        public void onSingleRopeCardClick(RopeRoomCardEntity item) {
            // Remembered so that bus events can remove this rope card too.
            mCurrSelect1v1Room = item;
            if (item.getTentId() == null) {
                ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                int itemCount = mCardAdapter.deleteItem(item);
                mCurrSelect1v1Room = null;
                if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                    refreshData();
                    return;
                }
                if (itemCount < DEFAULT_PAGE_SIZE) {
                    boolean isRefresh = itemCount == 0;
                    if (!isRefresh) {
                        loadMoreDatas();
                    } else {
                        loadDatas(true);
                    }
                }
                return;
            }

            // Own rope rooms check the session state directly, as in onSingleCardClick.
            if (item.getUserId() == UserInfoHelper.getUserId()) {
                ApiHelper.getInstance().getPrivateSessionState(getContext(),
                        item.getTentId(),
                        new BaseHttpCallback(TentState.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse data) {
                                if (data != null && data.getData() instanceof TentState) {
                                    TentState tentState = (TentState) data.getData();
                                    if (tentState != null && tentState.getCurrentUserNum() < 2) {
                                        if (tentState.getType() == 0) {
                                            ToastUtils.showToast(getContext(), "房间已转换为私密，看看其他小伙伴吧~");
                                            int itemCount = mCardAdapter.deleteItem(item);
                                            mCurrSelect1v1Room = null;
                                            if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                                refreshData();
                                                return;
                                            }
                                            if (itemCount < DEFAULT_PAGE_SIZE) {
                                                boolean isRefresh = itemCount == 0;
                                                if (!isRefresh) {
                                                    loadMoreDatas();
                                                } else {
                                                    loadDatas(true);
                                                }
                                            }
                                        } else if (tentState.isOwner()) {
                                            PlayRoomActivity.openByPublic1v1RoomCreate(getContext(), item.getTentId());
                                        } else {
                                            PlayRoomActivity.openBy1v1RoomJoinFromMain(getContext(), item.getTentId());
                                        }
                                    } else {
                                        ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                        int itemCount = mCardAdapter.deleteItem(item);
                                        mCurrSelect1v1Room = null;
                                        if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                            refreshData();
                                            return;
                                        }
                                        if (itemCount < DEFAULT_PAGE_SIZE) {
                                            boolean isRefresh = itemCount == 0;
                                            if (!isRefresh) {
                                                loadMoreDatas();
                                            } else {
                                                loadDatas(true);
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                    int itemCount = mCardAdapter.deleteItem(item);
                                    mCurrSelect1v1Room = null;
                                    if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                        refreshData();
                                        return;
                                    }
                                    if (itemCount < DEFAULT_PAGE_SIZE) {
                                        boolean isRefresh = itemCount == 0;
                                        if (!isRefresh) {
                                            loadMoreDatas();
                                        } else {
                                            loadDatas(true);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {
                                ToastUtils.showToast(getContext(), message);
                                int itemCount = mCardAdapter.deleteItem(item);
                                mCurrSelect1v1Room = null;
                                if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                    refreshData();
                                    return;
                                }
                                if (itemCount < DEFAULT_PAGE_SIZE) {
                                    boolean isRefresh = itemCount == 0;
                                    if (!isRefresh) {
                                        loadMoreDatas();
                                    } else {
                                        loadDatas(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(int httpCode) {
                                ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                int itemCount = mCardAdapter.deleteItem(item);
                                mCurrSelect1v1Room = null;
                                if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                    refreshData();
                                    return;
                                }
                                if (itemCount < DEFAULT_PAGE_SIZE) {
                                    boolean isRefresh = itemCount == 0;
                                    if (!isRefresh) {
                                        loadMoreDatas();
                                    } else {
                                        loadDatas(true);
                                    }
                                }
                            }
                        });
                return;
            }


            skipAction(new ActionGo1v1Room(
                    item.getTentId(),
                    item.getUserId() == UserInfoHelper.getUserId(),
                    new OnActionFailListener() {
                        @Override
                        public void onActionFail() {
                            int itemCount = mCardAdapter.deleteItem(item);
                            mCurrSelect1v1Room = null;
                            if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                                refreshData();
                                return;
                            }
                            if (itemCount < DEFAULT_PAGE_SIZE) {
                                boolean isRefresh = itemCount == 0;
                                if (!isRefresh) {
                                    loadMoreDatas();
                                } else {
                                    loadDatas(true);
                                }
                            }
                        }
                    }
            ));
        }

        @Override
        public void onGroupRopeCardClick(RopeRoomCardEntity item) {
            // Mirrors onGroupCardClick for rope cards. Here an empty tent id, not only a null one,
            // counts as full.
            mCurrSelect1v1Room = null;
            int type = item.getType();
            OnActionFailListener listener = new OnActionFailListener() {
                @Override
                public void onActionFail() {
                    int itemCount = mCardAdapter.deleteItem(item);
                    if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                        refreshData();
                        return;
                    }
                    if (itemCount < 10) {
                        boolean isRefresh = itemCount == 0;
                        if (!isRefresh) {
                            loadMoreDatas();
                        } else {
                            loadDatas(true);
                        }
                    }
                }
            };
            switch (type) {
                case 0:
                    // Uses the same top-up on the DEFAULT_PAGE_SIZE threshold as the other
                    // full-room paths.
                    if (TextUtils.isEmpty(item.getTentId())) {
                        ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                        int itemCount = mCardAdapter.deleteItem(item);
                        mCurrSelect1v1Room = null;
                        if (getActivity() != null && PlayRoomActivity.getRoomListNeedRefresh(getActivity())) {
                            refreshData();
                            return;
                        }
                        if (itemCount < DEFAULT_PAGE_SIZE) {
                            boolean isRefresh = itemCount == 0;
                            if (!isRefresh) {
                                loadMoreDatas();
                            } else {
                                loadDatas(true);
                            }
                        }
                        return;
                    }
                    skipAction(new ActionGoGroupRoom(String.valueOf(item.getTentId()), listener));
                    break;
                case 1:
                    // Type 1 opens the card's playlist id as a chat room, with no failure
                    // listener.
                    skipAction(new ActionGoChatRoom(item.getPlaylistId(), null));
                    break;
            }
        }

        /**
         * Jump type "1" opens getJumpUrl as a web page, "2" parses it as a chat-room playlist id,
         * and "0" or any other value does nothing. getJumpType must not be null, since a switch on
         * a null String throws; for "2" the URL must be a decimal integer.
         */
        @Override
        public void onBannerClick(BannerEntity item) {
            mCurrSelect1v1Room = null;
            switch (item.getJumpType()) {
                case "1":
                    JpushH5.openJpushH5(getContext(), item.getJumpUrl(), 0);
                    break;
                case "2":
                    skipAction(new ActionGoChatRoom(Integer.valueOf(item.getJumpUrl()), null));
                    break;
                case "0":

                    break;
            }
        }

        @Override
        public void onUserInfoClick(final long userId) {
            // 0 is not taken as a user id, so the tap is ignored.
            if (userId == 0) {
                return;
            }
            if (getContext() != null) {
                /**
                 * 打开访客大厅
                 */
                UserRelationModel.curHeartSource = UserRelationModel.HeartSource_Other;
                // The shared static UserRelationModel.curHeartSource is set first. Tapping one's
                // own avatar then opens one's own visit hall; any other user's opens theirs, with
                // the id also passed as a string.
                if (UserInfoHelper.getUserId() == userId) {
                    MyVisitHallActivity.open(getContext());
                } else {
                    OtherVisitHallActivity.open(getContext(), userId, 0, UserRelationModel.HeartSource_OneVsOne, String.valueOf(userId));
                }

            }
        }

        /**
         * Shows a two-item list. The first item logs an event and opens a report on the user; the
         * second only dismisses the dialog.
         */
        @Override
        public void onUserMoreClick(final long userId) {
            BaseListDialog listDialog = new BaseListDialog(getContext());
            listDialog.show(new String[]{"举报", "取消"}).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int position, Dialog dialog) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            MANAndroid.eventById(MANAndroid.KEY_HOMEPAGE_1V1_TAB_REPORT_GAJ);
                            ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_USER, (int) userId);
                            break;
                    }
                }
            });

        }

        /**
         * For type 0 the report targets a user in a multi-room, using three ids from the card;
         * otherwise TipsActivity opens with the card id parsed as a long.
         */
        @Override
        public void onGroupMoreClick(final GroupCardEntity item) {
            BaseListDialog listDialog = new BaseListDialog(getContext());
            listDialog.show(new String[]{"举报", "取消"}).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int position, Dialog dialog) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            if (item.getType() == 0) {
                                ReportActivity.reportMultiRoomUser(getContext(), item.getNeteaseId(), item.getId(), item.getUserId());
                            } else {
                                TipsActivity.open(getContext(), Long.valueOf(item.getId()));
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Rope version of onGroupMoreClick: type 0 uses the tent id, and other types use the
         * playlist id.
         */
        @Override
        public void onRopeMoreClick(final RopeRoomCardEntity item) {
            BaseListDialog listDialog = new BaseListDialog(getContext());
            listDialog.show(new String[]{"举报", "取消"}).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int position, Dialog dialog) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            if (item.getType() == 0) {
                                ReportActivity.reportMultiRoomUser(getContext(), item.getNeteaseId(), item.getTentId(), item.getUserId());
                            } else {
                                TipsActivity.open(getContext(), item.getPlaylistId());
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Ground cards have a single report target: TipsActivity with the card id parsed as a
         * long.
         */
        @Override
        public void onGroundMoreClick(final GroundCardEntity item) {
            BaseListDialog listDialog = new BaseListDialog(getContext());
            listDialog.show(new String[]{"举报", "取消"}).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int position, Dialog dialog) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            TipsActivity.open(getContext(), Long.valueOf(item.getId()));
                            break;
                    }
                }
            });
        }

        /**
         * Ground taps bypass skipAction. InterceptHandle decides the kind of entry, and only the
         * special-room callback acts: it logs the click and opens an auto-link room in the card's
         * channel. The other three callbacks are empty.
         */
        @Override
        public void onGroundCardClick(final GroundCardEntity item) {
            if (item == null) {
                return;
            }
            InterceptHandle.interceptDialog(getActivity(),
                    Check.longNum(item.getId()),
                    new InterceptHandle.EnterRoomListener() {

                        @Override
                        public void enter1v1Room() {

                        }

                        @Override
                        public void enterMultiRoom() {

                        }

                        @Override
                        public void enterSpecialRoom() {
                            MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_1V1_SPECIAL, "Id", item.getId());
                            PlayRoomActivity.openByAutoLink(getContext(), Long.valueOf(item.getId()), item.getChannelId(), "");
                        }

                        @Override
                        public void enterAutoLink() {
                        }
                    });
        }
    }

    /**
     * Shows the base-class loading indicator, then picks an interceptor by the callback's runtime
     * class. The interceptor's toActivity runs afterJudge, and onCancel hides the indicator. Each
     * of the four AfterJudgeActionCallback classes here has its own branch.
     */
    private void skipAction(AfterJudgeActionCallback callback) {
        showLoading();
        if (callback != null) {
            if (callback instanceof ActionGoChatRoom) {
                // Chat-room entry is checked against the playlist id; the room branches below
                // check against the tent id.
                MainInterceptUtil.joinChatIntercept(getBaseActivity(), ((ActionGoChatRoom) callback).playlistId, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        callback.afterJudge();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
            } else if (callback instanceof ActionGoCreateRoom) {
                MainInterceptUtil.joinIntercept(getBaseActivity(), 1, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        callback.afterJudge();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
            } else if (callback instanceof ActionGo1v1Room) {
                MainInterceptUtil.joinRoomIntercept(getBaseActivity(), 1, ((ActionGo1v1Room) callback).tentId, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        callback.afterJudge();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
            } else if (callback instanceof ActionGoGroupRoom) {
                MainInterceptUtil.joinRoomIntercept(getBaseActivity(), 2, ((ActionGoGroupRoom) callback).tentId, new MainInterceptUtil.RoomInfoCb() {
                    @Override
                    public void toActivity() {
                        callback.afterJudge();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Fetches chat-room details by playlist id and opens the room only when a non-empty chat room
     * id comes back. Any other outcome shows a toast and calls the failure listener, if one was
     * given.
     */
    private class ActionGoChatRoom implements AfterJudgeActionCallback {
        long playlistId;
        OnActionFailListener listener;

        public ActionGoChatRoom(long playlistId, OnActionFailListener listener) {
            this.playlistId = playlistId;
            this.listener = listener;
        }

        @Override
        public void afterJudge() {
            // Shows the indicator again before the detail request; every response callback below
            // hides it.
            showLoading();
            ApiHelper.getInstance().getChatRoomDetail(tag, playlistId, new BaseHttpCallback<WrapChatRoomDetail>(WrapChatRoomDetail.class) {
                @Override
                public void onSuc(int httpCode, int code, WrapChatRoomDetail data) {
                    hideLoading();
                    ChatRoomDetail wrapData = data.getData();
                    if (wrapData != null) {
                        String chatRoomId = wrapData.getChatRoomId();
                        String neteaseId = wrapData.getNeteaseId();
                        if (!TextUtils.isEmpty(chatRoomId)) {
                            PlayRoomActivity.openByChatRoom(getBaseActivity(), playlistId, chatRoomId, neteaseId);
                            return;
                        }
                    }
                    // The toast is shown on the activity BaseAppManager reports as last, not
                    // through this fragment's context.
                    ToastUtils.showToast(BaseAppManager.getBaseAppManager().getLastActivity(), getContext().getString(R.string.error_holder_txt));
                    if (listener != null) {
                        listener.onActionFail();
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    hideLoading();
                    ToastUtils.showToast(BaseAppManager.getBaseAppManager().getLastActivity(), message);
                    if (listener != null) {
                        listener.onActionFail();
                    }
                }

                @Override
                public void onError(int httpCode) {
                    hideLoading();
                    ToastUtils.showToast(BaseAppManager.getBaseAppManager().getLastActivity(), getContext().getString(R.string.error_holder_txt));
                    if (listener != null) {
                        listener.onActionFail();
                    }
                }
            });

        }
    }

    /**
     * Makes two requests in sequence: tent details, then a join call for the same tent. The room
     * opens only after both succeed, using the ids and names from the details response.
     */
    private class ActionGoGroupRoom implements AfterJudgeActionCallback {
        String tentId;
        OnActionFailListener listener;

        public ActionGoGroupRoom(String tentId, OnActionFailListener listener) {
            this.tentId = tentId;
            this.listener = listener;
        }

        @Override
        public void afterJudge() {
            showLoading();
            // The current user's token is sent with the details request.
            ApiHelper.getInstance().getTentDetail(tag, tentId, UserInfoHelper.getToken(), new BaseHttpCallback<WrapTentDetail>(WrapTentDetail.class) {
                @Override
                public void onSuc(int httpCode, int code, WrapTentDetail data) {
                    if (data != null) {
                        TentDetail tentDetail = data.getData();
                        if (tentDetail != null) {
                            // The join call is made with the context rather than tag, so
                            // cancel(tag) does not stop it.
                            ApiHelper.getInstance().postJoinPrivateSession(getContext(), tentId, 1,
                                    new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                        @Override
                                        public void onSuc(int httpCode, int code, BaseResponse data) {
                                            hideLoading();
                                            PlayRoomActivity.openByGroupRoomJoin(getContext(), tentDetail.getTentId(), tentDetail.getNteamId(), tentDetail.getNickname(), tentDetail.getNeteaseId(), tentDetail.getType());
                                        }

                                        @Override
                                        public void onFai(int httpCode, int code, String message) {
                                            hideLoading();
                                            ToastUtils.showToast(getContext(), message);
                                            // A join failure with code 4 shows the message but
                                            // keeps the card; every other failure code removes the
                                            // card through the listener.
                                            if (listener != null && code != 4) {
                                                listener.onActionFail();
                                            }
                                        }

                                        @Override
                                        public void onError(int httpCode) {
                                            hideLoading();
                                            ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                                            if (listener != null) {
                                                listener.onActionFail();
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                    // Reached when the details response has no data: hides the indicator and
                    // reports the failure.
                    hideLoading();
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                    if (listener != null) {
                        listener.onActionFail();
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    hideLoading();
                    ToastUtils.showToast(BaseAppManager.getBaseAppManager().getLastActivity(), message);
                    if (listener != null) {
                        listener.onActionFail();
                    }
                }

                @Override
                public void onError(int httpCode) {
                    hideLoading();
                    ToastUtils.showToast(BaseAppManager.getBaseAppManager().getLastActivity(), getContext().getString(R.string.error_holder_txt));
                    if (listener != null) {
                        listener.onActionFail();
                    }
                }
            });
        }
    }

    /**
     * Runs after the room interceptor passes. It hides the skipAction indicator, then checks
     * session state with the same occupancy rule as the own-room path in onSingleCardClick, but
     * reports removals through the listener instead of deleting the card itself.
     */
    private class ActionGo1v1Room implements AfterJudgeActionCallback {
        boolean isMyRoom;
        String tentId;
        OnActionFailListener listener;

        public ActionGo1v1Room(String tentId, boolean isMyRoom, OnActionFailListener listener) {
            this.tentId = tentId;
            this.isMyRoom = isMyRoom;
            this.listener = listener;
        }

        @Override
        public void afterJudge() {
            // Hidden before the session-state request starts, not after it returns.
            hideLoading();
            ApiHelper.getInstance().getPrivateSessionState(getContext(),
                    tentId,
                    new BaseHttpCallback(TentState.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                            if (data != null && data.getData() instanceof TentState) {
                                TentState tentState = (TentState) data.getData();
                                // A null state or 2 or more users means full. Under 2 users, type
                                // 0 is refused, the owner opens the room as creator, and others
                                // join.
                                if (tentState == null || tentState.getCurrentUserNum() >= 2) {
                                    ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                    if (listener != null) {
                                        listener.onActionFail();
                                    }
                                    return;
                                } else {
                                    if (tentState.getType() == 0) {
                                        ToastUtils.showToast(getContext(), "房间已转换为私密，看看其他小伙伴吧~");
                                        if (listener != null) {
                                            listener.onActionFail();
                                        }
                                    } else if (tentState.isOwner()) {
                                        PlayRoomActivity.openByPublic1v1RoomCreate(getContext(), tentId);
                                    } else {
                                        PlayRoomActivity.openBy1v1RoomJoinFromMain(getContext(), tentId);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                                if (listener != null) {
                                    listener.onActionFail();
                                }
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                            ToastUtils.showToast(getContext(), message);
                            if (listener != null) {
                                listener.onActionFail();
                            }
                        }

                        @Override
                        public void onError(int httpCode) {
                            ToastUtils.showToast(getContext(), "sorry，房间已经满啦，看看其他房间吧~");
                            if (listener != null) {
                                listener.onActionFail();
                            }
                        }
                    });
        }
    }

    /**
     * Called when entering a room fails. The card-click handlers use it to remove the card and
     * refill the list.
     */
    interface OnActionFailListener {
        void onActionFail();
    }

    /**
     * Run by skipAction once the interceptor lets the user through.
     */
    interface AfterJudgeActionCallback {
        void afterJudge();
    }

    /**
     * onChannelLoad is called at the start of every pull refresh; onGroundNoMore is called on
     * every second consecutive empty bottom pull in the ground type.
     */
    public interface OnChannelLoadListener {
        void onChannelLoad();

        void onGroundNoMore();
    }

    /**
     * Called from the create-room path in the rope type, after interception passes.
     */
    public interface OnEmptyRoomClickListener {
        void onEmptyRoomClick();
    }
}
