/*
 * Binds a list of collection rows and lets each multi-video row expand into a nested list of its
 * sub-videos. Every holder's nested RecyclerView shares one VideoSubCollectionAdapter, built in
 * the constructor around selectMap. Which row is expanded is kept in the SelectPlayListData
 * singleton: its open map is keyed by album id, and its channel map pairs that album with a
 * channel id. A row is shown open only when its album is in the open map and a channel entry
 * matches currChannelId. Row clicks rewrite those maps and fetch page 0 of the album. Scrolling
 * near the end of the nested list fetches later pages, and sub-adapter selection callbacks set
 * selectNum, which decides what the add button sends to OnItemClickListen.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.playroom.entity.SelectPlayListData;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The sub adapter reports selection changes back through setSubSeclectedNum, because the
 * constructor registers this adapter as its listener.
 */
public class VideoCollectionAdapterPlayRoom extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoSubCollectionAdapter.OnSubVideoClickListen {

    /**
     * Can be null; every click path checks it before calling itemClick.
     */
    OnItemClickListen mOnItemClickListen;
    private Context context;
    private List<CollectionBean> list;
    /**
     * The cast needs shape_round_rect to inflate as a GradientDrawable, or construction throws
     * ClassCastException; binds only colour mutated copies of it.
     */
    GradientDrawable coverDef;
    VideoSubCollectionAdapter subCollectionAdapter;
    /**
     * The same map instance is handed to the sub adapter in the constructor; the add button
     * collects video ids from this map.
     */
    Map<Integer, List<CollectionSubBean>> selectMap = new HashMap<>();
    /**
     * Set by every row click and read later by the add button and by load-more, so both act on the
     * album clicked last.
     */
    int currentSelcetAlbumId;
    int currChannelId;
    CollectionViewHolder holder;
    /**
     * Set from the sub adapter's callback and reset to 0 on any row click; 0 makes the add button
     * send an empty id list.
     */
    int selectNum = 0;
    /**
     * Zero-based page index for getAlbumList: loadSubVideoData resets it to 0,
     * loadMoreSubVideoData increments it and rolls it back on failure.
     */
    int page = 0;
    /**
     * Stays true while a load-more request is in flight, so further scroll triggers are ignored
     * until a callback clears it.
     */
    boolean loadingMore = false;
    /**
     * The four scroll-edge flags are adapter fields, so all nested lists update the same flags
     * through their scroll listeners.
     */
    boolean subRvScrollUp = false;
    boolean subRvScrollDown = false;
    boolean subRvScrollTop = false;
    boolean subRvScrollBottom = false;

    /**
     * The list is kept by reference and getItemCount reads its size live, so callers changing it
     * must notify the adapter. The sub adapter is built before this adapter registers as its
     * listener.
     */
    public VideoCollectionAdapterPlayRoom(Context context, List<CollectionBean> list, int currChannelId, OnItemClickListen onItemClickListen) {
        this.context = context;
        this.list = list;
        this.currChannelId = currChannelId;
        coverDef = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_round_rect);
        this.mOnItemClickListen = onItemClickListen;
        subCollectionAdapter = new VideoSubCollectionAdapter(context, selectMap);
        subCollectionAdapter.setmOnSubVideoClickListen(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created holder gets its own vertical LinearLayoutManager but the one shared sub
        // adapter, so an expanded row shows whatever album the sub adapter last loaded.
        holder = new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_play_room_selectplaylist_item, parent, false));
        holder.myRecycleView.setLayoutManager(new LinearLayoutManager(context));
        holder.myRecycleView.setAdapter(subCollectionAdapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CollectionViewHolder
        // instances.
        setCollectionViewHolderData((CollectionViewHolder) viewHolder, position);
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 3725 s, so 62 minutes and 5 seconds,
     * printed "62:05". Digits follow the default locale.
     */
    private String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (totalSeconds / 60);
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once. The flag below tracks whether the nested list's listeners are
     * already attached.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgIv;
        private TextView collTv;
        private ViewGroup collLl;
        private TextView collTitleTv;
        private TextView nameTv;
        private ViewGroup nameLl;
        private TextView contentTv;
        private TextView cornerTxt;
        private ViewGroup rl;
        private ViewGroup subViewLl;
        private TextView videoNumTv;
        public TextView addVideoTv;
        private RecyclerView myRecycleView;
        private View splitLl;
        /**
         * Set on the first bind of this holder and never cleared, so later binds return before
         * adding touch or scroll listeners again.
         */
        private boolean listenersAdded;

        public CollectionViewHolder(View itemView) {
            super(itemView);

            bgIv = itemView.findViewById(R.id.adapter_item_bg_iv_select);
            collTv = itemView.findViewById(R.id.adapter_item_total_tv_select);
            collLl = itemView.findViewById(R.id.collection_title_ll_select);
            collTitleTv = itemView.findViewById(R.id.tv_collection_title_num);
            nameTv = itemView.findViewById(R.id.adapter_item_name_tv_select);
            nameLl = itemView.findViewById(R.id.linearlayout_select);
            contentTv = itemView.findViewById(R.id.adapter_item_content_tv_select);
            cornerTxt = itemView.findViewById(R.id.corner_txt_select);
            rl = itemView.findViewById(R.id.adapter_rl_select);
            subViewLl = itemView.findViewById(R.id.sub_video_Ll_select);
            videoNumTv = itemView.findViewById(R.id.collection_num_tv_select);
            addVideoTv = itemView.findViewById(R.id.collection_addall_tv_select);
            myRecycleView = itemView.findViewById(R.id.adapter_item_rv_select);
            splitLl = itemView.findViewById(R.id.adapter_split_line);
        }
    }

    /**
     * After the loop, selectNum holds the size of the last non-null list in the map's iteration
     * order. For example, a single entry holding 3 beans gives 3. The full rebind then relabels
     * every add button.
     */
    @Override
    public void setSubSeclectedNum(int currAlbumId, Map<Integer, List<CollectionSubBean>> selectMap, int pos) {
        if (selectMap != null) {
            Iterator<Map.Entry<Integer, List<CollectionSubBean>>> iterator = selectMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<CollectionSubBean>> next = iterator.next();
                List<CollectionSubBean> list = next.getValue();
                if (list != null) {
                    selectNum = list.size();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * albumId is the collection; sublist holds chosen video ids. Single-video rows pass one id,
     * and the add button passes an empty list when nothing is selected.
     */
    public interface OnItemClickListen {
        void itemClick(int albumId, List<Integer> sublist, CollectionBean collectionBean);

    }


    public void setCollectionViewHolderData(CollectionViewHolder holder, int position) {
        CollectionBean collectionBean=list.get(position);
        // The cover URL is the configured prefix, the bean's cover value and the configured suffix
        // joined directly.
        String cover = AppConfig.CURRENT_IMG_URL + collectionBean.getCover() + AppConfig.IMG_URL_END;
        try {
            // Each bind recolours its own copy of coverDef. If the colour or the load
            // throws, the image is loaded with a fixed corner radius of 4 instead.
            GradientDrawable rowCoverDef = (GradientDrawable) coverDef.getConstantState().newDrawable().mutate();
            rowCoverDef.setColor(Check.colorInt(collectionBean.getRgb()));
            GlideTools.loadRoundCornerImg(context, cover, holder.bgIv, rowCoverDef);
        } catch (Exception e) {
            GlideTools.loadRoundCornerImg(context, cover, 4, holder.bgIv);
        }
        //集锦种类 1.单视频
        int type = collectionBean.getType();
        // The corner label is hidden on every bind, whatever the type.
        holder.cornerTxt.setVisibility(View.GONE);
        switch (type) {
            case 1:
                //单视频
                holder.collLl.setVisibility(View.GONE);
                holder.collTv.setVisibility(View.VISIBLE);
                // The duration is scaled by 1000 to milliseconds, so a duration of 125 becomes
                // 125000 ms and displays "02:05".
                holder.collTv.setText(stringForTime((long) (collectionBean.getDuration() * 1000)));
                holder.subViewLl.setVisibility(View.GONE);
                holder.myRecycleView.setVisibility(View.GONE);
                holder.splitLl.setVisibility(View.GONE);
                break;
            // Any type other than 1 is shown as a multi-video collection with its video count.
            default:
                holder.collTv.setVisibility(View.GONE);
                holder.collLl.setVisibility(View.VISIBLE);
                holder.collTitleTv.setText(String.valueOf(collectionBean.getVideoCount()));
                // With an empty open map nothing is expanded, so this row's sub views are hidden.
                if (SelectPlayListData.getInstance().getOpenMap().size() > 0) {
                    // Each pass sets visibility again, so with several keys the last one iterated
                    // decides. The row click handler clears the map before adding, leaving one
                    // album in it.
                    for (int albumId : SelectPlayListData.getInstance().getOpenMap().keySet()) {
                        if (albumId == collectionBean.getAlbumId()) {
                            // The last channel entry iterated decides. The row opens only when
                            // that channel id equals this adapter's currChannelId, so the same
                            // album listed under another channel stays closed.
                            Iterator<Map.Entry<Integer, Integer>> iterator = SelectPlayListData.getInstance().getChannelMap().entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, Integer> next = iterator.next();
                                int channelPos = next.getKey();
                                Integer channelId = next.getValue();
                                if (currChannelId == channelId) {
                                    LogUtil.i("VideoCollectionAdapter", "albumId>>" + albumId + "currentAlbumId>>" + collectionBean.getAlbumId());
                                    holder.subViewLl.setVisibility(View.VISIBLE);
                                    // The label shows the selected count when selectNum is
                                    // non-zero, otherwise the add-all text.
                                    if (selectNum != 0) {
                                        holder.addVideoTv.setText("确认添加(" + selectNum + ")");
                                    } else {
                                        holder.addVideoTv.setText("全部添加");
                                    }
                                    holder.videoNumTv.setText("共" + collectionBean.getVideoCount() + "个视频,点击添加到播放列表");
                                    holder.myRecycleView.setVisibility(View.VISIBLE);
                                    holder.splitLl.setVisibility(View.VISIBLE);
                                } else {
                                    holder.subViewLl.setVisibility(View.GONE);
                                    holder.myRecycleView.setVisibility(View.GONE);
                                    holder.splitLl.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            holder.subViewLl.setVisibility(View.GONE);
                            holder.myRecycleView.setVisibility(View.GONE);
                            holder.splitLl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.subViewLl.setVisibility(View.GONE);
                    holder.myRecycleView.setVisibility(View.GONE);
                    holder.splitLl.setVisibility(View.GONE);
                }
                break;
        }
        holder.nameTv.setText(collectionBean.getTitle());
        String title = collectionBean.getTenderer();
        // When the tenderer is empty, contentTv is cleared.
        if (!TextUtils.isEmpty(title)) {
            holder.contentTv.setText(title);
        } else {
            holder.contentTv.setText("");
        }
        // A new listener is set on each bind, capturing the bean now bound, so a recycled row acts
        // on its current data.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any row click drops the previous selection count before the open state changes.
                selectNum = 0;
                currentSelcetAlbumId = collectionBean.getAlbumId();
                int currentSelcetVideoId = collectionBean.getVideoId();
                int movieType = collectionBean.getType();
                switch (movieType) {
                    // Single-video rows do not expand; they report their own video id at once as a
                    // one-element list.
                    case 1:
                        if (mOnItemClickListen != null) {
                            List<Integer> videoIdList = new ArrayList<>();
                            videoIdList.add(currentSelcetVideoId);
                            mOnItemClickListen.itemClick(currentSelcetAlbumId, videoIdList, collectionBean);
                        }
                        notifyDataSetChanged();
                        break;
                    default:
                        // Nothing is open yet, so this album is recorded under this channel and
                        // its first page is requested.
                        if (SelectPlayListData.getInstance().getOpenMap().size() <= 0) {
                            SelectPlayListData.getInstance().getOpenMap().put(currentSelcetAlbumId, new ArrayList<CollectionSubBean>());
                            SelectPlayListData.getInstance().getChannelMap().put(currentSelcetAlbumId, currChannelId);
                            loadSubVideoData(currentSelcetAlbumId);
                        } else {
                            // This is a toggle. If the same album is open under this channel, both
                            // maps are cleared and the row closes. If it is open under another
                            // channel, it is reopened here and reloaded. If a different album is
                            // open, it is replaced by this one, which is then loaded.
                            for (int albumId : SelectPlayListData.getInstance().getOpenMap().keySet()) {
                                LogUtil.i("VideoCollectionAdapter", "albumId111>>" + albumId + "currentAlbumId111>>" + currentSelcetAlbumId);
                                if (albumId == currentSelcetAlbumId) {
                                    Iterator<Map.Entry<Integer, Integer>> iterator = SelectPlayListData.getInstance().getChannelMap().entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<Integer, Integer> next = iterator.next();
                                        int channelPos = next.getKey();
                                        Integer channelId = next.getValue();
                                        if (currChannelId == channelId) {
                                            SelectPlayListData.getInstance().getOpenMap().clear();
                                            SelectPlayListData.getInstance().getChannelMap().clear();
                                        } else {
                                            SelectPlayListData.getInstance().getOpenMap().clear();
                                            SelectPlayListData.getInstance().getChannelMap().clear();
                                            SelectPlayListData.getInstance().getOpenMap().put(currentSelcetAlbumId, new ArrayList<CollectionSubBean>());
                                            SelectPlayListData.getInstance().getChannelMap().put(currentSelcetAlbumId, currChannelId);
                                            loadSubVideoData(currentSelcetAlbumId);
                                        }
                                    }
                                } else {
                                    SelectPlayListData.getInstance().getOpenMap().clear();
                                    SelectPlayListData.getInstance().getChannelMap().clear();
                                    SelectPlayListData.getInstance().getOpenMap().put(currentSelcetAlbumId, new ArrayList<CollectionSubBean>());
                                    SelectPlayListData.getInstance().getChannelMap().put(currentSelcetAlbumId, currChannelId);
                                    loadSubVideoData(currentSelcetAlbumId);
                                }
                            }
                        }
                        // Rebinds all rows so the changed open state shows at once.
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        // The album id sent is currentSelcetAlbumId from the last row click, while the bean is the
        // one bound to this row.
        holder.addVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectNum == 0) {
                    if (mOnItemClickListen != null) {
                        List<Integer> videoIdList = new ArrayList<>();
                        mOnItemClickListen.itemClick(currentSelcetAlbumId, videoIdList, collectionBean);
                    }
                } else {
                    if (mOnItemClickListen != null) {
                        List<Integer> videoIdList = new ArrayList<>();
                        // Collects the video id of every non-null bean in every non-empty list in
                        // selectMap, in the map's iteration order.
                        for (Map.Entry<Integer, List<CollectionSubBean>> entry : selectMap.entrySet()) {
                            List<CollectionSubBean> list = entry.getValue();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    CollectionSubBean csBean = list.get(i);
                                    if (csBean != null) {
                                        videoIdList.add(csBean.getVideoId());
                                    }
                                }
                            }
                        }
                        mOnItemClickListen.itemClick(currentSelcetAlbumId, videoIdList, collectionBean);
                    }
                }
                // Both adapters are refreshed so labels and sub-item states are redrawn after the
                // selection is sent.
                notifyDataSetChanged();
                subCollectionAdapter.notifyDataSetChanged();
            }
        });
        // Touch and scroll listeners are added once per holder, not on every rebind.
        if (holder.listenersAdded) {
            return;
        }
        holder.listenersAdded = true;
        // On each ACTION_MOVE it asks the parents to stop intercepting, so vertical drags scroll
        // the nested list instead of the outer one. Returning false leaves the events to the
        // nested list's own handling.
        holder.myRecycleView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.i("VideoCollectionAdapter", "ACTION_MOVE>>>");
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        LogUtil.i("VideoCollectionAdapter", "ACTION_MOVE父类不拦截>>>");
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
        // Load-more fires only on scroll-state changes, when at most 3 items lie beyond the last
        // visible one. For example, 20 items with position 17 visible gives 3 and triggers it;
        // loadingMore blocks repeats.
        holder.myRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // 总共item 数量
                int totalCount = layoutManager.getItemCount();
                // 找寻最后显示的 item position
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 如果最后显示的item  超出了倒数没几个滚动到底部 那么执行加载更多数据
                if ((totalCount - lastVisiblePosition) <= 3) {
                    LogUtil.i("VideoCollectionAdapter", "onScrollStateChanged>>>");
                    loadMoreSubVideoData(currentSelcetAlbumId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LogUtil.i("VideoCollectionAdapter", "dx>>>" + dx + "dy>>" + dy);
                // Positive dy means scrolling toward the end of the list and negative toward the
                // start; the direction flags keep the last nonzero direction.
                if (dy == 0) {
                    //没有在滚动
                } else if (dy > 0) {
                    subRvScrollUp = false;
                    subRvScrollDown = true;
                    LogUtil.i("VideoCollectionAdapter", "下滑>>>");
                } else if (dy < 0) {
                    //向上滚动
                    subRvScrollDown = false;
                    subRvScrollUp = true;
                    LogUtil.i("VideoCollectionAdapter", "上滑>>>");
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // An empty list or no fully visible item gives -1 here, so only a fully visible
                // first item marks the top.
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    //滑动到最顶部
                    LogUtil.i("VideoCollectionAdapter", "滑动到顶部>>>");
                    subRvScrollTop = true;
                    subRvScrollBottom = false;
                }
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // For an empty list both sides are -1, so an empty nested list counts as being at
                // the bottom.
                if (lastCompletelyVisibleItemPosition == (layoutManager.getItemCount() - 1)) {
                    //滑动到底部
                    LogUtil.i("VideoCollectionAdapter", "滑动到底部>>>");
                    subRvScrollBottom = true;
                    subRvScrollTop = false;
                }
                // Once the nested list is pushed past an edge it already reached, parents may
                // intercept again, so the outer list takes over the scroll.
                if (subRvScrollUp && subRvScrollTop) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    LogUtil.i("VideoCollectionAdapter", "上滑动到顶部>>>");
                }
                if (subRvScrollDown && subRvScrollBottom) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    LogUtil.i("VideoCollectionAdapter", "下滑动到底部>>>");
                }
            }
        });
    }

    /**
     * Rebinds every row, for example after callers change the shared open or channel maps.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Resets paging and replaces the sub adapter's items with page 0 for the album. A null body or
     * null data leaves the current items in place, and failures are ignored. loadingMore is not
     * touched here.
     */
    public void loadSubVideoData(int albumId) {
        page = 0;
        ApiHelper.getInstance().getAlbumList(context, albumId, page, new BaseHttpCallback<CollectionSubBean>(CollectionSubBean.class) {
            @Override
            public void onSuc(int httpCode, int code, CollectionSubBean collectionSubBean) {
                if (collectionSubBean != null && collectionSubBean.getData() != null) {
                    List<CollectionSubBean> list = collectionSubBean.getData();
                    subCollectionAdapter.setSubList(albumId, list);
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

    /**
     * The page is incremented before the request is sent. On success, the results are appended
     * through addMoreSubList. Every outcome clears loadingMore so the next near-end scroll can
     * retry.
     */
    public void loadMoreSubVideoData(int albumId) {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        page++;
        // On failure the counter steps back only if it still equals this request's page. For
        // example, if page 2 fails after loadSubVideoData has reset it to 0, it stays 0 instead of
        // dropping to -1.
        final int requestedPage = page;
        ApiHelper.getInstance().getAlbumList(context, albumId, page, new BaseHttpCallback<CollectionSubBean>(CollectionSubBean.class) {
            @Override
            public void onSuc(int httpCode, int code, CollectionSubBean collectionSubBean) {
                loadingMore = false;
                if (collectionSubBean != null && collectionSubBean.getData() != null) {
                    List<CollectionSubBean> list = collectionSubBean.getData();
                    subCollectionAdapter.addMoreSubList(albumId, list);
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                loadingMore = false;
                if (page == requestedPage) {
                    page--;
                }
            }

            @Override
            public void onError(int httpCode) {
                loadingMore = false;
                if (page == requestedPage) {
                    page--;
                }
            }
        });
    }
}
