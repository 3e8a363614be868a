/*
 * Response wrapper whose payload type is plain Object; it adds no fields.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class FeedBack extends BaseResponse<Object> {
}
