/*
 * Response model carrying an emotion id and its uri.
 */
package com.velveza.dianbo.chat.model;

import com.google.gson.Gson;
import com.velveza.dianbo.network.entity.BaseResponse;

public class UpdateEmotion extends BaseResponse<UpdateEmotion> {

    private int emotionId;
    private String uri;


    /**
     * A new Gson is built on each call; JSON keys must match the field names emotionId and uri to
     * be filled.
     */
    public static UpdateEmotion objectFromData(String str) {
        return new Gson().fromJson(str, UpdateEmotion.class);
    }

    public int getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(int emotionId) {
        this.emotionId = emotionId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
