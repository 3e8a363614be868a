/*
 * A BaseResponse whose payload is a List of DynamicOperation; the subclass adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.DynamicOperation;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class WrapDynamicOperation extends BaseResponse<List<DynamicOperation>> {
}
