/*
 * Toolbar subclass exposing helpers for a chat title bar: a back button, a title text, a round
 * avatar, a sex icon and a right-hand button. Every helper first checks that its view field is
 * non-null, so calls made while a view is absent are ignored rather than throwing. Click handling
 * is set per view through the setters. A separate OnToolBarClickListen holder stores a listener
 * that callers can get and set.
 */
package com.netease.nim.uikit.session;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.utils.GlideTools;

/**
 * 自定义ToolBar
 */
public class ToolBarControl extends Toolbar {

    private Context context;
    private ImageView backIv;
    private ImageView sexIv, titleHeadIv, moreIv;
    private TextView titleTv;
    private LinearLayout titleLl;
    private View view;

    public ToolBarControl(Context context) {
        super(context);
        this.context = context;
        // init receives null attributes from this constructor, and its body does nothing, so no
        // view fields are assigned here.
        init(context, null);
    }

    public ToolBarControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    /**
     * 返回按钮的监听
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one, so this method cannot
        // remove a handler.
        if (backIv != null && listener != null) {
            backIv.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题的文字
     */
    public void setToolBarTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
    /**
     * 设置标题头像
     */
    public void setTitleHead(Context context, String url) {
        if (titleHeadIv != null) {
            // GlideTools loads the url into the avatar view, cropped to a circle.
            GlideTools.loadCropCircleImg(context, url, titleHeadIv);
        }
    }
    /**
     * 设置性别
     */
    public void setSex(int type) {
        if (sexIv != null) {
            // Type 0 shows the male icon, and 1 and 2 show the female icon; any other value leaves
            // the current image unchanged.
            switch (type) {
                case 0:
                    sexIv.setImageResource(R.mipmap.ic_chatlist_man);
                    break;
                case 1:
                    sexIv.setImageResource(R.mipmap.ic_chatlist_woman);
                    break;
                case 2:
                    sexIv.setImageResource(R.mipmap.ic_chatlist_woman);
                    break;
            }
        }
    }


    /**
     * 获取标题右边的图片控件
     */
    public View getMoreIv() {
        // Falls back to the plain view field when moreIv is null, so the result may itself be
        // null.
        return moreIv != null ? moreIv : view;
    }


    /**
     * 标题的监听
     */
    public void setTitleLlClickListener(View.OnClickListener listener) {
        if (titleLl != null && listener != null) {
            titleLl.setOnClickListener(listener);
        }
    }
    /**
     * 右边的监听
     */
    public void setRightClickListener(View.OnClickListener listener) {
        if (moreIv != null && listener != null) {
            moreIv.setOnClickListener(listener);
        }
    }
    OnToolBarClickListen mOnToolBarClickListen;

    public  OnToolBarClickListen getmOnToolBarClickListen() {
        return mOnToolBarClickListen;
    }

    public void setmOnToolBarClickListen(OnToolBarClickListen mOnToolBarClickListen) {
        this.mOnToolBarClickListen = mOnToolBarClickListen;
    }

    public interface OnToolBarClickListen{
        void backClick();
        void titleLinearCick();
        void rightClick();
    }
}
