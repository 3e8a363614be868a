/*
 * Holds a friend list along with a fetch time and a count, as a response whose payload type is
 * itself. The full constructor and the setters let code build or refill an instance directly, and
 * FriendListBean describes one friend. The count and the list are separate fields, so whoever
 * fills them must keep them consistent.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

/**
 * The friend list with the time it was fetched; the last one is kept by FriendsInfoDao.
 */
public class FriendsInfo extends BaseResponse<FriendsInfo> {

    /**
     * Fetch time as a raw long; its unit is decided by the code that fills it.
     */
    private long lastUpdatedTime;
    /**
     * Stored count, not derived: setFriendList does not update it, so a list of 3 entries with
     * size left at 0 still reads back as 0.
     */
    private int size;
    private List<FriendListBean> friendList;

    /**
     * Leaves the time and size at 0 and the list null.
     */
    public FriendsInfo() {
    }

    /**
     * Stores the list reference as given, without a copy, so later changes to that list show
     * through this object.
     */
    public FriendsInfo(long lastUpdatedTime, int size, List<FriendListBean> friendList) {
        this.lastUpdatedTime = lastUpdatedTime;
        this.size = size;
        this.friendList = friendList;
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }

    /**
     * One friend entry. Every field has a plain getter and setter with no checks, and gender,
     * identity and source are raw ints.
     */
    public static class FriendListBean {

        private String neteaseId;
        private String nickname;
        private String avatar;
        private String rgb;
        private int userId;
        private int gender;
        private int identity;
        private String uri;
        private int source;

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

        public String getRgb() {
            return rgb;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }
}
