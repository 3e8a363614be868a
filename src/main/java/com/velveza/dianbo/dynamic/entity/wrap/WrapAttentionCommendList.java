/*
 * A BaseResponse whose payload type is fixed to AttentionCommendList; it adds no members.
 */
package com.velveza.dianbo.dynamic.entity.wrap;

import com.velveza.dianbo.dynamic.entity.AttentionCommendList;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapAttentionCommendList extends BaseResponse<AttentionCommendList> {
}
