/*
 * Shows MatchTag items as chips in a flow layout, like the selectable adapter, but each chip keeps
 * the gray background and half-transparent white text whether it is selected or not. getView
 * inflates adapter_match_tag and sets the trimmed title. onSelected and unSelected call
 * setBgLayout and then pass the position to the optional OnTagUnSecListen, so callers learn of
 * taps without any change on screen.
 */
package com.velveza.dianbo.playmatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.playmatch.model.entity.MatchTag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MatchTagFlowUnSecAdapter extends TagAdapter<MatchTag> {

    private Context context;
    private List<MatchTag> datas;

    /**
     * Optional; with no listener set, taps only reapply the gray style.
     */
    OnTagUnSecListen mOnTagUnSecListen;

    public MatchTagFlowUnSecAdapter(Context context, List<MatchTag> datas) {
        super(datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, MatchTag matchTag) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .adapter_match_tag, parent, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.match_tag_Ll);
        TextView contentTv = (TextView) view.findViewById(R.id.match_tag_item_tv);
        // getTitle must not return null, or trim throws.
        contentTv.setText(matchTag.getTitle().trim());
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        //设置背景渐变
        setBgLayout(true,view);
        if(mOnTagUnSecListen!=null){
            mOnTagUnSecListen.onUnMatchTagSelect(position);
        }
    }

    @Override
    public void unSelected(int position, View view) {
        //设置背景取消
        setBgLayout(false,view);
        if(mOnTagUnSecListen!=null){
            mOnTagUnSecListen.onUnMatchTagUnselect(position);
        }
    }

    /**
     * Applies the same gray background and 0x80-alpha white text for both values of isSelect.
     */
    private void setBgLayout(boolean isSelect,View view) {
        LinearLayout layout = view.findViewById(R.id.match_tag_Ll);
        TextView contentTv = view.findViewById(R.id.match_tag_item_tv);
        contentTv.setBackgroundResource(R.drawable.bg_circle_gray_18_2c2839);
        contentTv.setTextColor(0x80ffffff);
    }

    public OnTagUnSecListen getmOnTagUnSecListen() {
        return mOnTagUnSecListen;
    }

    public void setmOnTagUnSecListen(OnTagUnSecListen mOnTagUnSecListen) {
        this.mOnTagUnSecListen = mOnTagUnSecListen;
    }

    /**
     * Both methods get the tapped tag's index in the adapter list.
     */
    public interface OnTagUnSecListen {
        void onUnMatchTagSelect(int position);
        void onUnMatchTagUnselect(int position);
    }
}
