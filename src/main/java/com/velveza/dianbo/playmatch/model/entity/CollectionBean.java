/*
 * Data holder that extends BaseResponse typed with a list of itself, so the same class is both a
 * list item and the envelope for a list of items. The stored fields have getters, setters and an
 * all-fields constructor. Two transient flags below hold view state, and highlightedMessage can
 * only be read.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

/**
 * An album or video of the play lists; the ones played are kept by CollectionBeanDao with their insert time (localId is the row id).
 */
public class CollectionBean extends BaseResponse<List<CollectionBean>> {

    /**
     * Boxed so it can be null, as for an object not yet given a row id.
     */
    private Long localId;
    private int albumId;
    private int albumVideoId;
    private int historyVideoId;
    private int videoId;
    private int channelId;
    /**
     * Kind of the item as an int code, with its display text in typeName; the codes are not
     * defined in this class.
     */
    private int type;
    private String typeName;
    private String title;
    private String cover;
    /**
     * Color kept as text; nothing here parses or checks it.
     */
    private String rgb;
    /**
     * Fractional duration; this class does not fix its unit.
     */
    private double duration;
    private String tenderer;
    private int videoCount;
    /**
     * Set through setInsertTime or the full constructor; a freshly built empty object holds 0.
     */
    private long insertTime;

    /**
     * Every int and double starts at 0, and the strings and localId start at null, to be filled
     * through the setters.
     */
    public CollectionBean() {
    }

    /**
     * Arguments follow field order. Five ids in a row are all ints, so swapping two of them still
     * compiles; callers must keep this order.
     */
    public CollectionBean(Long localId, int albumId, int albumVideoId, int historyVideoId, int videoId, int channelId, int type, String typeName, String title, String cover, String rgb, double duration, String tenderer, int videoCount, long insertTime) {
        this.localId = localId;
        this.albumId = albumId;
        this.albumVideoId = albumVideoId;
        this.historyVideoId = historyVideoId;
        this.videoId = videoId;
        this.channelId = channelId;
        this.type = type;
        this.typeName = typeName;
        this.title = title;
        this.cover = cover;
        this.rgb = rgb;
        this.duration = duration;
        this.tenderer = tenderer;
        this.videoCount = videoCount;
        this.insertTime = insertTime;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getAlbumVideoId() {
        return albumVideoId;
    }

    public void setAlbumVideoId(int albumVideoId) {
        this.albumVideoId = albumVideoId;
    }

    public int getHistoryVideoId() {
        return historyVideoId;
    }

    public void setHistoryVideoId(int historyVideoId) {
        this.historyVideoId = historyVideoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTenderer() {
        return tenderer;
    }

    public void setTenderer(String tenderer) {
        this.tenderer = tenderer;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Transient, so Java serialization and serializers that honour the modifier skip these; they
     * carry view state only and start false on each new object.
     */
    private transient boolean open;
    private transient boolean select;
    /**
     * Not transient and without a setter, so it stays null unless filled by field-level reflection
     * such as data mapping.
     */
    private String highlightedMessage;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getHighlightedMessage() {
        return highlightedMessage;
    }
}
