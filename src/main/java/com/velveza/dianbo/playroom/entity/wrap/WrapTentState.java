package com.velveza.dianbo.playroom.entity.wrap;

import com.velveza.dianbo.home.HomeBsRsp;
import com.velveza.dianbo.playroom.entity.TentState;

//返回状态
public class WrapTentState extends HomeBsRsp<TentState>{
}
