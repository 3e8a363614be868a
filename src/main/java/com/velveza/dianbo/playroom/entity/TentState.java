/*
 * A tent status response, typed as BaseResponse of itself. It reports whether the current user is
 * a member or the owner, whether the other side is online and who they are, a type code, current
 * and maximum user counts, and a multi flag. Every field is plain stored data.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

/**
 * Passing TentState as its own type argument makes the base response's generic payload type this
 * same class.
 */
public class TentState extends BaseResponse<TentState> {
    private boolean isTentMember;
    private boolean otherSideOnline;
    private boolean isOwner;
    private int type;
    private TentMember otherSideUser;
    private int currentUserNum;
    /**
     * Stored independently of currentUserNum. Nothing here enforces current being at most max.
     */
    private int maxUserNum;
    private boolean multi;

    public int getCurrentUserNum() {
        return currentUserNum;
    }

    public void setCurrentUserNum(int currentUserNum) {
        this.currentUserNum = currentUserNum;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    /**
     * The accessors drop the is prefix: isOwner() and setOwner(...) work on the field isOwner, and
     * the same holds for isTentMember.
     */
    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTentMember() {
        return isTentMember;
    }

    public void setTentMember(boolean tentMember) {
        isTentMember = tentMember;
    }

    public boolean isOtherSideOnline() {
        return otherSideOnline;
    }

    public void setOtherSideOnline(boolean otherSideOnline) {
        this.otherSideOnline = otherSideOnline;
    }

    public TentMember getOtherSideUser() {
        return otherSideUser;
    }

    public void setOtherSideUser(TentMember otherSideUser) {
        this.otherSideUser = otherSideUser;
    }

    @Override
    public String toString() {
        // Prints only the membership, online, owner, type and other-side fields. The user counts
        // and multi are left out, so logs built from it do not show them.
        return "TentState{" +
                "isTentMember=" + isTentMember +
                ", otherSideOnline=" + otherSideOnline +
                ", isOwner=" + isOwner +
                ", type=" + type +
                ", otherSideUser=" + otherSideUser +
                '}';
    }
}
