package com.velveza.dianbo.login.model;

import com.velveza.dianbo.home.HomeBsRsp;

/**
 * 登录业务
 */

public class WrapLogin extends HomeBsRsp<Login> {
    /* {"code":0,"msg":"ok","data":{"expire_in": 7776000,
        "gender": 0,
        "city": "",
        "province": "",
        "country": "",
        "avatar_id": "0"
    }}*/

}
