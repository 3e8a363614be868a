/*
 * Short notice dialog with an optional icon and text that closes by itself one second after
 * show(img, notice). It keeps its own context so it can skip showing when the host activity is
 * finishing and check again before the timed dismiss. A single Handler is reused: each show clears
 * pending callbacks, so only the latest timer runs, and detaching from the window clears them too.
 * Exceptions thrown while showing or dismissing are swallowed.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;

public class PrNoticeDialog extends BaseDialog {
    public PrNoticeDialog(@NonNull Context context) {
        super(context);
        // Every constructor sets mContext, which the finishing check and the delayed dismiss use.
        this.mContext = context;
    }

    public PrNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public PrNoticeDialog(Context context, Builder builder) {
        super(context, builder);
        this.mContext = context;
    }

    public PrNoticeDialog(Context context, Builder builder, int themeId) {
        super(context, builder, themeId);
        this.mContext = context;
    }

    ImageView viewImg;
    TextView viewNotice;

    /**
     * -1 means no icon; bindView then leaves the image as it is.
     */
    int icid=-1;
    String notice="";
    Handler handler;
    Context mContext;

    @Override
    public Builder createBuilder() {
        return new Builder()
                .outTouchCancle(true)
                .layoutId(R.layout.dialog_sample_notice)
                .gravity(Gravity.CENTER);
    }

    @Override
    public void createView() {
        super.createView();
        viewImg=findViewById(R.id.view_img);
        viewNotice=findViewById(R.id.view_notice);
        bindView();
    }
    /**
     * Returns without showing if the context is an Activity that is finishing.
     */
    public void show(int img,String notice){
        if(mContext!=null&&mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            if(activity.isFinishing()){
                return;
            }
        }
        try{
            super.show();
            // The fields are set after super.show; if the views already exist bindView refreshes
            // them, otherwise the bindView in createView uses these fields.
            this.icid=img;
            this.notice=notice;
            if(viewNotice!=null && viewImg!=null){
                bindView();
            }
            if(handler==null){
                handler=new Handler();
            }
            // Drops any earlier pending dismiss, so repeated shows restart the one-second timer.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mContext != null) {
                            if (mContext instanceof Activity) {
                                Activity activity = (Activity) mContext;
                                // Skips the dismiss if the activity is finishing or the dialog is
                                // already gone.
                                if (activity.isFinishing() || !isShowing()) {
                                    return;
                                }
                            }else{
                                if(!isShowing()){
                                    return;
                                }
                            }

                            dismiss();
                        }
                    } catch (Exception de) {
                    }
                }
            }, 1000);
        }catch (Exception e){
        }
    }
    private void bindView(){
        if(icid!=-1){
            viewImg.setImageResource(icid);
        }
        viewNotice.setText(notice);
    }

    /**
     * Clears pending timers so none fire after the window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
