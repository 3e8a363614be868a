/*
 * Loads the image at url into imageView through Glide, bound to the given context, with a circle
 * crop applied to the result.
 */
package com.netease.nim.uikit.session.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Circle-cropped avatars in the chat screens.
 */
public class GlideTools {

    public static void loadCropCircleImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop()).into(imageView);
    }
}
