package com.velveza.dianbo.home.entity;

import java.util.List;

/**
 * One page of ground cards with the channel banners of the first page.
 */
public class GroundCardListEntity {
    private List<BannerEntity> bannerList;
    private List<GroundCardEntity> list;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public List<GroundCardEntity> getList() {
        return list;
    }
}
