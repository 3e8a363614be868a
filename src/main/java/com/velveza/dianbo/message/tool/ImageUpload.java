/*
 * Uploads a local image or audio/video file in two steps. First it asks the app's server for
 * temporary object-storage credentials and an object key. Then it uploads the file with
 * AliyunUploadImageUtil and passes the object key, not a local path, to the caller's callback.
 * Images are size-checked beforehand, and large non-GIF files are recompressed. Most failures show
 * a toast and skip the callback.
 */
package com.velveza.dianbo.message.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.velveza.dianbo.R;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.message.model.ImageVideoCode;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.aliyun.AliyunUploadImageUtil;
import com.velveza.dianbo.tools.utils.BitmapUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.dianbo.userinfo.model.entity.ImageCode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名 ImageUpload
 */

public class ImageUpload {

    /**
     * Receives the storage object key of an uploaded image.
     */
    public interface SuccessCB {
        void onSuccess(String imgPath);
    }

    /**
     * Receives the storage object key of an uploaded audio or video file.
     */
    public interface VideoSuccessCB {
        void videoSuccess(String videoPath);
    }


    /**
     * Does nothing for an empty path; otherwise all results arrive through the network callbacks.
     */
    public static void uploadImage(Context mContext, String url, SuccessCB successCB) {
        if (!TextUtils.isEmpty(url)) {
            //判断url文件路径是否存在.gif  大小超过512k
            File f = null;
            String newUrl = "";
            f = new File(url);

            if (BitmapUtils.isGif(url)) {
                // GIFs are uploaded as they are. They are refused with a toast when missing, not a
                // regular file, or larger than 2 MB (2097152 bytes).
                if(!f.exists() || !f.isFile() || f.length() > 1024 * 1024 * 2){
                    //gif 大于2M 不允许上传
                    ToastUtils.showToast(mContext, "图片过大，无法添加");
                    return;
                }
                newUrl = url;
            } else {
                if (f.exists() && f.isFile()) {
                    // Other images larger than 500 KB (512000 bytes) are decoded downsampled, with
                    // the screen width as both bounds. They are then rotated by their EXIF
                    // orientation and recompressed, with 490 and the original size in KB passed as
                    // targets. The new file name keeps the leading '/' from the source path.
                    if (f.length() > 500 * 1024) {
                        int rotate = BitmapUtil.getExifOrientation(url);
                        Bitmap img = BitmapUtil.decodeImgSampledBitmapFromPath(url, UIUtils.getScreenWidthPixels(mContext), UIUtils.getScreenWidthPixels(mContext));
                        int index = url.lastIndexOf("/");
                        String newName = url.substring(index);
                        newUrl = BitmapUtil.compressImageRotate(mContext, img, rotate, newName, 490, f.length()/1024);
                    } else {
                        newUrl = url;
                    }
                }
            }

            // The server is asked by extension, taken after the last '.', so "/sdcard/a.jpg" gives
            // "jpg".
            String ext = newUrl.substring(newUrl.lastIndexOf(".") + 1, newUrl.length());
            // Copied into an effectively final local so the anonymous callbacks can capture it.
            String finalNewUrl = newUrl;
            HashMap<String, String> params = new HashMap<>();
            params.put("ext", ext);
            ApiHelper.getInstance().uploadImage(mContext, params, new BaseHttpCallback<ImageCode>(ImageCode.class) {
                @Override
                public void onSuc(int httpCode, int code, ImageCode data) {

                    // The response carries the temporary credentials, endpoint and bucket, plus
                    // the object key the file must be stored under.
                    String accessKeyId = data.getData().getAccessKeyId();
                    String accessKeyAecret = data.getData().getAccessKeySecret();
                    String endPoint = data.getData().getEndpoint();
                    String securityToken = data.getData().getSecurityToken();
                    String bucket = data.getData().getBucket();
                    String objectKey = data.getData().getObjectKey();
                    AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(mContext);
                    aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, objectKey,
                            finalNewUrl, new AliyunUploadImageUtil.AliUpResultListener() {
                                @Override
                                public void success() {
                                    successCB.onSuccess(objectKey);
                                }

                                @Override
                                public void fail() {
                                    ToastUtils.showToast(mContext, "上传失败");
                                }
                            });

                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    // A server rejection shows the server's own message; a transport error in
                    // onError shows a generic string resource instead.
                    ToastUtils.showToast(mContext, message);
                }

                @Override
                public void onError(int httpCode) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.error_holder_txt));
                }
            });
        }
    }


    /**
     * Sends the extension as a one-element list under "voiceExt" and uploads the original file
     * without size checks or compression.
     */
    public static void uploadVideo(Context mContext, String url, VideoSuccessCB VideoSuccessCB) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, Object> params = new HashMap<>();
            List<String> voiceExt = new ArrayList<>();
            String ext = url.substring(url.lastIndexOf(".") + 1, url.length());
            LogUtil.d("ccccccccccccccccc:ext" + ext);
            voiceExt.add(ext);
            params.put("voiceExt", voiceExt);
            ApiHelper.getInstance().postImageVideo(mContext, params, new BaseHttpCallback<ImageVideoCode>(ImageVideoCode.class) {
                @Override
                public void onSuc(int httpCode, int code, ImageVideoCode data) {

                    // A response without any voice key ends the flow silently, with neither a
                    // callback nor a toast.
                    if (data == null || data.getData() == null || data.getData().getVoiceKeys() == null || data.getData().getVoiceKeys().isEmpty()) {
                        return;
                    }
                    AliyunUploadImageUtil aliyunUploadImageUtil = new AliyunUploadImageUtil(mContext);
                    String accessKeyId = data.getData().getAccessKeyId();
                    String accessKeyAecret = data.getData().getAccessKeySecret();
                    String endPoint = data.getData().getEndpoint();
                    String securityToken = data.getData().getSecurityToken();
                    String bucket = data.getData().getBucket();
                    // Only the first returned key is used, matching the single extension that was
                    // sent.
                    String alyVideoPath = data.getData().getVoiceKeys().get(0);
                    aliyunUploadImageUtil.uploadFile(accessKeyId, accessKeyAecret, securityToken, endPoint, bucket, alyVideoPath,
                            url, new AliyunUploadImageUtil.AliUpResultListener() {
                                @Override
                                public void success() {
                                    // The caller receives the storage key, not the local path
                                    // passed in.
                                    VideoSuccessCB.videoSuccess(alyVideoPath);
                                }

                                @Override
                                public void fail() {
                                    ToastUtils.showToast(mContext, "上传失败");
                                }
                            });

                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    ToastUtils.showToast(mContext, message);
                }

                @Override
                public void onError(int httpCode) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.error_holder_txt));
                }
            });

        }
    }
}
