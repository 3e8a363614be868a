/*
 * Fixes the payload of a BaseResponse as a list of PlayRomDetailEntity.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;

import java.util.List;

public class WrapHallPrList extends BaseResponse<List<PlayRomDetailEntity>>{
}
