/*
 * Carries the square feed data: a list of Dynamic posts, a list of DynamicTopic entries and a
 * boolean flag, all with plain accessors.
 */
package com.velveza.dianbo.dynamic.entity;

import java.util.List;

public class DynamicSquareList {

    private List<Dynamic> circleLists;
    private List<DynamicTopic> topicResultLists;
    private boolean isBride;


    public List<Dynamic> getCircleLists() {
        return circleLists;
    }

    public void setCircleLists(List<Dynamic> circleLists) {
        this.circleLists = circleLists;
    }

    public List<DynamicTopic> getTopicResultLists() {
        return topicResultLists;
    }

    public void setTopicResultLists(List<DynamicTopic> topicResultLists) {
        this.topicResultLists = topicResultLists;
    }

    /**
     * The accessors are isBride and setBride rather than isIsBride; the flag is false until
     * setBride(true) is called.
     */
    public boolean isBride() {
        return isBride;
    }

    public void setBride(boolean bride) {
        isBride = bride;
    }
}
