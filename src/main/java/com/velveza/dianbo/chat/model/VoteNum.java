/*
 * Specialises BaseResponse to an Integer type argument and adds no members of its own.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

public class VoteNum extends BaseResponse<Integer> {
}
