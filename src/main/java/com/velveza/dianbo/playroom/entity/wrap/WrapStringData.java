/*
 * Fixes the payload of a BaseResponse as a plain String.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapStringData extends BaseResponse<String>{
}
