/*
 * Lists topic entries in a RecyclerView. Each row shows the title with emoticons, a "new" or "hot"
 * marker chosen by sign, and a delete icon only when the id is -1. Tapping a row reports the
 * Gambit to an optional listener. Tapping delete removes the entry from the shared list, redraws
 * the whole list and passes the title to GambitTool.delLocalGambit.
 */
package com.velveza.dianbo.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.message.model.Gambit;
import com.velveza.dianbo.message.tool.GambitTool;

import java.util.List;

public class GambitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and may be null; a null list shows zero rows.
     */
    private List<Gambit> list;
    private OnItemClickListener listener;

    public GambitAdapter(Context context, List<Gambit> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Optional; row taps are ignored until a listener is set.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GambitVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_gambit_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry leaves the row as it was last bound.
        if (list == null || list.get(position) == null) {
            return;
        }
        if (holder instanceof GambitVH) {
            GambitVH gambitVH = (GambitVH) holder;
            final Gambit gambit = list.get(position);
            gambitVH.mTitle.setText(MoonUtil.replaceEmoticons(mContext, gambit.getTitle(), 0.4f, 0));
            // Only entries with id -1 get a delete icon. Every other id hides it, so a recycled
            // row does not keep it.
            if (gambit.getId() == -1) {
                gambitVH.imgDelete.setVisibility(View.VISIBLE);
            } else {
                gambitVH.imgDelete.setVisibility(View.GONE);
            }
            // Sign 0 hides the marker, 1 shows the "new" icon and 2 shows the "hot" icon. Other
            // values leave the marker unchanged.
            switch (gambit.getSign()) {
                case 0: // 普通
                    gambitVH.imgGambitSign.setVisibility(View.GONE);
                    break;
                case 1: // new
                    gambitVH.imgGambitSign.setImageResource(R.mipmap.ic_gambit_new);
                    gambitVH.imgGambitSign.setVisibility(View.VISIBLE);
                    break;
                case 2: // hot
                    gambitVH.imgGambitSign.setImageResource(R.mipmap.ic_gambit_hot);
                    gambitVH.imgGambitSign.setVisibility(View.VISIBLE);
                    break;
            }
            gambitVH.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnItemClick(gambit);
                    }
                }
            });
            gambitVH.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry by object from the shared list and redraws all rows, then
                    // deletes the local copy by title.
                    list.remove(gambit);
                    notifyDataSetChanged();
                    GambitTool.delLocalGambit(mContext, gambit.getTitle());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class GambitVH extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView imgGambitSign;
        ImageView imgDelete;
        LinearLayout item;

        public GambitVH(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            imgGambitSign = (ImageView) itemView.findViewById(R.id.img_gambit_sign);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_del);
            item = (LinearLayout) itemView.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(Gambit gambit);
    }
}
