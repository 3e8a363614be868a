/*
 * Concrete BaseResponse whose payload is a list of PrListPosterEntity items rather than one
 * object.
 */
package com.velveza.dianbo.home.entity.wrapEntity;

import com.velveza.dianbo.home.entity.PrListPosterEntity;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class WrapPrListPoster extends BaseResponse<List<PrListPosterEntity>> {

}
