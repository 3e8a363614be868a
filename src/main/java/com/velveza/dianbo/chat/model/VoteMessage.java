/*
 * Response model carrying one successBack string.
 */
package com.velveza.dianbo.chat.model;

import com.google.gson.Gson;
import com.velveza.dianbo.network.entity.BaseResponse;

public class VoteMessage extends BaseResponse<VoteMessage> {

    private String successBack;

    /**
     * Parses with a fresh Gson, so the JSON key must be exactly "successBack".
     */
    public static VoteMessage objectFromData(String str) {
        return new Gson().fromJson(str, VoteMessage.class);
    }


    public String getSuccessBack() {
        return successBack;
    }

    public void setSuccessBack(String successBack) {
        this.successBack = successBack;
    }


}
