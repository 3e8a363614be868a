/*
 * Concrete BaseResponse whose payload is a list of RopeRoomCardEntity cards rather than one
 * wrapper object.
 */
package com.velveza.dianbo.home.entity.wrapEntity;

import com.velveza.dianbo.home.entity.RopeRoomCardEntity;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class WrapRopeCardListEntity extends BaseResponse<List<RopeRoomCardEntity>> {
}
