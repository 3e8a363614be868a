/*
 * Holds one video entry of a play-room list as a plain data object, filled either by the long
 * constructor or by per-field setters, and shown as a list item through ITypeAdapter. The item's
 * view type is chosen by handing the object to an ITypeFactory, while its data type is fixed at 0.
 * Equality and hashing rest only on albumId, id and videoId, so entries that differ just in
 * titles, playback state or paging fields count as equal. Nothing is validated or derived: every
 * getter returns what was last stored.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

import java.util.List;

public class VideoListEntity implements ITypeAdapter {

    private long channelId; //	频道ID

    private int albumId;
    private long insertTime;
    private String createdAt;
    /**
     * Stored as float. Two setters write it, one taking float and one taking long, and the long
     * value is widened to float on assignment.
     */
    private float duration;
    private long id;
    private String name;
    private String source;
    private int status;
    private String title;
    private long userId;
    private String cover;  //	专辑封面
    private String rgb;  //	专辑颜色
    private String provider;

    private String albumTitle;
    private String albumCover;
    private long videoId;
    private String videoTitle;
    /**
     * Kept as a double and apart from duration, so the two values can differ. Neither is worked
     * out from the other.
     */
    private double videoDuration;
    private String tenderer; // 发布人.
    private String providerTitle;//发布人昵称


    private List<VideoEntity> videoSources; // 视频地址列表
    private long currentPlaybackTime;//	最近播放时间
    private int videoCount;//	视频数

    private long startPoint;//	开始时间
    private long pausePoint;//	暂停时间

    private long creatorId;// 创建者
    /**
     * The setter stores any int as given. Values outside the commented 0 to 2 range are not
     * rejected here.
     */
    private int playStatus; //  0普通   1. 暂停    2. 播放中

    private double totalDuration; // 总时长
    private double adCountdown; // 广告下次插入时间

    /**
     * Plain ints that come only from the constructor or the setters. Nothing in the class reads
     * them apart from toString.
     */
    private int page;
    private int size;
    private int index;

    public VideoListEntity() {
    }

    /**
     * Sets every field except channelId, startPoint, pausePoint, creatorId, totalDuration and
     * adCountdown. Those keep their defaults of 0 or 0.0 until their setters are called. The list
     * argument is stored as the same reference that was passed in, and null is accepted.
     */
    public VideoListEntity(int albumId, long insertTime, String createdAt, float duration, long id,
                           String name, String source, int status, String title, long userId,
                           String cover, String rgb, String provider, String albumTitle, String albumCover,
                           long videoId, String videoTitle, double videoDuration, String tenderer,
                           String providerTitle, List<VideoEntity> videoSources, long currentPlaybackTime,
                           int videoCount, int page, int size, int index, int playStatus) {
        this.albumId = albumId;
        this.insertTime = insertTime;
        this.createdAt = createdAt;
        this.duration = duration;
        this.id = id;
        this.name = name;
        this.source = source;
        this.status = status;
        this.title = title;
        this.userId = userId;

        this.cover = cover;
        this.rgb = rgb;
        this.provider = provider;

        this.albumTitle = albumTitle;
        this.albumCover = albumCover;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoDuration = videoDuration;
        this.tenderer = tenderer;
        this.providerTitle = providerTitle;

        this.videoSources = videoSources;
        this.currentPlaybackTime = currentPlaybackTime;
        this.videoCount = videoCount;
        this.page = page;
        this.size = size;

        this.index = index;
        this.playStatus = playStatus;
    }

    @Override
    public String toString() {
        // Prints only part of the state. albumId, insertTime, tenderer, providerTitle, playStatus,
        // channelId, startPoint, pausePoint, creatorId, totalDuration and adCountdown are left
        // out. The sources are shown through the list's own toString, and a null field prints as
        // "null".
        return "VideoListEntity{" +
                "createdAt='" + createdAt + '\'' +
                ", duration=" + duration +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", source='" + source + '\'' +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", userId=" + userId +
                ", cover='" + cover + '\'' +
                ", rgb='" + rgb + '\'' +
                ", provider='" + provider + '\'' +
                ", albumTitle='" + albumTitle + '\'' +
                ", albumCover='" + albumCover + '\'' +
                ", videoId=" + videoId +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoDuration=" + videoDuration +
                ", videoSources=" + videoSources +
                ", currentPlaybackTime=" + currentPlaybackTime +
                ", videoCount=" + videoCount +
                ", page=" + page +
                ", size=" + size +
                ", index=" + index +
                '}';
    }

    public String getTenderer() {
        return tenderer;
    }

    public void setTenderer(String tenderer) {
        this.tenderer = tenderer;
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public void setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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

    /**
     * This overload is chosen when a float is passed. A long or int argument goes to the overload
     * below.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * The long is widened to float when it is assigned, so getDuration always returns a float.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int getViewType(ITypeFactory iTypeFactory) {
        // Passes this object to the factory, and the factory decides the view type. This class
        // adds no logic of its own to the choice.
        return iTypeFactory.buildType(this);
    }

    @Override
    public int getDataType() {
        // Returns the constant 0 for every instance, whatever state it holds.
        return 0;
    }


    /**
     * Returns the stored list itself rather than a copy. Changes the caller makes to it are seen
     * by this entity, and the result may be null.
     */
    public List<VideoEntity> getVideoSources() {
        return videoSources;
    }

    /**
     * Keeps the caller's reference as given.
     */
    public void setVideoSources(List<VideoEntity> videoSources) {
        this.videoSources = videoSources;
    }

    public long getCurrentPlaybackTime() {
        return currentPlaybackTime;
    }

    public void setCurrentPlaybackTime(long currentPlaybackTime) {
        this.currentPlaybackTime = currentPlaybackTime;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public double getAdCountdown() {
        return adCountdown;
    }

    public void setAdCountdown(double adCountdown) {
        this.adCountdown = adCountdown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so an instance of a subclass is never equal to a plain
        // VideoListEntity.
        if (o == null || getClass() != o.getClass()) return false;
        VideoListEntity that = (VideoListEntity) o;
        // Only the three ids are compared. For example, two entries with albumId 2, id 5 and
        // videoId 7 are equal even if one is playing and the other is paused.
        return albumId == that.albumId && id == that.id && videoId == that.videoId;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries always share a hash.
        // For example, albumId 2, id 5 and videoId 7 give 2, then 31*2+5=67, then 31*67+7=2084.
        int result = albumId;
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For id 5
        // the high half is 0, so the result is 5.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (videoId ^ (videoId >>> 32));
        return result;
    }

    /**
     * Like the other playback fields, it plays no part in equality.
     */
    public double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(long startPoint) {
        this.startPoint = startPoint;
    }

    public long getPausePoint() {
        return pausePoint;
    }

    public void setPausePoint(long pausePoint) {
        this.pausePoint = pausePoint;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }
}
