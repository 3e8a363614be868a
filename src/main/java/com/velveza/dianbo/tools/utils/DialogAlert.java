/*
 * Builds the app's confirm, alert, card and text-entry dialogs from inflated layouts, fills in
 * their texts and colours, and wires their taps to callback interfaces. Each builder inflates a
 * layout and wraps it in a Dialog through one of the three window helpers at the end of the class.
 * It then sets texts and click handlers and returns the dialog without showing it, so the caller
 * must call show(). Most builders read their callback from an instance field at tap time, so a
 * listener can be set before or after building, and one instance's listener serves every dialog of
 * that kind it built. The user card also keeps its context and pull-black label in fields, so
 * setLookUserInfoPullBlack and setLookUserInfoPullBlacked can later update the card built most
 * recently.
 */
package com.velveza.dianbo.tools.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;

/**
 * 类说明--我的dialog工具类
 */
public class DialogAlert {
    /**
     * Set only by lookUserInfoDialog, createForceMessageDialog and createMessageDialog, so it
     * holds the context of whichever of those ran last; the two pull-black setters read it to load
     * their strings.
     */
    Context context;
    /**
     * Pull-black label of the latest lookUserInfoDialog card; it stays null until that method
     * runs, and while null the two pull-black setters do nothing.
     */
    TextView pullBackTv;
    /* 通用的dialog **/
    public interface OnDialogClickListener {
        /**
         * Shared by closeConnectDialog and quiteDialog; each passes its own dialog, which is
         * dismissed right after the callback returns.
         */
        void onOKClick(Dialog dialog);

        void onCancleClick(Dialog dialog);
    }

    /**
     * Read when a button is tapped, so replacing it also changes where already built
     * closeConnectDialog and quiteDialog dialogs report.
     */
    OnDialogClickListener mOnDialogClickListener;

    public OnDialogClickListener getmOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public void setmOnDialogClickListener(OnDialogClickListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }

    /**
     * Two-button confirm on dialog_alert_toblack in the standard 80%-width window that ignores
     * outside touches; title fills the content view, and each button gets a fixed opaque ARGB text
     * colour before its label.
     */
    public Dialog closeConnectDialog(Context context, String title, String ok, String cancle) {
        // Inflated with no parent, so the root layout_* attributes of the layout are not applied;
        // the window helper sets the width instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setTextColor(0xfff44f3f); //全局深色
        btnOk.setText(ok);
        btnCancle.setTextColor(0xff6ab8f5); //全局浅色
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap neither calls back nor dismisses, so the dialog
                // stays open until the back key or the caller closes it.
                if (mOnDialogClickListener != null) {
                    // The callback runs before dismiss, so the listener still sees the dialog
                    // showing.
                    mOnDialogClickListener.onOKClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancleClick(dialog);
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /* 开播未离开dialog **/
    public interface OnMsgNoLeaveDialog {
        void onMsgNoLeaveClick(Dialog dialog);
        void onMsgNoCancleClick(Dialog dialog);
    }

    /**
     * Read at tap time by the two buttons of noMsgConnectLeaveDialog.
     */
    OnMsgNoLeaveDialog mOnMsgNoLeaveDialog;

    public OnMsgNoLeaveDialog getmOnMsgNoLeaveDialog() {
        return mOnMsgNoLeaveDialog;
    }

    public void setmOnMsgNoLeaveDialog(OnMsgNoLeaveDialog mOnMsgNoLeaveDialog) {
        this.mOnMsgNoLeaveDialog = mOnMsgNoLeaveDialog;
    }

    /**
     * Same layout, colours, window and flow as closeConnectDialog, but reports to
     * mOnMsgNoLeaveDialog: OK calls onMsgNoLeaveClick and cancel calls onMsgNoCancleClick, each
     * followed by dismiss only when a listener is set.
     */
    public Dialog noMsgConnectLeaveDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setTextColor(0xfff44f3f); //全局深色
        btnOk.setText(ok);
        btnCancle.setTextColor(0xff6ab8f5); //全局浅色
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMsgNoLeaveDialog != null) {
                    mOnMsgNoLeaveDialog.onMsgNoLeaveClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMsgNoLeaveDialog != null) {
                    mOnMsgNoLeaveDialog.onMsgNoCancleClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 删除头像dialog **/
    public interface OnDeleteHeadClickListen {
        void onDeleteHeadOk(Dialog dialog);

        void onDeleteHeadCancle(Dialog dialog);
    }

    /**
     * Read at tap time by clickDeleteHead's buttons.
     */
    OnDeleteHeadClickListen mOnDeleteHeadClickListen;

    public OnDeleteHeadClickListen getmOnDeleteHeadClickListen() {
        return mOnDeleteHeadClickListen;
    }

    public void setmOnDeleteHeadClickListen(OnDeleteHeadClickListen mOnDeleteHeadClickListen) {
        this.mOnDeleteHeadClickListen = mOnDeleteHeadClickListen;
    }

    /**
     * Same layout, colours and window as closeConnectDialog; OK calls onDeleteHeadOk and cancel
     * calls onDeleteHeadCancle, each followed by dismiss only when a listener is set.
     */
    public Dialog clickDeleteHead(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setTextColor(0xfff44f3f); //全局深色
        btnOk.setText(ok);
        btnCancle.setTextColor(0xff6ab8f5); //全局浅色
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteHeadClickListen != null) {
                    mOnDeleteHeadClickListen.onDeleteHeadOk(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteHeadClickListen != null) {
                    mOnDeleteHeadClickListen.onDeleteHeadCancle(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 退出dialog，居中显示（配合setLocation()） **/
    public Dialog quiteDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);

        // The cancel colour string has six hex digits, which Color.parseColor reads as fully
        // opaque; the OK string gives its alpha explicitly.
        btnCancle.setTextColor(Color.parseColor("#6AB8F5"));
        btnOk.setTextColor(Color.parseColor("#FFFF9494"));
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onOKClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancleClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 踢人dialog **/
    public interface OnKickListener {
        /**
         * Called by the view in the cancel position while the report row is unselected.
         */
        void onKickClick(Dialog dialog);
        /**
         * Called by the view in the cancel position while the report row is selected.
         */
        void onBlack(Dialog dialog);
        /**
         * Called by the view in the OK position.
         */
        void onCancleClick(Dialog dialog);
    }

    /**
     * Only a setter exists for this field; kickDialog reads it at tap time.
     */
    OnKickListener mOnKickListener;

    public void setOnKickListener(OnKickListener mOnKickListener) {
        this.mOnKickListener = mOnKickListener;
    }

    /**
     * Kick dialog on dialog_alert_kick with a selectable report row. The view in the cancel
     * position performs the kick action and the view in the OK position cancels; texts and colours
     * are applied after the handlers are set.
     */
    public Dialog kickDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_kick, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        // Declared final so the row's own click handler can read and flip its selected state.
        final LinearLayout reportLl = (LinearLayout) view.findViewById(R.id.ll_report);

        // First handler on the kick view calls onKickClick, which matches the row's state only if
        // the layout leaves the row unselected.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKickListener != null) {
                    mOnKickListener.onKickClick(dialog);
                    dialog.dismiss();
                }
            }
        });

        // Each tap flips the row's selected state and swaps in a new kick-view handler to match.
        // Starting unselected, a first tap selects the row and makes the kick view call onBlack; a
        // second tap deselects it and restores onKickClick.
        reportLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportLl.isSelected()) {
                    btnCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnKickListener != null) {
                                mOnKickListener.onKickClick(dialog);
                                dialog.dismiss();
                            }
                        }
                    });
                    reportLl.setSelected(false);
                } else {
                    btnCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnKickListener != null) {
                                mOnKickListener.onBlack(dialog);
                                dialog.dismiss();
                            }
                        }
                    });
                    reportLl.setSelected(true);
                }
            }
        });

        btnCancle.setTextColor(Color.parseColor("#6AB8F5"));
        btnOk.setTextColor(Color.parseColor("#FFFF9494"));
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);
        // Still guarded by the listener, so with no kick listener none of the three views closes
        // the dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKickListener != null) {
                    mOnKickListener.onCancleClick(dialog);
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /* 取消拉黑dialog **/
    public interface OnDialogCancleBlackListen {
        void onCancleBlackOkClick(Dialog dialog);
        void onCancleBlackClick(Dialog dialog);
    }

    /**
     * Read at tap time by cancleBlackListDialog's buttons.
     */
    OnDialogCancleBlackListen mOnDialogCancleBlackListen;

    public OnDialogCancleBlackListen getmOnDialogCancleBlackListen() {
        return mOnDialogCancleBlackListen;
    }

    public void setmOnDialogCancleBlackListen(OnDialogCancleBlackListen mOnDialogCancleBlackListen) {
        this.mOnDialogCancleBlackListen = mOnDialogCancleBlackListen;
    }

    /**
     * Like closeConnectDialog but keeps the button colours from the layout; OK calls
     * onCancleBlackOkClick and cancel calls onCancleBlackClick.
     */
    public Dialog cancleBlackListDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogCancleBlackListen != null) {
                    mOnDialogCancleBlackListen.onCancleBlackOkClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogCancleBlackListen != null) {
                    mOnDialogCancleBlackListen.onCancleBlackClick(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 删除播放列表dialog **/
    public interface OnPlayListDeleteListen {
        /**
         * Callbacks get no dialog argument, since the builder dismisses the dialog itself after
         * each.
         */
        void onPlayListDeleteOk();
        void onPlayListDeleteCancle();
    }

    OnPlayListDeleteListen mOnPlayListDeleteListen;

    public OnPlayListDeleteListen getmOnPlayListDeleteListen() {
        return mOnPlayListDeleteListen;
    }

    public void setmOnPlayListDeleteListen(OnPlayListDeleteListen mOnPlayListDeleteListen) {
        this.mOnPlayListDeleteListen = mOnPlayListDeleteListen;
    }

    /**
     * All text comes from dialog_alert_delete_playlist; only the two buttons are wired, each
     * dismissing after its callback when a listener is set.
     */
    public Dialog deletePlayListDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_delete_playlist, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayListDeleteListen != null) {
                    mOnPlayListDeleteListen.onPlayListDeleteOk();
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayListDeleteListen != null) {
                    mOnPlayListDeleteListen.onPlayListDeleteCancle();
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 拉黑dialog **/
    public interface OnDialogPullBlackListen {
        /**
         * Shared by all three pullToBlackDialog overloads, so the latest setter call decides where
         * each of them reports.
         */
        void onPullBlackOkClick();
        void onPullBlackCancleClick();
    }

    OnDialogPullBlackListen mOnDialogPullBlackListen;

    public OnDialogPullBlackListen getmOnDialogPullBlackListen() {
        return mOnDialogPullBlackListen;
    }

    public void setmOnDialogPullBlackListen(OnDialogPullBlackListen mOnDialogPullBlackListen) {
        this.mOnDialogPullBlackListen = mOnDialogPullBlackListen;
    }

    /**
     * Overload that keeps every text as laid out in dialog_alert_toblack.
     */
    public Dialog pullToBlackDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogPullBlackListen != null) {
                    mOnDialogPullBlackListen.onPullBlackOkClick();
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogPullBlackListen != null) {
                    mOnDialogPullBlackListen.onPullBlackCancleClick();
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Replaces a text only when its argument is non-empty, so null or "" keeps the layout's text;
     * with negative "" and the other two set, the content and OK label change while the cancel
     * label stays as laid out.
     */
    public Dialog pullToBlackDialog(Context context, String content, String positive, String negative) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        if (!TextUtils.isEmpty(content))
            contentTv.setText(content);
        if (!TextUtils.isEmpty(positive))
            btnOk.setText(positive);
        if (!TextUtils.isEmpty(negative))
            btnCancle.setText(negative);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogPullBlackListen != null) {
                    mOnDialogPullBlackListen.onPullBlackOkClick();
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogPullBlackListen != null) {
                    mOnDialogPullBlackListen.onPullBlackCancleClick();
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Sets the content text without any empty check and leaves both button labels as laid out.
     */
    public Dialog pullToBlackDialog(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(content);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogPullBlackListen != null) {
                    mOnDialogPullBlackListen.onPullBlackOkClick();
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogPullBlackListen != null) {
                    mOnDialogPullBlackListen.onPullBlackCancleClick();
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 申请操作dialog **/
    public Dialog applyPermissionsDialog(Context context, String title,String ok,String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAVChatDisConnTalkListen != null) {
                    mOnAVChatDisConnTalkListen.onOkAVChatDisconnTalk(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAVChatDisConnTalkListen != null) {
                    mOnAVChatDisConnTalkListen.onCancleAVChatDisconnTalk(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 视频通话结束dialog **/
    public interface OnAVChatDisConnTalkListen {
        void onOkAVChatDisconnTalk(Dialog dialog);
        void onCancleAVChatDisconnTalk(Dialog dialog);
    }

    /**
     * Read at tap time by both applyPermissionsDialog and aVChatDisConnectTalkDialog.
     */
    OnAVChatDisConnTalkListen mOnAVChatDisConnTalkListen;

    public OnAVChatDisConnTalkListen getmOnAVChatDisConnTalkListen() {
        return mOnAVChatDisConnTalkListen;
    }

    public void setmOnAVChatDisConnTalkListen(OnAVChatDisConnTalkListen mOnAVChatDisConnTalkListen) {
        this.mOnAVChatDisConnTalkListen = mOnAVChatDisConnTalkListen;
    }

    /**
     * Plain two-button confirm with layout colours; OK calls onOkAVChatDisconnTalk and cancel
     * calls onCancleAVChatDisconnTalk, each followed by dismiss only when a listener is set.
     */
    public Dialog aVChatDisConnectTalkDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAVChatDisConnTalkListen != null) {
                    mOnAVChatDisConnTalkListen.onOkAVChatDisconnTalk(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAVChatDisConnTalkListen != null) {
                    mOnAVChatDisConnTalkListen.onCancleAVChatDisconnTalk(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 结束通话dialog **/
    public interface OnAVChatDisconnListen {
        void onOkAVChatDisconn(Dialog dialog);
        void onCancleAVChatDisconn(Dialog dialog);
    }

    /**
     * Read at tap time only by aVChatDisConnectDialog.
     */
    OnAVChatDisconnListen mOnAVChatDisconnListen;

    public OnAVChatDisconnListen getmOnAVChatDisconnListen() {
        return mOnAVChatDisconnListen;
    }

    public void setmOnAVChatDisconnListen(OnAVChatDisconnListen mOnAVChatDisconnListen) {
        this.mOnAVChatDisconnListen = mOnAVChatDisconnListen;
    }

    /**
     * Same shape as aVChatDisConnectTalkDialog but with its own listener field, so the two can be
     * handled separately.
     */
    public Dialog aVChatDisConnectDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAVChatDisconnListen != null) {
                    mOnAVChatDisconnListen.onOkAVChatDisconn(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAVChatDisconnListen != null) {
                    mOnAVChatDisconnListen.onCancleAVChatDisconn(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 视频邀请dialog **/
    public interface OnRequestAVChatListen {
        void onOkAVChat(Dialog dialog);
        void onCancleAVChat(Dialog dialog);
    }

    /**
     * Read at tap time only by requestAVChatDialog.
     */
    OnRequestAVChatListen mOnRequestAVChatListen;

    public OnRequestAVChatListen getmOnRequestAVChatListen() {
        return mOnRequestAVChatListen;
    }

    public void setmOnRequestAVChatListen(OnRequestAVChatListen mOnRequestAVChatListen) {
        this.mOnRequestAVChatListen = mOnRequestAVChatListen;
    }

    /**
     * Same two-button shape; OK calls onOkAVChat and cancel calls onCancleAVChat, each followed by
     * dismiss only when a listener is set.
     */
    public Dialog requestAVChatDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setText(ok);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRequestAVChatListen != null) {
                    mOnRequestAVChatListen.onOkAVChat(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRequestAVChatListen != null) {
                    mOnRequestAVChatListen.onCancleAVChat(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 查看用户信息dialog **/
    public interface OnLookUserInfoListen {
        /**
         * Both callbacks get the user id read from the HostInfo when the card was built; neither
         * gets the dialog.
         */
        void onLookUserInfoPullBlack(int userId);
        void onLookUserInfo(int userId);
    }

    OnLookUserInfoListen mOnLookUserInfoListen;

    public OnLookUserInfoListen getmOnLookUserInfoListen() {
        return mOnLookUserInfoListen;
    }

    public void setmOnLookUserInfoListen(OnLookUserInfoListen mOnLookUserInfoListen) {
        this.mOnLookUserInfoListen = mOnLookUserInfoListen;
    }

    /**
     * Builds a translucent user card that closes on outside touch from a HostInfo, which must not
     * be null since getId is called on it at once. It stores the context and the pull-black label
     * in fields so the two pull-black setters can update this card later; building another card
     * replaces both.
     */
    public Dialog lookUserInfoDialog(Context context, HostInfo hostInfo) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_look_userinfo, null);
        final Dialog dialog = setDialogWindowLocationTranslucent(context, view, true);
        RoundImageView iconIv = (RoundImageView) view.findViewById(R.id.iv_dialog_user_icon);
        pullBackTv = (TextView) view.findViewById(R.id.tv_dialog_user_pullblack);
        TextView nickNameTv = (TextView) view.findViewById(R.id.tv_dialog_user_nickname);
        TextView constellTv = (TextView) view.findViewById(R.id.tv_dialog_user_constellation);
        TextView ageTv = (TextView) view.findViewById(R.id.tv_dialog_user_age);
        TextView introTv = (TextView) view.findViewById(R.id.tv_dialog_user_introduct);
        TextView lookUserInfoTv = (TextView) view.findViewById(R.id.tv_dialog_user_look);
        // Captured once as final, so both handlers report the id the card was built for even if
        // the HostInfo object changes afterwards.
        final int userId = hostInfo.getId();

        //头像
        String avatar = hostInfo.getAvatar();
        //性别
        int gender = hostInfo.getGender();
        //生日
        long birthday = hostInfo.getBirthday();
        //个人简介
        String intro = hostInfo.getIntro();
        //昵称
        String nickName = hostInfo.getNickname();


        // URL is AppConfig's prefix, then the stored avatar, then AppConfig's suffix; with avatar
        // "a.jpg" the loaded URL is CURRENT_IMG_URL + "a.jpg" + IMG_URL_END, and a null avatar is
        // joined in as the text null.
        avatar = AppConfig.CURRENT_IMG_URL + avatar + AppConfig.IMG_URL_END;
        GlideTools.loadUrlImg(context, avatar, iconIv);
        iconIv.setBorderColor(0xffffffff);
        iconIv.setBorderWidth(2);

        MyTextViewUtil.setTextRightDrawable(context, GenderUtils.getGender(gender), nickNameTv);
        nickNameTv.setText(nickName);

        String constellation = DateUtils.getConstellation(birthday);
        constellTv.setText(constellation);

        String age = DateUtils.getAge(birthday);
        ageTv.setText(age);

        // equals is called on the resource string, so a null intro takes the else branch instead
        // of failing; only an intro matching look_other_userinfo_intro is centred, any other is
        // cut to two lines with an ellipsis at the end.
        if (context.getString(R.string.look_other_userinfo_intro).equals(intro)) {
            introTv.setGravity(Gravity.CENTER);
        } else {
            introTv.setLines(2);
            introTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        introTv.setText(intro);



        // Pull-black tap does not dismiss, so the card stays up and the caller can switch the
        // label with setLookUserInfoPullBlacked.
        pullBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLookUserInfoListen != null)
                    mOnLookUserInfoListen.onLookUserInfoPullBlack(userId);
            }
        });
        // Dismisses only when a listener is set; without one the tap does nothing.
        lookUserInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLookUserInfoListen != null) {
                    mOnLookUserInfoListen.onLookUserInfo(userId);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 针对唯一按钮 **/
    public interface OnMessDialogListener {
        void onMessageOkClick();
    }

    /**
     * Assigned only by createForceMessageDialog from its argument; it has no setter.
     */
    OnMessDialogListener mMessageDialogListener;

    /**
     * Single-button translucent message. The listener argument overwrites mMessageDialogListener,
     * so an earlier force dialog from the same instance will call the new listener when its OK is
     * tapped.
     */
    public Dialog createForceMessageDialog(@NonNull Context context, @NonNull String content,
                                           @Nullable String btn, boolean cancelable,
                                           OnMessDialogListener listener) {
        this.context = context;
        mMessageDialogListener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        // cancelable is passed negated into the touch-outside flag, and setCancelable(false) is
        // applied after it below.
        final Dialog dialog = setDialogWindowLocationTranslucent(context, view, !cancelable);
        TextView okBtn = (TextView) view.findViewById(R.id.okBtn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback and regardless of the listener, so OK always
                // closes this dialog.
                dialog.dismiss();
                if (mMessageDialogListener != null) {
                    mMessageDialogListener.onMessageOkClick();
                }
            }
        });

        // A null or empty btn keeps the layout's button label.
        if (btn != null && btn.length() > 0) {
            okBtn.setText(btn);
        }
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(content);

        // Applied last, so the back key cannot cancel the dialog whatever cancelable was; closing
        // is left to the OK button or the caller.
        dialog.setCancelable(false);
        return dialog;
    }

    /* 确定、取消两个按钮的dialog **/
    public interface OnNotForceDialogListen {
        void onCancleNotForceCick();
        void onOkNotForceClick();
    }

    /**
     * Public and also set by createMessageDialog from its argument, so the latest of the setter
     * and that builder decides where taps go.
     */
    public OnNotForceDialogListen mOnNotForceDialogListen;

    public OnNotForceDialogListen getmOnNotForceDialogListen() {
        return mOnNotForceDialogListen;
    }

    public void setmOnNotForceDialogListen(OnNotForceDialogListen mOnNotForceDialogListen) {
        this.mOnNotForceDialogListen = mOnNotForceDialogListen;
    }

    /**
     * Two-button translucent variant of createForceMessageDialog; the listener argument overwrites
     * mOnNotForceDialogListen, so an earlier setmOnNotForceDialogListen call is lost and a later
     * one takes over.
     */
    public Dialog createMessageDialog(@NonNull Context context, @NonNull String content,
                                             boolean cancelable,
                                             DialogAlert.OnNotForceDialogListen listener) {
        this.context = context;
        mOnNotForceDialogListen = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_not_force_message, null);
        final Dialog dialog = setDialogWindowLocationTranslucent(context, view, !cancelable);
        TextView okBtn = (TextView) view.findViewById(R.id.okBtn);
        TextView cancleBtn = (TextView) view.findViewById(R.id.cancleBtn);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then call back, with or without a listener.
                dialog.dismiss();
                if (mOnNotForceDialogListen != null) {
                    mOnNotForceDialogListen.onCancleNotForceCick();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnNotForceDialogListen != null) {
                    mOnNotForceDialogListen.onOkNotForceClick();
                }
            }
        });

        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(content);
        // Same back-key rule as createForceMessageDialog: the dialog is made non-cancelable after
        // the window is built.
        dialog.setCancelable(false);
        return dialog;
    }

    /* 删除表情dialog **/
    public interface OnDeletePexressListen {
        void onDeleteExpress(Dialog dialog);
        void onDeleteCancle(Dialog dialog);
    }

    /**
     * Read at tap time by deleteExpressDialog's buttons.
     */
    OnDeletePexressListen mOnDeletePexressListen;

    public OnDeletePexressListen getmOnDeletePexressListen() {
        return mOnDeletePexressListen;
    }

    public void setmOnDeletePexressListen(OnDeletePexressListen mOnDeletePexressListen) {
        this.mOnDeletePexressListen = mOnDeletePexressListen;
    }

    /**
     * All text comes from dialog_alert_delete_express; OK calls onDeleteExpress and cancel calls
     * onDeleteCancle, each followed by dismiss only when a listener is set.
     */
    public Dialog deleteExpressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_delete_express, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeletePexressListen != null) {
                    mOnDeletePexressListen.onDeleteExpress(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeletePexressListen != null) {
                    mOnDeletePexressListen.onDeleteCancle(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 删除表情失败dialog **/
    public interface DeleteExpressFailListen {
        void deleteExpressFail(Dialog dialog);
    }

    DeleteExpressFailListen mDeleteExpressFailListen;

    public DeleteExpressFailListen getmDeleteExpressFailListen() {
        return mDeleteExpressFailListen;
    }

    public void setmDeleteExpressFailListen(DeleteExpressFailListen mDeleteExpressFailListen) {
        this.mDeleteExpressFailListen = mDeleteExpressFailListen;
    }

    /**
     * One-button notice on dialog_message in the standard window. The button colour is set only
     * together with a non-empty ok, so an empty ok keeps both the layout's label and its colour.
     */
    public Dialog deleteExpressFailDialog(Context context, String title, String ok) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.message);
        TextView btnOk = (TextView) view.findViewById(R.id.okBtn);

        if (!TextUtils.isEmpty(title))
            contentTv.setText(title);
        if (!TextUtils.isEmpty(ok)) {
            btnOk.setTextColor(0xffed5564);
            btnOk.setText(ok);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener gets an already closed dialog; OK
                // closes it even with no listener.
                dialog.dismiss();
                if (mDeleteExpressFailListen != null) {
                    mDeleteExpressFailListen.deleteExpressFail(dialog);
                }
            }
        });
        return dialog;
    }

    /* knowlistener **/
    public interface KnowListener {
        void know(Dialog dialog);
    }

    KnowListener mKnowListener;

    public KnowListener getmKnowListener() {
        return mKnowListener;
    }

    public void setmKnowListener(KnowListener mKnowListener) {
        this.mKnowListener = mKnowListener;
    }

    /**
     * Same flow as deleteExpressFailDialog on dialog_message_ok, reporting to mKnowListener after
     * the dismiss.
     */
    public Dialog knowDialog(Context context, String title, String ok) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_ok, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.message);
        TextView btnOk = (TextView) view.findViewById(R.id.okBtn);

        if (!TextUtils.isEmpty(title))
            contentTv.setText(title);
        if (!TextUtils.isEmpty(ok)) {
            btnOk.setTextColor(0xffed5564);
            btnOk.setText(ok);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mKnowListener != null) {
                    mKnowListener.know(dialog);
                }
            }
        });
        return dialog;
    }

    /* 设置拉黑状态 **/
    public void setLookUserInfoPullBlack() {
        if (pullBackTv != null) {
            pullBackTv.setText(context.getString(R.string.popw_chat_pullToblack));
            pullBackTv.setEnabled(true);
        }
    }

    /**
     * Shows the pulled-black text and disables the label, which stops its click handler from
     * firing until setLookUserInfoPullBlack enables it again.
     */
    public void setLookUserInfoPullBlacked() {
        if (pullBackTv != null) {
            pullBackTv.setText(context.getString(R.string.popw_chat_pullToblacked));
            pullBackTv.setEnabled(false);
        }
    }

    /* 踢人dialog **/
    public interface KickOutDialogListener {
        void kickoutOk(Dialog dialog);
        void kickoutCancle(Dialog dialog);
    }

    KickOutDialogListener mKickOutDialogListener;

    public KickOutDialogListener getmKickOutDialogListener() {
        return mKickOutDialogListener;
    }

    public void setmKickOutDialogListener(KickOutDialogListener mKickOutDialogListener) {
        this.mKickOutDialogListener = mKickOutDialogListener;
    }

    /**
     * Uses dialog_alert_delete_express through the same view ids as dialog_alert_toblack;
     * non-empty arguments replace the layout texts and null or empty ones keep them.
     */
    public Dialog kickOutDialog(Context context, String title, String ok, String cancle) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_delete_express, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);

        if (!TextUtils.isEmpty(title))
            contentTv.setText(title);
        if (!TextUtils.isEmpty(ok))
            btnOk.setText(ok);
        if (!TextUtils.isEmpty(cancle))
            btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKickOutDialogListener != null) {
                    mKickOutDialogListener.kickoutOk(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKickOutDialogListener != null) {
                    mKickOutDialogListener.kickoutCancle(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 上传失败取消重试dialog **/
    public interface OnUploadFailListener {
        void onCancleUploadFail(Dialog dialog);
        void onRetry(Dialog dialog);
    }

    /**
     * Read at tap time by uploadFailDialog's buttons.
     */
    OnUploadFailListener mOnUploadFailListener;

    public OnUploadFailListener getOnUploadFailListener() {
        return mOnUploadFailListener;
    }

    public void setOnUploadFailListener(OnUploadFailListener mOnUploadFailListener) {
        this.mOnUploadFailListener = mOnUploadFailListener;
    }

    /**
     * The view in the OK position calls onCancleUploadFail, and the view in the cancel position,
     * labelled with retry, calls onRetry; each dismisses afterwards only when a listener is set.
     */
    public Dialog uploadFailDialog(Context context, String title, String ok, String retry) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_toblack, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_toblack_content);
        TextView btnRetry = (TextView) view.findViewById(R.id.tv_toblack_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_toblack_yes);
        contentTv.setText(title);
        btnOk.setText(ok);
        btnRetry.setText(retry);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUploadFailListener != null) {
                    mOnUploadFailListener.onCancleUploadFail(dialog);
                    dialog.dismiss();
                }
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUploadFailListener != null) {
                    mOnUploadFailListener.onRetry(dialog);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /* 删除动态dialog **/
    public interface OnDynamicDeleteListener {
        void onDeleteDynamic(Dialog dialog);
    }

    /**
     * The field shares its name with its type; in expressions inside this class the name resolves
     * to the field.
     */
    OnDynamicDeleteListener OnDynamicDeleteListener;

    /**
     * Unlike the other confirms, OK dismisses whether or not a listener is set, and cancel only
     * dismisses without any callback.
     */
    public Dialog deleteDynamicDialog(Context context, String notice) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_delete_dynamic, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView deleteContent = (TextView) view.findViewById(R.id.tv_delete_content);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_delete_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_delete_yes);

        deleteContent.setText(notice);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnDynamicDeleteListener != null) {
                    OnDynamicDeleteListener.onDeleteDynamic(dialog);
                }
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setOnDynamicDeleteListener(DialogAlert.OnDynamicDeleteListener OnDynamicDeleteListener) {
        this.OnDynamicDeleteListener = OnDynamicDeleteListener;
    }

    /**
     * 打开通知dialog
     */
    public interface OnOpenNotificationListener {
        void onOpenNotification(Dialog dialog);
        /**
         * Called only by the five-argument openNotificationDialog; the two-argument one never
         * calls it.
         */
        void onCancel();
    }

    /**
     * Takes its listener as an argument instead of a field. Cancel only dismisses; OK calls
     * onOpenNotification and then dismisses, but only when the listener is non-null.
     */
    public Dialog openNotificationDialog(Context context, OnOpenNotificationListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_open_notification, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_open_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_open_yes);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenNotification(dialog);
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * @param title 标题
     * @param goTxt 去开启按钮 标题
     * @param cancelTxt 以后按钮 标题
     */
    public Dialog openNotificationDialog(Context context, String title, String goTxt, String cancelTxt,OnOpenNotificationListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_open_notification, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_open_cancle);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_open_yes);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_open_content);
        if (!TextUtils.isEmpty(goTxt))
            btnOk.setText(goTxt);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!TextUtils.isEmpty(cancelTxt))
            btnCancle.setText(cancelTxt);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                listener.onCancel();
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenNotification(dialog);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 填写外链
     */
    public interface OnOuterLinkDialogListen {
        /**
         * Receives the dialog because OK does not dismiss; the listener must close it itself.
         */
        void onOk(Dialog dialog, String url);

        void onCancle(String url);
    }

    /**
     * Read at tap time by outerLinkDialog's buttons.
     */
    OnOuterLinkDialogListen mOnOuterLinkDialogListen;

    public OnOuterLinkDialogListen getmOnOuterLinkDialogListen() {
        return mOnOuterLinkDialogListen;
    }

    public void setmOnOuterLinkDialogListen(OnOuterLinkDialogListen mOnOuterLinkDialogListen) {
        this.mOnOuterLinkDialogListen = mOnOuterLinkDialogListen;
    }

    /**
     * Single-line entry dialog. A non-empty defaultUrl is shown only as the hint, and content is
     * then ignored; otherwise content is put in as editable text, so defaultUrl "" with content
     * "abc" opens with "abc" already typed.
     */
    public Dialog outerLinkDialog(Context context, String title, String defaultUrl,String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_outerlink, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_outerlink_title_tv);
        final EditText contentEt = (EditText) view.findViewById(R.id.dialog_outerlink_content_et);
        TextView cancleTv = (TextView) view.findViewById(R.id.dialog_outerlink_cancle_tv);
        TextView okTv = (TextView) view.findViewById(R.id.dialog_outerlink_ok_tv);

        titleTv.setText(title);
        if (!TextUtils.isEmpty(defaultUrl)) {
            contentEt.setHint(defaultUrl);
        } else {
            contentEt.setText(content);
        }
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reading; the EditText keeps its text after dismissal, so the
                // trimmed value still reaches onCancle.
                dialog.dismiss();
                String content = contentEt.getText().toString().trim();
                if (mOnOuterLinkDialogListen != null)
                    mOnOuterLinkDialogListen.onCancle(content);
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim strips leading and trailing whitespace: "  abc  " is passed as "abc", and
                // blank input arrives as an empty string.
                String content = contentEt.getText().toString().trim();
                if (mOnOuterLinkDialogListen != null)
                    mOnOuterLinkDialogListen.onOk(dialog, content);
            }
        });

        return dialog;
    }

    /**
     * 创建房间：邀请好友或等待他人
     */
    public interface OnCreateRoomDialogListen {
        void inviteFriend();

        void waitPeople();

        void dialogDismiss();
    }

    OnCreateRoomDialogListen mOnCreateRoomDialogListen;

    public OnCreateRoomDialogListen getmOnCreateRoomDialogListen() {
        return mOnCreateRoomDialogListen;
    }

    public void setmOnCreateRoomDialogListen(OnCreateRoomDialogListen mOnCreateRoomDialogListen) {
        this.mOnCreateRoomDialogListen = mOnCreateRoomDialogListen;
    }

    /**
     * Closes on outside touch. Each option dismisses and then calls its callback, and the dismiss
     * listener adds dialogDismiss to every dismissal, so an option tap yields that option's
     * callback plus dialogDismiss, while an outside touch or back key yields only dialogDismiss.
     */
    public Dialog createRoomDialog(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_createroom_publicprivate, null);
        final Dialog dialog = setDialogWindowLocation(context, view, true);
        TextView titleTv = (TextView) view.findViewById(R.id.createroom_dialog_title);
        LinearLayout inviteLl = (LinearLayout) view.findViewById(R.id.private_invite_ll);
        LinearLayout waiteLl = (LinearLayout) view.findViewById(R.id.public_wait_ll);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        inviteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnCreateRoomDialogListen != null)
                    mOnCreateRoomDialogListen.inviteFriend();
            }
        });
        waiteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnCreateRoomDialogListen != null)
                    mOnCreateRoomDialogListen.waitPeople();
            }
        });
        // Reads mOnCreateRoomDialogListen at dismiss time, so it follows later setter calls.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnCreateRoomDialogListen != null)
                    mOnCreateRoomDialogListen.dialogDismiss();
            }
        });
        return dialog;
    }

    /**
     * 观众进入房间
     */
    public interface OnNewPeopleComingListen {
        void closeDialog();
    }

    OnNewPeopleComingListen mOnNewPeopleComingListen;

    public OnNewPeopleComingListen getmOnNewPeopleComingListen() {
        return mOnNewPeopleComingListen;
    }

    public void setmOnNewPeopleComingListen(OnNewPeopleComingListen mOnNewPeopleComingListen) {
        this.mOnNewPeopleComingListen = mOnNewPeopleComingListen;
    }

    /**
     * Only the close icon is wired: it dismisses whether or not a listener is set, then calls
     * closeDialog; the title and content keep the layout's text.
     */
    public Dialog newPeopleComingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_newpeople_coming, null);
        final Dialog dialog = setDialogWindowLocation(context, view, false);
        ImageView closeIv = (ImageView) view.findViewById(R.id.newpeople_x_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.newpeople_title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.newpeople_content_tv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnNewPeopleComingListen != null)
                    mOnNewPeopleComingListen.closeDialog();
            }
        });
        return dialog;
    }

    /**
     * 基本dialog 布局处理方法
     */
    public Dialog setDialogWindowLocation(Context context, View view, boolean cancleOnTouchOutsize) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        // Must come before setContentView, since the platform rejects window features requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancleOnTouchOutsize);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Truncated by the int cast: a 1080-pixel screen gives 864, and 1081 gives 864.8, which
        // becomes 864.
        params.width = (int) (UIUtils.getScreenWidthPixels(context) * 0.8); // 宽度
        // Offset of -10 on the y axis from the position the gravity gives.
        params.y = -10;
        dialogWindow.setAttributes(params);
        return dialog;
    }

    /**
     * Centres on both axes and sets neither width nor y offset, so the window size comes from the
     * dialog style and the content; quiteDialog is the one builder here that uses it.
     */
    public Dialog setLocation(Context context, View view, boolean cancleOutside) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancleOutside);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 带透明背景的dialog 布局处理方法
     */
    public Dialog setDialogWindowLocationTranslucent(Context context, View view, boolean cancleOnTouchOutsize) {
        Dialog dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancleOnTouchOutsize);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (UIUtils.getScreenWidthPixels(context) * 0.8); // 宽度
        params.y = -10;
        dialogWindow.setAttributes(params);
        return dialog;
    }
}
