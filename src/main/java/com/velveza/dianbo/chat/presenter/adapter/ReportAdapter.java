/*
 * Shows a list of report reasons followed by two fixed rows, a block switch and a report button.
 * Row type depends only on position, so the last two entries of whatever addItem receives are
 * drawn as the switch and the button, and their content is not shown. Tapping a reason records it
 * as selected and notifies the item listener. Toggling the switch stores 1 or 2 in
 * isTogePullBlack, and tapping the button passes that value to the ReportListen.
 */
package com.velveza.dianbo.chat.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.ReportContent;
import com.velveza.dianbo.custom.widget.switchbutton.SwitchButton;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * addItem appends to this list and nothing clears it. A second addItem call turns the previous
     * last two entries into ordinary reason rows, and the fixed rows move to the new end.
     */
    private List<ReportContent> listS = new ArrayList<>();

    private static final int TYPE_NOMAL = 1;
    private static final int TYPE_PULLTOBLACK = 2;
    private static final int TYPE_REPORT = 3;

    private OnItemClickLitener mOnItemClickLitener;

    ReportListen mReportListen;

    //是否拉黑
    private int isTogePullBlack = 2;

    /**
     * Position of the selected reason, or -1 for none. A tap sets it without refreshing, so the
     * icon's selected state changes only when the row is bound again.
     */
    private int selecPos = -1;

    /**
     * Starts isTogePullBlack at 1, so the report button passes 1 until the user turns the switch
     * off.
     */
    public ReportAdapter(Context context) {
        this.context = context;
        //2 不拉黑 ，1 拉黑
        isTogePullBlack = 1;
        LogUtil.i("拉黑情况",isTogePullBlack+"");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns the three declared types, so the default branch is not
        // reached.
        switch (viewType) {
            case TYPE_NOMAL:
                View normalView = LayoutInflater.from(context).inflate(R.layout.item_report_content, parent, false);
                holder = new ReportViewHolder(normalView);
                break;
            case TYPE_PULLTOBLACK:
                View pullToBlackView = LayoutInflater.from(context).inflate(R.layout.item_report_pulltoblack, parent, false);
                holder = new PullToBlackViewHolder(pullToBlackView);
                break;

            case TYPE_REPORT:
                View reportView = LayoutInflater.from(context).inflate(R.layout.item_report_btn, parent, false);
                holder = new ReportBtnViewHolder(reportView);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_NOMAL:
                normalViewHolder((ReportViewHolder) holder, position);
                holder.itemView.setTag(position);
                break;
            case TYPE_PULLTOBLACK:
                pullToBlackViewHolder((PullToBlackViewHolder) holder, position);
                break;
            case TYPE_REPORT:
                reportBtnViewHolder((ReportBtnViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void normalViewHolder(final ReportViewHolder holder, final int position) {
        holder.contentTv.setText(listS.get(position).getContent());
        holder.reportLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemClickPos(position);
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(view, position);
                }
            }
        });

        // Selection is redrawn from selecPos on every bind rather than kept in the holder, so a
        // recycled row does not carry over another row's selected icon.
        if (position == selecPos) {
            holder.iconIv.setSelected(true);
        } else {
            holder.iconIv.setSelected(false);
        }

    }

    private void pullToBlackViewHolder(final PullToBlackViewHolder holder, final int position) {
    }

    private void reportBtnViewHolder(ReportBtnViewHolder holder, final int position) {
        // The value is read at tap time, so a later toggle is picked up without rebinding.
        holder.reportIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReportListen!=null){
                    mReportListen.clickReport(getIsTogePullBlack());
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 entries: positions 0–2 are reasons, 3 is the switch and 4 is the button.
        // With two entries there are no reasons, and with one, position 0 is the button.
        return position == getItemCount() - 1 ? TYPE_REPORT : position == getItemCount() - 2 ? TYPE_PULLTOBLACK : TYPE_NOMAL;
    }

    @Override
    public int getItemCount() {
        return listS.size();
    }


    class ReportViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout reportLl;

        private TextView contentTv;

        private ImageView iconIv;

        public ReportViewHolder(View itemView) {
            super(itemView);
            reportLl = (LinearLayout) itemView.findViewById(R.id.lL_report);
            contentTv = (TextView) itemView.findViewById(R.id.tv_report);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_report);
        }
    }


    class PullToBlackViewHolder extends RecyclerView.ViewHolder {

        private TextView blackTv;

        private SwitchButton switchBtn;

        public PullToBlackViewHolder(View itemView) {
            super(itemView);
            blackTv = (TextView) itemView.findViewById(R.id.tv_report_content);
            switchBtn = (SwitchButton) itemView.findViewById(R.id.sb_report);
            // Attached once per holder. Besides storing 1 (on) or 2 (off), it recolors the switch
            // background, purple when on and gray when off.
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        switchBtn.setBackColorRes(R.color.color_purple_dark_7C77E2);
                        setIsTogePullBlack(1);
                    } else {
                        switchBtn.setBackColorRes(R.color.color_gray_light_CACACA);
                        setIsTogePullBlack(2);
                    }

                }
            });
        }
    }


    class ReportBtnViewHolder extends RecyclerView.ViewHolder {

        private TextView reportIv;

        public ReportBtnViewHolder(View itemView) {
            super(itemView);
            reportIv = (TextView) itemView.findViewById(R.id.tv_report);
        }
    }

    public interface ReportListen{
        public void clickReport(int isTogePullBlack);
    }

    public ReportListen getmReportListen() {
        return mReportListen;
    }

    public void setmReportListen(ReportListen mReportListen) {
        this.mReportListen = mReportListen;
    }

    /**
     * Refreshes everything because the row types of the previous last two positions change.
     */
    public void addItem(List<ReportContent> list) {
        listS.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setItemClickPos(int position) {
        this.selecPos = position;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public int getIsTogePullBlack() {
        return isTogePullBlack;
    }

    public void setIsTogePullBlack(int isTogePullBlack) {
        this.isTogePullBlack = isTogePullBlack;
    }
}
