/*
 * Event object holding one boolean flag named for replacing sensitive content. The constructor
 * sets it and the setter can change it.
 */
package com.netease.nim.uikit.tools.eventbus;

/**
 * 忙线处理敏感提醒
 */

public class SensitiveTips {
    boolean isReplaceSensitive = false;

    public SensitiveTips(boolean isReplaceSensitive) {
        this.isReplaceSensitive = isReplaceSensitive;
    }

    public boolean isReplaceSensitive() {
        return isReplaceSensitive;
    }

    public void setReplaceSensitive(boolean replaceSensitive) {
        isReplaceSensitive = replaceSensitive;
    }
}
