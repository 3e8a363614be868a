/*
 * Reads and writes typed values in one private SharedPreferences file, opened from the given
 * Context on each call. Each write uses its own editor and apply, which saves in the background. A
 * read right after a write already sees the new value while the disk write may still be pending.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, all in one shared preferences file.
 */
public class PrefUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context ctx) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return sp(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).apply();
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException, so each key must
     * keep one type.
     */
    public static int getInt(Context ctx, String key, int defValue) {
        return sp(ctx).getInt(key, defValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        sp(ctx).edit().putInt(key, value).apply();
    }

    public static long getLong(Context ctx, String key, long defValue) {
        return sp(ctx).getLong(key, defValue);
    }

    public static void putLong(Context ctx, String key, long value) {
        sp(ctx).edit().putLong(key, value).apply();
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
