/*
 * Reads the Auto_Play preference for video autoplay and treats an unset value as enabled.
 */
package com.velveza.dianbo.db.helper;

import android.content.Context;

import com.velveza.dianbo.tools.utils.PrefUtils;

public class AppSettingHelper {

    public static boolean isVideoAutoPlayInWifi(Context context) {
        return PrefUtils.getBoolean(context, "Auto_Play", true);
    }
}
