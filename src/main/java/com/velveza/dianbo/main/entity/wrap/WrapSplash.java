/*
 * Fixes the generic response wrapper's payload type to one splash entity.
 */
package com.velveza.dianbo.main.entity.wrap;

import com.velveza.dianbo.main.entity.SplashEntity;
import com.velveza.dianbo.network.entity.BaseResponse;

public class WrapSplash extends BaseResponse<SplashEntity> {
}
