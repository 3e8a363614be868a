/*
 * Each public method wraps its image in a ShareImageObject and calls share, which starts a new
 * thread and dispatches on which. Any exception thrown on that thread reaches the listener as a
 * failure, posted to the main thread through MAIN. WeChat and Weibo report success as soon as the
 * request is handed to the other app. QQ runs its SDK call on the main thread and forwards the
 * SDK's own callbacks. A which outside 1 to 5 does nothing and calls no listener.
 */
package com.velveza.dianbo.tools.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享: which 1 QQ, 2 QQ空间, 3 微信, 4 朋友圈, 5 微博. WeChat goes through its open SDK, QQ through the
 * Tencent SDK, Weibo through the Weibo client's send intent.
 */
public class ShareUtils {

    /**
     * Lets the worker thread reach the main thread for listener callbacks and for the QQ SDK call.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The text rides in the title slot with no url or image, so WeChat sends a text object and
     * Weibo sends the text alone.
     */
    public static void shareText(Activity activity, int which, String text, ShareListener listener) {
        share(activity, which, text, null, null, null, listener);
    }

    public static void shareImage(Activity activity, int which, String pathOrUrl, ShareListener listener) {
        share(activity, which, null, null, null, new ShareImageObject(pathOrUrl), listener);
    }

    public static void shareImage(Activity activity, int which, Bitmap bitmap, ShareListener listener) {
        share(activity, which, null, null, null, new ShareImageObject(bitmap), listener);
    }

    /**
     * A null imageUrl gives an image object whose getBitmap returns null, so the card goes out
     * without a thumbnail.
     */
    public static void shareMedia(Activity activity, int which, String title, String summary, String url, String imageUrl, ShareListener listener) {
        share(activity, which, title, summary, url, new ShareImageObject(imageUrl), listener);
    }

    public static void shareMedia(Activity activity, int which, String title, String summary, String url, Bitmap thumb, ShareListener listener) {
        share(activity, which, title, summary, url, new ShareImageObject(thumb), listener);
    }

    private static void share(final Activity activity, final int which, final String title, final String summary,
                              final String url, final ShareImageObject image, final ShareListener listener) {
        // A fresh thread is started per share because getBitmap may download or decode a file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (which) {
                        case 1:
                        case 2:
                            shareQQ(activity, which == 2, title, summary, url, image, listener);
                            break;
                        case 3:
                        case 4:
                            shareWeChat(activity, which == 4, title, summary, url, image, listener);
                            break;
                        case 5:
                            shareWeibo(activity, title, url, image, listener);
                            break;
                    }
                } catch (final Exception e) {
                    // Setup errors and getBitmap errors end here; post skips a null listener.
                    post(listener, 1, e);
                }
            }
        }).start();
    }

    private static void shareWeChat(Activity activity, boolean timeline, String title, String summary, String url,
                                    ShareImageObject image, ShareListener listener) throws Exception {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // A missing WeChat app becomes a failure callback through the catch in share.
        if (!api.isWXAppInstalled()) {
            throw new Exception("未安装微信");
        }
        Bitmap bitmap = image == null ? null : image.getBitmap();
        WXMediaMessage msg = new WXMediaMessage();
        // A non-empty url wins and makes a webpage card; otherwise a bitmap makes an image
        // message; otherwise the title is sent as text. For shareImage with a path, url is null,
        // so the image message is used.
        if (url != null && !url.isEmpty()) {
            msg.mediaObject = new WXWebpageObject(url);
            msg.title = title;
            msg.description = summary;
        } else if (bitmap != null) {
            msg.mediaObject = new WXImageObject(bitmap);
        } else {
            msg.mediaObject = new WXTextObject(title);
            msg.description = title;
        }
        if (bitmap != null) {
            // The thumbnail is 120 wide with its height kept in proportion: a 1080 by 1920 bitmap
            // gives 120 by 213 after integer division. Math.max keeps a zero width from dividing
            // by zero.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A true result from sendReq only means the request was handed over, so success is
        // reported before WeChat shows any outcome.
        if (!api.sendReq(req)) {
            throw new Exception("微信分享失败");
        }
        post(listener, 0, null);
    }

    private static void shareQQ(final Activity activity, final boolean zone, String title, String summary, String url,
                                ShareImageObject image, final ShareListener listener) {
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // An address starting with http goes under imageUrl, and anything else goes under
        // imageLocalUrl as a file path; the image is never decoded on this route.
        if (image != null && image.getPathOrUrl() != null) {
            params.putString(image.getPathOrUrl().startsWith("http") ? "imageUrl" : "imageLocalUrl", image.getPathOrUrl());
        }
        final IUiListener uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                listener.shareSuccess();
            }

            @Override
            public void onError(UiError error) {
                listener.shareFailure(new Exception(error.errorMessage));
            }

            @Override
            public void onCancel() {
                listener.shareCancel();
            }
        };
        // The Tencent SDK call is moved to the main thread; its result reaches the listener
        // through uiListener, not through post.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
                if (zone) {
                    tencent.shareToQzone(activity, params, uiListener);
                } else {
                    tencent.shareToQQ(activity, params, uiListener);
                }
            }
        });
    }

    private static void shareWeibo(Activity activity, String text, String url, ShareImageObject image, ShareListener listener) throws Exception {
        try {
            // getPackageInfo throws when the Weibo app is absent, which turns into a failure
            // callback.
            activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Exception("未安装微博");
        }
        // Text and url are joined with no separator, and a null part becomes empty; for
        // VlightShareDialog this gives 微光 followed directly by the link.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo").setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text) + (url == null ? "" : url));
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (bitmap != null) {
            // The bitmap is written to the media store to get a content URI the Weibo app can
            // open, and the type switches to image.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        }
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Success is reported once the intent has started, not when the user finishes posting in
        // Weibo.
        post(listener, 0, null);
    }

    /**
     * result 0 success, 1 failure, on the main thread.
     */
    private static void post(final ShareListener listener, final int result, final Exception e) {
        // With no listener there is nothing to report, so no main-thread post is queued.
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Only 0 and 1 are passed; any result other than 0 calls shareFailure with the
                // exception caught in share.
                if (result == 0) {
                    listener.shareSuccess();
                } else {
                    listener.shareFailure(e);
                }
            }
        });
    }
}
