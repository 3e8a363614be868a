/*
 * A BaseResponse whose payload is a List of DynamicTopic; the subclass adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.DynamicTopic;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class WrapDynamicTopic extends BaseResponse<List<DynamicTopic>> {
}
