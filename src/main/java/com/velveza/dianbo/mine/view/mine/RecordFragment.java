/*
 * Shows one user's posts (Dynamic items) in a RecyclerView and lets the viewer light, open,
 * comment on, report, delete or pin them. The user id travels from buildRecordFragment through the
 * arguments to initView, which hands it to RecordPresenter; the presenter answers through the
 * IRecord.View methods, where notifyList and notifyLoadMore fill recordList and the
 * DynamicDetailAdapter while setNullLayout swaps the list onto a RecordAdapter showing an empty or
 * no-network row. Light requests run under lightTag and the stick, rope-detail and delete requests
 * under tag, and onDestroyView cancels both. Event bus messages keep lights, deletions and the
 * shared-element exit image in step with other screens, and RecordListener passes loaded posts and
 * the post count to the host.
 */
package com.velveza.dianbo.mine.view.mine;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.PtrHandler;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.SimpleFingerEvent;
import com.velveza.dianbo.base.dialog.child.BaseListDialog;
import com.velveza.dianbo.base.fragment.BaseFragment;
import com.velveza.dianbo.chat.view.report.ReportActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.dynamic.adapter.DynamicDetailAdapter;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.entity.ImageShareElementEntity;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.dynamic.utils.StickDynamicUtil;
import com.velveza.dianbo.dynamic.view.DynamicDetailActivity;
import com.velveza.dianbo.dynamic.view.DynamicDetailFragment;
import com.velveza.dianbo.dynamic.view.DynamicNineGridLayout;
import com.velveza.dianbo.dynamic.view.ImageShowActivity;
import com.velveza.dianbo.mine.IRecord;
import com.velveza.dianbo.mine.model.entity.RecordStatus;
import com.velveza.dianbo.mine.presenter.RecordAdapter;
import com.velveza.dianbo.mine.presenter.RecordPresenter;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.rope.entity.wrap.WrapRopeDetailEntity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.share.VlightShareUtil;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Marked for the event bus; onEvent below handles the event codes this screen reacts to. The
 * NestedScrollingChild methods at the end are stubs that report no nested scrolling.
 */
@BindEventBus
public class RecordFragment extends BaseFragment implements IRecord.View, NestedScrollingChild, RecordAdapter.OnRecordAdapterListen {

    public static final String TAG = "RecordFragment";
    /**
     * Retry control; onViewClicked reloads the first page when it is tapped.
     */
    @BindView(R.id.btn_relation_record)
    TextView btnRelation;
    @BindView(R.id.record_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.img_relation_record)
    ImageView imgRelation;
    @BindView(R.id.tv_relation_record)
    TextView tvRelation;
    /**
     * Hidden, together with recordRootLl, by hideNullLayout once the list itself is shown.
     */
    @BindView(R.id.cl_relation_record)
    LinearLayout clRelation;
    @BindView(R.id.record_refresh_fragment)
    PtrClassicFrameLayout recordRefreshFragment;
    @BindView(R.id.record_write_fl)
    FrameLayout recordWriteFl;
    @BindView(R.id.record_root_ll)
    LinearLayout recordRootLl;

    /**
     * Post count, set by the presenter through setRecordNum and lowered by one after each
     * successful delete; every change is passed to mRecordListener when one is set.
     */
    public long recordNum;

    RecordPresenter presenter;

    /**
     * Shows the empty or no-network status row. The RecyclerView switches between
     * statusPtrAdapter, used by setNullLayout, and ptrAdapter, used by notifyList.
     */
    RecordAdapter statusAdapter;
    RecyclerAdapterWithHF statusPtrAdapter;
    /**
     * Id of the user whose posts are shown, read from the "userId" argument. Comparing it with
     * UserInfoHelper.getUserId() chooses the own-posts or other-user adapter type and the
     * analytics location for lights.
     */
    int id;
    /**
     * The fragment's own list of loaded posts. notifyList replaces its contents and notifyLoadMore
     * appends to it, while deletes act on the adapter only, so judgeRecordData and deleteDynamic
     * read the size as of the last load.
     */
    List<Dynamic> recordList=new ArrayList<>();
    List<String> statusList=new ArrayList<>();

    Unbinder unbinder;
    /**
     * Shared by the rope-detail, stick, cancel-stick and delete requests, so onDestroyView can
     * cancel all of them with one call.
     */
    Object tag=new Object();
    /**
     * Used only for light and unlight requests. Each new light click cancels whatever is still
     * pending under this tag before it sends its own request.
     */
    Object lightTag=new Object();
    /**
     * Host callback set through setmRecordListener. It may be null, and every use checks for that
     * first.
     */
    RecordListener mRecordListener;
    DynamicDetailAdapter dynamicAdapter;
    /**
     * Wraps dynamicAdapter for the pull-to-refresh list; notifyList attaches it in place of the
     * status adapter.
     */
    RecyclerAdapterWithHF ptrAdapter;
    private boolean mCanRefresh = true;  //是否可以刷新
    /**
     * 分享元素退出时的动画{"","image"}
     */
    private String mShareElementExitName = "";
    /**
     * 记录当前显示的图片在该item位置
     */
    private int mCurrShowImgItemPosition = -1;
    /**
     * 记录当前显示的图片在该item的位置
     */
    private int mCurrShowImgPosition = -1;

    /**
     * Stores the id under "userId", the key initView reads back. initView calls getArguments()
     * without a null check, so the fragment should be created here or given the same argument.
     */
    public static RecordFragment buildRecordFragment(int id){
        RecordFragment fragment=new RecordFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("userId",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initView(View view) {
        // Clearing recordList here keeps a rebuilt view from starting with posts from an earlier
        // view.
        id=getArguments().getInt("userId");
        recordList.clear();
        // Created before anything else needs it. Refresh, load more, events and onHiddenChanged
        // all call presenter later, so they depend on initView having run.
        presenter=new RecordPresenter(getActivity(),this);
        // An id of 0 skips the first load. The list then fills only after a refresh, the retry
        // button, an event or onHiddenChanged.
        if (id!=0){
            presenter.loadRecordData(id);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The last constructor argument picks TYPE_MY_DETAIL when the shown user is the signed-in
        // user and TYPE_OTHER_DETAIL otherwise.
        dynamicAdapter = new DynamicDetailAdapter(getActivity(), new DynamicDetailAdapter.OnDynamicClickListener() {
            @Override
            public void onUserAvatarClick(long userId) {//查看具体用户信息

            }

            @Override
            public void onMoreBtnClick(Dynamic dynamic) {
                // The rope owner always gets the management menu, even for posts by others.
                // Otherwise the author gets delete or cancel, and any other viewer gets report or
                // cancel.
                if (dynamic.getRopeUserId() == UserInfoHelper.getUserId()) {//场主的更多按钮 发对绳拥有管理员权限
                    showRopeOwnerDialog(dynamic);
                } else {//加入后者未加入的圈

                    if (dynamic.getUserId() == UserInfoHelper.getUserId()){
                        BaseListDialog.BldEntity entityDel = new BaseListDialog.BldEntity("删除");
                        entityDel.setTxtColor(R.color.color_red_txt_ED5564);
                        BaseListDialog.BldEntity entityCance = new BaseListDialog.BldEntity("取消");

                        ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
                        list.add(entityDel);
                        list.add(entityCance);

                        // Row 0 asks for confirmation and then deletes; row 1 only closes the
                        // menu, which each row already does through dismiss.
                        new BaseListDialog(getContext()).show(list).setFingerEvent(new SimpleFingerEvent(){
                            @Override
                            public void onItemClick(int viewId, int postion, Dialog dialog) {
                                dialog.dismiss();
                                switch (postion) {
                                    case 0:
                                        DialogAlert alert = new DialogAlert();
                                        alert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                            @Override
                                            public void onDeleteDynamic(Dialog dialog) {
                                                // The server delete runs only from the confirm
                                                // dialog's callback, never straight from the menu
                                                // row.
                                                deleteDynamic(dynamic);
                                            }
                                        });
                                        Dialog alertDialog = alert.deleteDynamicDialog(getContext(), "确定删除这条动态吗？");
                                        alertDialog.show();
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        });
                    }else {
                        // Row 0 opens the report screen for this post, with its id passed as an
                        // int; row 1 only closes.
                        new BaseListDialog(getContext()).show(new String[]{"举报","取消"}).setFingerEvent(new SimpleFingerEvent() {
                            @Override
                            public void onItemClick(int viewId, int postion, Dialog dialog) {
                                dialog.dismiss();
                                switch (postion) {
                                    case 0:
                                        ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_DYNAMIC
                                                , dynamic.getId().intValue());
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        });
                    }


                }
            }

            @Override
            public void onLightClick(Dynamic dynamic,int position) {
                // The analytics location is "MyTrends" when the viewer is looking at their own
                // posts and "UserInfo" otherwise.
                if (UserInfoHelper.getUserId() == id) {
                    MANAndroid.eventByProperty(MANAndroid.KEY_LANTERN_TRENDS_GAJ, "Location", "MyTrends");
                } else {
                    MANAndroid.eventByProperty(MANAndroid.KEY_LANTERN_TRENDS_GAJ, "Location", "UserInfo");
                }

                // The count and flag change locally before the request is sent. The count has a
                // floor of zero, so a lit post whose count reads 0 stays at 0 instead of going to
                // -1.
                if (dynamic.isLight()) {//点亮-> 取消点亮
                    long _lightCount = dynamic.getLightCount();
                    _lightCount--;
                    if (_lightCount<0) {
                        _lightCount = 0;
                    }
                    dynamic.setLightCount(_lightCount);
                    dynamic.setLight(false);
                    // The click position goes through getRealPosition before notifying. The
                    // "lightChange" payload makes this a partial change of that single item.
                    position = dynamicAdapter.getRealPosition(position);
                    dynamicAdapter.notifyItemChanged(position,"lightChange");

                    // Light requests use their own tag, so cancelling it here drops only an
                    // earlier light request, not any pending stick, unstick, rope-detail or delete
                    // request.
                    ApiHelper.getInstance().cancel(lightTag);
                    // All three callbacks are empty, so the local count and flag set above stay as
                    // they are whatever the server answers.
                    ApiHelper.getInstance().deleteDynamicLight(lightTag, dynamic.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int retCode, BaseResponse data) {

                        }

                        @Override
                        public void onFai(int httpCode, int retCode, String errMsg) {

                        }

                        @Override
                        public void onError(int httpCode) {

                        }
                    });

                } else {//未点亮->请求点亮接口
                    // Going up needs no clamp. A count of 3 becomes 4 and the post is shown as lit
                    // straight away.
                    dynamic.setLightCount(dynamic.getLightCount() + 1);
                    dynamic.setLight(true);
                    position = dynamicAdapter.getRealPosition(position);
                    dynamicAdapter.notifyItemChanged(position, "lightChange");
                    //后台请求接口
                    ApiHelper.getInstance().cancel(lightTag);
                    ApiHelper.getInstance().postDynamicLight(lightTag, dynamic.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int retCode, BaseResponse data) {
                            // The share prompt for lighting appears only after the server accepts
                            // the light.
                            VlightShareUtil.requestShare(getContext(), VlightShareUtil.REQUEST_TYPE_LIGHT_DYNAMIC);
                        }

                        @Override
                        public void onFai(int httpCode, int retCode, String errMsg) {

                        }

                        @Override
                        public void onError(int httpCode) {

                        }
                    });
                }
            }

            @Override
            public void onCommentClick(Dynamic dynamic) {
                // A post with no id is treated as already deleted: it is removed from the adapter
                // and the user is told so.
                if (dynamic != null && dynamic.getId() != null) {
                    String name = NimUserInfoCache.getInstance().getUserDisplayName(dynamic.getUserId());
                    if (TextUtils.isEmpty(name)) {
                        name = dynamic.getNickname();
                    }
                    // The name comes from the NIM user cache and falls back to the post's nickname
                    // when empty. true opens the detail from the comment button, while
                    // onDynamicClick passes false.
                    DynamicDetailActivity.open(getContext(), dynamic.getId(), name, true);
                } else {
                    dynamicAdapter.deleteItem(dynamic);
                    ToastUtils.showToast(getContext(), "该动态已被删除");
                }
            }

            @Override
            public void onDynamicClick(Dynamic dynamic) {
                if (dynamic != null && dynamic.getId() != null) {
                    String name = NimUserInfoCache.getInstance().getUserDisplayName(dynamic.getUserId());
                    if (TextUtils.isEmpty(name)) {
                        name = dynamic.getNickname();
                    }
                    DynamicDetailActivity.open(getContext(), dynamic.getId(), name, false);
                } else {
                    dynamicAdapter.deleteItem(dynamic);
                    ToastUtils.showToast(getContext(), "该动态已被删除");
                    // Unlike onCommentClick, a body click on a post with no id also reloads the
                    // first page.
                    if (presenter != null) {
                        presenter.loadRecordData(id);
                    }

                }
            }

            @Override
            public void onDynamicImageClick(Dynamic dynamic, int itemPosition, int imagePosition, View imageView) {
                // Each image URI goes through Check.imgUrl. The viewer opens only when at least
                // one image is present, with the tapped item and image positions and the view for
                // the transition.
                List<DynamicImage> imgs = dynamic.getImages();
                ArrayList<String> img = new ArrayList<>();
                for (DynamicImage bean : imgs) {
                    String filepath = bean.getUri();
                    img.add(Check.imgUrl(filepath));
                }
                if (img.size() > 0) {
                    ImageShowActivity.open(getContext(), img, itemPosition, imagePosition, imageView);
                }
            }

            @Override
            public void onSendHeartClick(Dynamic dynamic, long toUserId, int position) {

            }

            @Override
            public void onJoinRopeClick(RopeDetailEntity entity, int position) {
                // Uses a new tag object of its own, separate from tag and lightTag.
                ApiHelper.getInstance().postJoinRope(new Object(), entity.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int retCode, BaseResponse data) {
                        ToastUtils.showToast(getContext(), "已加入" + entity.getName());
                        // Tells other screens that a rope was joined and that the post list should
                        // refresh for the rope with this name.
                        EventCenter.postEvent("join_new_rope", Integer.valueOf(4));//刷新绳
                        EventCenter.postEvent("refresh_dynamic_rope_join", entity.getName());//刷新动态
                        VlightShareUtil.requestShare(getContext(), VlightShareUtil.REQUEST_TYPE_JOIN_ROPE);

                        MANAndroid.eventByProperty(MANAndroid.KEY_JOIN_CIRCLE, "Location", "TrendsSquare", "CircleName", entity.getName());
                    }

                    @Override
                    public void onFai(int httpCode, int retCode, String errMsg) {
                        // A detached fragment has no context, so toasts and adapter updates are
                        // skipped.
                        if (getContext() != null) {
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(getContext(), errMsg);

                            } else {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                            }

                            // After the error toast, a retCode of 2 still marks the rope as joined
                            // and rebinds that item with the "joinRope" payload.
                            if (retCode == 2) {//已经加入了绳
                                entity.setJoin(true);
                                dynamicAdapter.notifyItemChanged(dynamicAdapter.getRealPosition(position), "joinRope");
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
        }, id == UserInfoHelper.getUserId() ? DynamicDetailFragment.TYPE_MY_DETAIL : DynamicDetailFragment.TYPE_OTHER_DETAIL);
        // Both adapters are set in turn and the second call wins. The status adapter stays on
        // screen until notifyList attaches ptrAdapter.
        ptrAdapter=new RecyclerAdapterWithHF(dynamicAdapter);
        recyclerView.setAdapter(ptrAdapter);

        statusAdapter=new RecordAdapter(getActivity());
        statusAdapter.setmOnRecordAdapterListen(this);
        statusPtrAdapter=new RecyclerAdapterWithHF(statusAdapter);
        recyclerView.setAdapter(statusPtrAdapter);

        // When scrolling stops, at most one nine-grid image list that spans its own vertical
        // midpoint plays its GIF, and every other grid is stopped. Dragging and settling only log.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                int count=layoutManager.getItemCount();
                switch (newState) {
                    // 当屏幕停止滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.w("xxxxx-gifTest", "SCROLL_STATE_IDLE");
                        boolean isPlay = false;
                        // The bound is the adapter's item count, but getChildAt takes the index of
                        // an attached child, so indexes beyond the attached children return null
                        // and the null check skips them.
                        for (int i=0; i<count; i++){

                            if (recyclerView.getChildAt(i) != null
                                    && recyclerView.getChildAt(i).findViewById(R.id.dynamic_img_list) != null){

                                DynamicNineGridLayout nineImageView =
                                        (DynamicNineGridLayout) recyclerView.getChildAt(i).findViewById(R.id.dynamic_img_list);
                                Rect rect = new Rect();
                                nineImageView.getLocalVisibleRect(rect);

                                int height = nineImageView.getHeight();
                                LogUtil.w("xxxxx-gifTest", " i= "+ i +" === imgListHeight: "+height+"===rect.top:"+rect.top+"===rect.bottom:"+rect.bottom);
                                // 这时候该iitem必然是显示在最顶部或者是中部的
                                if(rect.top <= height /2 && rect.bottom >= height /2){
                                    // isPlay turns true only when doGifAnim returns true. A
                                    // qualifying grid that does not start lets the next qualifying
                                    // grid try, and once one plays the rest are stopped.
                                    if (!isPlay) {
                                        isPlay = nineImageView.doGifAnim();
                                    }else {
                                        nineImageView.stopGifAnim();
                                    }

                                }else {
                                    nineImageView.stopGifAnim();
                                }
                            }
                        }
                        break;

                    // 当屏幕在滚动时
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtil.w("xxxxx-gifTest", "SCROLL_STATE_DRAGGING");
                        break;

                    // 消除用户操作，滚动最后自动停止
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtil.w("xxxxx-gifTest", "SCROLL_STATE_SETTLING");

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //刷新加载
        recordRefreshFragment.setLoadMoreEnable(true);
        // Load more is turned on. Pull behaviour is governed by the handler below, whose refresh
        // gate is mCanRefresh.
        recordRefreshFragment.setPullToRefresh(false);
        recordRefreshFragment.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The host can block refresh through setCanRefreh, for example while a parent view
                // is scrolling.
                return mCanRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the first page. The presenter ends the spinner through stopRefresh.
                presenter.loadRecordData(id);
            }
        });
        recordRefreshFragment.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                LogUtil.i("RecordFragment", "setLoadMoreHandler");
                // Requests the next page. notifyLoadMore appends the result and calls
                // loadMoreComplete.
                presenter.loadMoreData(id);
            }
        });

        // When the activity's exit transition maps shared elements, a pending image from the
        // viewer (position 0 or more and a non-empty name) replaces the whole mapping with the
        // pooled ImageView under the name "image". An event with "", -1 and -1 is then posted, and
        // the exit_share_element_name case in onEvent stores those values, so the override applies
        // only once.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (sharedElements != null) {
                    Set<Map.Entry<String, View>> overEntrys = sharedElements.entrySet();
                    for (Map.Entry<String, View> entry : overEntrys) {
                    }
                    if (mCurrShowImgPosition >= 0 && !TextUtils.isEmpty(mShareElementExitName)) {
                        if (DynamicImageViewPool.sCurrImageViews != null) {
                            View imageView = DynamicImageViewPool.sCurrImageViews.get(mShareElementExitName);
                            if (imageView instanceof ImageView) {
                                // Clearing first leaves the pooled view as the only shared
                                // element. FIT_CENTER is set on it before the return animation
                                // starts.
                                sharedElements.clear();
                                ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                sharedElements.put("image", imageView);
                            }
                        }
                        ImageShareElementEntity imageShareElementEntity = new ImageShareElementEntity();
                        imageShareElementEntity.setShareElementExitName("");
                        imageShareElementEntity.setShareElementExitPosition(-1);
                        imageShareElementEntity.setItemPosition(-1);
                        EventCenter.postEvent("exit_share_element_name", imageShareElementEntity);
                    }

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dynamicAdapter != null) {
            // Stops any audio the adapter is playing whenever the fragment pauses.
            dynamicAdapter.stopAudioPlay();
        }
    }

    /**
     * 动态管理dialog
     * 获取置顶动态id 判断是否被置顶
     */
    private void showRopeOwnerDialog(Dynamic dynamic) {
        // Stored pinned-post id for this post's rope, where 0 means none is stored.
        long stickDynamicId = StickDynamicUtil.getRopeStickDynamicId(dynamic.getRopeId());
        //置顶的说说id为空 或者置顶的说说id与当前说说id一致 则判断这条说说置顶
        boolean sticking = dynamic.isRopestick() && (stickDynamicId == dynamic.getId() || stickDynamicId == 0);

        // The owner's own post gets pin, delete, cancel at rows 0 to 2. Someone else's post gets
        // pin, report, delete, cancel at rows 0 to 3, so the switch cases differ between the two
        // branches.
        if (dynamic.getUserId() == UserInfoHelper.getUserId()) {
            BaseListDialog.BldEntity entityTop = new BaseListDialog.BldEntity(sticking ? "取消置顶" : "置顶该动态");
            BaseListDialog.BldEntity entityDel = new BaseListDialog.BldEntity("删除");
            entityDel.setTxtColor(R.color.color_red_txt_ED5564);
            BaseListDialog.BldEntity entityCance = new BaseListDialog.BldEntity("取消");

            ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
            list.add(entityTop);
            list.add(entityDel);
            list.add(entityCance);

            new BaseListDialog(getContext()).show(list).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int postion, Dialog dialog) {
                    dialog.dismiss();
                    switch (postion) {
                        case 0:
                            // sticking was computed when the menu opened, so the choice reflects
                            // the state at that time.
                            if (sticking) {
                                cancelStickDynamic(dynamic);
                            } else {
                                checkStickedDynamic(dynamic);
                            }
                            break;
                        case 1:
                            DialogAlert alert = new DialogAlert();
                            alert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                @Override
                                public void onDeleteDynamic(Dialog dialog) {
                                    deleteDynamic(dynamic);
                                }
                            });
                            Dialog alertDialog = alert.deleteDynamicDialog(getContext(), "确定删除这条动态吗？");
                            alertDialog.show();
                            break;
                        case 2:
                            //cancel

                            break;
                    }
                }
            });
        } else {

            BaseListDialog.BldEntity entityTop = new BaseListDialog.BldEntity(sticking ? "取消置顶" : "置顶该动态");
            BaseListDialog.BldEntity entityReport = new BaseListDialog.BldEntity("举报");
            BaseListDialog.BldEntity entityDel = new BaseListDialog.BldEntity("删除");
            entityDel.setTxtColor(R.color.color_red_txt_ED5564);
            BaseListDialog.BldEntity entityCance = new BaseListDialog.BldEntity("取消");

            ArrayList<BaseListDialog.BldEntity> list = new ArrayList<>();
            list.add(entityTop);
            list.add(entityReport);
            list.add(entityDel);
            list.add(entityCance);

            new BaseListDialog(getContext()).show(list).setFingerEvent(new SimpleFingerEvent() {
                @Override
                public void onItemClick(int viewId, int postion, Dialog dialog) {
                    dialog.dismiss();
                    switch (postion) {
                        case 0:
                            if (sticking) {
                                cancelStickDynamic(dynamic);
                            } else {
                                checkStickedDynamic(dynamic);
                            }
                            break;
                        case 1:
                            ReportActivity.reportOtherUser(getContext(), ReportActivity.TARGET_TYPE_DYNAMIC
                                    , dynamic.getId().intValue());
                            break;
                        case 2:
                            DialogAlert alert = new DialogAlert();
                            alert.setOnDynamicDeleteListener(new DialogAlert.OnDynamicDeleteListener() {
                                @Override
                                public void onDeleteDynamic(Dialog dialog) {
                                    deleteDynamic(dynamic);
                                }
                            });
                            Dialog alertDialog = alert.deleteDynamicDialog(getContext(), "确定删除这条动态吗？");
                            alertDialog.show();
                            break;
                        case 3://cacle
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fetches the rope's detail before pinning. A cid greater than 0 means the rope already has a
     * pinned post, so the user confirms the replacement; otherwise the post is pinned straight
     * away. Loading shows from onStart to onFinish.
     */
    private void checkStickedDynamic(Dynamic dynamic) {
        //向后台请求 置顶说说
        ApiHelper.getInstance().getRopeDetail(tag, dynamic.getRopeId(), new BaseHttpCallback<WrapRopeDetailEntity>(WrapRopeDetailEntity.class) {
            @Override
            public void onStart(Request<WrapRopeDetailEntity, ? extends Request> request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int retCode, WrapRopeDetailEntity data) {
                // getContext() is null once the fragment is detached, and every UI step is then
                // skipped.
                if (getContext() != null) {
                    if (data != null && data.getData() != null) {
                        RopeDetailEntity entity = data.getData();
                        if (entity.getCid() > 0) {//如果有置顶动态id,让用户提示
                            DialogAlert alert = new DialogAlert();
                            Dialog dialog = alert.quiteDialog(getContext(), "将替换现有的置顶动态，确定替换吗？", "置顶该动态", "再想想");
                            alert.setmOnDialogClickListener(new DialogAlert.OnDialogClickListener() {
                                @Override
                                public void onOKClick(Dialog dialog) {
                                    stickDynamic(dynamic);
                                }

                                @Override
                                public void onCancleClick(Dialog dialog) {

                                }
                            });
                            dialog.show();
                        } else {//如果没有置顶动态直接置顶，不用干扰用户的耐心
                            stickDynamic(dynamic);
                        }
                    } else {//数据异常，提示错误
                        ToastUtils.showToast(getContext(), getString(R.string.error_holder_txt));
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int retCode, String errMsg) {
                if (getContext() != null) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showToast(getContext(), errMsg);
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
     * 置顶
     */
    private void stickDynamic(Dynamic dynamic) {
        // On success, both the per-rope store and the post's flag are set, so the next
        // showRopeOwnerDialog sees this post as pinned and offers to unpin it.
        ApiHelper.getInstance().putStickRopeDynamic(tag, dynamic.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart(Request request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int retCode, BaseResponse data) {
                if (getContext() != null) {
                    // Records this post as the rope's pinned id, which is the value
                    // showRopeOwnerDialog compares against.
                    StickDynamicUtil.putRopeStickDynamic(dynamic.getRopeId(), dynamic.getId());
                    dynamic.setRopestick(true);
                    ToastUtils.showToast(getContext(), "已在圈内置顶");
                }
            }

            @Override
            public void onFai(int httpCode, int retCode, String errMsg) {
                if (getContext() != null) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showToast(getContext(), errMsg);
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
     * On success, 0 is stored for the rope and the post's flag is cleared. With isRopestick false,
     * sticking is false whatever the stored id, so the menu offers to pin again.
     */
    private void cancelStickDynamic(Dynamic dynamic) {
        ApiHelper.getInstance().putCancelStickRopeDynamic(tag, dynamic.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart(Request request) {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuc(int httpCode, int retCode, BaseResponse data) {
                if (getContext() != null) {
                    StickDynamicUtil.putRopeStickDynamic(dynamic.getRopeId(), 0L);
                    dynamic.setRopestick(false);
                    ToastUtils.showToast(getContext(), "已取消置顶");
                }
            }

            @Override
            public void onFai(int httpCode, int retCode, String errMsg) {
                if (getContext() != null) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showToast(getContext(), errMsg);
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
     * The retry button reloads the first page for the same user.
     */
    @OnClick({ R.id.btn_relation_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_relation_record:
                presenter.loadRecordData(id);
                break;
        }
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hidenDialog() {
        hideLoading();
    }

    /**
     * 0 shows the empty row and 1 shows the no-network row, each tagged with the user id. Any
     * other value changes nothing. Either case moves the RecyclerView onto statusPtrAdapter until
     * notifyList swaps it back.
     */
    @Override
    public void setNullLayout(int nullType) {
        if (recyclerView != null) {
            switch (nullType) {
                case 0://Null
                    recyclerView.setAdapter(statusPtrAdapter);
                    List<RecordStatus> nulllist=new ArrayList<>();
                    RecordStatus recordStatus=new RecordStatus();
                    recordStatus.setUserId(id);
                    recordStatus.setStatus(RecordAdapter.NULL_STATUS);
                    nulllist.add(recordStatus);
                    statusAdapter.addAdapterData(nulllist);
                    break;
                case 1://NoNet
                    recyclerView.setAdapter(statusPtrAdapter);
                    List<RecordStatus> noNetlist=new ArrayList<>();
                    RecordStatus netStatus=new RecordStatus();
                    netStatus.setUserId(id);
                    netStatus.setStatus(RecordAdapter.NET_ERROR);
                    noNetlist.add(netStatus);
                    statusAdapter.addAdapterData(noNetlist);
                    break;
            }
        }
    }

    @Override
    public void hideNullLayout() {
        // Views are null after unbinding, so calls that arrive late are ignored.
        if (recyclerView!=null) {
            recyclerView.setVisibility(View.VISIBLE);
            clRelation.setVisibility(View.GONE);
            recordRootLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh spinner started in onRefreshBegin.
        if (recordRefreshFragment != null) {
            recordRefreshFragment.refreshComplete();
        }
    }

    @Override
    public void noNetwork() {
        // getString needs an attached fragment, so the toast is skipped once it is detached.
        if (isAdded()) {
            ToastUtils.showErrorInfo(getActivity(), getString(R.string.network_error));
        }
    }

    @Override
    public void outTime() {
        if (isAdded()) {
            ToastUtils.showErrorInfo(getActivity(), getString(R.string.network_timeout));
        }
    }

    /**
     * Replaces recordList's contents and reattaches ptrAdapter, which undoes any swap made by
     * setNullLayout. recordList itself is handed to the adapter, and the host is told with the
     * full list.
     */
    @Override
    public void notifyList(List data) {
        if (recyclerView!=null) {
            recordList.clear();
            recordList.addAll(data);
            recyclerView.setAdapter(ptrAdapter);
            dynamicAdapter.setDatas(recordList);
            if (recordRefreshFragment !=null) {
                recordRefreshFragment.setVisibility(View.VISIBLE);
            }
            if (mRecordListener!=null) {
                mRecordListener.loadDataFinish(recordList);
            }
        }
    }

    /**
     * Appends to both recordList and the adapter, then rebinds everything. Null data returns
     * early, so loadMoreComplete is not called in that case.
     */
    @Override
    public void notifyLoadMore(List data) {
        if (data!=null){
            recordList.addAll(data);
            dynamicAdapter.addDatas(data);
            dynamicAdapter.notifyDataSetChanged();
            if (recordRefreshFragment != null) {
                recordRefreshFragment.loadMoreComplete(true);
            }
            if (mRecordListener!=null) {
                mRecordListener.loadDataFinish(recordList);
            }
        }
    }

    @Override
    public void setRecordNum(long recordNum) {
        // Stored so deleteDynamic can count down from it, and forwarded to the host.
        this.recordNum=recordNum;
        if (mRecordListener!=null) {
            mRecordListener.loadRecodeNumFinish(recordNum);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
        // Cancels the requests under both tags, so their callbacks do not run against a destroyed
        // view. The adapter is destroyed afterwards.
        ApiHelper.getInstance().cancel(tag);
        ApiHelper.getInstance().cancel(lightTag);
        if (dynamicAdapter != null) {
            dynamicAdapter.destroy();
        }
    }

    /**
     * 删除动态 接口
     */
    protected void deleteDynamic(Dynamic dynamic) {
        // On success, the post leaves the adapter and recordNum drops by one, for example from 5
        // to 4, and the new count goes to the host.
        ApiHelper.getInstance().deleteDynamicDetail(tag, dynamic.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int retCode, BaseResponse data) {
                ToastUtils.showToast(getContext(), "动态已删除");
                dynamicAdapter.deleteItem(dynamic);
                recordNum-=1;
                if (mRecordListener!=null) {
                    mRecordListener.loadRecodeNumFinish(recordNum);
                }
                // recordList is not trimmed here, so the reload happens when the last load held at
                // most one post. The presenter can then show the empty row.
                if (recordList.size()<=1) {
                    if (presenter != null) {
                        presenter.loadRecordData(id);
                    }

                }
            }

            @Override
            public void onFai(int httpCode, int retCode, String errMsg) {
                // The server's message is shown when present, otherwise a fixed delete-failed
                // text.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(getContext(), errMsg);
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
     * Each event code carries a payload. For the three post codes it is a post id given as a Long,
     * and any other payload type is ignored.
     */
    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "delete_dynamic_detail":
                Object data = event.getData();
                if (data instanceof Long) {
                    long dId = (long) data;
                    // A post deleted on another screen is removed here by its id.
                    dynamicAdapter.deleteItem(dId);
                }
                break;
            case "delight_dynamic_detail":
                Object dataGl = event.getData();
                if (dataGl instanceof Long) {
                    long dId = (long) dataGl;
                    // Mirrors an unlight made elsewhere, with the same floor of zero as
                    // onLightClick, then rebinds the whole list.
                    Dynamic dynamic = dynamicAdapter.getDynamic(dId);
                    if (dynamic != null) {
                        long _lightCount = dynamic.getLightCount();
                        _lightCount--;
                        if (_lightCount<0) {
                            _lightCount = 0;
                        }
                        dynamic.setLightCount(_lightCount);
                        dynamic.setLight(false);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "light_dynamic_detail":
                Object dataLight = event.getData();
                if (dataLight instanceof Long) {
                    long dId = (long) dataLight;
                    // Mirrors a light made elsewhere by adding one to the count and marking the
                    // post as lit.
                    Dynamic dynamic = dynamicAdapter.getDynamic(dId);
                    if (dynamic != null) {
                        long _lightCount = dynamic.getLightCount();
                        _lightCount++;
                        if (_lightCount<0) {
                            _lightCount = 0;
                        }
                        dynamic.setLightCount(_lightCount);
                        dynamic.setLight(true);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "refresh_record":
                LogUtil.i("ttttttttt", "refresh_record");
                // Any screen can ask for the first page to be reloaded with this event.
                presenter.loadRecordData(id);
                break;
            case "exit_share_element_name":
                Object dataImg = event.getData();
                // Stores the image the viewer closed on, which the exit shared-element callback in
                // initView reads. The reset event posted by that callback comes back here and
                // clears these fields.
                if (dataImg instanceof ImageShareElementEntity) {
                    mShareElementExitName = ((ImageShareElementEntity) dataImg).getShareElementExitName();
                    mCurrShowImgPosition = ((ImageShareElementEntity) dataImg).getShareElementExitPosition();
                    mCurrShowImgItemPosition = ((ImageShareElementEntity) dataImg).getItemPosition();
                }
                break;
        }
    }

    /**
     * True when the last load or load more returned at least one post. Adapter-side deletes do not
     * lower this count.
     */
    public boolean judgeRecordData(){
        return recordList.size()>0;
    }

    public RecordListener getmRecordListener() {
        return mRecordListener;
    }

    public void setmRecordListener(RecordListener mRecordListener) {
        this.mRecordListener = mRecordListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the first page every time the fragment is shown again.
        if (!hidden){
            presenter.loadRecordData(id);
        }
    }

    /**
     * Forwarded to the host, which owns that write view.
     */
    @Override
    public void hidenWriteRecordView() {
        if (mRecordListener != null) {
            mRecordListener.hidenWriteRecordView();
        }
    }

    @Override
    public void loadData() {
        // Guarded because the presenter exists only after initView.
        if (presenter != null) {
            presenter.loadRecordData(id);
        }
    }

    public void setCanRefreh(boolean isCanFresh) {
        // Read by checkCanDoRefresh, so false blocks pull-to-refresh until it is set back to true.
        mCanRefresh = isCanFresh;
    }

    /**
     * None of the NestedScrollingChild methods here does anything. Each reports that nested
     * scrolling is disabled and that no scroll or fling was dispatched.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return false;
    }

    @Override
    public void stopNestedScroll() {

    }

    @Override
    public boolean hasNestedScrollingParent() {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return false;
    }

    /**
     * Host callbacks: loadDataFinish gets the whole recordList after each load and load more,
     * loadRecodeNumFinish gets the count after setRecordNum and after each delete, and
     * hidenWriteRecordView is passed on from the presenter.
     */
    public interface RecordListener {
        void loadDataFinish(List<Dynamic> recordList);
        void loadRecodeNumFinish(long recodeNum);
        void hidenWriteRecordView();
    }
}
