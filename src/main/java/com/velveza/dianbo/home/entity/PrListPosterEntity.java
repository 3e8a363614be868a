/*
 * Holds one poster item for a recycler list: creator details, cover colours, a VideoListEntity
 * list, a channel and timing values. As an ITypeAdapter it passes itself to the factory's
 * buildType for its view type and reports data type 0. Three fields carry defaults that matter:
 * status starts at 1, posterType at 0, and loadingTime at the moment the object is built.
 * Otherwise it is plain storage with accessors and no checks.
 */
package com.velveza.dianbo.home.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.playroom.entity.VideoListEntity;

import java.util.List;

public class PrListPosterEntity implements ITypeAdapter {

    /**
     * Defaults to 1 when the no-arg constructor is used; the full constructor overwrites it with
     * its status argument.
     */
    private int status = 1;
    private String avatar;
    private String avatarRGB;
    private String cover;
    private int dockingNumber;
    private long id;
    private String nickname;
    private String neteaseId;
    private String rgb;
    private String title;
    private String startPoint;
    private long systemPoint;
    private List<VideoListEntity> videoList;
    private long channelId;
    /**
     * Keeps every default: status 1, posterType 0 and loadingTime set to the creation time.
     */
    public PrListPosterEntity() {

    }

    private int type;
    private List<String> icons;
    private HomeNaviEntity channel;

    /**
     * Not a constructor parameter, so it is 0 after either constructor until setPosterType is
     * called.
     */
    private int posterType = 0;

    /**
     * Java runs the field initialisers, including the loadingTime one declared below, before this
     * body. So the loadingTime argument replaces the creation timestamp, and status replaces its
     * default 1. Passing loadingTime 0, for instance, makes getLoadingTime return 0, not the
     * clock.
     */
    public PrListPosterEntity(String avatar, String avatarRGB, String cover, int dockingNumber, long id, String nickname, String neteaseId, String rgb, String title, String startPoint, long systemPoint, List<VideoListEntity> videoList, long channelId, long loadingTime, int type, List<String> icons, HomeNaviEntity channel, int status) {
        this.avatar = avatar;
        this.avatarRGB = avatarRGB;
        this.cover = cover;
        this.dockingNumber = dockingNumber;
        this.id = id;
        this.nickname = nickname;
        this.neteaseId = neteaseId;
        this.rgb = rgb;
        this.title = title;
        this.startPoint = startPoint;
        this.systemPoint = systemPoint;
        this.videoList = videoList;
        this.channelId = channelId;
        this.loadingTime = loadingTime;
        this.type = type;
        this.icons = icons;
        this.channel = channel;
        this.status = status;
    }

    /**
     * Taken from System.currentTimeMillis when the instance is created, whichever constructor
     * runs; being declared after the constructors does not delay it. setLoadingTime or the full
     * constructor replace it.
     */
    private long loadingTime = System.currentTimeMillis();//获取到海报后记录加载时间

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosterType() {
        return posterType;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public HomeNaviEntity getChannel() {
        return channel;
    }

    public void setChannel(HomeNaviEntity channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public List<VideoListEntity> getVideoList() {
        return videoList;
    }

    public long getSystemPoint() {
        return systemPoint;
    }

    public void setSystemPoint(long systemPoint) {
        this.systemPoint = systemPoint;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarRGB() {
        return avatarRGB;
    }

    public void setAvatarRGB(String avatarRGB) {
        this.avatarRGB = avatarRGB;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public void setDockingNumber(int dockingNumber) {
        this.dockingNumber = dockingNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNeteaseId() {
        return neteaseId;
    }

    public void setNeteaseId(String neteaseId) {
        this.neteaseId = neteaseId;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoList(List<VideoListEntity> videoList) {
        this.videoList = videoList;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    /**
     * Double dispatch: the factory receives this poster, so its handling of PrListPosterEntity
     * picks the view type.
     */
    @Override
    public int getViewType(ITypeFactory typeFactory) {
        return typeFactory.buildType(this);
    }

    /**
     * Fixed at 0, the same as BannerEntity, so telling these two apart needs the view type or the
     * class.
     */
    @Override
    public int getDataType() {
        return 0;
    }
}
