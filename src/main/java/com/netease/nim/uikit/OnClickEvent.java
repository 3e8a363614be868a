/*
 * A click listener that lets a click through only when interval milliseconds have passed since the
 * last accepted click.
 */
package com.netease.nim.uikit;

import android.view.View;

/**
 * Click listener that ignores clicks coming faster than the given interval.
 */
public abstract class OnClickEvent implements View.OnClickListener {
    private final long interval;
    private long lastClick;

    public OnClickEvent(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored clicks leave lastClick unchanged. Example with interval 500: clicks at 0, 300
        // and 600 ms after an accepted one give ignore, then accept.
        if (now - lastClick >= interval) {
            lastClick = now;
            singleClick(v);
        }
    }

    public abstract void singleClick(View v);
}
