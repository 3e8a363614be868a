package com.netease.nim.uikit.session.module;

/**
 * Decides which messages may be forwarded.
 */
public interface MsgForwardFilter {
}
