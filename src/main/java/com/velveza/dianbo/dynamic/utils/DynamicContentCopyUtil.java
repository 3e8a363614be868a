/*
 * Shows a small popup just above a view that offers only a copy action. Tapping copy puts the
 * given text on the clipboard and closes the popup, and the layout's delete button is hidden. Each
 * call replaces the shared static popupWindow, and the copy handler dismisses whatever that field
 * holds when it is tapped.
 */
package com.velveza.dianbo.dynamic.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.velveza.dianbo.R;

public class DynamicContentCopyUtil {

    private static PopupWindow popupWindow;

    public static void showCopyPopup(Context context, View target, final String content) {
        if (context == null || target == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.ab_long_click_pop, null);
        TextView delete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView copy = (TextView) contentView.findViewById(R.id.tv_copy);
        delete.setVisibility(View.GONE);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制到剪切板
                if (content != null) {
                    // Null content is never handed to the clipboard helper; the else branch copies
                    // a blank string instead.
                    ClipboardUtil.clipboardCopyText(context, content);
                } else {
                    ClipboardUtil.clipboardCopyText(context, "");
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup has not been laid out yet, so it is measured here to get the size used for
        // placement below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 最终在控件正上方的位置
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();

        int[] location = new int[2];
        target.getLocationOnScreen(location);

        // For example, a target at screen x 100 and width 200 with a popup 80 wide gives x = 100 +
        // 100 - 40 = 160.
        popupWindow.showAtLocation(target, Gravity.NO_GRAVITY,
                location[0] + target.getWidth() / 2 - measuredWidth / 2,
                location[1] - measuredHeight);
    }
}
