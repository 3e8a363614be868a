package com.velveza.dianbo.home.entity;

import java.util.List;

/**
 * One page of group cards with the channel banners of the first page.
 */
public class GroupCardListEntity {
    private List<BannerEntity> bannerList;
    private List<GroupCardEntity> list;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public List<GroupCardEntity> getList() {
        return list;
    }
}
