/*
 * Fixes BaseResponse's payload type to a single RopeDetailEntity as a concrete class with no
 * members of its own.
 */
package com.velveza.dianbo.rope.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;

public class WrapRopeDetailEntity extends BaseResponse<RopeDetailEntity> {
}
