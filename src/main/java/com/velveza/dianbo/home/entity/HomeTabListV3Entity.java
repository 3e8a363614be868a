/*
 * Carries two lists side by side, BannerEntity items in outBanners and HomeNaviEntity items in
 * channelModels; both stay null until set and are returned as the same references.
 */
package com.velveza.dianbo.home.entity;

import java.util.List;

public class HomeTabListV3Entity {


        private List<BannerEntity> outBanners;
        private List<HomeNaviEntity> channelModels;

    public List<BannerEntity> getOutBanners() {
        return outBanners;
    }

    public void setOutBanners(List<BannerEntity> outBanners) {
        this.outBanners = outBanners;
    }

    public List<HomeNaviEntity> getChannelModels() {
        return channelModels;
    }

    public void setChannelModels(List<HomeNaviEntity> channelModels) {
        this.channelModels = channelModels;
    }
}
