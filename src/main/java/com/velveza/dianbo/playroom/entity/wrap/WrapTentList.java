/*
 * Fixes the payload of a BaseResponse as a list of VideoListEntity items.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.VideoListEntity;

import java.util.List;

public class WrapTentList extends BaseResponse<List<VideoListEntity>>{
}
