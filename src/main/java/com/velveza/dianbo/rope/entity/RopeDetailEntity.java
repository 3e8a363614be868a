/*
 * Serializable detail of one circle, read from WrapRopeDetailEntity by RopeActivity. RopeActivity
 * uses the name, icon, rgb, member alias, count, user id and cid. It writes only join, after a
 * join or leave succeeds, and that flag drives the button label. memberCount and cid have getters
 * only.
 */
package com.velveza.dianbo.rope.entity;

import java.io.Serializable;

public class RopeDetailEntity implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String rgb;
    private String memberAlias;
    private int memberCount;
    private long userId;
    private long cid;
    private boolean join;
    private boolean dontHide;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getRgb() { return rgb; }
    public void setRgb(String rgb) { this.rgb = rgb; }
    public String getMemberAlias() { return memberAlias; }
    public void setMemberAlias(String memberAlias) { this.memberAlias = memberAlias; }
    public int getMemberCount() { return memberCount; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getCid() { return cid; }
    public boolean isJoin() { return join; }
    public void setJoin(boolean join) { this.join = join; }
    public boolean isDontHide() { return dontHide; }
    public void setDontHide(boolean dontHide) { this.dontHide = dontHide; }
}
