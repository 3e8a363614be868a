/*
 * Response typed on itself whose content list holds one ContentBean per shielded user. Each bean
 * has a user id, nickname, avatar and gender, exposed through getters only, and nothing here
 * handles a null list.
 */
package com.velveza.dianbo.setting.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class ShieldListInfo extends BaseResponse<ShieldListInfo> {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private int userId;
        private String nickname;
        private String avatar;
        private int gender;

        public int getUserId() {
            return userId;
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
    }
}
