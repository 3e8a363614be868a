/*
 * Adapts the banner library's image loader so each slide is loaded through GlideTools from a URL,
 * with a fixed placeholder drawable.
 */
package com.velveza.dianbo.userinfo.bannerImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Drawable drawable = Check.drawable(R.drawable.bg_phtoto_item);
        // The path object is cast to String, so banner items must be URL strings.
        GlideTools.loadUrlPlaceImg(context,(String) path,imageView,drawable);
    }
}
