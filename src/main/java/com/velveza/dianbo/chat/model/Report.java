/*
 * Response type, typed on itself, that adds no fields beyond those of BaseResponse.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

public class Report extends BaseResponse<Report> {

}
