package com.netease.nim.uikit.session.utils;

import android.content.Context;

/**
 * Screen metrics for the UIKit dialogs.
 */
public class NeteastUIUtils {
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
