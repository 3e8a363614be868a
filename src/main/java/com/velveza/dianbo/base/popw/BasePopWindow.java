/*
 * PopupWindow base that fills the width, wraps its height and opens at the bottom of the given
 * parent's window. Subclasses provide the content and the initView and initData steps.
 */
package com.velveza.dianbo.base.popw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow
 */
public abstract class BasePopWindow extends PopupWindow {
    protected View viewRoot;
    protected Context context;

    public BasePopWindow(final Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopWindow(final Context context, int width, int height) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On older Android releases the window closes on an outside touch or the back key only
        // when a background is set; an empty ColorDrawable meets that need.
        setBackgroundDrawable(new ColorDrawable());
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    protected abstract void initView(View contentView);

    protected abstract void initData();
}
