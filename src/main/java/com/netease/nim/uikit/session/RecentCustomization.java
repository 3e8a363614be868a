package com.netease.nim.uikit.session;

/**
 * Customises the recent-contacts list.
 */
public interface RecentCustomization {
}
