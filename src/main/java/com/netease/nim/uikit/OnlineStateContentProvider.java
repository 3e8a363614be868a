package com.netease.nim.uikit;

/**
 * Supplies the online-state text shown for a contact.
 */
public interface OnlineStateContentProvider {
}
