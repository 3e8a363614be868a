/*
 * Response envelope whose payload is a list of Room; it adds no members.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class RoomList extends BaseResponse<List<Room>> {
}
