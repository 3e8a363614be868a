/*
 * Shows a list of shielded users in a RecyclerView, using the same row layout as the black list.
 * Each ShieldViewHolder finds its views once at creation. bindViewHolder fills in nickname, avatar
 * (URL from Check.imgUrl) and gender icon for the item at that position. The release button then
 * hands that exact item to the OnItemClick listener. The adapter keeps the list it was given by
 * reference and shows zero rows when it is null.
 */
package com.velveza.dianbo.setting.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.setting.model.entity.ShieldListInfo;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

public class ShieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ShieldListInfo.ContentBean> shields;
    /**
     * May be null; release taps are then ignored.
     */
    private OnItemClick onItemClick;

    /**
     * relieve receives the ContentBean bound to the row whose release button was tapped.
     */
    public interface OnItemClick{
        void relieve(ShieldListInfo.ContentBean shieldInfo);
    }

    public ShieldAdapter(Context mContext, List<ShieldListInfo.ContentBean> shields, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.shields = shields;
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //生成holder
        return new ShieldViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_setting_list_black, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定holder
        if (holder instanceof ShieldViewHolder && shields != null && shields.get(position) != null) {
            bindViewHolder((ShieldViewHolder) holder, shields.get(position), position);
        }
    }

    private void bindViewHolder(ShieldViewHolder holder, final ShieldListInfo.ContentBean shieldInfo, int position){

         holder.nike.setText(shieldInfo.getNickname());
        GlideTools.loadCropCircleImg(mContext, Check.imgUrl(shieldInfo.getAvatar()),holder.imgIcon);
        // 0: unknown, 1: male, 2: female
        switch (shieldInfo.getGender()){
            case 0:{
                holder.imgSex.setVisibility(View.INVISIBLE);
                break;
            }
            case 1:{
                holder.imgSex.setVisibility(View.VISIBLE);
                holder.imgSex.setImageResource(R.mipmap.ic_chatlist_man);
                break;
            }
            case 2:{
                holder.imgSex.setVisibility(View.VISIBLE);
                holder.imgSex.setImageResource(R.mipmap.ic_chatlist_woman);
                break;
            }
            default:
                break;
        }

        // A new listener replaces the old one on every bind, capturing the final shieldInfo so a
        // tap reports the item currently bound, not one from an earlier position.
        holder.release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    onItemClick.relieve(shieldInfo);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never reached with a null list in
        // normal use.
        return shields != null ? shields.size() : 0;
    }

    /**
     * Holds the four row views found once per inflated row, so binding only sets their content.
     */
    class ShieldViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon,imgSex;
        TextView nike,release;
        public ShieldViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_black_icon);
            imgSex = (ImageView) itemView.findViewById(R.id.img_black_sex);
            nike = (TextView) itemView.findViewById(R.id.tv_black_user_name);
            release = (TextView) itemView.findViewById(R.id.tv_black_release);
        }
    }
}
