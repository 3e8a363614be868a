/*
 * Fixes BaseResponse's payload type to AttentionRopeListEntity as a concrete class, adding no
 * fields or methods of its own.
 */
package com.velveza.dianbo.rope.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.rope.entity.AttentionRopeListEntity;

public class WrapAttentionRopeListEntity extends BaseResponse<AttentionRopeListEntity> {
}
