/*
 * Shows a play room's video list together with a detail header (title, subscription count, intro,
 * creator avatars and a heart button) inside an inflated layout. A PrVideoListPresenter, created
 * lazily, holds paging, the playing video id, the open type and the detail data, and calls back
 * into this view through the list and play-room view interfaces to fill the adapter, show or hide
 * the header and errors, and mark the playing row. Callers use init(...) to reset the presenter,
 * register the three user-info observers and load the first page, and destroy() to unregister them
 * and release the view bindings. Row taps, additions, deletions, sharing and subscribing go to a
 * VideoListListener, while heart and blacklist checks go straight to PlayRoomModel requests.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.session.ConnectSaveUserId;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.BaseListHolder;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.mvp.view.IBaseView;
import com.velveza.dianbo.base.mvp.view.IListView;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.custom.widget.jlistview.impl.RefreshingView;
import com.velveza.dianbo.custom.widget.view.CheckOverSizeTextView;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.home.presenter.NetFixedListAdapter;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.DataCallBack;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.PrCreaterInfo;
import com.velveza.dianbo.playroom.entity.TentDetail;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.presenter.PrVideoListPresenter;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view for both the paged list and the play-room header, and as a
 * UserInfoOb listener for focus, relation and collect changes, each of which starts a fresh detail
 * or relation fetch.
 */
public class PrVideoListLayout extends FrameLayout implements IListView.View, IBaseView, IPlayRoom.IViewVideoList,
        UserInfoOb.FocuseOb, UserInfoOb.RelationOb, UserInfoOb.CollectOb {

    @BindView(R.id.view_refresh)
    RefreshingView viewRefresh;
    @BindView(R.id.error_holder_layout)
    ViewGroup errorHolderLayout;
    @BindView(R.id.add_video_btn)
    TextView addVideoBtn; //增加视频按钮

    @BindView(R.id.current_show_title_txt)
    TextView mCurrentShowTitleTxt;//本期放映
    @BindView(R.id.current_show_bg_img)
    ImageView mCurrentShowBgImg;//本期放映背景
    @BindView(R.id.view_detail_title)
    TextView mViewDetailTitle; //标题
    @BindView(R.id.view_detail_desc)
    CheckOverSizeTextView mViewDetailDesc; //描述
    @BindView(R.id.video_detail_layout)
    LinearLayout videoDetailLayout; //详情布局
    @BindView(R.id.hall_owner_layout)
    ViewGroup hallOwnerLayout; //访问大堂布局
    /**
     * Hidden on every init(...) call and not shown again anywhere in this class.
     */
    @BindView(R.id.img_relation)
    ImageView nullImg;
    /**
     * Retry control: a click hides the error holder and asks the presenter to fetch the first
     * videos again.
     */
    @BindView(R.id.btn_relation)
    TextView nullRetyTv;


    @BindView(R.id.img_love)
    ImageView mLove;
    @BindView(R.id.txt_love)
    TextView mTxtLove;

    @BindView(R.id.img_coll)
    ImageView imgColl;  //订阅图片
    @BindView(R.id.view_coll)
    TextView viewColl;//订阅

    @BindView(R.id.love_layout)
    LinearLayout loveLayout;

    @BindView(R.id.view_hall_img)
    ImageView viewHallImg;
    @BindView(R.id.view_hall_owner_img)
    ImageView viewHallOwnerImg;
    /**
     * Holds the ButterKnife binding made in init(Context); destroy() unbinds it, and ButterKnife
     * then clears the bound view fields.
     */
    private Unbinder mUnbinder;
    /**
     * Created in init(Context) with an empty list and a VideoListFatory, which builds the rows.
     */
    private NetFixedListAdapter adapter;
    /**
     * Created lazily by checkPresenterInstant(), which only init(...), refreshDetail() and
     * setOnDataStOb() call. The load-more, row and button handlers use it without a null check, so
     * one of those three methods has to run first.
     */
    private IPlayRoom.IPresenterVideoList vlPresenter;
    /**
     * Whether the intro is shown expanded; reset to collapsed on every init(...) and flipped by
     * tapping the intro.
     */
    boolean isIntroExpand = false; //简介状态（不展开）
    /**
     * Built on the first showLoading() call and reused after that.
     */
    private Dialog dialogLoadingInBase;
    /**
     * Blacklist confirmation dialog, built once by intercept() during construction; confirming it
     * runs loadRelation().
     */
    Dialog interDialog;
    /**
     * True when the current user has hearted the room creator, as last reported by getRelation()
     * or set by loadRelation(). loadRelation() reads it to choose between removing the heart and
     * adding it.
     */
    boolean isLove;
    private VideoListListener mVideoListListener; //视频item点击事件

    public PrVideoListLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PrVideoListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrVideoListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resets the presenter with the room id, tent id, playing video and paging values, registers
     * the three observers, then asks for page one. The intro is collapsed first, so a room that is
     * entered again starts with a short intro.
     */
    public void init(long prId, String tentId, long playingVideoId, int playingVideoIndex,
                     int pageCount, int pageSize, int videosCount, int openType) {
        checkPresenterInstant();
        isIntroExpand = false;
        vlPresenter.reset(prId, tentId, playingVideoId, playingVideoIndex, pageCount, pageSize, videosCount, openType);
        UserInfoOb.regFocuseOb(this);
        UserInfoOb.regRelationOb(this);
        UserInfoOb.regCollectOb(this);
        // Requested after the reset, so the first page uses the new room and paging values.
        vlPresenter.toFirstPage();
        nullImg.setVisibility(GONE);


    }

    public void setVideoListListener(VideoListListener videoListListener) {
        this.mVideoListListener = videoListListener;
    }

    /**
     * Asks the presenter for the room detail again, creating the presenter first if needed.
     */
    public void refreshDetail() {
        checkPresenterInstant();
        vlPresenter.toDetail();
    }

    /**
     * Passes the data-state observer to the presenter; destroy() detaches it again by passing
     * null.
     */
    public void setOnDataStOb(IPlayRoom.DataStOb dataStOb) {
        checkPresenterInstant();
        vlPresenter.setDataStOb(dataStOb);
    }

    /**
     * Whether playback of the current video has started; it chooses between the '即将播放' and '正在播放'
     * labels on the playing row.
     */
    private boolean mHasFirstPlay;

    /**
     * Rebinds every row so the playing row's label switches right away.
     */
    public void setHasFirstPlay(boolean hasFirstPlay) {
        mHasFirstPlay = hasFirstPlay;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null while the presenter does not exist yet, which is why loadRelation() and
     * getRelation() check the result before using it.
     */
    public PlayRomDetailEntity getDetailData(){
        return vlPresenter == null ? null : vlPresenter.getDetailData();
    }

    /**
     * Creates the presenter once and passes this layout in all three of its view roles.
     */
    private void checkPresenterInstant() {
        if (vlPresenter == null) {
            vlPresenter = new PrVideoListPresenter(this, this, this);
        }
    }

    /**
     * Runs from every constructor: inflates the layout into this FrameLayout, binds the views, and
     * sets up the adapter and the blacklist dialog before any presenter exists.
     */
    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_pr_video_list, this, true);
        mUnbinder = ButterKnife.bind(this, root);

        // Pull-to-refresh is turned off, so rows arrive only through presenter paging.
        viewRefresh.setRefreshEnable(false);
        viewRefresh.hideTopView();
        viewRefresh.getListView().setAdapter(adapter = new NetFixedListAdapter(context, new VideoListFatory(), new ArrayList<>()));

        // Reaching the end of the list asks the presenter for the next page.
        adapter.setMoreLoadCb(new SimpleFingerEvent() {
            @Override
            public void onMoreLoad() {
                vlPresenter.toMorePage();
            }
        });
        //视频item点击事件
        adapter.setCallBack(new SimpleFingerEvent() {

            // Row taps only act in private rooms. The adapter position is checked against the
            // current data size and against negative values before it is used as an index.
            @Override
            public void onItemClick(int viewId, BaseListHolder holder) {
                switch (viewId) {
                    case R.id.play_list_item_layout: //整个视频item的点击事件
                        if (vlPresenter.isPrivateRoom()) {
                            List<ITypeAdapter> datas = adapter.getDatas();
                            if (datas != null
                                    && datas.size() > holder.getAdapterPosition()
                                    && holder.getAdapterPosition() >= 0) {
                                ITypeAdapter iTypeAdapter = datas.get(holder.getAdapterPosition());
                                if (iTypeAdapter instanceof VideoListEntity) {
                                    VideoListEntity data = (VideoListEntity) iTypeAdapter;
                                    // Status 1 marks a playable video; any other status only
                                    // produces a toast.
                                    if (data.getStatus() == 1) {
                                        long videoId = data.getVideoId();
                                        String title = Check.str(data.getTitle());
                                        LogUtil.w("xxxxx-nextVideo", "video id: " + videoId);
                                        // Tapping the video that is already playing does nothing.
                                        if (videoId != vlPresenter.getPlayingVideoId()) {
                                            //如果要播放的视频跟现在这个一样，则点击不执行任何操作
                                            if (mVideoListListener != null) {
                                                mVideoListListener.onVideoClick(videoId, title);
                                            }
                                        }
                                    } else {
                                        // Which toast appears depends only on the open type: the
                                        // four listed types get the disabled-video message, all
                                        // others the owner-only message.
                                        int openType = vlPresenter.getOpenType();
                                        if (openType == 113
                                                || openType == 115
                                                || openType == 117
                                                || openType == 118) {
                                            ToastUtils.showToast(context, "该视频已被禁用");
                                        } else {
                                            ToastUtils.showToast(context, "只有房主可以换片哦");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Builds the blacklist dialog now, so isBlack() can show it later without building it.
        intercept();
    }


    /**
     * Undoes what init(...) registered: the three UserInfoOb observers and the presenter's
     * data-state observer. After that it releases the view bindings. The presenter check covers a
     * layout that was never initialised.
     */
    public void destroy() {
        UserInfoOb.remFocuseOb(this);
        UserInfoOb.remRelationOb(this);
        UserInfoOb.remCollectOb(this);
        if (vlPresenter != null) {
            vlPresenter.setDataStOb(null);
        }
        // Unbinding clears the ButterKnife fields, which is why the network callbacks below check
        // mLove, mTxtLove and other views for null.
        mUnbinder.unbind();
    }

    /**
     * Single ButterKnife click handler for the header and list buttons. Most actions are passed on
     * to mVideoListListener and do nothing while it is unset.
     */
    @OnClick({R.id.add_video_btn, R.id.btn_relation, R.id.love_layout, R.id.view_hall_img, R.id.btn_coll, R.id.btn_share, R.id.view_hall_owner_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_video_btn:
                /**
                 * 添加视频
                 */
                if (mVideoListListener != null) {
                    mVideoListListener.onAddVideoClick();
                }
                break;
            case R.id.btn_relation:
                if (vlPresenter != null) {
                    errorHolderLayout.setVisibility(GONE);
                    vlPresenter.fetchFirstVideos();
                }
                break;
            // The heart button first checks the blacklist state through isBlack(). isBlack() then
            // either toggles the heart directly or asks the user to confirm first.
            case R.id.love_layout: //比心按钮
                //判断是否拉黑
                isBlack();
                break;
            // Opens a hall only once the detail and its creator info have loaded.
            case R.id.view_hall_img: //大堂按钮
                if (vlPresenter.getDetailData() != null && vlPresenter.getDetailData().getPlayListDetaileUserInfo() != null) {
                    // Stores the room detail id under 'video_id' before the hall screen opens.
                    PrefUtils.putLong(getBaseActivity(), "video_id", vlPresenter.getDetailData().getId());
                    /**
                     * 我的大堂
                     */
                    if (PrefUtils.getInt(getContext(), "USEER_ID", 0) == vlPresenter.getDetailData().getPlayListDetaileUserInfo().getId()) {
                        // The creator matches the user id stored in preferences under 'USEER_ID'
                        // (default 0), so the user's own hall opens.
                        MyVisitHallActivity.open(getContext());
                    } else {
                        /**
                         * 别人的大堂
                         */
                        if (ConnectSaveUserId.getInstance().getUserId() ==
                                vlPresenter.getDetailData().getPlayListDetaileUserInfo().getId()) {
                            // The third argument is 1 when the creator matches the id held by
                            // ConnectSaveUserId and 0 otherwise; the rest of the call is the same
                            // in both branches.
                            OtherVisitHallActivity.open(getContext(),
                                    vlPresenter.getDetailData().getPlayListDetaileUserInfo().getId(), 1, UserRelationModel.HeartSource_Normal, vlPresenter.getDetailData().getTitle());
                        } else {
                            OtherVisitHallActivity.open(getContext(),
                                    vlPresenter.getDetailData().getPlayListDetaileUserInfo().getId(), 0, UserRelationModel.HeartSource_Normal, vlPresenter.getDetailData().getTitle());
                        }

                    }
                }
                break;
            case R.id.btn_coll: //订阅按钮
                if (mVideoListListener != null) {
                    mVideoListListener.onSubClick();
                }
                break;
            case R.id.btn_share: //分享按钮
                if (mVideoListListener != null) {
                    mVideoListListener.onShareClick();
                }
                break;
        }
    }

    /**
     * Creates the yes/no blacklist dialog. Only its OK button acts: it calls loadRelation() to
     * toggle the heart anyway. Cancel leaves everything as it was.
     */
    public void intercept() {

        DialogAlert dialogAlert = new DialogAlert();
        interDialog = dialogAlert.quiteDialog(getContext(), getResources().getString(R.string.blacklist_title), "是", "否");
        dialogAlert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
            @Override
            public void onOKClick(Dialog dialog) {
                loadRelation();
            }

            @Override
            public void onCancleClick(Dialog dialog) {

            }
        });
    }

    /**
     * Fetches the relation to the room creator and branches on its blacklist value. Values 0 and 2
     * go straight to loadRelation(). Values 1 and 3 set isLove to false and show the confirmation
     * dialog, so confirming then adds a heart. Any other value, and a failed request, do nothing.
     */
    private void isBlack() {
        if (vlPresenter.getDetailData() == null || vlPresenter.getDetailData().getPlayListDetaileUserInfo() == null)
            return;
        PrCreaterInfo detailEntity = vlPresenter.getDetailData().getPlayListDetaileUserInfo();
        PlayRoomModel model = new PlayRoomModel(getContext());
        model.getRelation(detailEntity.getId(), new IFixedCb<GetRelation>() {
            @Override
            public void onSuc(GetRelation datas) {

                switch (datas.getBlacklist()) {
                    case 0:
                        loadRelation();
                        break;
                    case 1:
                        isLove = false;
                        interDialog.show();
                        break;
                    case 3:
                        isLove = false;
                        interDialog.show();
                        break;
                    case 2:
                        loadRelation();
                        break;
                }
            }

            @Override
            public void onFail(int responseCode, int jsonCode) {

            }
        });
    }

    /**
     * Toggles the heart on the room creator based on isLove: when true it removes the heart with
     * deleteRelation, when false it adds one with postRelation. Returns early while the detail is
     * not loaded.
     */
    private void loadRelation() {
        if (getDetailData() == null || getDetailData().getPlayListDetaileUserInfo() == null) {
            return;
        }
        PrCreaterInfo detailEntity = getDetailData().getPlayListDetaileUserInfo();

        if (isLove) {
            //isLove如果是true，取消比心
            PlayRoomModel model = new PlayRoomModel(getContext());
            // The same steps run on removal success, and on failure or error while
            // AuthDownManager.hasSelfAuthDown() is true: clear isLove, restore the heart icon and
            // label, store the not-friend string for the creator's account, stop its online-state
            // subscription and notify recent sessions. Otherwise a failure keeps isLove true, so
            // the next tap tries the removal again.
            model.deleteRelation(detailEntity.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {
                    isLove = false;
                    if (mLove != null && mTxtLove != null) {
                        mLove.setVisibility(VISIBLE);
                        mTxtLove.setText("比心");
                    }
                    ToastUtils.showUnHeartToast(PrVideoListLayout.this.getContext(), "已取消比心");
                    // Keyed by the creator's chat account id rather than the numeric user id.
                    NeteastPrefUtils.putString(PrVideoListLayout.this.getContext(), detailEntity.getNeteaseId(), PrVideoListLayout.this.getContext().getString(R.string.not_friend));
                    List<String> accountList = new ArrayList<>();
                    accountList.add(detailEntity.getNeteaseId());
                    OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
                    SessionOb.ntyRecentSessionAddNotFriends();
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    if (AuthDownManager.hasSelfAuthDown()) {
                        isLove = false;
                        if (mLove != null && mTxtLove != null) {
                            mLove.setVisibility(VISIBLE);
                            mTxtLove.setText("比心");
                        }
                        ToastUtils.showUnHeartToast(PrVideoListLayout.this.getContext(), "已取消比心");
                        NeteastPrefUtils.putString(PrVideoListLayout.this.getContext(), detailEntity.getNeteaseId(), PrVideoListLayout.this.getContext().getString(R.string.not_friend));
                        List<String> accountList = new ArrayList<>();
                        accountList.add(detailEntity.getNeteaseId());
                        OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
                        SessionOb.ntyRecentSessionAddNotFriends();
                    } else {
                        isLove = true;
                    }
                }

                @Override
                public void onError(int httpCode) {

                    if (AuthDownManager.hasSelfAuthDown()) {
                        isLove = false;
                        if (mLove != null && mTxtLove != null) {
                            mLove.setVisibility(VISIBLE);
                            mTxtLove.setText("比心");
                        }
                        ToastUtils.showUnHeartToast(PrVideoListLayout.this.getContext(), "已取消比心");
                        NeteastPrefUtils.putString(PrVideoListLayout.this.getContext(), detailEntity.getNeteaseId(), PrVideoListLayout.this.getContext().getString(R.string.not_friend));
                        List<String> accountList = new ArrayList<>();
                        accountList.add(detailEntity.getNeteaseId());
                        OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
                        SessionOb.ntyRecentSessionAddNotFriends();
                    } else {
                        isLove = true;
                    }

                }
            });
        } else {
            //isLove如果是false，加入比心
            if (AuthDownManager.hasSelfAuthDown()) {
                // While hasSelfAuthDown() is true the heart is marked locally with no request, and
                // no heart message is sent.
                isLove = true;
                mLove.setVisibility(GONE);
                mTxtLove.setText("已比心");
                ToastUtils.showHeartToast(getContext(), "已比心给对方");

            } else {
                PlayRoomModel model = new PlayRoomModel(getContext());
                // Sends the room title along with the creator id.
                model.postRelation(detailEntity.getId(), getDetailData().getTitle(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                        isLove = true;
                        if (mLove != null && mTxtLove != null) {
                            mLove.setVisibility(GONE);
                            mTxtLove.setText("已比心");
                        }
                        ToastUtils.showHeartToast(PrVideoListLayout.this.getContext(), "已比心给对方");
                        // A heart message goes out only after the server accepts the new relation.
                        UserRelationHelper.sendHeartMsg(PrVideoListLayout.this.getContext(), detailEntity.getId(), detailEntity.getNeteaseId());
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        // A failure leaves the label as it was and isLove false, so the next tap
                        // tries to add the heart again.
                        isLove = false;
                    }

                    @Override
                    public void onError(int httpCode) {
                        isLove = false;
                    }
                });
            }
        }
    }


    /**
     * Maps list items to row layouts. A VideoListEntity gets item_pr_video_list; any other item
     * gets type -1, and buildListHolder returns null for that type.
     */
    class VideoListFatory implements ITypeFactory<BaseListHolder> {

        @Override
        public int buildType(ITypeAdapter data) {
            if (data instanceof VideoListEntity) {
                return R.layout.item_pr_video_list;
            }
            return -1;
        }

        @Override
        public BaseListHolder buildListHolder(int type, View itemView) {
            BaseListHolder holder = null;
            switch (type) {
                case R.layout.item_pr_video_list:
                    holder = new VideoListHolder(itemView);
                    break;
            }
            return holder;
        }
    }

    /**
     * Binds one video row. What the row shows depends on whether the presenter reports a private
     * room and whether this row's video is the one playing.
     */
    class VideoListHolder extends BaseListHolder<VideoListEntity> {

        /**
         * Each holder mutates its own copy of the round-rect drawable, so coloring one row's
         * placeholder does not tint the others.
         */
        GradientDrawable coverDef
                = (GradientDrawable) PrVideoListLayout.this.getContext().getResources().getDrawable(R.drawable.shape_round_rect).mutate();

        public VideoListHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindDatas(VideoListEntity data, BaseListAdapter adapter) {
            TextView viewDesc = (TextView) getchild(R.id.view_desc);
            TextView viewPublisher = (TextView) getchild(R.id.view_publisher);
            TextView viewDuration = (TextView) getchild(R.id.duration_txt);
            ImageView cover = (ImageView) getchild(R.id.video_cover_img);
            ImageView playingIcon = (ImageView) getchild(R.id.playing_img);

            LogUtil.w("xxxxx-adapter", "entity: " + data);

            String titleStr = Check.str(data.getTitle());
            // Private rooms get tap and long-press handling and show the provider title. Other
            // rooms show the tenderer name instead. Either text is hidden when empty.
            if (vlPresenter.isPrivateRoom()) {
                //设置视频item的点击和长按事件
                getchild(R.id.play_list_item_layout).setOnClickListener(this);

                // Long-press deletion is offered only for the five listed open types; for any
                // other type the press is consumed and nothing happens. When the presenter holds
                // one video or fewer, the press is not consumed, and in type 121 rooms the playing
                // video cannot be deleted.
                getchild(R.id.play_list_item_layout).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtil.i("PrVideoListLayout", "长按事件");
                        final int openType = vlPresenter.getOpenType();
                        if (openType == 113
                                || openType == 115
                                || openType == 117
                                || openType == 118
                                || openType == 121) {
                            if (vlPresenter.getVideosData().size() <= 1) {
                                LogUtil.i("PrVideoListLayout", "即将播放/正在播放的不可删除");
                                return false;
                            } else {
                                if (openType == 121 && data.getVideoId() == vlPresenter.getPlayingVideoId()) {
                                    return false;
                                } else {
                                    DialogAlert mDialogAlert = new DialogAlert();

                                    mDialogAlert.setmOnPlayListDeleteListen(new DialogAlert.OnPlayListDeleteListen() {
                                        @Override
                                        public void onPlayListDeleteOk() {
                                            // In type 121 rooms only the user who added the video
                                            // may delete it; this is checked after the user
                                            // confirms, not before.
                                            if (openType == 121 && data.getCreatorId() != UserInfoHelper.getUserId()) {
                                                ToastUtils.showToast(PrVideoListLayout.this.getContext(), "只能删除自己添加的影片哦");
                                            } else {
                                                // The video id is narrowed to int for the delete
                                                // request.
                                                vlPresenter.deletePlayList((int) data.getVideoId(), new DataCallBack() {
                                                    @Override
                                                    public void onSuc(Object datas) {
                                                        LogUtil.i("PrVideoListLayout", "删除成功");

                                                        // The listener gets the count after deletion (8
                                                        // becomes 7) and whether the removed video was
                                                        // playing. After that the presenter's count is
                                                        // lowered and the row is removed from the adapter.
                                                        int videosCount = vlPresenter.getVideosCount();
                                                        if (mVideoListListener != null) {
                                                            mVideoListListener.onDeleteVideoClick(data.getVideoId(), videosCount - 1, data.getVideoId() == vlPresenter.getPlayingVideoId(), data.getTitle());
                                                        }
                                                        vlPresenter.setVideosCount(videosCount - 1);
                                                        deleteData(data.getVideoId());
                                                    }

                                                    @Override
                                                    public void onFail(int responseCode, String msg) {
                                                        if (!TextUtils.isEmpty(msg)) {
                                                            ToastUtils.showToast(PrVideoListLayout.this.getContext(), msg);
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onPlayListDeleteCancle() {

                                        }
                                    });
                                    // The delete dialog is shown only when a context is available
                                    // and the dialog builder returns a dialog.
                                    if (PrVideoListLayout.this.getContext() != null) {
                                        Dialog deleteTentDialog = mDialogAlert.deletePlayListDialog(PrVideoListLayout.this.getContext());
                                        if (deleteTentDialog != null) {
                                            deleteTentDialog.show();
                                        }
                                    }
                                }

                            }
                        }
                        return true;
                    }
                });

                //出品人信息是否显示
                String provider = data.getProviderTitle();
                if (TextUtils.isEmpty(provider)) {
                    viewPublisher.setVisibility(GONE);
                } else {
                    viewPublisher.setVisibility(VISIBLE);
                    viewPublisher.setText(provider);
                }
            } else {
                String name = data.getTenderer();
                if (TextUtils.isEmpty(name)) {
                    viewPublisher.setVisibility(GONE);
                } else {
                    viewPublisher.setVisibility(VISIBLE);
                    viewPublisher.setText(name);
                }
            }
            // Colors the placeholder from the item's RGB value. If building the color or starting
            // the load throws, the cover is loaded again with a radius of 4 and no placeholder.
            try {
                coverDef.setColor(Check.colorInt(data.getRgb()));
                GlideTools.loadRoundCornerImg(PrVideoListLayout.this.getContext(), Check.imgUrl(data.getCover()), cover, coverDef);
            } catch (Exception e) {
                GlideTools.loadRoundCornerImg(PrVideoListLayout.this.getContext(), Check.imgUrl(data.getCover()), 4, cover);
            }
            // Duration is in seconds: 125 becomes 125000 ms and is shown as '02:05'.
            viewDuration.setText(stringForTime((long) (data.getDuration() * 1000)));
            viewDesc.setText(titleStr);
            viewDesc.setCompoundDrawables(null, null, null, null);
            // Playable titles (status 1) are white; all others are grey.
            if (data.getStatus() == 1) {
                viewDesc.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewDesc.setTextColor(Color.parseColor("#AAAAAA"));
            }

            // The icon is reset before the playing check because holders are reused for other
            // rows.
            playingIcon.setVisibility(GONE);
            //高亮正在播放的视频
            if (data.getVideoId() == vlPresenter.getPlayingVideoId()) {
                // In private rooms the playing row is labelled '即将播放' until mHasFirstPlay is set,
                // then '正在播放'; both use the purple text color.
                if (vlPresenter.isPrivateRoom()) {
                    LogUtil.i("PrVideoListLayout", "即将播放");
                    String soonPlayTitle = "即将播放: " + titleStr;
                    viewDesc.setText(soonPlayTitle);
                    viewDesc.setTextColor(PrVideoListLayout.this.getResources().getColor(R.color.color_purple_dark_7C77E2));
                    playingIcon.setVisibility(VISIBLE);

                    if (mHasFirstPlay) {
                        LogUtil.i("PrVideoListLayout", "即将播放111");
                        String isPLaying = "正在播放: " + titleStr;
                        viewDesc.setText(isPLaying);
                        viewDesc.setTextColor(PrVideoListLayout.this.getResources().getColor(R.color.color_purple_dark_7C77E2));
                        playingIcon.setVisibility(VISIBLE);
                    }

                } else {
                    // Outside private rooms the playing row also fills the header with its album
                    // title and its album cover.
                    LogUtil.i("PrVideoListLayout", "即将播放222");
                    mCurrentShowTitleTxt.setText("本期放映 - " + data.getAlbumTitle());
                    viewDesc.setTextColor(PrVideoListLayout.this.getResources().getColor(R.color.color_purple_dark_7C77E2));
                    playingIcon.setVisibility(VISIBLE);
                    /**
                     * 本期放映背景图片放置
                     */
                    GlideTools.loadRoundCornerImg(PrVideoListLayout.this.getContext(), Check.imgUrl(data.getAlbumCover()), 4, mCurrentShowBgImg);
                }
            }
        }
    }

    /**
     * Formats milliseconds as minutes and seconds, with no hour field. For example, 3725000 ms
     * gives 3725 s, which is 62 minutes and 5 seconds, shown as '62:05'.
     */
    private String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (totalSeconds / 60);

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    // region 实现的 IBaseView 接口
    @Override
    public BaseActivity getBaseActivity() {
        // Casts the host context directly, so this view has to be inflated with a BaseActivity
        // context; the Snackbar toasts use the activity this returns.
        Context context = getContext();
        BaseActivity baseActivity = null;
        if (context != null) {
            baseActivity = (BaseActivity) context;
        }
        return baseActivity;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return null;
    }

    @Override
    public void showLoading() {
        // The loading dialog cannot be dismissed by touching outside it.
        if (dialogLoadingInBase == null) {
            dialogLoadingInBase = new BaseDialog.Builder<>()
                    .outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading)
                    .gravity(Gravity.CENTER)
                    .cancleAnimation()
                    .build(getContext());
        }
        dialogLoadingInBase.show();
    }

    @Override
    public void hideLoading() {
        if (dialogLoadingInBase != null && dialogLoadingInBase.isShowing()) {
            dialogLoadingInBase.dismiss();
        }
    }

    @Override
    public void toast(int type, String msg) {

    }

    @Override
    public void toast(int type, int msgId) {

    }

    @Override
    public void toast(String msg) {
        // Shows the message as a short Snackbar on the activity's decor view.
        Snackbar.make(getBaseActivity().getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int msgId) {
        Snackbar.make(getBaseActivity().getWindow().getDecorView(), getResources().getString(msgId), Snackbar.LENGTH_SHORT).show();
    }
    // endregion


    // region 实现的 IListView 和 IPlayRoom.IViewVideoList 接口
    @Override
    public void finishRefresh(int page) {

    }

    @Override
    public void setDatas(int page, List<ITypeAdapter> datas) {
        // Replaces every row with the given list.
        adapter.setDatas(datas);
    }

    @Override
    public void appendDatas(int page, List<ITypeAdapter> datas) {
        // Appends only items that are not already present, compared with equals(). With rows [A,
        // B] and a page [B, C], only C is appended. If either list is null, an empty list is
        // appended.
        List<ITypeAdapter> adapterDatas = adapter.getDatas();
        List<ITypeAdapter> appendDatas = new ArrayList<>();
        if (datas != null && adapterDatas != null) {
            for (ITypeAdapter item : datas) {
                if (!adapterDatas.contains(item)) {
                    appendDatas.add(item);
                }
            }
        }
        adapter.appendDatas(appendDatas);
    }

    /**
     * 删除adapter里 videoId匹配的数据
     * @param videoId
     */
    public void deleteData(long videoId){
        // Removes the first VideoListEntity whose id matches; an id that is not found leaves the
        // list as it was.
        if (adapter != null){
            List<ITypeAdapter> adapterDatas = adapter.getDatas();
            int deletePosition = -1;
            if (adapterDatas != null){
                for (int i = 0; i < adapterDatas.size(); i++) {
                    ITypeAdapter iTypeAdapter = adapterDatas.get(i);
                    if (iTypeAdapter instanceof VideoListEntity){
                        VideoListEntity data = (VideoListEntity) iTypeAdapter;
                        if (videoId == data.getVideoId()){
                            deletePosition = i;
                            break;
                        }
                    }
                }
            }
            if (deletePosition >= 0){
                adapter.deleteData(adapterDatas.get(deletePosition));
            }
        }
    }

    @Override
    public void bindItemData(int page, int listPosition) {

    }

    @Override
    public void failed(int page, String msg) {

    }

    @Override
    public void empty(int page, String msg) {

    }

    /**
     * Rebinds every row so the current playing highlight is redrawn.
     */
    @Override
    public void scrollToPosition(int page, int listPosition) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    /**
     * Reports false, in line with the refresh control that init(Context) turns off.
     */
    @Override
    public boolean isRefreshing(int page) {
        return false;
    }

    @Override
    public void showError() {
        // The null checks cover calls that arrive after destroy() has cleared the bindings.
        if (errorHolderLayout != null) {
            errorHolderLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideError() {
        if (errorHolderLayout != null) {
            errorHolderLayout.setVisibility(GONE);
        }
    }

    @Override
    public List<ITypeAdapter> getDatas() {
        return adapter != null ? adapter.getDatas() : null;
    }

    /**
     * Fills the header from the detail: both avatar views, the title, the subscription state and
     * count, and the intro, then reloads the heart state. Does nothing if the detail, its creator
     * info or the header layout is missing.
     */
    @Override
    public void showDetailLayout(PlayRomDetailEntity datas) {
        if (datas == null || datas.getPlayListDetaileUserInfo() == null || videoDetailLayout == null)
            return;
        videoDetailLayout.setVisibility(VISIBLE);

        // The oval avatar placeholder takes the creator's avatar color; both avatars load at 40dp
        // square.
        GradientDrawable def = (GradientDrawable) MyApplication.getInstance().getResources().getDrawable(R.drawable.bg_oval_avatar);
        def.setColor(Check.colorInt(datas.getPlayListDetaileUserInfo().getAvatarRGB()));
        HomeImgLoader.loadCircle(Check.imgUrl(datas.getPlayListDetaileUserInfo().getAvatar()), viewHallImg, UIUtils.dip2px(40), UIUtils.dip2px(40), def);
        HomeImgLoader.loadCircle(Check.imgUrl(datas.getPlayListDetaileUserInfo().getAvatar()), viewHallOwnerImg, UIUtils.dip2px(40), UIUtils.dip2px(40), def);

        mViewDetailTitle.setText(datas.getTitle());  //标题
        // A subscription exists when isFavorite is 1. Then the label reads, for example, '已订阅 12'
        // in purple with the icon hidden; otherwise it reads '订阅 12' in grey with the icon shown.
        boolean hasSub = datas.getIsFavorite() == 1; //是否订阅
        viewColl.setTextColor(hasSub ? Color.parseColor("#7C77E2") : Color.parseColor("#9F9FA3"));
        viewColl.setText((hasSub ? "已订阅" : "订阅") + " " + datas.getFavoriteCount());
        imgColl.setVisibility(hasSub ? GONE : VISIBLE);

        /**
         * 简介
         */
        if (!TextUtils.isEmpty(datas.getIntro())) {
            Check.buildPrDetaiIntro(isIntroExpand, datas.getIntro(), 2, mViewDetailDesc);
        } else {
            mViewDetailDesc.setText("");
        }
        // Tapping flips isIntroExpand and rebuilds the intro text. The listener is set again on
        // every header refresh, so it always reads the latest detail.
        mViewDetailDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIntroExpand = !isIntroExpand;
                Check.buildPrDetaiIntro(isIntroExpand, datas.getIntro(), 2, mViewDetailDesc);
            }
        });

        getRelation(); //拉取关系的信息


    }

    @Override
    public void hideDetailLayout() {
        if (videoDetailLayout != null) {
            videoDetailLayout.setVisibility(GONE);
        }
    }

    @Override
    public void showPrivateDetail(TentDetail data) {
        if (addVideoBtn != null) {
            // The add-video button is shown only for open types 113, 115, 117, 118 and 121.
            int openType = vlPresenter.getOpenType();
            if (openType == 113
                    || openType == 115
                    || openType == 117
                    || openType == 118
                    || openType == 121
                    ) {
                //设置播单里添加按钮显示隐藏
                addVideoBtn.setVisibility(VISIBLE);
            } else {
                addVideoBtn.setVisibility(GONE);
            }
        }
    }

    @Override
    public void hidePrivateDetail() {
        if (addVideoBtn != null) {
            addVideoBtn.setVisibility(GONE);
        }
    }

    @Override
    public void showPlayingVideo(long playingId) {
        // Stores the new playing id in the presenter and rebinds the rows so the highlight moves
        // to that video.
        if (vlPresenter != null && adapter != null) {
            vlPresenter.setPlayingVideo(playingId);
            adapter.notifyDataSetChanged();
        }
    }
    // endregion

    private void getRelation() {

        if (getDetailData() == null || getDetailData().getPlayListDetaileUserInfo() == null || loveLayout == null)
            return;

        PrCreaterInfo detailEntity = getDetailData().getPlayListDetaileUserInfo();
        // In the user's own room the heart layout is hidden and the owner hall layout shown;
        // ownership is checked against the 'USEER_ID' preference. Other rooms show the heart. The
        // relation is fetched in both cases.
        if (detailEntity.getId() == PrefUtils.getInt(getContext(), "USEER_ID", 0)) { //房主本人，比心隐藏
            loveLayout.setVisibility(GONE);
            hallOwnerLayout.setVisibility(VISIBLE);
        } else {
            loveLayout.setVisibility(VISIBLE);
            hallOwnerLayout.setVisibility(GONE);
        }
        PlayRoomModel model = new PlayRoomModel(getContext());
        // A forMe value of 0 clears the heart; 1 and 2 mark it as given. Any other value, and a
        // failed request, leave isLove and the label as they were.
        model.getRelation(detailEntity.getId(), new IFixedCb<GetRelation>() {
            @Override
            public void onSuc(GetRelation datas) {
                if (mLove == null || mTxtLove == null)
                    return;

                switch (datas.getForMe()) {
                    case 0:
                        isLove = false;
                        mLove.setVisibility(VISIBLE);
                        mTxtLove.setText("比心");
                        break;
                    case 1:
                    case 2:
                        isLove = true;
                        mLove.setVisibility(GONE);
                        mTxtLove.setText("已比心");
                        break;
                }
            }

            @Override
            public void onFail(int responseCode, int jsonCode) {

            }
        });
    }

    @Override
    public int getAdapterCount() {
        return adapter.getItemCount();
    }

    @Override
    public void showVideosFai() {
        // Turns the list footer into a failure state; tapping it reloads from the first page.
        adapter.setFailedAction(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vlPresenter.toFirstPage();
            }
        });
        adapter.notifyFailed();
    }

    @Override
    public void refreshListViewPosition(int position) {
        if (viewRefresh == null || adapter == null)
            return;
        // Scrolls to the row first, then rebinds every row.
        viewRefresh.getListView().scrollToPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFocuseChanged() {
        // Focus and collect changes both ask for the room detail again; relation changes only
        // refresh the heart state.
        vlPresenter.toDetail();
    }

    @Override
    public void onRelationChanged() {
        getRelation();
    }

    @Override
    public void onCollectChanged() {
        vlPresenter.toDetail();
    }

    /**
     * 视频item点击事件
     */
    public interface VideoListListener {
        void onVideoClick(long videoId, String videoTitle);

        void onAddVideoClick();

        /**
         * videosCount is the count after the removal; isPlaying tells whether the deleted video
         * was the one playing.
         */
        void onDeleteVideoClick(long videoId, int videosCount, boolean isPlaying, String videoTitle);

        void onShareClick(); //分享点击事件

        void onSubClick(); //订阅点击事件
    }


}
