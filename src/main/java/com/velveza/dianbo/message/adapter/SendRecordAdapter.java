/*
 * Lists circles as rows of icon and name for choosing where a post is sent, and passes the tapped
 * CircleItem to OnClickItemListen. getCircleId scans the same list for the first item whose
 * checked flag is set. The click handler here does not change that flag, so getCircleId reflects
 * only flags already set on the items.
 */
package com.velveza.dianbo.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.message.model.CircleItem;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

//发布圈子列表adapter

public class SendRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnClickItemListen onClickItemListen;
    Context mContext;
    List<CircleItem> circleItems;
    /**
     * Records the last tapped item. It is updated only when a listener is registered, and only
     * after the listener's callback returns.
     */
    CircleItem curCircleItem;

    public SendRecordAdapter(Context context, List<CircleItem> circleItems) {
        this.mContext = context;
        this.circleItems = circleItems;
    }

    public void setOnClickItemListen(OnClickItemListen listen) {
        this.onClickItemListen = listen;
    }

    /**
     * Returns the id of the first checked item, or -1 when the list is null, empty or has no
     * checked item. For example, with items [a, b checked, c checked] it returns b's id.
     */
    public int getCircleId() {
        if (circleItems != null) {
            for (CircleItem item : circleItems) {
                if (item.isChecked()) return item.getId();
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_send_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CircleViewHolder && circleItems != null && circleItems.get(position) != null)
            onBindVH((CircleViewHolder) holder, circleItems.get(position));
    }

    private void onBindVH(CircleViewHolder viewHolder, CircleItem circleItem) {
        viewHolder.name.setText(circleItem.getName());
        // mutate() gives this row its own copy of the drawable's state, so setColor below tints
        // only this placeholder rather than every drawable loaded from shape_round_rect.
        GradientDrawable imageDef = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_rect).mutate();
        // The colour comes from the item's rgb string through Check.colorInt.
        imageDef.setColor(Check.colorInt(circleItem.getRgb()));
        GlideTools.loadRoundCornerImg(mContext, Check.imgUrl(circleItem.getIcon()), viewHolder.avatar, imageDef);
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListen != null) {
                    onClickItemListen.onClickItem(circleItem);
                    curCircleItem = circleItem;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return circleItems == null ? 0 : circleItems.size();
    }

    class CircleViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;
        LinearLayout item;

        public CircleViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_circle_name);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

    public interface OnClickItemListen {
        void onClickItem(CircleItem circleItem);
    }
}
