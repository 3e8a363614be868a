/*
 * Sends messages to the Android log. The tag dianbo is used when no tag is given, and
 * String.valueOf turns a null message into "null".
 */
package com.velveza.dianbo.tools.utils;

import android.util.Log;

import com.velveza.dianbo.config.AppConfig;

/**
 * Logcat output, switched off when AppConfig.LOG_ENABLE is false.
 */
public class LogUtil {

    private static final String TAG = "dianbo";

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (AppConfig.LOG_ENABLE) Log.i(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (AppConfig.LOG_ENABLE) Log.d(tag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        w(TAG, msg);
    }

    public static void w(String tag, Object msg) {
        if (AppConfig.LOG_ENABLE) Log.w(tag, String.valueOf(msg));
    }

    /**
     * Error logging takes only String messages, unlike the other levels.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConfig.LOG_ENABLE) Log.e(tag, String.valueOf(msg));
    }
}
