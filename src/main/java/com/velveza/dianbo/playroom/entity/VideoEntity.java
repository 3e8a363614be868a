/*
 * Mutable record of a long id and two strings, type and uri, each with a getter and setter;
 * nothing here checks or parses the uri.
 */
package com.velveza.dianbo.playroom.entity;

/**
 * One source of a video: its kind (site) and address.
 */
public class VideoEntity {

    private long id;
    private String type;
    private String uri;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
