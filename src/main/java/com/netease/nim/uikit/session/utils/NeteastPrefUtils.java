/*
 * Static wrappers that read and write strings and booleans in the private "neteast_config"
 * SharedPreferences, each call fetching the preferences again from the given context.
 */
package com.netease.nim.uikit.session.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the chat part, in their own preferences file.
 */
public class NeteastPrefUtils {

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("neteast_config", Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return sp(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply() writes to disk in the background, so a put returns before the value reaches
        // storage, though a later get in the same process already sees it.
        sp(ctx).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return sp(ctx).getBoolean(key, defValue);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context ctx, String key) {
        sp(ctx).edit().remove(key).apply();
    }
}
