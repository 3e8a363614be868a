/*
 * Shows a screenshot and hands it on. The constructor wires the five share buttons and the dynamic
 * entry to onClick, and setImgUrl stores the file path and draws the image. onClick passes the
 * path either to SendRecordActivity or to ShareUtils.shareImage. setImgUrl must be called before
 * any tap, since both routes read imgUrl. Every tap dismisses the dialog.
 */
package com.velveza.dianbo.tools.screenshot;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.message.view.SendRecordActivity;
import com.velveza.dianbo.tools.share.ShareListener;
import com.velveza.dianbo.tools.share.ShareUtils;

/**
 * 截屏分享: shows the new screenshot and shares it, or opens it as a new dynamic.
 */
public class ScreenshotShareDialog extends Dialog implements View.OnClickListener {

    private final BaseActivity activity;
    private String imgUrl;

    public ScreenshotShareDialog(BaseActivity activity) {
        super(activity, R.style.DialogTheme_Dim);
        this.activity = activity;
        setContentView(R.layout.dialog_screenshot_share);
        // All six ids must exist in the layout, or findViewById returns null and the constructor
        // throws.
        for (int id : new int[]{R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wei_session, R.id.btn_wei_circle, R.id.btn_weibo, R.id.tv_screenshot_dynamic}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Decodes the whole file at full size on the calling thread.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        ((ImageView) findViewById(R.id.iv_screenshot)).setImageBitmap(BitmapFactory.decodeFile(imgUrl));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_screenshot_dynamic) {
            SendRecordActivity.openByDialog(activity, imgUrl);
        } else {
            // Ids map to ShareUtils codes; for example, btn_wei_circle gives 4. Any id not matched
            // earlier, here only btn_weibo, gives 5.
            int which = id == R.id.btn_qq ? 1 : id == R.id.btn_qq_zone ? 2 : id == R.id.btn_wei_session ? 3 : id == R.id.btn_wei_circle ? 4 : 5;
            ShareUtils.shareImage(activity, which, imgUrl, listener);
        }
        // The share runs on a worker thread, so dismissing at once does not cancel it, and the
        // toasts, which use the activity, still show.
        dismiss();
    }

    private final ShareListener listener = new ShareListener() {
        @Override
        public void shareSuccess() {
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
