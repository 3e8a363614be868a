/*
 * Static image host base URLs plus a query suffix asking for WebP output; CURRENT_IMG and
 * IMG_URL_END are reassignable.
 */
package com.netease.nim.uikit;

public class ImgConfig {
    public static final String DEV_IMG_URL = "http://img-cdn.example/";
    public static final String TEST_IMG_URL = "http://img-cdn.example/";
    public static String CURRENT_IMG = "http://img-cdn.example/";
    public static String IMG_URL_END = "?x-oss-process=image/format,webp";
}
