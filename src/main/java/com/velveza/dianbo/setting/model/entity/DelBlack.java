/*
 * Response type whose payload is left as a plain Object, with no fields of its own.
 */
package com.velveza.dianbo.setting.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class DelBlack extends BaseResponse<Object> {
}
