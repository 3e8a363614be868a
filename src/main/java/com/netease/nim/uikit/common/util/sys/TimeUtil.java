package com.netease.nim.uikit.common.util.sys;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String secToTime(long sec) {
        long h = sec / 3600, m = sec % 3600 / 60, s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
