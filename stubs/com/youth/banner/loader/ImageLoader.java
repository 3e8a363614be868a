// Stand-in for Banner 1.4 (com.youth.banner) (not the real library).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        // This stub always uses CENTER_CROP. Banner's own ImageLoader returns a plain ImageView
        // and lets the banner apply the scale type it was configured with.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
