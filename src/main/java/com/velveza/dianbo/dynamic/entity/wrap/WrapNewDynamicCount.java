/*
 * A BaseResponse whose payload type is fixed to NewDynamicCount; it adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.NewDynamicCount;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapNewDynamicCount extends BaseResponse<NewDynamicCount> {
}
