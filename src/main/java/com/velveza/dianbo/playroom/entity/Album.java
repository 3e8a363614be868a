/*
 * Read-only album with a long id, a cover string and a title, without setters.
 */
package com.velveza.dianbo.playroom.entity;

public class Album {
    private long id;
    private String cover;
    private String title;

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
