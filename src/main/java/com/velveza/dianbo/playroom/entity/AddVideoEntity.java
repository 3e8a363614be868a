/*
 * Read-only video id and title; there are no setters to fill them.
 */
package com.velveza.dianbo.playroom.entity;

public class AddVideoEntity {
    private int videoId;
    private String title;

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
