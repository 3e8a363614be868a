/*
 * Read-only tag with a string id, a title and an int channel id, also usable as a response
 * envelope holding a list of tags.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class MatchTag extends BaseResponse<List<MatchTag>> {
    private String id;
    private String title;
    private int channelId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getChannelId() {
        return channelId;
    }
}
