/*
 * Stores install-wide boolean flags in a private "local_config" SharedPreferences file. Static
 * helpers read and write it, and each call looks the file up again through the application
 * instance.
 */
package com.velveza.dianbo.db.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velveza.dianbo.base.app.MyApplication;

/**
 * Flags of this install that are not tied to the account.
 */
public class LocalConfigManager {

    /**
     * Depends on MyApplication.getInstance() returning the running application. The preferences
     * object is fetched on each call and not cached here.
     */
    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("local_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored flag boxed as a Boolean typed as Object, or defValue if the key is
     * absent. Callers must cast the result.
     */
    public static Object getValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so an
     * immediate read sees the new value.
     */
    public static void setValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
