/*
 * Shows placeholder rows for the play-hall list, one row per RecordStatus, all using a single
 * layout. NULL_STATUS shows an empty-content icon and text with the button hidden. NET_ERROR shows
 * a network-error icon and text with a visible retry button. The button forwards to the owner's
 * loadData callback. addPlayHallStatusData replaces the whole set of rows.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.mine.model.entity.RecordStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩厅列表状态adapter
 */

public class PlayHallStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with RecordStatus.getStatus in setNetErrorData to pick the empty or network-error
     * look.
     */
    public static int NULL_STATUS = 0;
    public static int NET_ERROR = 1;

    private List<RecordStatus> list = new ArrayList<>();

    private Context context;

    public PlayHallStatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so onBindViewHolder can cast without checking.
        return new NetWorkErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.include_record_null, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setNetErrorData((NetWorkErrorViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setNetErrorData(NetWorkErrorViewHolder holder, int position) {
        RecordStatus recordStatus = list.get(position);
        // A null entry or an unknown status leaves the reused holder's previous image, text and
        // button state.
        if (recordStatus != null) {
            int st = recordStatus.getStatus();
            if (st == NULL_STATUS) {
                holder.imgRelation.setImageResource(R.mipmap.icon_dynamic_comment_empty);
                holder.tvRelation.setText("空空如也");
                holder.btnRelation.setVisibility(View.GONE);
            } else if (st == NET_ERROR) {
                holder.imgRelation.setImageResource(R.mipmap.ic_error_nocache_nonet);
                holder.tvRelation.setText(context.getString(R.string.error_holder_txt));
                holder.btnRelation.setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind, even when the button is hidden; the owner listener is checked for
        // null only when the button is clicked.
        holder.btnRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayHallStatusAdapterListen != null) {
                    mOnPlayHallStatusAdapterListen.loadData();
                }
            }
        });
    }

    public void addPlayHallStatusData(List<RecordStatus> statuses) {
        // Clears before adding, so the rows always match the given list exactly.
        list.clear();
        list.addAll(statuses);
        notifyDataSetChanged();
    }

    class NetWorkErrorViewHolder extends RecyclerView.ViewHolder {
        ImageView imgRelation;
        TextView tvRelation;
        TextView btnRelation;
        LinearLayout netErrorRootLl;

        public NetWorkErrorViewHolder(View itemView) {
            super(itemView);
            netErrorRootLl = itemView.findViewById(R.id.cl_relation_record);
            imgRelation = itemView.findViewById(R.id.img_relation_record);
            tvRelation = itemView.findViewById(R.id.tv_relation_record);
            btnRelation = itemView.findViewById(R.id.btn_relation_record);
            netErrorRootLl.setVisibility(View.VISIBLE);
        }
    }

    OnPlayHallStatusAdapterListen mOnPlayHallStatusAdapterListen;

    public void setmOnPlayHallStatusAdapterListen(OnPlayHallStatusAdapterListen mOnPlayHallStatusAdapterListen) {
        this.mOnPlayHallStatusAdapterListen = mOnPlayHallStatusAdapterListen;
    }

    public OnPlayHallStatusAdapterListen getmOnPlayHallStatusAdapterListen() {
        return mOnPlayHallStatusAdapterListen;
    }

    /**
     * Implemented by the owner to reload data when the retry button is tapped.
     */
    public interface OnPlayHallStatusAdapterListen {
        void loadData();
    }
}
