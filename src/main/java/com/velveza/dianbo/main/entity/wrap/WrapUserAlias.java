/*
 * Fixes the generic response wrapper's payload type to a list of user aliases.
 */
package com.velveza.dianbo.main.entity.wrap;

import com.velveza.dianbo.main.entity.UserAlias;
import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class WrapUserAlias extends BaseResponse<List<UserAlias>> {
}
