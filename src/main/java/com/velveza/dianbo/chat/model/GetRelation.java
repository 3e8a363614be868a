/*
 * Response object describing the relation with another user: two friend flags and a blacklist
 * code, as listed in the field comments. The getters return the raw ints without checking their
 * range.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.network.entity.BaseResponse;

public class GetRelation extends BaseResponse<GetRelation>{
    /**
     * 是否为好友 0 不是；1 是
     */
    private int forMe;

    /**
     * 是否是我的好友 0 不是；1 是
     */
    private int forYou;
    /**
     * 0=没有，1=被拉黑，2=拉黑方，3=双方都拉黑
     */
    private int blacklist;

    public int getForMe() {
        return forMe;
    }

    public void setForMe(int forMe) {
        this.forMe = forMe;
    }

    public int getForYou() {
        return forYou;
    }

    public void setForYou(int forYou) {
        this.forYou = forYou;
    }

    /**
     * Returns the raw code; values outside 0 to 3 are passed through unchanged.
     */
    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }
}
