package com.velveza.dianbo.main.entity;

/**
 * Splash ad: the image and the page a tap opens.
 */
public class SplashEntity {
    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
