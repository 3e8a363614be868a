/*
 * Shows a single placeholder state for a user's record list: an empty-state row or a network-error
 * row. The status of the first RecordStatus in the list picks the view type, the holder class and
 * the bind method, so every row uses the same layout. addAdapterData replaces the list and
 * redraws. The owner-supplied OnRecordAdapterListen is called to hide the write view when the
 * viewer owns the empty list, and to reload when the retry button is tapped. When the list is
 * empty, getItemCount returns 0, so none of the first-item lookups run.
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
import com.velveza.dianbo.message.view.SendRecordActivity;
import com.velveza.dianbo.mine.model.entity.RecordStatus;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecordStatus> list = new ArrayList<>();
    /**
     * Status codes compared with RecordStatus.getStatus(); getItemViewType also returns them
     * directly as view types.
     */
    public static int NULL_STATUS = 0,
            NET_ERROR = 1;
    /**
     * May stay null; every call site checks before using it.
     */
    OnRecordAdapterListen mOnRecordAdapterListen;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the first item decides which holder is built, matching getItemViewType. A status of
        // 0 builds the empty-state holder and 1 builds the network-error holder.
        RecordStatus recordStatus = list.get(0);
        if (recordStatus != null) {
            int status = recordStatus.getStatus();
            if (NULL_STATUS == status) {
                return new NullStatusViewHolder(LayoutInflater.from(context).inflate(R.layout.include_record_content_null, viewGroup, false));
            } else if (NET_ERROR == status) {
                return new NetWorkErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.include_record_null, viewGroup, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Casts follow the same first-item status used in onCreateViewHolder and getItemViewType,
        // so a holder made for the other status is never bound here.
        RecordStatus recordStatus = list.get(0);
        if (recordStatus != null) {
            int status = recordStatus.getStatus();
            if (status == NULL_STATUS) {
                setNullStatusData((NullStatusViewHolder) viewHolder, position);
            } else if (status == NET_ERROR) {
                setNetErrorData((NetWorkErrorViewHolder) viewHolder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The status value is the view type itself, so a list whose first status is 1 reports type
        // 1 for every position.
        RecordStatus recordStatus = list.get(0);
        if (recordStatus != null) {
            return recordStatus.getStatus();
        }
        return super.getItemViewType(position);
    }

    /**
     * 处理空布局
     *
     * @param nullStatusViewHolder
     * @param position
     */
    public void setNullStatusData(final NullStatusViewHolder nullStatusViewHolder, int position) {
        // Unlike the type checks, this reads the item at the bound position, so its user id is the
        // one compared.
        RecordStatus status = list.get(position);
        if (status != null) {
            int userId = status.getUserId();
            // Compares against the id stored under the "USEER_ID" preference, defaulting to 0. A
            // match means the viewer is looking at their own empty list, so the listener hides the
            // write view and the row opens SendRecordActivity with argument 2. Otherwise the icon
            // and text switch to the message shown to other viewers.
            if (userId == PrefUtils.getInt(context, "USEER_ID", 0)) {
                //自己本人
                if (mOnRecordAdapterListen != null) {
                    mOnRecordAdapterListen.hidenWriteRecordView();
                }
                //添加动态
                nullStatusViewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SendRecordActivity.openSendRecordActivity(context, 2);
                    }
                });
            } else {
                //其他人
                nullStatusViewHolder.writeIv.setImageResource(R.mipmap.icon_dynamic_comment_empty);
                nullStatusViewHolder.writeTv.setText("TA还没有动态(/▽＼)");
            }
        }
    }

    /**
     * 处理空布局
     *
     * @param netWorkErrorViewHolder
     * @param position
     */
    public void setNetErrorData(NetWorkErrorViewHolder netWorkErrorViewHolder, int position) {
        // The button starts out in an unknown visibility in the inflated layout, so it is made
        // visible here. Its click asks the listener to load the data again.
        netWorkErrorViewHolder.imgRelation.setImageResource(R.mipmap.ic_error_nocache_nonet);
        netWorkErrorViewHolder.tvRelation.setText(context.getString(R.string.error_holder_txt));
        netWorkErrorViewHolder.btnRelation.setVisibility(View.VISIBLE);
        netWorkErrorViewHolder.btnRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRecordAdapterListen != null) {
                    mOnRecordAdapterListen.loadData();
                }
            }
        });
    }

    /**
     * Replaces the contents rather than appending, then redraws every row. statuses must not be
     * null, because addAll rejects null.
     */
    public void addAdapterData(List<RecordStatus> statuses) {
        list.clear();
        list.addAll(statuses);
        notifyDataSetChanged();
    }

    class NullStatusViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLl;
        ImageView writeIv;
        TextView writeTv;

        public NullStatusViewHolder(View itemView) {
            super(itemView);
            rootLl = itemView.findViewById(R.id.record_root_ll);
            writeIv = itemView.findViewById(R.id.record_write_iv);
            writeTv = itemView.findViewById(R.id.record_write_tv);
            // The root starts out in an unknown visibility in the inflated layout, so it is forced
            // visible when the holder is created.
            rootLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暂无网络数据布局
     */
    class NetWorkErrorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout netErrorRootLl;
        ImageView imgRelation;
        TextView tvRelation;
        TextView btnRelation;

        public NetWorkErrorViewHolder(View itemView) {
            super(itemView);
            netErrorRootLl = itemView.findViewById(R.id.cl_relation_record);
            imgRelation = itemView.findViewById(R.id.img_relation_record);
            tvRelation = itemView.findViewById(R.id.tv_relation_record);
            btnRelation = itemView.findViewById(R.id.btn_relation_record);
            // Same as the empty-state holder: the root is made visible when the holder is built.
            netErrorRootLl.setVisibility(View.VISIBLE);
        }
    }

    public OnRecordAdapterListen getmOnRecordAdapterListen() {
        return mOnRecordAdapterListen;
    }

    public void setmOnRecordAdapterListen(OnRecordAdapterListen mOnRecordAdapterListen) {
        this.mOnRecordAdapterListen = mOnRecordAdapterListen;
    }

    public interface OnRecordAdapterListen {
        void loadData();

        void hidenWriteRecordView();
    }
}
