package com.velveza.dianbo.dynamic.entity;

/**
 * An image of a post: its key and placeholder colour.
 */
public class DynamicImage {

    private String uri;
    private String rgb;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }
}
