/*
 * A fixed-width popup menu with four room-state buttons: chat, wait audio, quiet and leave. Each
 * tap first notifies the listener, if one is set, with the matching callback and then closes the
 * popup. Until setOnRoomstateClickListener is called, a tap only closes the popup.
 */
package com.velveza.dianbo.playroom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velveza.dianbo.R;
import com.velveza.imagepicker.util.Utils;

/**
 * 修改房间状态 popup
 */
public class ChangeRoomStatePopup extends PopupWindow {
    private Context context;
    private boolean isShow = false;
    private OnRoomStateClickListener mListener;
    private ViewGroup mChatBtn;
    private ViewGroup mWaitAudioBtn;
    private ViewGroup mQuietBtn;
    private ViewGroup mLeaveBtn;
    public ChangeRoomStatePopup(Context context) {
        super(context);
        this.context = context;

        // The layout is inflated with no parent, so the root's layout params are dropped; the
        // popup's size comes from setWidth and setHeight below instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_room_state, null);
        mChatBtn = contentView.findViewById(R.id.room_state_chat);
        mWaitAudioBtn = contentView.findViewById(R.id.room_state_wait_audio);
        mQuietBtn = contentView.findViewById(R.id.room_state_quiet);
        mLeaveBtn = contentView.findViewById(R.id.room_state_leave);

        // Focusable and outside-touchable let a tap outside the popup close it. The empty
        // ColorDrawable set below gives a transparent, non-null background, which older Android
        // versions need before outside touches dismiss a PopupWindow.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(Utils.dp2px(context, 100));
        // The width is fixed while the height follows the inflated rows.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(contentView);

        // All four handlers follow the same order: the listener is called before dismiss(). A null
        // listener still closes the popup.
        mChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChatClick();
                }
                dismiss();
            }
        });

        mWaitAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onWaitAudioClick();
                }
                dismiss();
            }
        });

        mQuietBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onQuietClick();
                }
                dismiss();
            }
        });

        mLeaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeaveClick();
                }
                dismiss();
            }
        });
    }

    /**
     * This replaces any earlier listener; passing null leaves the buttons only closing the popup.
     */
    public void setOnRoomstateClickListener(OnRoomStateClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 直播间状态改变的监听
     */
    public interface OnRoomStateClickListener {
        /**
         * There is one callback per button, and each fires once per tap just before the popup
         * closes.
         */
        void onChatClick();
        void onWaitAudioClick();
        void onQuietClick();
        void onLeaveClick();
    }
}
