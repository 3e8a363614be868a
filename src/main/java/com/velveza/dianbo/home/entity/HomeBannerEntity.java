/*
 * Wraps a whole list of BannerEntity items as one home-feed entry of kind ENTITY_TYPE_BANNER; the
 * list is null until setBannerEntities is called.
 */
package com.velveza.dianbo.home.entity;

import java.util.List;

public class HomeBannerEntity implements IHomeEntity
{
    List<BannerEntity> mBannerEntities;

    public HomeBannerEntity(){

    }

    public List<BannerEntity> getBannerEntities() {
        return mBannerEntities;
    }

    public void setBannerEntities(List<BannerEntity> bannerEntities) {
        mBannerEntities = bannerEntities;
    }

    @Override
    public int getEntityType() {
        return ENTITY_TYPE_BANNER;
    }
}
