/*
 * Builds a translucent, vertically centred dialog that shows a message with an OK and a cancel
 * button, and passes each button press to an optional listener. createUnsupportUpgradeDialog
 * inflates the layout and hands the view to setDialogWindowLocationTranslucent, which sizes and
 * places the window. It then wires the two buttons, and each one dismisses the dialog before
 * calling the listener. The listener field is read at click time, so a listener set after the
 * dialog is built still receives the callbacks.
 */
package com.netease.nim.uikit.tools;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class NimDialogAlert {
    /**
     * Checked for null on every click; while it is null, the buttons only dismiss the dialog.
     */
    public OnUnporrtUpgradleListen mOnUnporrtUpgradleListen;
    Context context;
    /**
     * Returns the dialog without showing it, so the caller must call show(). The cancelable flag
     * sets both touch-outside cancelling (through the helper) and back-key cancelling.
     */
    public Dialog createUnsupportUpgradeDialog(@NonNull Context context, @NonNull String content, boolean cancelable) {
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_unsupport_upgradle, null);
        final Dialog dialog = setDialogWindowLocationTranslucent(context, view, cancelable);
        TextView okBtn = (TextView) view.findViewById(R.id.okBtn);
        TextView cancleBtn = (TextView) view.findViewById(R.id.cancleBtn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnUnporrtUpgradleListen !=null){
                mOnUnporrtUpgradleListen.onCancleUpgradleCick();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnUnporrtUpgradleListen !=null){
                mOnUnporrtUpgradleListen.onUngradleClick();}
            }
        });

        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(content);
        // The back key cancels this dialog only when cancelable is true.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public OnUnporrtUpgradleListen getmOnUnporrtUpgradleListen() {
        return mOnUnporrtUpgradleListen;
    }

    public void setmOnUnporrtUpgradleListen(OnUnporrtUpgradleListen mOnUnporrtUpgradleListen) {
        this.mOnUnporrtUpgradleListen = mOnUnporrtUpgradleListen;
    }

    /**
     * 显示透明的dialog
     */
    public Dialog setDialogWindowLocationTranslucent(Context context, View view, boolean cancleOnTouchOutsize) {
        Dialog dialog = new Dialog(context, R.style.nim_dialog_translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancleOnTouchOutsize);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 80% of the screen width in pixels, truncated to an int; on a
        // 1080-pixel-wide screen the dialog is 864 pixels wide.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // Offsets the window by -10 pixels on the y axis from its vertically centred position.
        p.y = -10;
        dialogWindow.setAttributes(p);
        return dialog;
    }

    /**
     * 不支持升级dialog的回调
     */

    public interface OnUnporrtUpgradleListen {
        void onUngradleClick();

        void onCancleUpgradleCick();
    }
}
