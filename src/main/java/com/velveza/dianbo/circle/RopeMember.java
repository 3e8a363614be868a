/*
 * Holds a group's member alias, its owner and its member list, and is typed as a response over
 * this same class. Owner has getters only. MemberInfo adds an online state and an owner flag, and
 * every field except the online state has a setter, so callers can mark or edit entries in place.
 */
package com.velveza.dianbo.circle;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class RopeMember extends BaseResponse<RopeMember> {
    private String memberAlias;
    private Owner owner;
    private List<MemberInfo> memberInfoList;

    public String getMemberAlias() { return memberAlias; }
    public Owner getOwner() { return owner; }
    public List<MemberInfo> getMemberInfoList() { return memberInfoList; }

    /**
     * Static nested, so an Owner can exist without an enclosing RopeMember; its values come only
     * through the private fields.
     */
    public static class Owner {
        private int userId;
        private String neteaseId;
        private String nickname;
        private String avatar;
        private int gender;
        private int identity;

        public int getUserId() { return userId; }
        public String getNeteaseId() { return neteaseId; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
        public int getGender() { return gender; }
        public int getIdentity() { return identity; }
    }

    /**
     * Inner rather than static class, so each MemberInfo instance is tied to an enclosing
     * RopeMember instance, and creating one needs that outer object.
     */
    public class MemberInfo {
        private int userId;
        private String neteaseId;
        private String nickname;
        private String avatar;
        private int gender;
        private int identity;
        private int onLineState;
        private boolean owner;

        public int getUserId() { return userId; }
        public void setUserId(int userId) { this.userId = userId; }
        public String getNeteaseId() { return neteaseId; }
        public void setNeteaseId(String neteaseId) { this.neteaseId = neteaseId; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public int getGender() { return gender; }
        public void setGender(int gender) { this.gender = gender; }
        public int getIdentity() { return identity; }
        public void setIdentity(int identity) { this.identity = identity; }
        /**
         * Online state has a getter but no setter, unlike the other fields here, so it keeps the
         * value it was read with.
         */
        public int getOnLineState() { return onLineState; }
        public boolean isOwner() { return owner; }
        public void setOwner(boolean owner) { this.owner = owner; }
    }
}
