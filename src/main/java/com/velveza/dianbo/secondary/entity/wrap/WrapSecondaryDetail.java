/*
 * Fixes BaseResponse's payload type to SecondaryDetail in a concrete class that adds no members.
 */
package com.velveza.dianbo.secondary.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.secondary.entity.SecondaryDetail;

public class WrapSecondaryDetail extends BaseResponse<SecondaryDetail> {
}
