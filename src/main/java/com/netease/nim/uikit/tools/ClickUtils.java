/*
 * Throttles clicks app-wide through one static timestamp: true only 1000 ms after the last
 * accepted click; rejected taps don't restart the wait.
 */
package com.netease.nim.uikit.tools;

/**
 * Tells a real click from a double tap.
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        boolean notFast = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        if (notFast) {
            lastClickTime = now;
        }
        return notFast;
    }
}
