/*
 * Fixes the payload of a BaseResponse as one PrGsMember.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.PrGsMember;

public class WrapPrGsMember extends BaseResponse<PrGsMember>{
}
