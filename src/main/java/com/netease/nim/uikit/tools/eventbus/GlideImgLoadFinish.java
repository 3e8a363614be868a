/*
 * Event object holding one boolean load-finished flag, set through the constructor and changeable
 * through its setter.
 */
package com.netease.nim.uikit.tools.eventbus;

public class GlideImgLoadFinish {
    boolean isLoadFinish = false;

    public boolean isLoadFinish() {
        return isLoadFinish;
    }

    public void setLoadFinish(boolean loadFinish) {
        isLoadFinish = loadFinish;
    }

    public GlideImgLoadFinish(boolean isLoadFinish) {
        this.isLoadFinish = isLoadFinish;
    }
}
