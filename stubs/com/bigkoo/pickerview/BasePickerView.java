// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) (not the real library): a bottom dialog
// with a cancel/confirm bar (or the caller's own layout) above the wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    final Dialog dialog;
    final LinearLayout wheels;
    View clickView;

    BasePickerView(Context context, int layoutRes, CustomListener custom, int submitColor, int cancelColor, int titleBgColor) {
        // The picker is always shown in a Dialog at the bottom of the window here; the library by
        // default adds its view to the activity's decor view and only uses a dialog when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (layoutRes != 0) {
            View bar = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(bar);
            if (custom != null) custom.customLayout(bar);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(titleBgColor);
            // The button texts are fixed in this stub; the library's builders let the caller set
            // the submit and cancel texts.
            bar.addView(button(context, "取消", cancelColor, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(button(context, "确定", submitColor, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
        }
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context context, String text, int color, final boolean submit) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(submit ? Gravity.END : Gravity.START);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (submit) returnData();
                dismiss();
            }
        });
        return tv;
    }

    public abstract void returnData();

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() { dialog.dismiss(); }
}
