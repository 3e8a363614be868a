/*
 * Every public method picks RequestOptions and funnels into load. load sets the optional
 * placeholder for both the loading and the failed state, attaches an optional listener, and starts
 * Glide into the view. Plain shapes use Glide's built-in crops and RoundedCorners. Blur and
 * top-left-only rounding go through the private Shape transformation. Shape's key feeds the disk
 * cache key, equals and hashCode, so results cached for one radius, corner mode and blur are never
 * reused for another.
 */
package com.velveza.dianbo.network.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.security.MessageDigest;

/**
 * Loads images into views with Glide: circle, rounded, blurred and fitted forms, with an optional
 * placeholder that also stands for a failed load.
 */
public class GlideTools {

    /**
     * A null placeholder leaves Glide's defaults, so nothing is shown while loading or on failure.
     * A null listener is accepted.
     */
    private static void load(Context context, Object model, ImageView imageView, RequestOptions options, Drawable placeholder,
                             RequestListener<Drawable> listener) {
        if (placeholder != null) {
            // The result is reassigned because each RequestOptions setter returns the options to
            // keep using.
            options = options.placeholder(placeholder).error(placeholder);
        }
        // Glide.with ties the request to the context's lifecycle. into replaces any earlier
        // request on the same view, so reusing a view only shows the last URL.
        Glide.with(context).load(model).apply(options).listener(listener).into(imageView);
    }

    private static void load(Context context, Object model, ImageView imageView, RequestOptions options, Drawable placeholder) {
        load(context, model, imageView, options, placeholder, null);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, null);
    }

    public static void loadImg(Context context, String url, ImageView imageView, Drawable placeholder) {
        // centerCrop fills the whole view and cuts off what overflows.
        load(context, url, imageView, new RequestOptions().centerCrop(), placeholder);
    }

    public static void loadUrlImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, null);
    }

    public static void loadUrlPlaceImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, null);
    }

    public static void loadUrlPlaceImg(Context context, String url, ImageView imageView, Drawable placeholder) {
        loadImg(context, url, imageView, placeholder);
    }

    public static void loadLocalImg(Context context, String path, ImageView imageView) {
        // The path is wrapped in a File so that Glide reads from local storage. A null path throws
        // NullPointerException in the File constructor.
        load(context, new java.io.File(path), imageView, new RequestOptions().centerCrop(), null);
    }

    public static void loadCropCircleImg(Context context, String url, ImageView imageView) {
        loadCropCircleImg(context, url, imageView, null);
    }

    public static void loadCropCircleImg(Context context, String url, ImageView imageView, Drawable placeholder) {
        load(context, url, imageView, new RequestOptions().circleCrop(), placeholder);
    }

    public static void loadCropCircleImg(Context context, String url, ImageView imageView, int width, int height) {
        loadCropCircleImg(context, url, imageView, width, height, null);
    }

    public static void loadCropCircleImg(Context context, String url, ImageView imageView, int width, int height, Drawable placeholder) {
        // override fixes the decode size in pixels. For example, 100 by 100 loads a 100 by 100
        // circle whatever the view's size.
        load(context, url, imageView, new RequestOptions().circleCrop().override(width, height), placeholder);
    }

    public static void loadHomeTabCircleImg(Context context, String url, ImageView imageView, Drawable placeholder) {
        loadCropCircleImg(context, url, imageView, placeholder);
    }

    /**
     * radius in pixels.
     */
    public static void loadRoundCornerImg(Context context, String url, int radius, ImageView imageView) {
        loadRoundCornerImg(context, url, radius, imageView, null);
    }

    public static void loadRoundCornerImg(Context context, String url, int radius, ImageView imageView, Drawable placeholder) {
        // CenterCrop runs first, so the corners round the cropped output. The radius is raised to
        // at least 1 because RoundedCorners rejects values below 1. For example, a radius of 0
        // becomes 1 and -5 becomes 1.
        load(context, url, imageView, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))), placeholder);
    }

    public static void loadRoundCornerImg(Context context, String url, ImageView imageView, Drawable placeholder) {
        // The radius is 4 dp, converted to pixels by UIUtils.dip2px before it reaches the
        // pixel-based overload.
        loadRoundCornerImg(context, url, UIUtils.dip2px(4), imageView, placeholder);
    }

    public static void loadRoundCorner8dpImg(Context context, String url, ImageView imageView, Drawable placeholder) {
        loadRoundCornerImg(context, url, UIUtils.dip2px(8), imageView, placeholder);
    }

    /**
     * radius in dp.
     */
    public static void loadRoundCornerRadiusImg(Context context, String url, int radiusDp, ImageView imageView) {
        loadRoundCornerRadiusImg(context, url, radiusDp, imageView, null);
    }

    public static void loadRoundCornerRadiusImg(Context context, String url, int radiusDp, ImageView imageView, Drawable placeholder) {
        loadRoundCornerImg(context, url, UIUtils.dip2px(radiusDp), imageView, placeholder);
    }

    public static void loadRoundCornerImgTopLeft(Context context, String url, ImageView imageView, Drawable placeholder) {
        // Rounds only the top-left corner, by 8 dp, with no blur.
        load(context, url, imageView, new RequestOptions().transform(new Shape(UIUtils.dip2px(8), true, 0)), placeholder);
    }

    public static void loadBlurRoundImg(Context context, String url, int blur, ImageView imageView) {
        // Blurs and rounds all four corners by 4 dp. The placeholder is always null here.
        load(context, url, imageView, new RequestOptions().transform(new Shape(UIUtils.dip2px(4), false, blur)), null);
    }

    public static void loadGaussianBlurImg(Context context, String url, int blur, ImageView imageView) {
        // A radius of 0 makes Shape return the blurred bitmap with square corners.
        load(context, url, imageView, new RequestOptions().transform(new Shape(0, false, blur)), null);
    }

    public static void loadFitCenterImg(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().fitCenter(), null);
    }

    public static void loadImgFitCenter(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        // The listener is told when the load succeeds or fails.
        load(context, url, imageView, new RequestOptions().fitCenter(), null, listener);
    }

    public static void loadTopFitCenterImg(Context context, String url, ImageView imageView) {
        // The scale type stays set on the view after this call. dontTransform leaves the bitmap as
        // decoded, so FIT_START does the fitting and aligns the image to the top.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        load(context, url, imageView, new RequestOptions().dontTransform(), null);
    }

    public static void loadCenterInsideImg(Context context, String url, ImageView imageView) {
        loadCenterInsideImg(context, url, imageView, null);
    }

    public static void loadCenterInsideImg(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        // centerInside only shrinks an image that is larger than the view. A smaller one keeps its
        // size.
        load(context, url, imageView, new RequestOptions().centerInside(), null, listener);
    }

    /**
     * Center crop, then an optional blur (by scaling down and up) and rounded corners (all four,
     * or the top-left one only).
     */
    private static class Shape extends BitmapTransformation {
        /**
         * All three values go into key(), so two Shapes that differ in any of them cache
         * separately.
         */
        private final int radius;
        private final boolean topLeftOnly;
        private final int blur;

        Shape(int radius, boolean topLeftOnly, int blur) {
            this.radius = radius;
            this.topLeftOnly = topLeftOnly;
            this.blur = blur;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The crop comes first, so w and h equal outWidth and outHeight from here on.
            Bitmap in = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            int w = in.getWidth(), h = in.getHeight();
            if (blur > 0) {
                // Blurs by shrinking and then scaling back up with filtering. For example, width
                // 400 and blur 10 goes to 40 and back to 400. Math.max keeps a side at least 1
                // when blur exceeds it: width 5 with blur 10 gives 1.
                Bitmap small = Bitmap.createScaledBitmap(in, Math.max(1, w / blur), Math.max(1, h / blur), true);
                in = Bitmap.createScaledBitmap(small, w, h, true);
            }
            // With no radius, the result is the cropped bitmap, blurred when blur is above 0.
            if (radius <= 0) {
                return in;
            }
            // pool.get returns a cleared ARGB bitmap, so pixels outside the rounded shape stay
            // transparent.
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader samples the input at the same coordinates, so each drawn shape
            // copies the image rather than a fill colour.
            paint.setShader(new BitmapShader(in, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Rounds all four corners. In top-left mode, the next two rects square three of them
            // off again.
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            if (topLeftOnly) {
                // The first rect covers everything right of x = radius, and the second everything
                // below y = radius. Only the radius-by-radius square at the top left keeps its
                // rounding. For example, with radius 24 only the area [0,24) by [0,24) stays
                // curved.
                canvas.drawRect(radius, 0, w, h, paint);
                canvas.drawRect(0, radius, w, h, paint);
            }
            return out;
        }

        private String key() {
            // For example, radius 24, top-left only and no blur give "GlideTools.Shape24true0".
            return "GlideTools.Shape" + radius + topLeftOnly + blur;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Adding the key to the disk cache key keeps each radius, corner mode and blur in its
            // own cached result.
            messageDigest.update(key().getBytes());
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode come from the same key, which Glide's memory cache needs to
            // match identical transformations.
            return o instanceof Shape && ((Shape) o).key().equals(key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
