package com.velveza.dianbo.tools.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * The image of a share: a bitmap, a local file path or an http address. getBitmap may download, so
 * it runs off the main thread.
 */
public class ShareImageObject {

    private Bitmap bitmap;
    private String pathOrUrl;

    public ShareImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImageObject(String pathOrUrl) {
        this.pathOrUrl = pathOrUrl;
    }

    public String getPathOrUrl() {
        return pathOrUrl;
    }

    public Bitmap getBitmap() throws Exception {
        if (bitmap == null && pathOrUrl != null) {
            if (pathOrUrl.startsWith("http")) {
                try (InputStream in = new URL(pathOrUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(pathOrUrl);
            }
        }
        return bitmap;
    }
}
