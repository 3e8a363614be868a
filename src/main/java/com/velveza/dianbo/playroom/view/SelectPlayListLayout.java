/*
 * A FrameLayout that shows channels as tabs above a ViewPager of video lists, and lets the user
 * pick a video or create a watch room. The presenter loads channels and hands them to
 * initChannnelList, which refills listChanel in place; the pager adapter and the tab adapter both
 * read that same list. Page changes keep currentChannel in step with the visible tab, and room
 * creation reads it. initViewPager must run before initMagicIndicator, and the owner must call
 * onViewDestroy to balance the EventBus registration made in init. Outside code sees results only
 * through SelectListListener.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.velveza.dianbo.R;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.NavigationTag;
import com.velveza.dianbo.playroom.entity.SelectPlayListData;
import com.velveza.dianbo.playroom.presenter.SelecPlayPagerAdapterPlayRoom;
import com.velveza.dianbo.playroom.presenter.SelectPlayListPresenter;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 自定义控件 选择发布
 *
 */
public class SelectPlayListLayout extends FrameLayout implements ISelectPlayList.View {

    /**
     * Log tag used by the room-creation and refresh log lines below.
     */
    public static final String TAG = "SelectPlayListLayout";

    @BindView(R.id.title_close_iv)
    ImageView titleCloseIv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.selectplay_viewpager)
    ViewPager selectplayViewpager;
    /**
     * Retry button inside the error holder; clicking it reloads the channel list.
     */
    @BindView(R.id.btn_relation)
    TextView nullRetyTv;
    @BindView(R.id.tv_relation)
    TextView nullTv;

    /**
     * Hidden at start; each of showNoNet, showTimeOut and showFail makes it visible again.
     */
    @BindView(R.id.error_holder_layout)
    ViewGroup errorHolderLayout;
    @BindView(R.id.search_tv)
    TextView searchTv;

    /**
     * The same list instance is passed to the pager adapter and read live by the tab adapter, so
     * this class only clears and refills it and never reassigns it.
     */
    List<NavigationTag> listChanel = new ArrayList<>();
    public SelecPlayPagerAdapterPlayRoom pagerAdapter;

    /**
     * Id of the channel on the selected page, not its index. The create methods treat the value -1
     * as "use the channel stored in the CollectionBean".
     */
    public int currentChannel = 0;
    /**
     * Page index read back from the pager after initChannnelList positions it.
     */
    int currentItem;

    /**
     * Channel id to open on the next channel load. initChannnelList uses it once and then resets
     * it to 0.
     */
    private int mInitChannelId;
    private SelectListListener mSelectListListener;
    /**
     * Guard against duplicate room requests. interDialog sets it; it is cleared on every local
     * failure path, by intentRoom on success, and by the presenter through setCreatingRoom.
     */
    private boolean mCreatingRoom;

    /**
     * Each constructor finishes in init, so every instance inflates, binds and registers the same
     * way.
     */
    public SelectPlayListLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SelectPlayListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectPlayListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stays null unless the context is an Activity, because the presenter is built from that
     * Activity.
     */
    ISelectPlayList.Presenter presenter;

    /**
     * Views must be bound before initViewPager and initMagicIndicator touch them. Field
     * initializers, including mOnItemClickListener, have already run by now, so the pager adapter
     * gets a non-null listener.
     */
    private void init(Context context) {
        // Clears the open-channel data held by the SelectPlayListData singleton, so a new layout
        // does not start from a previous one's state.
        SelectPlayListData.getInstance().clearOpenChannelData();
        // This registration is undone only in onViewDestroy.
        EventBus.getDefault().register(this);
        View root = LayoutInflater.from(context).inflate(R.layout.widget_selectplaylist, this, true);
        ButterKnife.bind(this, root);

        nullTv.setText(context.getString(R.string.error_holder_txt));
        errorHolderLayout.setVisibility(GONE);
        if (getContext() instanceof Activity) {
            presenter = new SelectPlayListPresenter((Activity) getContext(), this);
        }
        initViewPager();
        initMagicIndicator();
    }

    /**
     * 显示取消dialog按钮
     */
    public void showCloseBtn(boolean show) {
        titleCloseIv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setInitChannelId(int channelId) {
        mInitChannelId = channelId;
    }

    public void setSelectListListener(SelectListListener selectListListener) {
        mSelectListListener = selectListListener;
    }

    /**
     * Results come back asynchronously, either through initChannnelList or through one of the
     * show* error callbacks.
     */
    public void loadChannelList() {
        presenter.getChannelList();
    }

    @OnClick({R.id.btn_relation, R.id.title_close_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_relation:
                // 重新获取频道列表
                errorHolderLayout.setVisibility(View.GONE);
                presenter.getChannelList();
                break;
            case R.id.title_close_iv:
                if (mSelectListListener != null) {
                    mSelectListListener.onCloseClick();
                }
                break;
            case R.id.search_tv:
                if (mSelectListListener != null) {
                    mSelectListListener.onSearchClick();
                }
                break;

        }
    }

    // 创建房间，创建过程中忽略重复请求
    public void interDialog(Context context, int albumId, List<Integer> videoId,
                            int type, CollectionBean collectionBean, boolean isGroupRoom, String teamId) {
        // A second tap while a request is still pending is ignored until the flag is cleared, so
        // one tap yields at most one room.
        if (!mCreatingRoom) {
            mCreatingRoom = true;
            // Group rooms first create a team; its id then replaces the teamId argument.
            if (isGroupRoom) {
                createChatRoom(albumId, videoId, type, collectionBean, isGroupRoom, teamId);
            } else {
                createPrivateRoom(albumId, videoId, type, collectionBean, isGroupRoom, teamId);
            }
        }
    }

    CommonNavigator navigator;
    CommonNavigatorAdapter navigatorAdapter;

    @Override
    public void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live, so calling notifyDataSetChanged after a refill is enough
                // to rebuild the tabs.
                return listChanel.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_grey_555555));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_purple_dark_7C77E2));
                simplePagerTitleView.setText(listChanel.get(index).getName().toString());
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectplayViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(4.0F);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_purple_dark_7C77E2));
                return linePagerIndicator;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        selectplayViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // For example, selecting page 2 whose channel id is 17 makes later room creation
                // use channel 17.
                currentChannel = listChanel.get(position).getId();
                List<SelectPlayListViewPlayRoom> viewList = pagerAdapter.getViewList();
                // The view list can be shorter than the channel list, for instance before
                // initViewList has run, so the index is bounds-checked first.
                if (viewList != null && viewList.size() > position) {
                    SelectPlayListViewPlayRoom listView = viewList.get(position);
                    listView.getCurrentChannelList();
                    listView.refreshLists();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void initViewPager() {
        // Shares listChanel and the item-click bridge with the adapter, so pages show the same
        // channels as the tabs.
        pagerAdapter = new SelecPlayPagerAdapterPlayRoom(getContext(), listChanel, mOnItemClickListener);
        selectplayViewpager.setAdapter(pagerAdapter);
        selectplayViewpager.setCurrentItem(0);
    }

    @Override
    public void initChannnelList(List<NavigationTag> channelList) {
        if (listChanel != null) {
            listChanel.clear();
            listChanel.addAll(channelList);
            int initPosition = 0;
            if (listChanel.size() > 0) {
                for (int i = 0; i < listChanel.size(); i++) {
                    NavigationTag navigationTag = listChanel.get(i);
                    if (null != navigationTag) {
                        int id = navigationTag.getId();
                        if (id == mInitChannelId) {
                            initPosition = i;
                            break;
                        }
                    }
                }
                // The page views are rebuilt before the pager is moved, so the target page exists.
                pagerAdapter.initViewList();
                selectplayViewpager.setCurrentItem(initPosition);
                // 给currentChannel一个初始值
                currentItem = selectplayViewpager.getCurrentItem();
                if (listChanel.size() > currentItem && listChanel.get(currentItem) != null) {
                    currentChannel = listChanel.get(currentItem).getId();
                    LogUtil.i("tttttt", "currentChannel>>>" + currentChannel);
                }
            }
        }
        // Resetting here makes the initial channel apply only to the first load after
        // setInitChannelId.
        mInitChannelId = 0;
        // Both adapters are notified even when the new list is empty, which clears stale tabs and
        // pages.
        navigatorAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCurrentPagerPos(int postion) {
        // Returns its argument unchanged.
        return postion;
    }

    @Override
    public void showLoadDialog() {
        // Without a listener, loading requests are silently dropped.
        if (mSelectListListener != null) {
            mSelectListListener.onRequestShowLoading();
        }
    }

    @Override
    public void hiddenLoadDialog() {
        if (mSelectListListener != null) {
            mSelectListListener.onRequestHideLoading();
        }
    }

    @Override
    public void showNoNet() {
        ToastUtils.showErrorToast(getContext(), getContext().getString(R.string.network_error));
        errorHolderLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showTimeOut() {
        ToastUtils.showErrorToast(getContext(), getContext().getString(R.string.network_timeout));
        errorHolderLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showFail(String msg) {
        ToastUtils.showErrorToast(getContext(), msg);
        errorHolderLayout.setVisibility(VISIBLE);
    }

    @Override
    public void intentRoom(String tentId, int type, String teamId) {
        // Clears the guard before notifying the listener, so further creations are possible once a
        // room opens. The type argument is not used here.
        mCreatingRoom = false;
        if (mSelectListListener != null) {
            mSelectListListener.onRoomCreated(tentId, teamId);
        }
    }

    @Override
    public void setCreatingRoom(boolean creating) {
        mCreatingRoom = creating;
    }

    /**
     * Forwards video taps from any page to the outer listener.
     */
    SelectPlayListViewPlayRoom.OnItemClickListener mOnItemClickListener = (albumId, videoId, collectionBean) -> {
        if (mSelectListListener != null) {
            mSelectListListener.onVideoClick(albumId, videoId, collectionBean);
        }
    };

    public void createPrivateRoom(int albumId, List<Integer> videoId, int type, CollectionBean collectionBean, boolean isGroupRoom, String teamId) {
        // An albumId of -1 means there is nothing to create, so the guard is released and a retry
        // toast is shown.
        if (albumId != -1) {
            // With currentChannel at -1, the room uses the CollectionBean's channel, history video
            // id and type. Otherwise it uses the selected channel with zeros for both of those.
            if (currentChannel == -1 && collectionBean != null) {
                LogUtil.i(TAG, "collectionBean视频channelId>>" + collectionBean.getChannelId() + ">>" + collectionBean.getHistoryVideoId());
                presenter.createRoom(albumId, collectionBean.getChannelId(), type, videoId, collectionBean.getHistoryVideoId(), collectionBean.getType(), isGroupRoom, teamId);
            } else {
                LogUtil.i(TAG, "创建房间");
                presenter.createRoom(albumId, currentChannel, type, videoId, 0, 0, isGroupRoom, teamId);
            }
        } else {
            mCreatingRoom = false;
            Toast.makeText(getContext(), "创建房间失败，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    // 先创建云信群，再用群 id 创建房间
    public void createChatRoom(int albumId, List<Integer> videoId,
                               int type, CollectionBean collectionBean, boolean isGroupRoom, String teamId) {
        TeamTypeEnum typeEnum = TeamTypeEnum.Advanced;
        String teamName = "";
        JSONObject jsonObjectTeam = new JSONObject();
        jsonObjectTeam.put("from_type", 1);
        String extense = jsonObjectTeam.toJSONString();
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        fields.put(TeamFieldEnum.TeamUpdateMode, TeamUpdateModeEnum.All);
        fields.put(TeamFieldEnum.TeamExtensionUpdateMode, TeamExtensionUpdateModeEnum.All);
        fields.put(TeamFieldEnum.Extension, extense);
        NIMClient.getService(TeamService.class)
                .createTeam(fields, typeEnum, "", null)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult createTeamResult) {
                        // The albumId check happens only after the team already exists.
                        if (albumId != -1) {
                            LogUtil.i(TAG, "视频channelId>>" + currentChannel);
                            if (currentChannel == -1 && collectionBean != null) {
                                LogUtil.i(TAG, "collectionBean视频channelId>>" + collectionBean.getChannelId() + ">>" + collectionBean.getHistoryVideoId());
                                presenter.createRoom(albumId, collectionBean.getChannelId(), type, videoId, collectionBean.getHistoryVideoId(), collectionBean.getType(), isGroupRoom, createTeamResult.getTeam().getId());
                            } else {
                                presenter.createRoom(albumId, currentChannel, type, videoId, 0, 0, isGroupRoom, createTeamResult.getTeam().getId());
                            }
                        } else {
                            mCreatingRoom = false;
                            Toast.makeText(getContext(), "创建房间失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        // Both failure paths release the guard, so the user can tap again.
                        mCreatingRoom = false;
                        // The failure code is appended to the toast.
                        Toast.makeText(getContext(), "创建房间失败，请重试" + i, Toast.LENGTH_SHORT).show();
                        LogUtil.d("ccccccccc_i；" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        mCreatingRoom = false;
                        Toast.makeText(getContext(), "创建房间失败，请重试", Toast.LENGTH_SHORT).show();
                        LogUtil.d("ccccccccc_throwable；" + throwable);
                    }
                });
    }

    /**
     * Runs on the main thread. "refresh_history" reloads the current page in the same way as a
     * page selection, "refresh_viewpager" only re-notifies the pager adapter, and any other string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        switch (message) {
            case "refresh_history":
                LogUtil.i(TAG, "刷新历史记录");
                // Checks that the pager index is inside the channel list before it is used for
                // lookup.
                if (presenter != null && selectplayViewpager.getCurrentItem() < listChanel.size()) {
                    int pos = selectplayViewpager.getCurrentItem();
                    currentChannel = listChanel.get(pos).getId();
                    List<SelectPlayListViewPlayRoom> viewList = pagerAdapter.getViewList();
                    if (viewList != null && viewList.size() > pos) {
                        SelectPlayListViewPlayRoom listView = viewList.get(pos);
                        listView.getCurrentChannelList();
                        listView.refreshLists();
                    }
                }
                break;
            case "refresh_viewpager":
                LogUtil.i(TAG, "刷新历史记录refreshList");
                pagerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Until this runs, EventBus keeps a reference to this view and keeps delivering events to it.
     */
    public void onViewDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callbacks through which the host reacts to clicks, loading state and room creation; the
     * layout does nothing of these itself.
     */
    public interface SelectListListener {

        // 打开播放
        void onVideoClick(int albumId, List<Integer> videoId, CollectionBean collectionBean);

        // 关闭
        void onCloseClick();

        // 搜索
        void onSearchClick();

        // 展示加载框
        void onRequestShowLoading();

        // 隐藏加载框
        void onRequestHideLoading();

        // 创建房间成功
        void onRoomCreated(String tentId, String teamId);
    }

}
