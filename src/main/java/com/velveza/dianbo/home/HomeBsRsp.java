package com.velveza.dianbo.home;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * Envelope of the park (home) endpoints; the subclasses fix the payload type.
 */
public class HomeBsRsp<T> extends BaseResponse<T> {
}
