/*
 * A 90dp wide drop-down menu for a chat screen with a report entry and a block entry, each
 * forwarding its click to an optional listener. The block entry switches between an enabled dark
 * grey label and a disabled light grey one.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.popw.BasePopWindow;

public class ChatPopWindow extends BasePopWindow {

    OnPopWindowItemClickListen mOnpopwindowItemClickListen;

    private TextView mReportTv;
    private TextView mPullBlackTv;

    /**
     * initView has to find the text views before initData attaches listeners to them; viewRoot and
     * context come from BasePopWindow.
     */
    public ChatPopWindow(Context context) {
        super(context, UIUtils.dipToPx(context,90), ViewGroup.LayoutParams.WRAP_CONTENT);
        viewRoot = LayoutInflater.from(context).inflate(R.layout.popw_chat, null);
        initView(viewRoot);
        setContentView(viewRoot);
        initData();

    }

    @Override
    protected void initView(View view) {
        mReportTv = (TextView) view.findViewById(R.id.tv_chatpopw_report);
        mPullBlackTv = (TextView) view.findViewById(R.id.tv_chatpopw_pulltoblack);
    }

    @Override
    protected void initData() {
        mReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction; until
                // then clicks do nothing.
                if(mOnpopwindowItemClickListen != null){
                    mOnpopwindowItemClickListen.setReportClick();
                }
            }
        });
        mPullBlackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnpopwindowItemClickListen != null){
                    mOnpopwindowItemClickListen.setPullBlackClick();
                }
            }
        });
    }

    //设置拉黑禁用
    public void setBlackedDisEnable(){
        // A disabled view takes no clicks, so the block listener is not called until
        // setBlackedEnable runs.
        if(mPullBlackTv != null){
            mPullBlackTv.setTextColor(Color.LTGRAY);
            mPullBlackTv.setText(context.getString(R.string.popw_chat_pullToblacked));
            mPullBlackTv.setEnabled(false);
        }
    }

    //设置拉黑打开
    public void setBlackedEnable(){
        if(mPullBlackTv != null){
            mPullBlackTv.setTextColor(Color.DKGRAY);
            mPullBlackTv.setText(context.getString(R.string.popw_chat_pullToblack));
            mPullBlackTv.setEnabled(true);
        }
    }

    @Override
    public void show(View anchor){
        // Opens below the anchor, shifted 15dp to the left.
        showAsDropDown(anchor, -UIUtils.dipToPx(context, 15),0);
    }


    public interface OnPopWindowItemClickListen{
        void setReportClick();
        void setPullBlackClick();
    }

    public OnPopWindowItemClickListen getmOnpopwindowItemClickListen() {
        return mOnpopwindowItemClickListen;
    }

    public void setmOnpopwindowItemClickListen(OnPopWindowItemClickListen mOnpopwindowItemClickListen) {
        this.mOnpopwindowItemClickListen = mOnpopwindowItemClickListen;
    }
}
