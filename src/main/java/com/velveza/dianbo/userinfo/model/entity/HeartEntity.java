/*
 * Server response whose data is of its own type, holding a flag named for whether the target
 * hearts the user and an integer target status.
 */
package com.velveza.dianbo.userinfo.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class HeartEntity extends BaseResponse<HeartEntity>{

    private boolean isTargetHeartMe;
    private int targetStatus;

    public boolean isTargetHeartMe() {
        return isTargetHeartMe;
    }

    public void setTargetHeartMe(boolean targetHeartMe) {
        isTargetHeartMe = targetHeartMe;
    }

    public int getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }
}
