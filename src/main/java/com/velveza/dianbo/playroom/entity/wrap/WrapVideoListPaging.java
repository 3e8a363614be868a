/*
 * Fixes the payload of a BaseResponse as one VideoListPagingEntity and adds no members.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.VideoListPagingEntity;

public class WrapVideoListPaging extends BaseResponse<VideoListPagingEntity>{

    // 视频列表的包装类

}
