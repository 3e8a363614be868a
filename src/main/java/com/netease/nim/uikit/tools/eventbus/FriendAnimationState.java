/*
 * Event object holding one boolean about an animation finishing. The constructor always overwrites
 * the field's default of false.
 */
package com.netease.nim.uikit.tools.eventbus;

public class FriendAnimationState {
    boolean animFinish = false;

    public FriendAnimationState(boolean animFinish) {
        this.animFinish = animFinish;
    }

    public boolean isAnimFinish() {
        return animFinish;
    }

    public void setAnimFinish(boolean animFinish) {
        this.animFinish = animFinish;
    }
}
