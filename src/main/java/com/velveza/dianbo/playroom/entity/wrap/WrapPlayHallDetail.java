/*
 * Fixes the payload of a BaseResponse as a single PlayHallDetailEntity.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.PlayHallDetailEntity;

public class WrapPlayHallDetail extends BaseResponse<PlayHallDetailEntity>{
}
