/*
 * Fixes the payload of a BaseResponse as a list of AddVideoEntity.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.AddVideoEntity;

import java.util.List;

public class WrapAddVideoEntity extends BaseResponse<List<AddVideoEntity>>{
}
