/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * instead of passing null.
 */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * Logcat output of the chat part.
 */
public class LogUtil {

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
