/*
 * Holds one banner item for a recycler list and lets the list's type factory pick its view. The
 * adapter asks getViewType, which hands this object back to the factory's buildType, so the
 * factory chooses the view type by the concrete class. getDataType reports a fixed 0. Every other
 * member is a plain field with an accessor; nothing is checked or derived, so null strings, a null
 * icons list and zero numbers pass through unchanged.
 */
package com.velveza.dianbo.home.entity;

import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

import java.util.List;

public class BannerEntity implements ITypeAdapter
{
    private String id;
    private long channelId;
    private String title;
    private String subTitle;
    private String imgUrl;
    private String rgb;
    private String cover;
    private String jumpType;
    private String jumpUrl;
    private int updateType;
    private long issureAt;

    private String randomCopy;
    private String randomNumber;
    private int dockingNumber;
    /**
     * Kept as the exact list passed in; the constructor, getter and setter share that one
     * reference, so a change made through any of them is seen by all.
     */
    private List<String> icons;
    private String circleUserName;

    /**
     * Fills every field in one call, in declaration order; no argument is checked, so nulls and
     * zeros are stored as given.
     */
    public BannerEntity(String id, long channelId, String title, String subTitle, String imgUrl, String rgb, String cover, String jumpType, String jumpUrl, int updateType, long issureAt, String randomCopy, String randomNumber, int dockingNumber, List<String> icons, String circleUserName) {
        this.id = id;
        this.channelId = channelId;
        this.title = title;
        this.subTitle = subTitle;
        this.imgUrl = imgUrl;
        this.rgb = rgb;
        this.cover = cover;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.updateType = updateType;
        this.issureAt = issureAt;
        this.randomCopy = randomCopy;
        this.randomNumber = randomNumber;
        this.dockingNumber = dockingNumber;
        this.icons = icons;
        this.circleUserName = circleUserName;
    }

    /**
     * Leaves object fields null and numeric fields zero until the setters fill them in.
     */
    public BannerEntity(){

    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Double dispatch: the factory receives this instance, so its handling of BannerEntity decides
     * the view type rather than this class.
     */
    @Override
    public int getViewType(ITypeFactory typeFactory) {
        return typeFactory.buildType(this);
    }

    /**
     * Fixed at 0 for every banner, the same value PrListPosterEntity returns, so the data type
     * alone does not tell these two classes apart; the NetStatusEntity placeholders use their own
     * non-zero constants.
     */
    @Override
    public int getDataType() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public long getIssureAt() {
        return issureAt;
    }

    public void setIssureAt(long issureAt) {
        this.issureAt = issureAt;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getRandomCopy() {
        return randomCopy;
    }

    public void setRandomCopy(String randomCopy) {
        this.randomCopy = randomCopy;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public void setDockingNumber(int dockingNumber) {
        this.dockingNumber = dockingNumber;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public String getCircleUserName() {
        return circleUserName;
    }

    public void setCircleUserName(String circleUserName) {
        this.circleUserName = circleUserName;
    }
}
