/*
 * Holds two unrelated image tools and a GIF check by file suffix. compressBm is static and lowers
 * JPEG quality step by step until the encoded size fits. getImageLocalPath, reached through the
 * singleton, fetches an image with Glide on a new thread and copies it into the app's files folder
 * under a time-stamped name. It then reports success or failure on the activity's UI thread
 * through the callback.
 */
package com.velveza.dianbo.tools.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.velveza.dianbo.login.presenter.WriteInfoPresenter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap size reduction and fetching remote images into local files.
 */
public class BitmapUtils {

    private static final BitmapUtils INSTANCE = new BitmapUtils();

    public static BitmapUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    /**
     * Re-encodes the bitmap as JPEG at falling quality until it is at most maxKb.
     */
    public static Bitmap compressBm(Bitmap bitmap, double maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 5 from 100 until the bytes fit within maxKb or quality reaches 5, so
        // there are at most 20 encodes, and the result can still be larger than maxKb.
        while (out.size() / 1024.0 > maxKb && quality > 5) {
            out.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The returned bitmap is decoded from the JPEG bytes, so any transparency is lost.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Downloads the image into the app's files folder on a worker thread and reports the local
     * path on the main thread.
     */
    public void getImageLocalPath(final Activity activity, final String url, final WriteInfoPresenter.OnLocalImgPath callback) {
        // A null or empty url fails at once on the calling thread, before any thread starts.
        if (TextUtils.isEmpty(url)) {
            callback.getLocalPathFaild();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String local = null;
                try {
                    // submit().get() blocks this worker until Glide has the file, which is why
                    // this runs off the main thread.
                    File file = Glide.with(activity.getApplicationContext()).asFile().load(url).submit().get();
                    File dst = new File(activity.getFilesDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
                    // A copy result of -1 leaves local null, so the callback reports failure.
                    if (AttachmentStore.copy(file.getAbsolutePath(), dst.getAbsolutePath()) != -1) {
                        local = dst.getAbsolutePath();
                    }
                } catch (Exception e) {
                    // Errors are logged, not thrown, and end as a failure callback.
                    LogUtil.w("BitmapUtils", "download " + url + ": " + e);
                }
                final String path = local;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null) {
                            callback.getLocalPathScuess(path);
                        } else {
                            callback.getLocalPathFaild();
                        }
                    }
                });
            }
        }).start();
    }
}
