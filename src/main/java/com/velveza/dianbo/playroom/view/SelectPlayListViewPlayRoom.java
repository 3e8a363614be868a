/*
 * Builds one page of a play list: it inflates a layout with a RecyclerView inside a
 * pull-to-refresh frame and an empty/error placeholder, and serves as the view side for
 * VideoCollectionPresenterPlayRoom. The channel id given at construction picks the data source. -1
 * loads local history, 999 loads outer links into their own adapter with paging off, and any other
 * value loads a channel list that pages through both the frame's load-more handler and a scroll
 * listener. The presenter calls back into the list and placeholder methods here. The lists handed
 * to the adapters are cleared and appended in place rather than reassigned. Item taps are
 * forwarded to the listener passed in at construction.
 */
package com.velveza.dianbo.playroom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonpulltorefresh.PtrClassicFrameLayout;
import com.commonpulltorefresh.PtrDefaultHandler;
import com.commonpulltorefresh.PtrFrameLayout;
import com.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.velveza.dianbo.R;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.playroom.entity.OuterLinksInfo;
import com.velveza.dianbo.playroom.presenter.OuterLinksAdapter;
import com.velveza.dianbo.playroom.presenter.VideoCollectionAdapterPlayRoom;
import com.velveza.dianbo.playroom.presenter.VideoCollectionPresenterPlayRoom;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both the presenter's view contract and the adapter's click callback, so one object
 * receives loaded data and item taps.
 */
public class SelectPlayListViewPlayRoom implements IVideoCollection.View, VideoCollectionAdapterPlayRoom.OnItemClickListen {

    public static final String TAG = "SelectPlayListViewPlayRoom";
    private View rootView;
    private RecyclerView rv;
    private Context context;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Fixed at construction; it chooses the adapter, the paging setup and the presenter call in
     * getCurrentChannelList, with -1 and 999 as the special values.
     */
    private int currChannelId;

    private RecyclerAdapterWithHF prAdapter;
    private VideoCollectionAdapterPlayRoom collectionAdapter;
    /**
     * Backing list given to collectionAdapter; initCollectionList and notifyList mutate it rather
     * than assigning a new list.
     */
    private List<CollectionBean> collectionList;

    private ImageView nullIv;
    private TextView nullTv;
    private LinearLayout nullLayout;
    private TextView nullRetyTv;
    private SelectPlayListViewPlayRoom.OnItemClickListener mOnItemClickListener;

    private RecyclerAdapterWithHF linkPrAdapter;
    private OuterLinksAdapter linksAdapter;
    private List<OuterLinksInfo> linksInfoList;

    private VideoCollectionPresenterPlayRoom presenter;

    /**
     * The presenter and both lists are created before initView, because initView builds adapters
     * over the lists and immediately asks the presenter for data.
     */
    public SelectPlayListViewPlayRoom(Context context, int channelId, SelectPlayListViewPlayRoom.OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.currChannelId = channelId;
        presenter = new VideoCollectionPresenterPlayRoom(context,this);
        collectionList = new ArrayList<>();
        linksInfoList = new ArrayList<>();
        this.mOnItemClickListener = mOnItemClickListener;
        initView();
    }

    public View getView() {
        return rootView;
    }

    private void initView() {
        // Inflated with no parent, so the caller must attach the result obtained from getView.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.item_viewpager_layout, null);
        nullLayout = (LinearLayout) rootView.findViewById(R.id.ll_relation);
        nullIv = (ImageView) rootView.findViewById(R.id.img_relation);
        nullTv = (TextView) rootView.findViewById(R.id.tv_relation);
        nullRetyTv = (TextView) rootView.findViewById(R.id.btn_relation);
        rv = (RecyclerView) rootView.findViewById(R.id.recycler_selectplay);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_selectplay_layout);

        collectionAdapter = new VideoCollectionAdapterPlayRoom(context, collectionList, currChannelId, this);
        prAdapter = new RecyclerAdapterWithHF(collectionAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayout);

        linksAdapter = new OuterLinksAdapter(context, linksInfoList);
        linkPrAdapter = new RecyclerAdapterWithHF(linksAdapter);

        // channel 999 shows the outer links list
        if (currChannelId == 999) {
            // Pull-to-refresh is off in both branches; only load-more differs, and it is disabled
            // for the outer links page.
            rv.setAdapter(linkPrAdapter);
            ptrClassicFrameLayout.setPullToRefresh(false);
            ptrClassicFrameLayout.setLoadMoreEnable(false);
        } else {
            rv.setAdapter(prAdapter);
            ptrClassicFrameLayout.setPullToRefresh(false);
            ptrClassicFrameLayout.setLoadMoreEnable(true);
        }

        // Requests the next page when the last visible position is within 4 of the item count, for
        // example 20 items with position 16 visible gives 20 - 16 = 4 and loads, while position 15
        // gives 5 and does not. It runs on every scroll state change, in addition to loadMore
        // below.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast relies on the LinearLayoutManager set above staying in place.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalChildCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (currChannelId != 999) {
                    if (totalChildCount - lastVisibleItemPosition <= 4) {
                        LogUtil.i(TAG,"上拉加载OnScroll");
                        presenter.upLoad(currChannelId);
                    }
                }
            }
        });

        // The first load starts during construction, before the caller has the root view.
        getCurrentChannelList();

        // Retry only hides the placeholder and reloads; the list's own visibility is left
        // unchanged here.
        nullRetyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nullLayout.setVisibility(View.GONE);
                getCurrentChannelList();
            }
        });

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                LogUtil.i(TAG,"上拉加载");
                presenter.upLoad(currChannelId);
            }
        });
    }

    @Override
    public void showChannelList(int channelId) {

    }

    @Override
    public void initCollectionList(List<CollectionBean> collList) {
        collectionList.clear();
        if (collList != null) {
            collectionList.addAll(collList);
        }
        refreshLists();
    }

    public void refreshLists() {
        // Posts a plain String event on the default EventBus, so only subscribers taking a String
        // receive it.
        EventBus.getDefault().post("refresh_viewpager");
        collectionAdapter.refreshAdapter();
    }

    @Override
    public void initSubPlayList(int aumbId, List<CollectionSubBean> subBeanList) {

    }

    @Override
    public void initOuterLinksData(List<OuterLinksInfo> linksList) {
        linksInfoList.clear();
        if (linksList != null)
            linksInfoList.addAll(linksList);
        refreshLists();
        linksAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyList(List<CollectionBean> list) {
        if (list != null) {
            Iterator<CollectionBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                CollectionBean bean = iterator.next();
                if (bean != null) {
                    if (collectionList.contains(bean)) {
                        iterator.remove();
                    }
                }
            }
            collectionList.addAll(list);
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNullLayout() {
        nullRetyTv.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        nullLayout.setVisibility(View.VISIBLE);
        nullIv.setImageResource(R.mipmap.content_null);
    }

    @Override
    public void hideNullLayout() {
        rv.setVisibility(View.VISIBLE);
        nullLayout.setVisibility(View.GONE);
    }

    @Override
    public void setNoContent() {
        nullTv.setText(context.getString(R.string.mine_no_content));
    }

    @Override
    public void itemClick(int subAlbumCount, List<Integer> subAlbumIds, CollectionBean collectionBean) {
        // Taps are dropped when no listener was supplied.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(subAlbumCount, subAlbumIds, collectionBean);
    }

    // -1: local history, 999: outer links, otherwise a channel list
    public void getCurrentChannelList() {
        if (currChannelId == -1) {
            presenter.getLocalHistory(1);
        } else if (currChannelId == 999) {
            presenter.getOuterLinkInfo();
        } else {
            presenter.getChannelList(currChannelId);
        }
    }

    @Override
    public void showNoNet() {
        ToastUtils.showErrorInfo(context, context.getString(R.string.network_error));
    }

    @Override
    public void showTimeOut() {
        ToastUtils.showErrorInfo(context, context.getString(R.string.network_timeout));
    }

    @Override
    public void showFail(String err) {
        ToastUtils.showErrorInfo(context, err);
    }

    @Override
    public void setNoNet() {
        nullRetyTv.setVisibility(View.VISIBLE);
        nullTv.setText(context.getString(R.string.error_holder_txt));
        nullIv.setImageResource(R.mipmap.ic_error_nocache_nonet);
    }

    @Override
    public void stopRefresh() {
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * Implemented by the owner of this page to receive a tapped collection with its sub-album
     * count and ids.
     */
    public interface OnItemClickListener {
        void onItemClick(int subAlbumCount, List<Integer> subAlbumIds, CollectionBean collectionBean);
    }
}
