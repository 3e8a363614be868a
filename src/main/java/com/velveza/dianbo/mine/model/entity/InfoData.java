/*
 * Mutable holder of profile text, an age, an id, tags and joined circles, with plain accessors and
 * no checks; unlike its neighbours it does not extend the response type.
 */
package com.velveza.dianbo.mine.model.entity;

import java.util.ArrayList;
import java.util.List;

public class InfoData {
    private String info;
    private long age;
    private String vlightId;
    /**
     * Typed as ArrayList rather than List, so callers must pass that concrete class.
     */
    private ArrayList<String> tagList;
    /**
     * Reuses JoinCircle.JoinRope entries for the circle list.
     */
    private List<JoinCircle.JoinRope> circleLists;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getVlightId() {
        return vlightId;
    }

    public void setVlightId(String vlightId) {
        this.vlightId = vlightId;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public List<JoinCircle.JoinRope> getCircleLists() {
        return circleLists;
    }

    public void setCircleLists(List<JoinCircle.JoinRope> circleLists) {
        this.circleLists = circleLists;
    }
}
