/*
 * Typed network response wrapping a DynamicLightList payload for deserialization.
 */
package com.velveza.dianbo.message.model;

import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapDynamicLightList extends BaseResponse<DynamicLightList> {
}
