/*
 * A dialog that shows an optional icon and message from a tip layout, then closes itself shortly
 * after showDialog opens it. The three-argument constructor stores the icon and message and
 * applies the dialog style. onCreate inflates the layout and iniView fills the views from those
 * fields. showDialog posts a dismiss 200 ms later on a Handler created on first use.
 */
package com.velveza.dianbo.tools.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;

public class DialogUtils extends Dialog {
    private Context context;
    private String msg;
    private int icon;
    private ImageView iconIv;
    private TextView msgTv;
    private Handler handler;

    public DialogUtils(Context context) {
        super(context);
    }

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogUtils(Context context, int icon, String msg) {
        super(context, R.style.dialog);
        this.context = context;
        this.icon = icon;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg_tips);
        iniView();
    }

    /**
     * Only a nonempty msg and a nonzero icon replace what the layout already shows. The one- and
     * two-argument constructors leave msg null and icon 0, so both views keep their layout
     * defaults.
     */
    private void iniView() {
        iconIv = (ImageView) findViewById(R.id.iv_dialog_icon);
        msgTv = (TextView) findViewById(R.id.tv_dialog_msg);
        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }
        if (icon != 0) {
            iconIv.setImageResource(icon);
        }
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        show();
        // The dismiss runs 200 ms after show. The Handler is bound to the Looper of the thread
        // that first calls showDialog, so that thread must have one.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }
}
