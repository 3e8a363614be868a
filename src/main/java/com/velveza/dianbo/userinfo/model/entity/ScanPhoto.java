/*
 * Serializable ITypeAdapter item that holds a photo's url, album, type and last flag. getViewType
 * hands the item to the given factory, which picks the view type for it.
 */
package com.velveza.dianbo.userinfo.model.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

import java.io.Serializable;

public class ScanPhoto implements ITypeAdapter, Serializable {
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

    /**
     * Alias of setLast; both write the same field, so either name sets the flag.
     */
    public void setIsLast(boolean isLast) {
        this.last = isLast;
    }

    @Override
    public int getViewType(ITypeFactory factory) {
        return factory.buildType(this);
    }

    @Override
    public int getDataType() {
        // Every ScanPhoto reports data type 0, whatever its type field holds.
        return 0;
    }
}
