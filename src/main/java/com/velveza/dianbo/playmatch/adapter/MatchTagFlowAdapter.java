/*
 * Renders MatchTag items as chips in a flow layout and reports selection changes to a listener.
 * getView inflates adapter_match_tag for each tag and shows its trimmed title. The flow layout
 * then calls onSelected or unSelected, which restyle the chip through setBgLayout and pass the
 * position to the optional OnTagSecListen. Selected chips get a violet gradient with opaque white
 * text; unselected chips get a gray background with half-transparent white text.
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

public class MatchTagFlowAdapter extends TagAdapter<MatchTag> {

    private Context context;
    private List<MatchTag> datas;

    /**
     * Optional listener; when it is null, selection changes only restyle the chip.
     */
    OnTagSecListen mOnTagSecListen;

    public MatchTagFlowAdapter(Context context, List<MatchTag> datas) {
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
        // getTitle must not return null, or trim throws a NullPointerException.
        contentTv.setText(matchTag.getTitle().trim());
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        //设置背景渐变
        setBgLayout(true,view);
        // The style is applied before the listener runs, so the chip already looks selected when
        // the callback fires.
        if(mOnTagSecListen!=null){
            mOnTagSecListen.onMatchTagSelect(position);
        }
    }

    @Override
    public void unSelected(int position, View view) {
        //设置背景取消
        setBgLayout(false,view);
        if(mOnTagSecListen!=null){
            mOnTagSecListen.onMatchTagUnselect(position);
        }
    }

    /**
     * Picks the chip look from isSelect: true gives the violet gradient with opaque white text
     * (0xffffffff), and false gives the gray background with text at alpha 0x80, about half
     * opacity.
     */
    private void setBgLayout(boolean isSelect,View view) {
        LinearLayout layout = view.findViewById(R.id.match_tag_Ll);
        TextView contentTv = view.findViewById(R.id.match_tag_item_tv);
        contentTv.setBackgroundResource(R.drawable.bg_circle_violet_gradient_18_7c77e2_a16dd7);
        contentTv.setTextColor(0xffffffff);

        if(isSelect){
            contentTv.setBackgroundResource(R.drawable.bg_circle_violet_gradient_18_7c77e2_a16dd7);
            contentTv.setTextColor(0xffffffff);
        }else{
            contentTv.setBackgroundResource(R.drawable.bg_circle_gray_18_2c2839);
            contentTv.setTextColor(0x80ffffff);
        }
    }

    public OnTagSecListen getmOnTagSecListen() {
        return mOnTagSecListen;
    }

    public void setmOnTagSecListen(OnTagSecListen mOnTagSecListen) {
        this.mOnTagSecListen = mOnTagSecListen;
    }

    /**
     * Both methods receive the tag's index in the adapter's list.
     */
    public interface OnTagSecListen {
        void onMatchTagSelect(int position);
        void onMatchTagUnselect(int position);
    }
}
