/*
 * Fixes the payload of a BaseResponse as a single ChatRoomDetail.
 */
package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.entity.ChatRoomDetail;

public class WrapChatRoomDetail extends BaseResponse<ChatRoomDetail>{
}
