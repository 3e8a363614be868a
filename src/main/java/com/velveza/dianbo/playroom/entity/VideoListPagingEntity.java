/*
 * Holds one page of VideoListEntity items in content; it is read-only and null if unfilled.
 */
package com.velveza.dianbo.playroom.entity;

import java.util.List;

public class VideoListPagingEntity {
    private List<VideoListEntity> content;

    public List<VideoListEntity> getContent() {
        return content;
    }
}
