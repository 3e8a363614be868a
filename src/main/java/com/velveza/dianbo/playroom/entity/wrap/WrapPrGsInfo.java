/*
 * Fixes the payload of a BaseResponse as one PrGsInfo.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.PrGsInfo;

public class WrapPrGsInfo extends BaseResponse<PrGsInfo>{
}
