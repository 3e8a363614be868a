/*
 * Converts dp to pixels using the context's screen density, rounded to the nearest pixel.
 */
package com.velveza.dianbo.tools.utils.rangeseekbar;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
