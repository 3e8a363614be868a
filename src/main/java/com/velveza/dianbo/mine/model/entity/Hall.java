/*
 * Describes one hall and is also the response envelope for a list of halls. It extends
 * BaseResponse with a List<Hall> payload, so on a parsed reply getData yields the list, while the
 * fields here describe a single entry. HallDao stores instances of this same class as rows.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class Hall extends BaseResponse<List<Hall>> {

    private long id;
    private String title;
    private String cover;
    private int dockingNumber;
    private int status;
    private String rgb;

    public Hall(long id, String title, String cover, int dockingNumber, int status, String rgb) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.dockingNumber = dockingNumber;
        this.status = status;
        this.rgb = rgb;
    }

    /**
     * Lets reflective builders such as Gson create an empty instance and then set its fields one
     * by one.
     */
    public Hall() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public void setDockingNumber(int dockingNumber) {
        this.dockingNumber = dockingNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }
}
