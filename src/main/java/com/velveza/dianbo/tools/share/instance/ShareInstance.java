/*
 * Contract for one share backend: sending text, a link with title and image, or an image alone,
 * each reporting through a ShareListener. It also takes activity results back, releases its
 * resources and checks that the target app is installed.
 */
package com.velveza.dianbo.tools.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velveza.dianbo.tools.share.ShareImageObject;
import com.velveza.dianbo.tools.share.ShareListener;

public interface ShareInstance {
    void shareText(int which, String shareContent, Activity activity, ShareListener listener);

    void shareMedia(int which, String content, String title, String linkUrl, ShareImageObject imageObject, Activity activity,
                    ShareListener listener);

    void shareImage(int which, ShareImageObject shareImageObject, Activity activity, ShareListener authListener);

    void handleResult(Intent data);

    void recycle();

    boolean isInstall(Context mContext);
}
