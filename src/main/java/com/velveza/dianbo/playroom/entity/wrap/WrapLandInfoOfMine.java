/*
 * Fixes the payload of a BaseResponse as a single LandInfoOfMine.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;

public class WrapLandInfoOfMine extends BaseResponse<LandInfoOfMine> {
}
