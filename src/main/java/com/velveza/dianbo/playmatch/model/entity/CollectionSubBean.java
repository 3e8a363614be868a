/*
 * One video's fields wrapped in BaseResponse typed with a list of itself. Only subSelect has a
 * setter, so it is the one field the app can change on an instance; the rest are read-only.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class CollectionSubBean extends BaseResponse<List<CollectionSubBean>> {
    private int videoId;
    /**
     * Not transient, unlike the selection flags of CollectionBean.
     */
    private boolean subSelect;
    private String cover;
    private double duration;
    private int status;
    private String tenderer;
    private String title;

    public int getVideoId() {
        return videoId;
    }

    public boolean isSubSelect() {
        return subSelect;
    }

    public void setSubSelect(boolean subSelect) {
        this.subSelect = subSelect;
    }

    public String getCover() {
        return cover;
    }

    public double getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public String getTenderer() {
        return tenderer;
    }

    public String getTitle() {
        return title;
    }
}
