/*
 * Lists rope tiles, each showing an icon on a colour tile and a name, and opening that rope when
 * tapped. When the add flag is set, one extra trailing tile is added that opens the rope-finding
 * screen. The ropes list and the flag are replaced together through setRopes, which then refreshes
 * the whole list.
 */
package com.velveza.dianbo.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.rope.FindRopeActivity;
import com.velveza.dianbo.rope.RopeActivity;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;
import com.velveza.dianbo.tools.utils.Check;

import java.util.List;

public class AttentionRopeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RopeDetailEntity> ropes;
    private Context mContext;
    /**
     * When true, one extra slot follows the last rope. It is set by the constructor and
     * overwritten by setRopes.
     */
    private boolean mShowAddBtn;

    public AttentionRopeListAdapter(Context context, boolean showAddBtn) {
        mContext = context;
        mShowAddBtn = showAddBtn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttentionRopeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_attention_rope, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AttentionRopeViewHolder)) {
            return;
        }
        AttentionRopeViewHolder ropeHolder = (AttentionRopeViewHolder) holder;
        // The add tile is checked first, because its position equals ropes.size(), which is not a
        // valid index. For example, with 3 ropes and the flag set, positions 0 to 2 are ropes and
        // position 3 is the add tile.
        if (position == ropes.size() && mShowAddBtn) {
            // mutate gives this tile its own copy of the shared drawable, so changing its colour
            // does not recolour other tiles that use the same resource.
            GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
            def.setColor(Color.parseColor("#232031"));
            ropeHolder.mRopeImg.setBackground(def);
            ropeHolder.mRopeImg.setImageResource(R.mipmap.icon_attention_rope_add);
            ropeHolder.mRopeText.setText("发现圈子");
            ropeHolder.mRopeText.setTextColor(Color.parseColor("#5D5E66"));
            ropeHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records an analytics event tagged with the screen location before opening
                    // the finder.
                    MANAndroid.eventByProperty(MANAndroid.KEY_FIND_CIRCLE_BTN_GAJ, "Location", "FollowTrends");
                    FindRopeActivity.open(mContext);
                }
            });
            return;
        }
        // A null entry receives no new binding, so a recycled holder keeps whatever it showed
        // before.
        if (position < ropes.size() && ropes.get(position) != null) {
            final RopeDetailEntity entity = ropes.get(position);
            GradientDrawable def = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_8round_rect).mutate();
            // The rope's colour tile serves as the placeholder background while its icon loads.
            def.setColor(Check.colorInt(entity.getRgb()));
            GlideTools.loadRoundCorner8dpImg(mContext, Check.imgUrl(entity.getIcon()), ropeHolder.mRopeImg, def);
            ropeHolder.mRopeText.setText(entity.getName());
            ropeHolder.mRopeText.setTextColor(Color.WHITE);
            ropeHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RopeActivity.openRope(mContext, entity.getId());
                }
            });
            return;
        }
    }

    public void setRopes(List<RopeDetailEntity> ropes, boolean showAddBtn) {
        this.ropes = ropes;
        mShowAddBtn = showAddBtn;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 0 items even when the add flag is set, so the add tile never
        // appears on its own. Three ropes give 4 items with the flag set and 3 without it.
        return ropes != null && ropes.size() > 0 ? (mShowAddBtn ? ropes.size() + 1 : ropes.size()) : 0;
    }

    public static class AttentionRopeViewHolder extends RecyclerView.ViewHolder {
        View root;
        @BindView(R.id.attention_rope_img)
        ImageView mRopeImg;
        @BindView(R.id.attentin_rope_name)
        TextView mRopeText;

        public AttentionRopeViewHolder(View itemView) {
            super(itemView);
            // Keeps the whole item view so taps anywhere on the tile are handled.
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
