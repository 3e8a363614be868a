package com.velveza.dianbo.userinfo.model.entity;

import java.io.Serializable;

public class ScanPhoto implements Serializable {
    private String url;
    private String album;
    private int type;
    private boolean last;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
