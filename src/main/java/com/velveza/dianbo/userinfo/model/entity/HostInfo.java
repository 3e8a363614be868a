/*
 * Profile data for one user, as a BaseResponse typed with itself, with getters over private fields
 * and setters for some of them. rgb, anchor, albums, relation, source, harvestHeart and
 * publishDynamic have only getters, so code using this class can read them but not change them
 * through it. Fields keep Java's defaults of zero, false or null until they are filled, so strings
 * and lists can be null.
 */
package com.velveza.dianbo.userinfo.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class HostInfo extends BaseResponse<HostInfo> {
    private int id;
    private String vlightId;
    private String neteaseId;
    private String nickname;
    private String avatar;
    private String rgb;
    private int gender;
    /**
     * A long time value, the type that DateUtils.getAge and getConstellation take as a birthday.
     */
    private long birthday;
    private String intro;
    private int identity;
    private boolean anchor;
    /**
     * The lists are returned as stored, so a caller that changes one changes this object's list.
     */
    private List<String> attributes;
    private List<String> albums;
    private int relation;
    private String source;
    private int harvestHeart;
    private boolean publishDynamic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVlightId() {
        return vlightId;
    }

    public void setVlightId(String vlightId) {
        this.vlightId = vlightId;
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

    public String getRgb() {
        return rgb;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public int getRelation() {
        return relation;
    }

    public String getSource() {
        return source;
    }

    public int getHarvestHeart() {
        return harvestHeart;
    }

    public boolean isPublishDynamic() {
        return publishDynamic;
    }
}
