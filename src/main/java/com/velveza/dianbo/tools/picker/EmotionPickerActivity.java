/*
 * Previews a local image as a custom sticker and uploads it. The image path arrives in the "path"
 * extra. On upload, the server first returns storage credentials and an object key for the file
 * extension. The file goes to Aliyun OSS, then the object key and pixel size go back to the
 * server. On success the emotion is added locally, StickerManager is reinitialized,
 * "emotion_add_finish" is posted through EventCenter and the screen finishes with RESULT_OK. A
 * 30-second Handler timer shows a failure dialog unless a server response clears it first.
 */
package com.velveza.dianbo.tools.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.chat.model.UpdateEmotion;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.im.session.model.emoji.StickerManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.aliyun.AliyunUploadImageUtil;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;
import com.velveza.imagepicker.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class EmotionPickerActivity extends BaseActivity {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_emoji_update)
    TextView tvEmojiUpdate;
    @BindView(R.id.img_emotion)
    ImageView imgEmotion;


    /**
     * Holds only the upload timeout runnable; it is cleared on each upload tap, on server
     * responses and in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Raw pixel size of the file, used to size the preview and sent to the server with the
     * uploaded key.
     */
    private int width, height;

    /**
     * The caller gets RESULT_OK for its requestCode only after the whole upload chain succeeds.
     */
    public static void openEmotionPickerActivity(Activity context, String path, int requestCode) {
        Intent intent = new Intent(context, EmotionPickerActivity.class);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_emotion_picker;
    }

    String path;

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("添加表情");
        rightTv.setText("取消");
        path = getIntent().getStringExtra("path");

        // 只读取图片尺寸, 不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // the bitmap.
        BitmapFactory.decodeFile(path, options);
        height = options.outHeight;
        width = options.outWidth;
        // Only when both sides are under 300 px is the preview resized, to half the pixel count in
        // dp: a 200x100 image becomes 100x50 dp. Larger images keep the layout's own size.
        if (width < 300 && height < 300) {
            ViewGroup.LayoutParams params = imgEmotion.getLayoutParams();
            params.width = Utils.dp2px(this, width /2.f);
            params.height = Utils.dp2px(this, height /2.f);
            imgEmotion.setLayoutParams(params);
        }

        GlideTools.loadLocalImg(this, path, imgEmotion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so the failure dialog cannot be built after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.left_btn, R.id.tv_emoji_update, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            // Both the back button and the right-hand text finish without setting a result, so the
            // caller receives RESULT_CANCELED.
            case R.id.right_tv:
                finish();
                break;
            case R.id.tv_emoji_update:
                showLoading();
                // 30秒内未完成上传则提示失败
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Dialog dialog;
                        DialogAlert alert = new DialogAlert();
                        alert.setmDeleteExpressFailListen(new DialogAlert.DeleteExpressFailListen() {

                            @Override
                            public void deleteExpressFail(Dialog dialog) {
                                ApiHelper.getInstance().cancel(EmotionPickerActivity.this);
                            }
                        });
                        dialog = alert.deleteExpressFailDialog(EmotionPickerActivity.this, "添加失败，请检查网络连接", "我知道了");
                        // The dialog is shown only if deleteExpressFailDialog returned one.
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }, 30000);
                // Takes the text after the last dot: "/a/b.c/pic.gif" gives "gif". A path with no
                // dot gives lastIndexOf -1, so the whole path is used.
                String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
                HashMap<String, String> map = new HashMap<>();
                map.put("ext", ext);
                ApiHelper.getInstance().uploadEmotion(this, map, new BaseHttpCallback<ImageCode>(ImageCode.class) {
                    @Override
                    public void onSuc(int httpCode, int code, ImageCode data) {
                        // If the response carries no data, no upload starts and only the 30-second
                        // timer ends the loading state.
                        if (data.getData() != null) {
                            final String accessKeyId = data.getData().getAccessKeyId();
                            final String accessKeyAecret = data.getData().getAccessKeySecret();
                            final String endPoint = data.getData().getEndpoint();
                            final String securityToken = data.getData().getSecurityToken();
                            final String bucket = data.getData().getBucket();
                            final String objectKey = data.getData().getObjectKey();

                            AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(EmotionPickerActivity.this);
                            // Uploads the local file to the returned bucket under objectKey, using
                            // the returned key id, secret, security token and endpoint.
                            aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, objectKey, path,
                                    new AliyunUploadImageUtil.AliUpResultListener() {
                                        @Override
                                        public void success() {
                                            Map<String, String> params = new HashMap<>();
                                            // The server is told the OSS object key plus the
                                            // image's pixel width and height as strings.
                                            params.put("uri", objectKey);
                                            params.put("imageWidth", width + "");
                                            params.put("imageHeight", height + "");
                                            ApiHelper.getInstance().postUserEmotion(EmotionPickerActivity.this, params, new BaseHttpCallback<UpdateEmotion>(UpdateEmotion.class) {
                                                @Override
                                                public void onSuc(int httpCode, int code, UpdateEmotion data) {
                                                    hideLoading();
                                                    if (mHandler != null)
                                                        mHandler.removeCallbacksAndMessages(null);
                                                    // With a null body, loading is hidden and the timer
                                                    // cleared, but the screen stays open with no
                                                    // message.
                                                    if (data != null && data.getData() != null) {
                                                        EmotionManager.addEmotion(new Emotion(null, data.getData().getEmotionId(), data.getData().getUri(), 1, width, height));
                                                        StickerManager.getInstance().init();
                                                        // Subscribers get a separate Emotion built from the
                                                        // same server fields as the one stored in
                                                        // EmotionManager.
                                                        EventCenter.postEvent("emotion_add_finish", new Emotion(null, data.getData().getEmotionId(), data.getData().getUri(), 1, width, height));
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onFai(int httpCode, int code, String message) {
                                                    hideLoading();
                                                    mHandler.removeCallbacksAndMessages(null);
                                                    ToastUtils.showToast(EmotionPickerActivity.this, message);
                                                }

                                                @Override
                                                public void onError(int httpCode) {
                                                    hideLoading();
                                                    mHandler.removeCallbacksAndMessages(null);
                                                    ToastUtils.showToast(EmotionPickerActivity.this, getString(R.string.error_holder_txt));
                                                }
                                            });
                                        }

                                        @Override
                                        public void fail() {
                                            hideLoading();
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        hideLoading();
                        mHandler.removeCallbacksAndMessages(null);
                        ToastUtils.showToast(EmotionPickerActivity.this, message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        hideLoading();
                        mHandler.removeCallbacksAndMessages(null);
                        ToastUtils.showToast(EmotionPickerActivity.this, getString(R.string.error_holder_txt));
                    }
                });
                break;
        }
    }

}
