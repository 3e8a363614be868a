/*
 * Fixes the payload of a BaseResponse as one VideoListEntity.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.VideoListEntity;

public class WrapVideo extends BaseResponse<VideoListEntity>{
}
