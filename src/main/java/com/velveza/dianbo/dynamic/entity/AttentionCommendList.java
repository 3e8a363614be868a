/*
 * Holds one page of the attention feed: a page number, a list of recommended users and a list of
 * rope details, each read and written through a plain getter and setter pair.
 */
package com.velveza.dianbo.dynamic.entity;

import com.velveza.dianbo.rope.entity.RopeDetailEntity;

import java.util.List;

public class AttentionCommendList {


    /**
     * Stays 0 until setPage is called; nothing here checks its range.
     */
    private int page;
    private List<DynamicCommendUser> recommendUserInfoList;
    private List<RopeDetailEntity> ropeListResultList;

    public List<RopeDetailEntity> getRopeListResultList() {
        return ropeListResultList;
    }

    public void setRopeListResultList(List<RopeDetailEntity> ropeListResultList) {
        this.ropeListResultList = ropeListResultList;
    }

    public List<DynamicCommendUser> getRecommendUserInfoList() {
        return recommendUserInfoList;
    }

    public void setRecommendUserInfoList(List<DynamicCommendUser> recommendUserInfoList) {
        this.recommendUserInfoList = recommendUserInfoList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
