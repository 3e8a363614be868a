/*
 * Fixes the payload of a BaseResponse as one TentDetail.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.TentDetail;

public class WrapTentDetail extends BaseResponse<TentDetail>{
}
