/*
 * Renders network log entries as rows that show status code, URL, time and method, each
 * colour-coded, and opens the detail screen when a row is tapped. The adapter owns its list:
 * setLogs replaces it with a copy and addLog appends to it, and both then refresh every row. Rows
 * are inflated from item_net_log, and their views are bound through NetLogHolder.
 */
package com.velveza.dianbo.tools.utils.netlog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NetLogAdapter extends RecyclerView.Adapter<NetLogAdapter.NetLogHolder> {
    List<NetLog> mLogs;

    public NetLogAdapter(Context context) {
        this.mContext = context;
        this.mLogs = new ArrayList<>();
    }

    Context mContext;

    /**
     * Notifies a full data change rather than a single insert, so all visible rows are rebound on
     * each call.
     */
    public void addLog(NetLog netLog) {
        mLogs.add(netLog);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, and the current entries remain.
     */
    public void setLogs(List<NetLog> netLogs) {
        if (netLogs != null) {
            // Keep an own copy so that addLog does not write into the caller's list
            this.mLogs = new ArrayList<>(netLogs);
            notifyDataSetChanged();
        }
    }

    @Override
    public NetLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_net_log, parent, false);
        return new NetLogHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final NetLogHolder holder, int position) {
        // Positions past the end and null entries are skipped, which leaves the holder's views as
        // they were.
        if (position < mLogs.size() && mLogs.get(position) != null) {
            NetLog netLog = mLogs.get(position);
            int code = netLog.getCode();
            // Only exactly 200 counts as success: 201 or 304 are coloured red, the same as 500.
            if (code == 200) {
                holder.mCodeText.setTextColor(mContext.getResources().getColor(R.color.green_4DC0A4));
            } else {
                holder.mCodeText.setTextColor(mContext.getResources().getColor(R.color.color_red_txt_ED5564));
            }
            holder.mCodeText.setText(String.valueOf(code));
            holder.mUrlText.setText(netLog.getUrl());
            holder.mDateText.setText(DateUtils.timeToDataWithMillis(netLog.getDateStamp()));
            String method = netLog.getMethod();
            holder.mMethodText.setText(method);
            // Matching ignores case, so "get" is also green. Any other method, or null, falls back
            // to the colours saved when the holder was created, which also resets a recycled row.
            if ("GET".equalsIgnoreCase(method)) {
                holder.mMethodText.setTextColor(mContext.getResources().getColor(R.color.green_4DC0A4));
            } else if ("POST".equalsIgnoreCase(method)) {
                holder.mMethodText.setTextColor(mContext.getResources().getColor(R.color.color_red_light_B3F44F3F));
            } else if ("DELETE".equalsIgnoreCase(method)) {
                holder.mMethodText.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("PUT".equalsIgnoreCase(method)) {
                holder.mMethodText.setTextColor(mContext.getResources().getColor(R.color.cl_main_purple));
            } else {
                holder.mMethodText.setTextColor(holder.mMethodDefaultColors);
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position can be stale
                    // after later inserts. NO_POSITION means the adapter has pending changes or
                    // the item was removed.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        NetLogDetailActivity.openNetLogDetail(mContext, mLogs.get(adapterPosition));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLogs != null ? mLogs.size() : 0;
    }

    public static class NetLogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.code_text)
        TextView mCodeText;
        @BindView(R.id.url_text)
        TextView mUrlText;

        public NetLogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            root = itemView;
            // The colours are captured right after binding so that unlisted methods can restore
            // the layout's own text colours.
            mMethodDefaultColors = mMethodText.getTextColors();
        }

        @BindView(R.id.date_text)
        TextView mDateText;
        @BindView(R.id.method_text)
        TextView mMethodText;

        View root;

        ColorStateList mMethodDefaultColors;
    }
}
