/*
 * Reports the display size in pixels as a (width, height) pair. With a window manager it reads the
 * default display's real metrics, which include system bar areas; without one it uses the resource
 * metrics.
 */
package com.velveza.dianbo.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

/**
 * Real screen size in pixels, width first.
 */
public class ScreenResolution {

    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }
}
