/*
 * Entry with an id, name, icon, member alias and joined flag, typed as a response over a list of
 * such entries. Only the joined flag has a setter, so it is the one value callers can change after
 * reading.
 */
package com.velveza.dianbo.circle;

import com.velveza.dianbo.network.entity.BaseResponse;

import java.util.List;

public class FindRope extends BaseResponse<List<FindRope>> {
    private int id;
    private String name;
    private String icon;
    private String memberAlias;
    private boolean join;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getMemberAlias() { return memberAlias; }
    public boolean isJoin() { return join; }
    public void setJoin(boolean join) { this.join = join; }
}
