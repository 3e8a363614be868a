/*
 * A BaseResponse whose payload type is fixed to DynamicCommentList; it adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.DynamicCommentList;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapDynamicCommentList extends BaseResponse<DynamicCommentList> {
}
