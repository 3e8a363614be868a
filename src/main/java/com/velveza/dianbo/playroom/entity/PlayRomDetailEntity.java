/*
 * A mutable record for a play room's details, used as an item in a typed recycler view list. Its
 * own fields hold channel data, cover, icons, counters, the creator's info and a tent state.
 * Instances come from the full constructor, or from the no-argument constructor followed by
 * setters, as TentDetail.convertToPlayRoomDetail does. For list display, getViewType hands the
 * entity to a factory that picks the view type, while getDataType returns a fixed value.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;
import com.velveza.dianbo.home.entity.HomeTabEntity;

import java.util.List;

/**
 * Implementing ITypeAdapter lets the list adapter ask each item for its view type through the
 * factory, without checking the concrete class itself.
 */
public class PlayRomDetailEntity implements ITypeAdapter {

    /**
     * Defaults to the creation time in epoch milliseconds, so an entity built with the no-argument
     * constructor is stamped when it is made. The full constructor overwrites it with the value
     * passed in.
     */
    private long visitTime = System.currentTimeMillis();
    /**
     * channelName and channelRGB hold channel data as plain strings, separate from the channel
     * object below. No method syncs the two.
     */
    private String channelName;
    private String channelRGB;
    private String cover;
    private List<String> icons;
    private String createdAt;
    private String publishedAt;
    /**
     * Plain counters stored as given. Nothing here computes them or keeps them from going
     * negative.
     */
    private int dockingNumber;
    private int favoriteCount;
    private long id;
    private String intro;
    /**
     * An int flag, not a boolean. Its value set is decided by whoever fills it.
     */
    private int isFavorite;
    private String rgb;
    private String startPoint;
    private int status;
    private String title;
    private long userId;
    private int videoNumber;
    private HomeTabEntity channel;  //标签
    private PrCreaterInfo playListDetaileUserInfo; //签约人信息
    /**
     * Separate from tentState and from the channel object. getDataType does not read it.
     */
    private int type;
    private String headerDate;
    /**
     * Set only through setTentState, for example by TentDetail.convertToPlayRoomDetail. The full
     * constructor leaves it at 0.
     */
    private int tentState;

    public PrCreaterInfo getPlayListDetaileUserInfo() {
        return playListDetaileUserInfo;
    }

    public void setPlayListDetaileUserInfo(PrCreaterInfo playListDetaileUserInfo) {
        this.playListDetaileUserInfo = playListDetaileUserInfo;
    }

    /**
     * Leaves every field at its Java default except visitTime, which gets the current time.
     */
    public PlayRomDetailEntity() {
    }

    /**
     * Parameter order differs from field order: icons comes before cover, and the creator info
     * sits between favoriteCount and id. Check positions when calling. channel and tentState are
     * not parameters, so they stay null and 0.
     */
    public PlayRomDetailEntity(long visitTime, String channelName, String channelRGB, List<String> icons, String cover, String createdAt, String publishedAt, int dockingNumber, int favoriteCount, PrCreaterInfo playListDetaileUserInfo, long id, String intro, int isFavorite, String rgb, String startPoint, int status, String title, long userId, int videoNumber, int type, String headerDate) {
        this.visitTime = visitTime;
        this.channelName = channelName;
        this.channelRGB = channelRGB;
        this.icons = icons;
        this.cover = cover;
        this.createdAt = createdAt;
        this.publishedAt = publishedAt;
        this.dockingNumber = dockingNumber;
        this.favoriteCount = favoriteCount;
        this.playListDetaileUserInfo = playListDetaileUserInfo;
        this.id = id;
        this.intro = intro;
        this.isFavorite = isFavorite;
        this.rgb = rgb;
        this.startPoint = startPoint;
        this.status = status;
        this.title = title;
        this.userId = userId;
        this.videoNumber = videoNumber;
        this.type = type;
        this.headerDate = headerDate;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public HomeTabEntity getChannel() {
        return channel;
    }

    public void setChannel(HomeTabEntity channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelRGB() {
        return channelRGB;
    }

    public void setChannelRGB(String channelRGB) {
        this.channelRGB = channelRGB;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public void setDockingNumber(int dockingNumber) {
        this.dockingNumber = dockingNumber;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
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

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    @Override
    public int getViewType(ITypeFactory factory) {
        return factory.buildType(this);
    }

    @Override
    public int getDataType() {
        // The same constant for every instance, whatever type or tentState holds.
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTentState() {
        return tentState;
    }

    public void setTentState(int tentState) {
        this.tentState = tentState;
    }
}
