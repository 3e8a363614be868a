/*
 * Reads screen size and density from DisplayMetrics and converts between dp and pixels, rounding
 * to the nearest pixel by adding 0.5 before truncating. Some methods use the system Resources;
 * others use the given Context or Activity.
 */
package com.velveza.dianbo.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp/px conversion.
 */
public class UIUtils {

    /**
     * Read once when the class loads, so these keep the size from that moment.
     */
    public static final int SCREEN_W = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int SCREEN_H = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dip2px(int dp) {
        // 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimension exists, which gives a height of 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
