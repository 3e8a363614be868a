/*
 * Turns image paths into CDN processing URLs with resize and format parameters and hands them to
 * GlideTools for plain, rounded-corner or circular loading; two helpers set rounded color
 * backgrounds instead. build assembles the URL in one shared static StringBuilder, and check
 * decides whether to call it and with which format. Each load method first skips views with no
 * context or whose Activity is destroyed. It then prepares the URL with check or Check.imgUrl and
 * calls the matching GlideTools method.
 */
package com.velveza.dianbo.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;

/**
 * 首页
 *
 * 统一加载图片，如需修改图片尺寸、CDN配置可在此加修改
 */
public class HomeImgLoader {
    private static final String tag = "HomeImgLoader";
    //动态比例基础值
    public static final int img_scale = 2; //1.5 ~ 2.0 比较高清

    //CDN宽度宽度
    private static final String IMG_WIDTH = "/resize,w_";
    //CDN参数格式
    private static final String IMG_FORMAT = "/format,";
    //CDN高度
    private static final String IMG_HEIGHT = ",h_";
    //CDN逻辑标识
    public static final String IMG_SUFFIX = "?x-oss-process=image";
    //动图
    public final static String GIF = "gif";
    //静图
    public final static String WEBP = "webp";

    /**
     * Shared by every call to build; getClearStrBuilder empties it first, and build takes the
     * result with toString before returning, so no returned string depends on its later contents.
     */
    private static StringBuilder stringBuilder = new StringBuilder();

    private static StringBuilder getClearStrBuilder() {
        stringBuilder.delete(0, stringBuilder.length());
        return stringBuilder;
    }

    /**
     * CDN 处理
     *
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String build(String url, String width, String height, String formate) {
        // Only URLs accepted by Check.imgUrlNeedBuilde are rewritten; others come back unchanged.
        // Example: path a/b.jpg with width 200, height 100 and format webp gives CURRENT_IMG_URL +
        // a/b.jpg?x-oss-process=image/resize,w_200,h_100/format,webp.
        if (Check.imgUrlNeedBuilde(url)) {
            StringBuilder builder = getClearStrBuilder().append(AppConfig.CURRENT_IMG_URL)
                    .append(url.trim()).append(IMG_SUFFIX).append(IMG_WIDTH).append(width)
                    .append(IMG_HEIGHT).append(height);
            // A null or empty format leaves out the /format part, so only the resize step is
            // requested.
            if (!TextUtils.isEmpty(formate)) {
                builder.append(IMG_FORMAT).append(formate);
            }
            url = builder.toString();
        }
        return url;
    }

    public static String check(String url, int width, int height) {

        String tagetUrl;
        // Null or empty input yields an empty string rather than null, so callers of check always
        // get a non-null URL.
        if (TextUtils.isEmpty(url)) {
            tagetUrl = "";
        } else {
            if (Check.imgUrlNeedBuilde(url)) {
                // Any URL containing .gif anywhere in it is requested in gif format; all others
                // are requested as webp.
                if (url.contains(".gif")) {
                    tagetUrl = build(url, String.valueOf(width), String.valueOf(height), GIF);
                } else {
                    tagetUrl = build(url, String.valueOf(width), String.valueOf(height), WEBP);

                }
            } else {
                tagetUrl = url;
            }
        }
        return tagetUrl;
    }

    /**
     * 统一：圆角
     */
    public static void loadRRWebp(String url, ImageView imageView, int width, int height, int round) {
        // Every loader repeats this guard: with no view or context there is nothing to load into,
        // and a destroyed Activity is skipped. isDestroyed exists only from API 17, so older
        // versions load without that second check.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Uses the application context rather than the view's, so Glide ties the request to the
        // application's lifecycle, not the Activity's.
        GlideTools.loadRoundCornerImg(MyApplication.getInstance().getApplicationContext(), check(url, width, height), round, imageView);
    }

    /**
     * 统一：圆形
     */
    public static void loadCircleWebp(String url, ImageView imageView, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Width and height go both into the CDN URL and to GlideTools.
        GlideTools.loadCropCircleImg(imageView.getContext(), check(url, width, height), imageView, width, height);
    }

    /**
     * 统一：圆形
     */
    public static void loadCircle(String url, ImageView imageView, int width, int height, Drawable def) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Same as loadCircleWebp, with def also passed on to GlideTools.
        GlideTools.loadCropCircleImg(imageView.getContext(), check(url, width, height), imageView, width, height,def);
    }

    /**
     * 统一：圆角
     */
    public static void loadRRWebp(String url, ImageView imageView, int width, int height, Drawable def) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Unlike the other loaders, the URL here is prepared by Check.imgUrl rather than check.
        GlideTools.loadRoundCornerImg(imageView.getContext(), Check.imgUrl(url), imageView, def);
    }

    /**
     * 统一：圆角
     */
    public static void loadRRTopLeftWebp(String url, ImageView imageView, int width, int height, Drawable def) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Same guard and check-built URL as the others; which corner is rounded is up to
        // loadRoundCornerImgTopLeft.
        GlideTools.loadRoundCornerImgTopLeft(imageView.getContext(), check(url, width, height), imageView, def);
    }


    /**
     * 统一：圆角 ,4px大部分的UI地方使用
     */
    public static void loadRRWebp(String url, ImageView imageView, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Radius is fixed at 4 for every caller of this overload.
        GlideTools.loadRoundCornerImg(imageView.getContext(), check(url, width, height), 4, imageView);
    }

    /**
     * 统一：分发全局 、activity use
     */
    public static void loadRWebp(String url, ImageView imageView, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Application context again, as in the radius overload of loadRRWebp.
        GlideTools.loadImg(MyApplication.getInstance().getApplicationContext(), check(url, width, height), imageView);
    }

    /**
     * 统一：代placehoder
     */
    public static void loadRWebp(String url, ImageView imageView, int width, int height, Drawable placehoder) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        GlideTools.loadImg(MyApplication.getInstance().getApplicationContext(), check(url, width, height), imageView, placehoder);
    }

    /**
     * 统一：圆形方式加载 使用于activity传context
     */
    public static void loadOvalWebp(String url, ImageView imageView, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // Loads with the view's own context, so the request follows that view's Activity.
        GlideTools.loadCropCircleImg(imageView.getContext(), check(url, width, height), imageView);
    }


    public static void loadOvalWebp(Context context, String url, ImageView imageView, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // The guard checks the view's context, but the request is made with the context passed in.
        GlideTools.loadCropCircleImg(context, check(url, width, height), imageView);
    }


    public static void loadRoundColor(String color, int radius, View view) {
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable, and
        // Check.drawable builds the rounded fill from radius and color.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(Check.drawable(MyApplication.getInstance().getApplicationContext(), radius, color));
        } else {
            view.setBackgroundDrawable(Check.drawable(MyApplication.getInstance().getApplicationContext(), radius, color));
        }
    }

    public static void loadRoundColor(Drawable drawable, View view) {
        // Same API split as the color overload, for a ready-made drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }


}
