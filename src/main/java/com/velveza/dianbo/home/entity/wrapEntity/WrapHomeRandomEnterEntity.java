/*
 * Fixes BaseResponse's type argument to HomeRandomEnterEntity, giving a concrete class for that
 * response.
 */
package com.velveza.dianbo.home.entity.wrapEntity;

import com.velveza.dianbo.home.entity.HomeRandomEnterEntity;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapHomeRandomEnterEntity extends BaseResponse<HomeRandomEnterEntity> {
}
