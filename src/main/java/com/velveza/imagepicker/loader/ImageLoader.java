package com.velveza.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails; the app hands in its own implementation.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
