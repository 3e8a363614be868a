/*
 * Maps one page of the "who hearted me" response. The payload bean holds a total and this page's
 * list of entries. Each entry carries both an int app user id and the NIM account string of the
 * sender, plus display fields and flags. The nested beans are static, so they can be created
 * without an outer instance.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

/**
 * One page of the people who sent me a heart.
 */
public class Hearted extends BaseResponse<Hearted.DataBean> {

    public static class DataBean {
        /**
         * Kept apart from beHearts, so it need not equal that list's size.
         */
        private int total;
        private List<BeHearts> beHearts;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<BeHearts> getBeHearts() {
            return beHearts;
        }

        public void setBeHearts(List<BeHearts> beHearts) {
            this.beHearts = beHearts;
        }
    }

    /**
     * Each sender has two ids, the int userId and the string neteaseId; the other fields are for
     * display or are flags.
     */
    public static class BeHearts {
        private int userId;
        private String neteaseId;
        private String nickname;
        private String avatar;
        private String uri;
        private int gender;
        private int identity;
        /**
         * Stored as a long; its unit is whatever the server sends, so check it before formatting
         * it as a date.
         */
        private long createdAt;
        /**
         * A per-entry flag separate from being listed here; it is false if never set.
         */
        private boolean heart;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNeteaseId() {
            return neteaseId;
        }

        public void setNeteaseId(String neteaseId) {
            this.neteaseId = neteaseId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public boolean isHeart() {
            return heart;
        }

        public void setHeart(boolean heart) {
            this.heart = heart;
        }
    }
}
