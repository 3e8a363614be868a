/*
 * Response envelope over a list of itself, declaring no fields of its own.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class OnlineMember extends BaseResponse<List<OnlineMember>> {
}
