/*
 * Renders a list of strings as tags in a FlowLayout. The item at position 0 is replaced by an
 * add-custom-tag view, and every later item shows its trimmed text. Selection callbacks from the
 * FlowLayout switch a tag view between two styles: highlighted, with a visible delete frame and
 * white text, or normal, with the frame hidden. The position 0 view is never restyled.
 */
package com.velveza.dianbo.userinfo.tagadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter extends TagAdapter<String> {

    private LayoutInflater mInflater;
    private List<String> list;
    private Context context;


    private boolean isShow = true;//默认添加到标签前

    public TagFlowAdapter(List<String> datas, Context mContext) {
        super(datas);
        list = datas;
        context = mContext;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = mInflater.inflate(R.layout.adapter_tag, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_user_tag);
        // Position 0 discards the tag view and its string. When isShow is false, the add view is
        // still inflated but set GONE. isShow is read only here, so a change shows once views are
        // built again.
        if (position == 0) {
            view = mInflater.inflate(R.layout.add_custom_tag, parent, false);
            if (!isShow) {
                view.setVisibility(View.GONE);
            }
        } else {
            tv.setText(s.trim());
        }
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        // Position 0 is the add view, so selection leaves it alone.
        if (position > 0) {
            setLayout(true, view);
        }
    }

    @Override
    public void unSelected(int position, View view) {
        if (position > 0) {
            setLayout(false, view);
        }
    }

    private void setLayout(boolean isSelect, View view) {
        LinearLayout allLayout = (LinearLayout) view.findViewById(R.id.ll_user_adapter);
        FrameLayout delFl = (FrameLayout) view.findViewById(R.id.fl_user_tag_del);
        TextView content = (TextView) view.findViewById(R.id.tv_user_tag);
        if (isSelect) {
            allLayout.setBackgroundResource(R.drawable.tv_user_tag_my_bg);
            delFl.setVisibility(View.VISIBLE);
            content.setTextColor(0xFFFFFFFF);
        } else {
            allLayout.setBackgroundResource(R.drawable.tv_user_tag_my_normal_bg);
            delFl.setVisibility(View.GONE);
            content.setTextColor(Color.parseColor("#7C77E2"));
        }
    }

    public boolean isShowStartItem() {
        return isShow;
    }

    public void setShowStartItem(boolean showStartItem) {
        isShow = showStartItem;
    }
}
