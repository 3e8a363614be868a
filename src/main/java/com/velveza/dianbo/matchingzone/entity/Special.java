/*
 * A list response whose elements are the same type: by extending BaseResponse<List<Special>>,
 * Special is both the response and each item. Each item has an album cover and title, channel and
 * playlist ids, a docking number, one icon, a list of icons and a title, all read-only.
 */
package com.velveza.dianbo.matchingzone.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class Special extends BaseResponse<List<Special>> {
    private String albumCover;
    private String albumTitle;
    private long channelId;
    private int dockingNumber;
    private String icon;
    private List<String> icons;
    private long playlistId;
    private String title;

    public String getAlbumCover() {
        return albumCover;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getIcons() {
        return icons;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public String getTitle() {
        return title;
    }
}
