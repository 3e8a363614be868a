/*
 * Shows search results as cards: a row whose item type is 1 is a single movie that shows its
 * duration, and any other row is a collection that can open an inline sub-video list. Every card's
 * inner RecyclerView gets the one VideoSubCollectionAdapter built by the five-argument
 * constructor. A row click keeps at most one album id in openMap, calls loadSubVideoData, and
 * later pages come from loadMoreSubVideoData through the inner list's scroll listener. The sub
 * adapter reports picks through setSubSeclectedNum, which sets the add button's label, and the add
 * button sends the chosen video ids, or an empty list, to OnItemClickListen.itemClick.
 */
package com.velveza.dianbo.mine.presenter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.playroom.presenter.VideoSubCollectionAdapter;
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
 * 搜索列表电影页的展示适配器
 */
public class SearchMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements VideoSubCollectionAdapter.OnSubVideoClickListen {
    private Context context;
    private List<CollectionBean> list;
    /**
     * Set to whichever holder onCreateViewHolder created last; that same holder is also returned
     * to RecyclerView.
     */
    CollectionViewHolder holder;

    OnItemClickListen mOnItemClickListen; //Item的点击事件接口
    GradientDrawable coverDef;      //默认封面

    /**
     * Page index for the expanded album's sub-videos. loadSubVideoData resets it to 0, and
     * loadMoreSubVideoData raises it by one only after a request returns data.
     */
    int page = 0;
    private boolean subLoading = false; //子视频加载中
    private boolean subNoMore = false; //子视频没有更多
    private int subAlbumId; //page和subNoMore所属的合集

    /**
     * Page type from the five-argument constructor, read only by onCreateViewHolder to choose
     * item_search_movie for 1 and the play-room layout otherwise. In setCollectionData a local of
     * the same name holds the row's own item type and shadows this field.
     */
    private int type; //页面类型

    /**
     * Keyed by album id, with the click handler putting a fresh empty list as the value; a
     * collection row shows its sub-video panel only when its album id is a key here.
     */
    Map<Integer, List<CollectionSubBean>> openMap = new HashMap<>(); //保存点开的item
    /**
     * The same map instance is handed to the sub adapter in the constructor, and this class never
     * writes to it, so the add button reads only what the sub adapter puts into it.
     */
    Map<Integer, List<CollectionSubBean>> selectMap = new HashMap<>();   //保存选择的sub视频
    VideoSubCollectionAdapter subCollectionAdapter; //视频合集的子视频Adapter
    /**
     * Zero means nothing is picked: the open panel's button then reads 全部添加 and sends an empty id
     * list. Every row click resets it to 0, and setSubSeclectedNum sets it from the sub adapter's
     * map.
     */
    private int selectNum; //被选中的个数
    /**
     * Set on every row click and read by the add button and the inner list's scroll listener, so
     * paging follows the most recently clicked album rather than the row a listener was first
     * bound with.
     */
    int currAlbumId;// 当前被点击的Album的id
    /**
     * Direction and edge flags shared by every inner list; onScrolled sets them and hands the
     * gesture back to the outer list when a scroll runs into the top or bottom edge.
     */
    boolean subRvScrollUp = false;
    boolean subRvScrollDown = false;
    boolean subRvScrollTop = false;
    boolean subRvScrollBottom = false;
    boolean subRvTop = false;
    boolean subRvBottom = false;
    /**
     * Position passed in the sub adapter's most recent setSubSeclectedNum call.
     */
    int currSelectPos = 0;

    private boolean parentLoadMore = false; //父类是否调用了加载更多


    /**
     * 带参数的构造方法
     *
     * @param context  上下文
     * @param list     数据列表
     * @param listener 点击监听
     */
    public SearchMovieAdapter(Context context, List<CollectionBean> list, OnItemClickListen listener) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListen = listener;
        // One drawable instance is the template for every row. Each bind recolors a copy of it
        // with that row's rgb before loading the cover.
        coverDef = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_round_rect_top_left);

    }

    public SearchMovieAdapter(Context context, List<CollectionBean> list, OnItemClickListen listener, int type, Map<Integer, List<CollectionSubBean>> map) {
        this.context = context;
        this.list = list;
        this.mOnItemClickListen = listener;
        coverDef = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_round_rect_top_left);
        this.type = type;
        this.openMap = map;
        // Only this constructor builds the sub adapter and registers this class as its listener,
        // which is how setSubSeclectedNum gets called.
        subCollectionAdapter = new VideoSubCollectionAdapter(context, selectMap);
        subCollectionAdapter.setmOnSubVideoClickListen(this);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (type) {
            case 1:
                this.holder = new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_movie, parent, false));
                LinearLayoutManager manager = new LinearLayoutManager(context
                        , LinearLayoutManager.VERTICAL, false);
                this.holder.recyclerView.setLayoutManager(manager);
                this.holder.recyclerView.setAdapter(subCollectionAdapter);
                break;
            default:
                this.holder = new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_play_room_selectplaylist_item, parent, false));
                this.holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                this.holder.recyclerView.setAdapter(subCollectionAdapter);
                break;
        }
        holder = this.holder;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        setCollectionData((CollectionViewHolder) viewHolder, position);
    }

    /**
     * Formats milliseconds as minutes:seconds with no hour field, so minutes run past 59:
     * 3,725,000 ms is 3725 s, giving 62 minutes and 5 seconds, "62:05". Integer division drops any
     * fraction of a second.
     */
    private String stringForTime(long timeMs) {

        long totalSeconds = timeMs / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (totalSeconds / 60);
        return new Formatter(Locale.getDefault()).format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setSubSeclectedNum(int albumId, Map<Integer, List<CollectionSubBean>> map, int position) {
        currSelectPos = position;
        if (map != null) {
            Iterator<Map.Entry<Integer, List<CollectionSubBean>>> selectItr = map.entrySet().iterator();
            while (selectItr.hasNext()) {
                Map.Entry<Integer, List<CollectionSubBean>> entry = selectItr.next();
                List<CollectionSubBean> bean = entry.getValue();
                if (bean != null) {
                    selectNum = bean.size();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置合集列表数据
     *
     * @param holder   ViewHolder
     * @param position 数据index
     */
    public void setCollectionData(CollectionViewHolder holder, final int position) {
        final CollectionBean collectionBean = list.get(position);
        // Image host prefix, the bean's cover path and a fixed suffix, joined as plain strings.
        final String imgUrl = AppConfig.CURRENT_IMG_URL + collectionBean.getCover() + AppConfig.IMG_URL_END;
        try {
            // The template is copied and mutated so that coloring this row changes only the copy.
            // Any exception thrown while copying, tinting or loading falls back to the overload
            // with no tinted placeholder.
            GradientDrawable cover = (GradientDrawable) coverDef.getConstantState().newDrawable().mutate();
            cover.setColor(Check.colorInt(collectionBean.getRgb()));
            GlideTools.loadRoundCornerImg(context, imgUrl, holder.bgIv, cover);
        } catch (Exception e) {
            GlideTools.loadRoundCornerImg(context, imgUrl, 4, holder.bgIv);
        }

        int type = collectionBean.getType();
        switch (type) {
            case 1: //Movie
                holder.collLl.setVisibility(View.GONE);
                holder.collTv.setVisibility(View.VISIBLE);
                holder.cornerTxt.setVisibility(View.GONE);
                // Duration is multiplied by 1000 before formatting, so it is taken as seconds:
                // 95.5 becomes 95,500 ms and shows "01:35".
                holder.collTv.setText(stringForTime((long) (collectionBean.getDuration() * 1000f)));
                LogUtil.i("searchMovie","TYPE_MOVIE>>>不显示");
                holder.subViewLl.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.spliteView.setVisibility(View.GONE);
                break;
            default: //Collection
                holder.collTv.setVisibility(View.GONE);
                holder.collLl.setVisibility(View.VISIBLE);
                holder.collTitleTv.setText(String.valueOf(collectionBean.getVideoCount()));
                holder.cornerTxt.setVisibility(View.VISIBLE); //合集标签
                holder.cornerTxt.setText(collectionBean.getTypeName());

                // With several keys the last one iterated decides the panel's visibility, but a
                // row click leaves at most one key. The add button shows the current pick count
                // or, at zero, the add-all label.
                if (openMap.size() > 0) {
                    for (int albumId : openMap.keySet()) {
                        if (albumId == collectionBean.getAlbumId()) {
                            LogUtil.i("searchMovie", "albumId == collectionBean.getAlbumId()>>>显示>>类型>>" + collectionBean.getType() + "提供者>>>" + collectionBean.getTenderer());
                            holder.subViewLl.setVisibility(View.VISIBLE);
                            holder.recyclerView.setVisibility(View.VISIBLE);
                            holder.spliteView.setVisibility(View.VISIBLE);
                            if (selectNum != 0) {
                                holder.addVideoTv.setText("确认添加(" + selectNum + ")");
                            } else {
                                holder.addVideoTv.setText("全部添加");
                            }
                            holder.videoNumTv.setText("共" + collectionBean.getVideoCount() + "个视频,点击添加到播放列表");
                        } else {
                            LogUtil.i("searchMovie", "albumId != collectionBean.getAlbumId()>>>不显示");
                            holder.subViewLl.setVisibility(View.GONE);
                            holder.recyclerView.setVisibility(View.GONE);
                            holder.spliteView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    LogUtil.i("searchMovie", "openMap.size()<=0>>>不显示");
                    holder.subViewLl.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.spliteView.setVisibility(View.GONE);
                }


                break;
        }

        holder.nameTv.setText(collectionBean.getTitle()); //名称

        // Runs on every bind after nameTv gets the plain title, so anything the listener sets on
        // nameTv from the title and highlight keyword replaces that text.
        if (mOnItemClickListen != null) {
            mOnItemClickListen.onSelect(collectionBean.getTitle(), holder.nameTv, collectionBean.getHighlightedMessage());
        }
        // An empty or null provider clears the text, so a recycled row doesn't keep the previous
        // row's provider.
        if (!TextUtils.isEmpty(collectionBean.getTenderer())) {
            holder.contentTv.setText(collectionBean.getTenderer()); //内容
        } else {
            holder.contentTv.setText("");
        }


        //当前类型 添加 and 打开
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the pick count first means a newly opened, closed or movie row starts
                // with the add-all label.
                selectNum = 0;
                currAlbumId = collectionBean.getAlbumId();
                int videoId = collectionBean.getVideoId();
                switch (type) {
                    case 1://电影
                        if (mOnItemClickListen != null) {

                            // A movie sends its own video id as a one-element list.
                            List<Integer> list = new ArrayList<>();
                            list.add(collectionBean.getVideoId());

                            mOnItemClickListen.itemClick(currAlbumId, list, collectionBean.getChannelId(), collectionBean);
                        }
                        notifyDataSetChanged();
                        break;
                    default://合集

                        // Clicking the album that is open clears openMap and closes it; clicking
                        // any other collection replaces the key with the new album id and calls
                        // loadSubVideoData for its first page.
                        if (openMap.size() > 0) {
                            for (int key : openMap.keySet()) {
                                if (key == currAlbumId) {
                                    openMap.clear();
                                } else {
                                    openMap.clear();
                                    openMap.put(currAlbumId, new ArrayList<CollectionSubBean>());
                                    loadSubVideoData(currAlbumId); //用最新点击的id
                                }
                            }
                        } else {
                            openMap.put(currAlbumId, new ArrayList<CollectionSubBean>());
                            loadSubVideoData(currAlbumId); //用最新点击的id
                        }
                        notifyDataSetChanged();

                        break;
                }

            }
        });

        //添加 全部 按钮 或 选中按钮 点击事件
        holder.addVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero picks sends an empty id list for the add-all case; otherwise the ids of
                // every non-null bean in every selectMap entry are sent together under the current
                // album id.
                if (selectNum == 0) { //添加了全部
                    if (mOnItemClickListen != null) {
                        List<Integer> videoIdList = new ArrayList<>();
                        mOnItemClickListen.itemClick(currAlbumId, videoIdList, collectionBean.getChannelId(), collectionBean);
                    }

                } else { //其他情况
                    if (mOnItemClickListen != null) {
                        List<Integer> videoIdList = new ArrayList<>();
                        Iterator<Map.Entry<Integer, List<CollectionSubBean>>> iterator = selectMap.entrySet().iterator();

                        while (iterator.hasNext()) {

                            Map.Entry<Integer, List<CollectionSubBean>> entry = iterator.next();
                            List<CollectionSubBean> list = entry.getValue();

                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    CollectionSubBean bean = list.get(i);
                                    if (bean != null) {
                                        videoIdList.add(bean.getVideoId());
                                    }
                                }
                            }
                        }
                        mOnItemClickListen.itemClick(currAlbumId, videoIdList, collectionBean.getChannelId(), collectionBean);
                    }
                }

                // The cards and the shared sub list are both redrawn after the listener returns.
                notifyDataSetChanged();
                subCollectionAdapter.notifyDataSetChanged();

            }
        });

        // Touch and scroll listeners are added, not replaced, so a holder gets them once. They
        // read only shared fields such as currAlbumId, not this bind's bean, so they stay correct
        // when the holder is reused for another row.
        if (!holder.listenersAdded) {
        holder.listenersAdded = true;
        //底部视频列表触摸监听，滑动时父类不拦截
        holder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    // While a finger moves in the inner list, the outer list is asked not to
                    // intercept, so the inner list scrolls; returning false leaves the event to
                    // the inner list's normal handling.
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.i("VideoCollectionAdapter", "ACTION_MOVE>>>");
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        LogUtil.i("VideoCollectionAdapter", "ACTION_MOVE父类不拦截>>>");
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        //滚动监听，滚动触底 加载更多
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on any scroll state change: once the last visible item is within three of
                // the end it asks for the next page, e.g. 20 items with item 17 visible gives 3
                // and loads. loadMoreSubVideoData's own flags stop repeat and exhausted requests.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalcount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();

                if(totalcount - lastItem <= 3){
                    loadMoreSubVideoData(currAlbumId); //加载更多
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LogUtil.i("VideoCollectionAdapter", "dx>>>" + dx + "dy>>" + dy);
                //避免触底dx>0 dy=0 不做反应 即dy=0需跳过
                if (dy != 0) {
                    //当滚动竖直方向大于0时，说明用户下滑，
                    if (dy > 0) {
                        subRvScrollUp = false;
                        subRvScrollDown = true;
                        LogUtil.i("VideoCollectionAdapter", "下滑>>>");
                    } else if (dy < 0) {
                        subRvScrollDown = false;
                        subRvScrollUp = true;
                        LogUtil.i("VideoCollectionAdapter", "上滑>>>");

                    }
                }

                // Index 0 fully visible counts as top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstItemVisible == 0) {
                    LogUtil.i("VideoCollectionAdapter", "滑动到顶部>>>");
                    subRvScrollTop = true;
                    subRvScrollBottom = false;
                }

                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                LogUtil.i("VideoCollectionAdapter", "滑动到底部lastCompletelyVisibleItemPosition>>>" + lastCompletelyVisibleItemPosition + ">>"
                        + layoutManager.getItemCount());

                // The last or second-last item fully visible counts as bottom: with 10 items, a
                // value of 8 or 9 qualifies. With an empty list the layout manager reports -1,
                // which equals lastPosition, so an empty list counts as bottom.
                int lastPosition = layoutManager.getItemCount() - 1;
                int secondLastPosition = layoutManager.getItemCount() - 2;
                if (lastCompletelyVisibleItemPosition == lastPosition || lastCompletelyVisibleItemPosition == secondLastPosition) {
                    LogUtil.i("VideoCollectionAdapter", "滑动到底部>>>");
                    subRvScrollBottom = true;
                    subRvScrollTop = false;
                }


                // Scrolling up at the top or down at the bottom lets the outer list take the
                // gesture again, undoing the ACTION_MOVE request, so the page keeps scrolling once
                // the inner list can go no further.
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
    }

    /**
     * The adapter reads the list passed to its constructor directly, so a caller that changes that
     * list calls this to redraw every card.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Views of one card. Both layouts chosen by onCreateViewHolder must contain every id looked up
     * here, since onCreateViewHolder and setCollectionData use the views without null checks.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private ImageView bgIv;
        private TextView collTv; //视频时长
        private ViewGroup collLl; //视频合集个数
        private TextView collTitleTv; //视频合集个数
        private TextView nameTv;        //名称
        private TextView contentTv;     //提供者
        private RelativeLayout rl;
        private TextView cornerTxt; //合集标签

        //合集打开情况下
        private ViewGroup subViewLl;
        private TextView videoNumTv;
        public TextView addVideoTv;
        private View spliteView;
        /**
         * Set on the holder's first bind so the inner list's listeners are attached only once.
         */
        private boolean listenersAdded;

        public CollectionViewHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.adapter_item_rv);
            bgIv = (ImageView) v.findViewById(R.id.adapter_item_bg_iv);
            collTv = (TextView) v.findViewById(R.id.adapter_item_total_tv);
            collLl = (ViewGroup) v.findViewById(R.id.collection_title_ll_select);
            collTitleTv = (TextView) v.findViewById(R.id.tv_collection_title_num);
            nameTv = (TextView) v.findViewById(R.id.adapter_item_name_tv);
            contentTv = (TextView) v.findViewById(R.id.adapter_item_content_tv);
            cornerTxt = (TextView) v.findViewById(R.id.corner_txt);
            rl = (RelativeLayout) v.findViewById(R.id.adapter_rl);

            //合集打开
            subViewLl = (ViewGroup) v.findViewById(R.id.sub_video_Ll);
            videoNumTv = (TextView) v.findViewById(R.id.collection_num_tv);
            addVideoTv = (TextView) v.findViewById(R.id.collection_addall_tv);
            spliteView = v.findViewById(R.id.adapter_split_line_search);

        }
    }


    /**
     * 请求播放列表中视频合集的子视频数据
     *
     * @param albumId 合集的Id
     */
    public void loadSubVideoData(final int albumId) {
        // Opening an album resets paging and records the album as subAlbumId before the request,
        // so a load-more response for the album open before it is dropped. A successful page goes
        // to setSubList, and failures change nothing.
        page = 0;
        subNoMore = false;
        subAlbumId = albumId;
        ApiHelper.getInstance().getAlbumList(
                context, albumId, page, new BaseHttpCallback<CollectionSubBean>(CollectionSubBean.class) {
                    @Override
                    public void onSuc(int httpCode, int code, CollectionSubBean data) {
                        if (data != null && data.getData() != null) {
                            List<CollectionSubBean> subBeanList = (List) data.getData();
                            subCollectionAdapter.setSubList(albumId, subBeanList);
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int iRet, String sMsg) {

                    }

                    @Override
                    public void onError(int httpCode) {

                    }
                });
    }


    /**
     * 请求播放列表中视频合集的子视频更多数据
     *
     * @param albumId 合集的Id
     */
    public void loadMoreSubVideoData(final int albumId) {
        // One request at a time, and none after an empty page. subLoading is cleared in every
        // callback, so after a failure the next scroll retries the same page.
        if (subLoading || subNoMore) {
            return;
        }
        subLoading = true;
        ApiHelper.getInstance().getAlbumList(
                context, albumId, page + 1, new BaseHttpCallback<CollectionSubBean>(CollectionSubBean.class) {
                    @Override
                    public void onSuc(int httpCode, int code, CollectionSubBean data) {
                        // Cleared before the album check so a stale response still frees the next
                        // request.
                        subLoading = false;
                        // A late page of an album left since changes no paging of the open one.
                        if (albumId != subAlbumId) {
                            return;
                        }
                        if (data != null && data.getData() != null) {
                            List<CollectionSubBean> subBeanList = (List) data.getData();
                            // An empty page marks the album exhausted without moving page. A
                            // non-empty one advances page, so after page 0 requests go for 1, 2
                            // and so on, while a null result leaves page as is for a retry.
                            if (subBeanList.isEmpty()) {
                                subNoMore = true;
                                return;
                            }
                            page += 1;
                            subCollectionAdapter.addMoreSubList(albumId, subBeanList);
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int iRet, String sMsg) {
                        subLoading = false;
                    }

                    @Override
                    public void onError(int httpCode) {
                        subLoading = false;
                    }
                });
    }

    /**
     * 设置父类是否调用了加载更多
     *
     * @param isLoadMore 父类是否调用了加载更多
     */
    public void setRvLoadMore(boolean isLoadMore) {
        parentLoadMore = isLoadMore;
    }

    public void scrollToPos(RecyclerView recyclerView, int position) {
        // -1 is taken as no position and does nothing. The offset-0 call then puts the item's top
        // at the list's top, which scrollToPosition alone does not guarantee.
        if (position == -1) {
            return;
        }
        recyclerView.scrollToPosition(position);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(position, 0);

    }

    /**
     * Item的点击事件
     */
    public interface OnItemClickListen {
        /**
         * videoIds holds one id for a movie row, or the picked sub-video ids, or is empty when the
         * add button is used with nothing picked.
         */
        void itemClick(int albumId, List<Integer> videoIds, int channelId, CollectionBean collectionBean);

        /**
         * Called on every bind with the row's name view, title and highlighted message.
         */
        void onSelect(String title, TextView textView, String keyWord);
    }


}
