/*
 * Response entity carrying one tentId string; it extends BaseResponse parameterized with Room
 * itself.
 */
package com.velveza.dianbo.playmatch.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class Room extends BaseResponse<Room> {

    private String tentId;

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }
}
