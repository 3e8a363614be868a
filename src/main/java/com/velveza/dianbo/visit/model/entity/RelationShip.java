/*
 * Response entity with four relationship fields: the boolean concern and the ints forMe, forYou
 * and blacklist. It extends BaseResponse parameterized with itself.
 */
package com.velveza.dianbo.visit.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;

public class RelationShip extends BaseResponse<RelationShip> {

    /**
     * concern : false
     * forMe : 0
     * forYou : 0
     * blacklist : 0
     */

    private boolean concern;
    /**
     * Until set, these ints stay 0 and concern stays false, as in the sample values above.
     */
    private int forMe;
    private int forYou;
    private int blacklist;

    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }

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

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }
}
