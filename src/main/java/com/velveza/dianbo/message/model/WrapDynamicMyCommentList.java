/*
 * Typed network response wrapping a DynamicMyCommentList payload for deserialization.
 */
package com.velveza.dianbo.message.model;

import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapDynamicMyCommentList extends BaseResponse<DynamicMyCommentList> {
}
