/*
 * Response typed on itself that carries two int push settings, comment and light, exposed through
 * getters only.
 */
package com.velveza.dianbo.setting.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class PushConfig extends BaseResponse<PushConfig> {
    private int comment;
    private int light;

    public int getComment() {
        return comment;
    }

    public int getLight() {
        return light;
    }
}
