/*
 * Invites friends to the app. The constructor lays the dialog out as a full-width bottom sheet and
 * wires the five share buttons and the close icon to onClick. setFriendCount fills in the invite
 * line, and a share button sends the app link card through ShareUtils.shareMedia. Only a
 * successful share is recorded through VlightShareUtil; failure and cancel just show a toast.
 */
package com.velveza.dianbo.tools.share;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.config.AppConfig;

/**
 * 分享微光: offers the app link to QQ, QQ空间, 微信, 朋友圈 and 微博; a successful share is remembered.
 */
public class VlightShareDialog extends Dialog implements View.OnClickListener {

    private final BaseActivity activity;
    private final TextView tvCount;

    public VlightShareDialog(BaseActivity activity) {
        super(activity, R.style.DialogTheme_Dim);
        this.activity = activity;
        setContentView(R.layout.dialog_share_vlight);
        // a bottom sheet across the screen, as the other bottom dialogs (BaseDialog's widthFill)
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Held in a field so setFriendCount can update the text at any time after construction.
        tvCount = (TextView) findViewById(R.id.tv_share_vlight_count);
        for (int id : new int[]{R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wei_session, R.id.btn_wei_circle, R.id.btn_weibo, R.id.iv_share_vlight_close}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setFriendCount(int friendCount) {
        // For a friendCount of 3, the line reads 你已有3位好友, 邀请更多好友一起来看.
        tvCount.setText("你已有" + friendCount + "位好友, 邀请更多好友一起来看");
    }

    @Override
    public void onClick(View v) {
        // The close icon falls through to 0, which skips sharing and only dismisses.
        int which = v.getId() == R.id.btn_qq ? 1 : v.getId() == R.id.btn_qq_zone ? 2 : v.getId() == R.id.btn_wei_session ? 3
                : v.getId() == R.id.btn_wei_circle ? 4 : v.getId() == R.id.btn_weibo ? 5 : 0;
        if (which > 0) {
            // The (String) cast picks the image-URL overload, since a bare null would match both
            // it and the Bitmap one. With no image, WeChat sends the link card without a thumbnail
            // and QQ gets no image key.
            ShareUtils.shareMedia(activity, which, "微光", "和好友一起看视频", AppConfig.CURRENT_URL_SHARE, (String) null, listener);
        }
        dismiss();
    }

    private final ShareListener listener = new ShareListener() {
        @Override
        public void shareSuccess() {
            // WeChat and Weibo call this as soon as their request is handed over, so the flag is
            // set even if the user backs out in that app.
            VlightShareUtil.setHasShareVlight(true);
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareFailure(Exception e) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareCancel() {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
