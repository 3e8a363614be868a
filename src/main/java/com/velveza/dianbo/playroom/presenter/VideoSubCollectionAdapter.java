/*
 * Shows the videos of one album in a RecyclerView and lets the user tick or untick playable
 * entries. setSubList replaces the rows and resets the selection, and addMoreSubList appends a
 * further page. Each tap flips the bean's own subSelect flag, adds or removes it in
 * collSubBeanList, stores that list in the shared selectMap under the current album id, tells the
 * listener, and then rebinds every row so the check marks match the flags. Durations are shown as
 * minutes and seconds through stringForTime.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playmatch.model.entity.CollectionSubBean;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoSubCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Round-rect drawable used as the placeholder while cover images load.
     */
    GradientDrawable coverDef;
    private List<CollectionSubBean> subList;
    /**
     * Map supplied by the caller, keyed by album id, that this adapter writes the current album's
     * selection into.
     */
    private Map<Integer, List<CollectionSubBean>> selectMap;
    OnSubVideoClickListen mOnSubVideoClickListen;
    /**
     * Selected beans of the current album, in the order they were ticked.
     */
    private ArrayList<CollectionSubBean> collSubBeanList;
    /**
     * Key for selectMap, set by each setSubList or addMoreSubList call.
     */
    private int currentalbumId;

    public VideoSubCollectionAdapter(Context context, Map<Integer, List<CollectionSubBean>> selectMap) {
        this.context = context;
        this.selectMap = selectMap;
        // The cast requires shape_round_rect to inflate to a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        coverDef = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_round_rect);
        subList = new ArrayList<>();
        collSubBeanList = new ArrayList<>();
    }

    @Override
    public SubVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_sub_video_item,parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        setSubVideoHolderData((SubVideoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from subList alone, so onBindViewHolder only gets positions inside
        // it.
        return subList.size();
    }

    /**
     * Binds one row from subList; a null bean at that position leaves the holder as it was.
     */
    public void setSubVideoHolderData(SubVideoViewHolder holder, final int position) {
        if (subList != null && subList.size() > 0){
            final CollectionSubBean collectionSubBean = subList.get(position);
            LogUtil.i("VideoSubCollection","遍历>>" + position);
            if (collectionSubBean != null){
                int status = collectionSubBean.getStatus();
                // Every status binds cover, title, duration and description; only status 1 sets
                // the click toggle. Statuses 2 and 3 show sxTv, hide the check mark and clear the
                // listener.
                String videoStr = AppConfig.CURRENT_IMG_URL + collectionSubBean.getCover() + AppConfig.IMG_URL_END;
                GlideTools.loadRoundCornerImg(context,videoStr,holder.coverIv,coverDef);
                // Duration is in seconds and may be fractional: 95.5 becomes 95500 ms, which
                // formats as 01:35.
                holder.totalTv.setText(stringForTime((long) (collectionSubBean.getDuration() * 1000d)));
                holder.titleTv.setText(collectionSubBean.getTitle());
                // contentTv is cleared when the tenderer is empty, so a recycled holder
                // drops its earlier text.
                if (!TextUtils.isEmpty(collectionSubBean.getTenderer())){
                    holder.contentTv.setText(collectionSubBean.getTenderer());
                } else {
                    holder.contentTv.setText("");
                }
                switch (status){
                    case 2:
                        holder.checkIv.setVisibility(View.GONE);
                        holder.sxTv.setVisibility(View.VISIBLE);
                        holder.rootRl.setOnClickListener(null);
                        holder.checkIv.setVisibility(View.GONE);

                        break;
                    case 3:
                        holder.checkIv.setVisibility(View.GONE);
                        holder.sxTv.setVisibility(View.VISIBLE);
                        holder.rootRl.setOnClickListener(null);
                        holder.checkIv.setVisibility(View.GONE);

                        break;
                    case 1:
                        holder.sxTv.setVisibility(View.GONE);
                        if (collectionSubBean.isSubSelect()){
                            LogUtil.i("VideoSubCollection","选中>>" + position);

                            holder.checkIv.setVisibility(View.VISIBLE);
                            holder.checkIv.setSelected(true);
                            // Colours are ARGB: selected rows get a dimmed grey title and a
                            // half-transparent white duration, and unselected rows use opaque
                            // white.
                            holder.titleTv.setTextColor(0xFF5D5E66);
                            holder.totalTv.setTextColor(0x80FFFFFF);
                        }else {
                            LogUtil.i("VideoSubCollection","未选中>>" +
                                    position);
                            holder.checkIv.setVisibility(View.GONE);
                            holder.checkIv.setSelected(false);
                            holder.titleTv.setTextColor(0xFFFFFFFF);
                            holder.totalTv.setTextColor(0xFFFFFFFF);
                        }
                        // The listener captures the bean and the position from this bind; the full
                        // rebind at the end gives every row a fresh listener.
                        holder.rootRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (collectionSubBean.isSubSelect()){
                                    LogUtil.i("VideoSubCollection","点击不选中>>" + position);

                                    collectionSubBean.setSubSelect(false);
                                    // Removal matches by equals, so it takes out the first entry
                                    // equal to this bean.
                                    collSubBeanList.remove(collectionSubBean);
                                }else{
                                    LogUtil.i("VideoSubCollection","点击选中>>" + position);
                                    collectionSubBean.setSubSelect(true);
                                    collSubBeanList.add(collectionSubBean);
                                }
                                // The map stores the collSubBeanList object itself, so later
                                // changes to that list can be seen through the map.
                                selectMap.put(currentalbumId,collSubBeanList);
                                if (null != mOnSubVideoClickListen) {
                                    mOnSubVideoClickListen.setSubSeclectedNum(currentalbumId,selectMap,position);
                                }
                                // Rebinding every row refreshes the check mark and text colours
                                // from each bean's subSelect flag.
                                notifyDataSetChanged();

                            }
                        });
                        break;
                }

            }
        }
    }

    /**
     * The selection is cleared even when the new list is null; in that case the old rows stay and
     * no refresh is made.
     */
    public void setSubList(int albumId,List<CollectionSubBean> subVideoList) {
        this.currentalbumId = albumId;
        collSubBeanList.clear();
        if (subVideoList != null) {
            subList.clear();
            subList.addAll(subVideoList);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setSubList, this keeps collSubBeanList, so ticks made on earlier pages remain
     * counted.
     */
    public void addMoreSubList(int albumId,List<CollectionSubBean> subVideoList) {
        this.currentalbumId = albumId;
        if (subVideoList != null) {
            subList.addAll(subVideoList);
            notifyDataSetChanged();
        }
    }

    public class SubVideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootRl;
        ImageView coverIv, checkIv;
        TextView totalTv, titleTv, contentTv, sxTv;

        public SubVideoViewHolder(View itemView) {
            super(itemView);
            rootRl = itemView.findViewById(R.id.sub_adapter_rl);
            coverIv = itemView.findViewById(R.id.sub_video_item_bg_iv);
            totalTv = itemView.findViewById(R.id.sub_video_item_total_tv);
            titleTv = itemView.findViewById(R.id.sub_video_item_name_tv);
            contentTv = itemView.findViewById(R.id.sub_video_content_tv);
            checkIv = itemView.findViewById(R.id.sub_video_check_iv);
            sxTv = itemView.findViewById(R.id.adapter_sub_item_enable_tv);

        }
    }

    /**
     * Minutes are not wrapped into hours: 3725 seconds gives 62 minutes and 5 seconds, shown as
     * 62:05, with leading zeros from %02d.
     */
    private String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs / 1000L;
        int seconds =  (int) (totalSeconds % 60L);
        int minutes =  (int) ((totalSeconds / 60L));
        mFormatBuilder.setLength(0);

        return  mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Called after each tap with the album id, the updated map and the tapped position.
     */
    public interface OnSubVideoClickListen {
        void setSubSeclectedNum(int albumId,Map<Integer, List<CollectionSubBean>> selectMap, int position);
    }

    public OnSubVideoClickListen getmOnSubVideoClickListen() {
        return mOnSubVideoClickListen;
    }

    public void setmOnSubVideoClickListen(OnSubVideoClickListen mOnSubVideoClickListen) {
        this.mOnSubVideoClickListen = mOnSubVideoClickListen;
    }
}
