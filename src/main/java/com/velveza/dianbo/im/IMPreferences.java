/*
 * Stores the IM account and token in the private "im_login" preferences file. Writes use apply, so
 * they return before the disk write finishes.
 */
package com.velveza.dianbo.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.velveza.dianbo.base.app.MyApplication;

/**
 * The stored IM account and password, used to log in to NIM again at start.
 */
public class IMPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_PASSWORD = "token";

    /**
     * The file is looked up on each call through the application instance.
     */
    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("im_login", Context.MODE_PRIVATE);
    }

    public static void saveUserAccount(String account) {
        sp().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        // Both getters return null when their key was never saved.
        return sp().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveNeteastPassword(String password) {
        sp().edit().putString(KEY_USER_PASSWORD, password).apply();
    }

    public static String getNeteasePassword() {
        return sp().getString(KEY_USER_PASSWORD, null);
    }
}
