package com.velveza.dianbo.home.entity;

import java.util.List;

/**
 * One page of single cards with the channel banners of the first page.
 */
public class SingleCardListEntity {
    private List<BannerEntity> bannerList;
    private List<SingleCardEntity> list;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public List<SingleCardEntity> getList() {
        return list;
    }
}
