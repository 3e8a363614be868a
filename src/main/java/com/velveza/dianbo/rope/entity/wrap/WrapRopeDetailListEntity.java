/*
 * Fixes BaseResponse's payload type to a List of RopeDetailEntity as a concrete class with no
 * members of its own.
 */
package com.velveza.dianbo.rope.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.entity.RopeDetailEntity;

import java.util.List;

public class WrapRopeDetailListEntity extends BaseResponse<List<RopeDetailEntity>> {
}
