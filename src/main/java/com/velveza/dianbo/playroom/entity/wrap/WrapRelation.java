/*
 * Fixes the payload of a BaseResponse as one GetRelation.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapRelation extends BaseResponse<GetRelation>{
}
