/*
 * Read-only match record: string id, album cover and title, channel id and name, cover, a docking
 * number, icon strings, playlist id, color string and title. It is also a response envelope
 * holding a list of itself.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class RandomMatch extends BaseResponse<List<RandomMatch>> {
    private String id;
    private String albumCover;
    private String albumTitle;
    private int channelId;
    private String channelName;
    private String cover;
    private int dockingNumber;
    /**
     * Never initialised here, so it is null unless filled; check before iterating.
     */
    private List<String> icons;
    /**
     * A long, while id is a String; the two are kept apart.
     */
    private long playlistId;
    private String rgb;
    private String title;

    public String getId() {
        return id;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCover() {
        return cover;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public List<String> getIcons() {
        return icons;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public String getRgb() {
        return rgb;
    }

    public String getTitle() {
        return title;
    }
}
