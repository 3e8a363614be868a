package com.velveza.dianbo.login.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.io.Serializable;

/**
 * 发送验证码请求返回参数
 */

public class Register extends BaseResponse<Register> implements Serializable {
    /* {"code": 0,"msg": "ok","data": "用户不存在"}*/
}
