/*
 * Binds a list of FindRope entries to rows that show an icon, a name, a member alias and a join
 * button. Each row is inflated from one layout, and its views are looked up once in
 * FindRopeViewHolder. Clicks on the row or on the join button are passed to the listener set
 * through setmOnFindRopeAdapterClickListen. The listener is read when a click happens, so it may
 * be set before or after the rows are bound.
 */
package com.velveza.dianbo.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.circle.FindRope;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

public class FindRopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The list passed to the constructor is kept as given, so the caller must call a notify method
     * after changing it.
     */
    private List<FindRope> ropeLists;

    public FindRopeAdapter(Context context, List<FindRope> ropeLists){
        this.context = context;
        this.ropeLists = ropeLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_findcircle,parent,false);
        return new FindRopeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        setFindRopeViewHolder((FindRopeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return ropeLists.size();
    }



    /**
     * Runs on every bind, including when a recycled holder is reused. Each view it touches must be
     * set again here, or the row keeps values from its previous item.
     */
    private void setFindRopeViewHolder(FindRopeViewHolder holder, int position){
        final FindRope findRope = ropeLists.get(position);
        // A null entry still takes up a row, but none of that row's views or click listeners are
        // updated.
        if(findRope != null){
            String icon = findRope.getIcon();
            // The icon string is run through Check.imgUrl and then handed to GlideTools, together
            // with the value 5 and the head ImageView.
            GlideTools.loadRoundCornerRadiusImg(context, Check.imgUrl(icon), 5, holder.headIv);
            String name = findRope.getName();
            holder.titleTv.setText(name);
            String alias = findRope.getMemberAlias();
            holder.numTv.setText(alias);
            boolean isJoin = findRope.isJoin();
            // Both branches set the background, text, left drawable and text colour, so a recycled
            // row never keeps the other state's look.
            if(isJoin){
                //已加入
                holder.joinTv.setBackgroundResource(R.drawable.bg_circle_corner_50_4d_7c77e2_a16dd7);
                holder.joinTv.setText("已加入");
                holder.joinTv.setCompoundDrawables(null,null,null,null);
                holder.joinTv.setTextColor(0xff7c77e2);
            }else{
                //加入
                holder.joinTv.setBackgroundResource(R.drawable.bg_gradient_rectangle_circle);
                holder.joinTv.setText("加入");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.add_white_icon);
                // setCompoundDrawables draws a drawable only inside its bounds. The bounds are set
                // here to the drawable's minimum width and height so that the icon is visible.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                holder.joinTv.setCompoundDrawables(drawable,null,null,null);
                holder.joinTv.setTextColor(0xffffffff);
            }
            // The listeners capture the FindRope bound at this time. A rebind replaces them, so a
            // click always reports the row's current item.
            holder.rootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnFindRopeAdapterClickListen != null){
                        mOnFindRopeAdapterClickListen.onEnterRopeDetail(findRope);
                    }
                }
            });
            holder.joinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnFindRopeAdapterClickListen != null){
                        mOnFindRopeAdapterClickListen.onJoinRope(findRope);
                    }
                }
            });
        }

    }

    public interface  OnFindRopeAdapterClickListen{
        void onEnterRopeDetail(FindRope findRope);
        void  onJoinRope(FindRope findRope);
    }

    /**
     * This field may be null. Both click handlers check it and do nothing until a listener is set.
     */
    OnFindRopeAdapterClickListen mOnFindRopeAdapterClickListen;

    public OnFindRopeAdapterClickListen getmOnFindRopeAdapterClickListen() {
        return mOnFindRopeAdapterClickListen;
    }

    public void setmOnFindRopeAdapterClickListen(OnFindRopeAdapterClickListen mOnFindRopeAdapterClickListen) {
        this.mOnFindRopeAdapterClickListen = mOnFindRopeAdapterClickListen;
    }

    class FindRopeViewHolder extends RecyclerView.ViewHolder{
        ImageView headIv;
        TextView titleTv,numTv,joinTv;
        ViewGroup rootLl;
        public FindRopeViewHolder(View itemView) {
            super(itemView);
            rootLl = (ViewGroup) itemView.findViewById(R.id.adapter_findcircle_root_ll);
            headIv = (ImageView) itemView.findViewById(R.id.adapter_circle_head_iv);
            titleTv = (TextView) itemView.findViewById(R.id.adapter_circle_title_tv);
            numTv = (TextView) itemView.findViewById(R.id.adapter_circle_num_tv);
            joinTv = (TextView) itemView.findViewById(R.id.adapter_circle_join_tv);
        }
       
    }
    
}
