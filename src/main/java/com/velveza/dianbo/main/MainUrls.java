/*
 * Builds the splash endpoint once, at class load, from the configured base URL.
 */
package com.velveza.dianbo.main;

import com.velveza.dianbo.config.AppConfig;

public class MainUrls {
    private static String get_splash = AppConfig.CURRENT_URL+ "/flash/publish";

    public static String getSplashUrl() {
        return get_splash;
    }

}
