package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.home.HomeBsRsp;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;

/**
 * //包装类
 */
public class WrapPlayRoomDetail extends HomeBsRsp<PlayRomDetailEntity>{
}
