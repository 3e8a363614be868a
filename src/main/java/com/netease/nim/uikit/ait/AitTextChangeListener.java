package com.netease.nim.uikit.ait;

/**
 * Told when the @ helper inserts or removes text in the input box.
 */
public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
