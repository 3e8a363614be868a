/*
 * Event object wrapping one boolean flag, which is passed to the constructor and can be changed
 * through a setter.
 */
package com.netease.nim.uikit.tools.eventbus;

public class MoreFive {

    boolean isMoreFive = false;

    public MoreFive(boolean isMoreFive) {
        this.isMoreFive = isMoreFive;
    }

    public boolean isMoreFive() {
        return isMoreFive;
    }

    public void setMoreFive(boolean moreFive) {
        isMoreFive = moreFive;
    }
}
