/*
 * Read-only channel detail with header name, icon, cover, rgb, room count, banners and
 * watching-avatar URLs. SecondaryActivity treats a null list as empty.
 */
package com.velveza.dianbo.secondary.entity;

import com.velveza.dianbo.home.entity.BannerEntity;

import java.util.List;

public class SecondaryDetail {
    private String name;
    private String icon;
    private String cover;
    private String rgb;
    private int roomCount;
    private List<BannerEntity> bannerList;
    private List<String> watchingAvatars;

    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getCover() { return cover; }
    public String getRgb() { return rgb; }
    public int getRoomCount() { return roomCount; }
    public List<BannerEntity> getBannerList() { return bannerList; }
    public List<String> getWatchingAvatars() { return watchingAvatars; }
}
