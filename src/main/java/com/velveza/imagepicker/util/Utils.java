/*
 * Converts dp lengths to pixels by screen density, rounding half up.
 */
package com.velveza.imagepicker.util;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
