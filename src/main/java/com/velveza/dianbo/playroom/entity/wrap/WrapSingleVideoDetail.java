/*
 * Fixes the payload of a BaseResponse as a single SingleVideoDetail.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.SingleVideoDetail;

public class WrapSingleVideoDetail extends BaseResponse<SingleVideoDetail>{
}
