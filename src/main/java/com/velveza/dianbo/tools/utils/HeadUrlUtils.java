/*
 * Builds an avatar URL as AppConfig.CURRENT_IMG_URL, then the given path, then
 * AppConfig.IMG_URL_END; a null path is joined in as the text null.
 */
package com.velveza.dianbo.tools.utils;

import com.velveza.dianbo.config.AppConfig;

public class HeadUrlUtils {
    /**
     * Holds only the latest result, since every call overwrites it.
     */
    static String avatarUrl;

    /**
     * @param avatarr 传入头像地址
     * @return 返回拼好的头像地址
     */
    public static String getHeadUrl(String avatarr) {
        avatarUrl = AppConfig.CURRENT_IMG_URL + avatarr + AppConfig.IMG_URL_END;
        return avatarUrl;
    }
}
