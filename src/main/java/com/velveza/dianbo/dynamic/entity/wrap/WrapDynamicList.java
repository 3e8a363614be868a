/*
 * A BaseResponse whose payload is a List of Dynamic; the subclass adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.Dynamic;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class WrapDynamicList extends BaseResponse<List<Dynamic>> {
}
