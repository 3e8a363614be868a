/*
 * Fixes the payload of a BaseResponse as a single PrUserInfoEntity.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.PrUserInfoEntity;

public class WrapPrUserInfo extends BaseResponse<PrUserInfoEntity>{
}
