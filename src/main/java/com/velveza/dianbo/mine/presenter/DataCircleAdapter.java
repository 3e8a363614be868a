/*
 * Shows the circles a user has joined as items of R.layout.adapter_data_circle, each with a
 * rounded icon and a name, and opens RopeActivity for that circle's id when the item is tapped.
 * DataAdapter creates one per bound row, passing that row's non-null list.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.mine.model.entity.JoinCircle;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

public class DataCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference and read directly by getItemCount, so it must not be null.
     */
    private List<JoinCircle.JoinRope> circleList;
    public DataCircleAdapter(Context context, List<JoinCircle.JoinRope> list){
        this.context=context;
        this.circleList=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DataCircleAdapter.JoinCircleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_data_circle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        setJoinCircleViewHolder((JoinCircleViewHolder) viewHolder,position);
    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }

    private void setJoinCircleViewHolder(JoinCircleViewHolder viewHolder,int position){
        // A null entry leaves the recycled item showing its previous icon, name and click target.
        JoinCircle.JoinRope joinRope=circleList.get(position);
        if(joinRope!=null){
            String iconsUrl=joinRope.getIcon();
            String nick=joinRope.getName();
            // Captured by the click listener, so a tap opens the circle bound here.
            final int ropeId=joinRope.getId();
            // The icon is loaded from the URL that Check.imgUrl builds from the entry's icon
            // value, with a corner radius of 8.
            GlideTools.loadRoundCornerRadiusImg(context, Check.imgUrl(iconsUrl),8, viewHolder.iconIv);
            viewHolder.nickTv.setText(nick);
            viewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RopeActivity.openRope(context,ropeId);
                }
            });
        }
    }

    /**
     * Caches the item's root, icon and name views so binds do not look them up again.
     */
    class JoinCircleViewHolder extends RecyclerView.ViewHolder{
        ViewGroup rootLl;
        ImageView iconIv;
        TextView nickTv;

        public JoinCircleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootLl=itemView.findViewById(R.id.adapter_data_circle_root_ll);
            this.iconIv=itemView.findViewById(R.id.adapter_mine_data_circle_iv);
            this.nickTv=itemView.findViewById(R.id.adapter_mine_data_circle_tv);
        }
    }
}
