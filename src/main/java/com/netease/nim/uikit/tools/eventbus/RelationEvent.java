/*
 * Serializable event object holding three int values, each stored as given and exposed through a
 * getter and a setter.
 */
package com.netease.nim.uikit.tools.eventbus;

import java.io.Serializable;

/**
 * 点关注按钮应该做的操作
 */

public class RelationEvent implements Serializable {
    private int forMe;
    private int forYou;
    private int blacklist;

    /**
     * The arguments are stored in the order forMe, forYou, blacklist. The second parameter is
     * spelled foryou, so its assignment needs no this qualifier.
     */
    public RelationEvent(int forMe, int foryou, int blacklist) {
        this.forMe = forMe;
        forYou = foryou;
        this.blacklist = blacklist;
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
