/*
 * Event object holding one boolean flag, which is set by the constructor and can be changed
 * afterwards through the setter.
 */
package com.netease.nim.uikit.tools.eventbus;

public class CheckRelation {
    boolean checkRealtion;

    public boolean isCheckRealtion() {
        return checkRealtion;
    }

    public void setCheckRealtion(boolean checkRealtion) {
        this.checkRealtion = checkRealtion;
    }

    public CheckRelation(boolean checkRealtion) {
        this.checkRealtion = checkRealtion;
    }
}
