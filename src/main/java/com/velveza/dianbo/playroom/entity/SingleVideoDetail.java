/*
 * Read-only details of one video: title, cover, color string, tenderer, duration and video count,
 * with the same names and types as those fields of CollectionBean.
 */
package com.velveza.dianbo.playroom.entity;

public class SingleVideoDetail {
    private String title;
    private String cover;
    private String rgb;
    private String tenderer;
    private double duration;
    private int videoCount;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getRgb() {
        return rgb;
    }

    public String getTenderer() {
        return tenderer;
    }

    public double getDuration() {
        return duration;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
