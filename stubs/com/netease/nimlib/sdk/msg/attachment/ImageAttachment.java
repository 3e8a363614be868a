// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;
import java.io.File;

/** A picture from a local file; its url is the file path. */
public class ImageAttachment implements MsgAttachment {
    private final String url;
    private final int width, height;

    public ImageAttachment(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        url = file.getPath();
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }

    public String getUrl() { return url; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
