/*
 * Response type that carries one flag, onlyAllowFriend, and can be built from raw JSON through
 * objectFromData.
 */
package com.velveza.dianbo.setting.model.entity;

import com.google.gson.Gson;
import com.velveza.dianbo.network.entity.BaseResponse;

public class VoiceSetting extends BaseResponse<VoiceSetting> {

    private boolean onlyAllowFriend;

    /**
     * Builds a new Gson on each call. As Gson does, it returns null for a null or empty string and
     * throws JsonSyntaxException on malformed JSON.
     */
    public static VoiceSetting objectFromData(String str) {
        return new Gson().fromJson(str, VoiceSetting.class);
    }

    public boolean isOnlyAllowFriend() {
        return onlyAllowFriend;
    }

    public void setOnlyAllowFriend(boolean onlyAllowFriend) {
        this.onlyAllowFriend = onlyAllowFriend;
    }

}
