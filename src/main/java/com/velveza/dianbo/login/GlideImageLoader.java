/*
 * Adapts the image picker's loader contract to the app's Glide helper, so picked images show
 * fit-centered.
 */
package com.velveza.dianbo.login;

import android.app.Activity;
import android.widget.ImageView;

import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.imagepicker.loader.ImageLoader;

/**
 * 图片选择器使用的Glide图片加载器
 */

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The width and height arguments are ignored; sizing comes only from the fit-center load
        // into the view.
        GlideTools.loadFitCenterImg(activity,path,imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
