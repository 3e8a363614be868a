/*
 * Entity for one subscription item, holding an id, title, cover, subscriber and play list counts,
 * a status, playListCountNly and dockingNumber, with plain accessors. It extends BaseResponse
 * typed with a List of itself, so the same class names both the element type and the response
 * type. Nothing here validates values: setters store whatever they are given.
 */
package com.velveza.dianbo.visit.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class Subscription extends BaseResponse<List<Subscription>>{

    /**
     * id is a long while every count is an int.
     */
    private long id;
    private String title;
    private String cover;
    /**
     * Setters do not check ranges, so negative or zero counts are stored as passed.
     */
    private int subscribers;
    private int playListCount;
    private int status;
    private int playListCountNly;
    private int dockingNumber;

    /**
     * Sets every field in declaration order. Callers must pass the arguments in the same order,
     * because several adjacent int parameters would swap silently.
     */
    public Subscription(long id, String title, String cover, int subscribers, int playListCount, int status, int playListCountNly, int dockingNumber) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.subscribers = subscribers;
        this.playListCount = playListCount;
        this.status = status;
        this.playListCountNly = playListCountNly;
        this.dockingNumber = dockingNumber;
    }

    /**
     * Leaves id and the counts at 0 and title and cover null until the setters run.
     */
    public Subscription() {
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

    public int getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(int subscribers) {
        this.subscribers = subscribers;
    }

    public int getPlayListCount() {
        return playListCount;
    }

    public void setPlayListCount(int playListCount) {
        this.playListCount = playListCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlayListCountNly() {
        return playListCountNly;
    }

    public void setPlayListCountNly(int playListCountNly) {
        this.playListCountNly = playListCountNly;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public void setDockingNumber(int dockingNumber) {
        this.dockingNumber = dockingNumber;
    }
}
