/*
 * A BaseResponse whose payload type is fixed to DynamicSquareList; it adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.DynamicSquareList;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapDynamicSquareList extends BaseResponse<DynamicSquareList> {
}
