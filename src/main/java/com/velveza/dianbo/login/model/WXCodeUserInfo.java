/*
 * Unlike Login and Avatar, this reply's payload is the nested Data class rather than the outer
 * type, so the WeChat fields are read from a Data object.
 */
package com.velveza.dianbo.login.model;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * WeChat user info the server gets for an authorization code.
 */
public class WXCodeUserInfo extends BaseResponse<WXCodeUserInfo.Data> {

    /**
     * Has only getters and private fields, so nothing in the shown code changes its values after
     * parsing.
     */
    public static class Data {
        private String accesstoken;
        private String openid;
        private String nickname;
        private String avatar;
        private int gender;
        private boolean registered;

        public String getAccesstoken() {
            return accesstoken;
        }

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public boolean isRegistered() {
            return registered;
        }
    }
}
