package com.velveza.dianbo.login.model;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * 修改个人信息
 */

public class Member extends BaseResponse<Member> {
    /* {"code":0,"msg":"ok","data":{}}*/
}
