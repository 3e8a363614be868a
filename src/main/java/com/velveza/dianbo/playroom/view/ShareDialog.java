/*
 * A share sheet anchored to the bottom of the screen at full width, built from BaseDialog's
 * builder. Callers fill the content with one of the setParams overloads. Each platform button
 * dismisses the dialog and calls share with a platform key, and the analytics labels pair 1 with
 * QQ, 3 with WeChat session, 4 with WeChat timeline and 5 with Weibo. share chooses the ShareUtils
 * call by type: image, text, or media with title, text, link and picture. Only the Context-only
 * constructor registers with EventBus; that lets a landscape ScreenLanAndPort event close the
 * dialog, and the registration is removed on dismiss. Share results are shown as toasts on the
 * stored activity.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.uikit.tools.eventbus.ScreenLanAndPort;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.tools.share.ShareListener;
import com.velveza.dianbo.tools.share.ShareUtils;
import com.velveza.dianbo.tools.utils.BitmapUtils;
import com.velveza.dianbo.tools.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享对话框
 */
public class ShareDialog extends BaseDialog {

    /**
     * 1：分享图片信息
     * 2. 分享文本信息
     * 3. 分享图文信息
     **/
    private int type;

    /**
     * Set only by setParams; share and the copy-link button read them, so setParams must run
     * before any button is tapped.
     */
    private String title, text, imageUrl, sharePath;
    private Activity activity;

    public ShareDialog(Context context, Builder builder, int themeResId) {
        super(context, builder, themeResId);
    }

    public ShareDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public ShareDialog(@NonNull Context context) {
        super(context);
        // Only this constructor subscribes, so dialogs built with the other constructors do not
        // close on rotation. The isRegistered guard avoids registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus.getDefault().unregister(ShareDialog.this);
            }
        });
    }

    /** 横屏时关闭对话框 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenLanAndPort event) {
        // Only "land" acts; "port" and any other state leave the dialog open.
        switch (event.getScreenState()) {
            case "land":
                ShareDialog.this.dismiss();
                break;
            case "port":

                break;
        }
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public BaseDialog.Builder createBuilder() {
        // Sets the share layout, bottom gravity, cancel on outside touch and full width.
        Builder builder = new Builder<>();
        return builder.layoutId(R.layout.dialog_share)
                .gravity(Gravity.BOTTOM)
                .outTouchCancle(true)
                .widthFill(true);
    }

    /**
     * @param activity
     * @param title 分享标题
     * @param text 分享说明
     * @param imageUrl   图片路径
     * @param sharePath  分享路径
     * @param type  1：分享图片信息 2. 分享文本信息 3. 分享图文信息
     */
    public void setParams(Activity activity, String title, String text, String imageUrl, String sharePath, int type) {
        // Sets every field, which share needs for type 3 where title, text, link and image are all
        // used.
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.sharePath = sharePath;
        this.type = type;
    }

    /**
     * @param activity
     * @param text 分享文本或者图片地址
     * @param type  1：分享图片信息 2. 分享文本信息 3. 分享图文信息
     */
    public void setParams(Activity activity, String text, int type) {
        // The single string goes to imageUrl for type 1 and to text for type 2. Any other type
        // stores nothing, and title and sharePath always keep their earlier values.
        this.activity = activity;
        this.type = type;
        switch (type) {
            case 1:
                this.imageUrl = text;
                break;
            case 2:
                this.text = text;
                break;
        }
    }

    @Override
    public void createView() {
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before share starts, so results appear as toasts on the
                // activity rather than inside the sheet.
                dismiss();
                share(5);
                MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "VideoList ", "ShareWay", "weibo");
            }
        });
        findViewById(R.id.btn_wei_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                share(3);
                MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "VideoList ", "ShareWay", "weChatSession");
            }
        });
        findViewById(R.id.btn_wei_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                share(4);
                MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "VideoList ", "ShareWay", "weChatTimeLine");
            }
        });
        findViewById(R.id.btn_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                share(1);
                MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "VideoList ", "ShareWay", "QQ");
            }
        });
        findViewById(R.id.btn_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies sharePath without calling share, so type does not matter for this button.
                StringUtils.copyString(activity, sharePath);
                dismiss();
                MANAndroid.eventByProperty(MANAndroid.VideoList_ClickButton_Share_ZHJ, "ShareLocation", "VideoList ", "ShareWay", "copyUrl");
            }
        });
    }

    /**
     * Toasts on the stored activity rather than the dialog, which has already been dismissed when
     * results arrive.
     */
    private ShareListener shareListener = new ShareListener() {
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

    private void share(int key) {
        // A type outside 1–3 makes every share button do nothing beyond dismissing.
        switch (type) {
            case 1:
                ShareUtils.shareImage(activity, key, imageUrl, shareListener);
                break;
            case 2:
                ShareUtils.shareText(activity, key, text, shareListener);
                break;
            case 3:
                // With no image URL, the bundled app icon is decoded and passed to
                // BitmapUtils.compressBm with 30 as the picture. TextUtils.isEmpty also covers
                // null.
                if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_icon);
                    bitmap = BitmapUtils.compressBm(bitmap, 30d);
                    // For key 5 the first two text arguments differ: the text with "【】" appended
                    // takes the slot that other platforms give to title, and title takes the slot
                    // that other platforms give to text.
                    if (key == 5) {
                        ShareUtils.shareMedia(activity, key, text + "【】", title, sharePath, bitmap, shareListener);
                    } else {
                        ShareUtils.shareMedia(activity, key, title, text, sharePath, bitmap, shareListener);
                    }
                } else {
                    if (key == 5) {
                        ShareUtils.shareMedia(activity, key, text + "【】", title, sharePath, imageUrl, shareListener);
                    } else {
                        ShareUtils.shareMedia(activity, key, title, text, sharePath, imageUrl, shareListener);
                    }
                }
                break;
        }
    }
}
