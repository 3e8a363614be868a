/*
 * Fixes the payload of a BaseResponse as a list of PrGsInfo.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.PrGsInfo;

import java.util.List;

public class WrapPrGsInfoS extends BaseResponse<List<PrGsInfo>>{
}
