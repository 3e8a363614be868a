package com.netease.nim.uikit.session;

/**
 * Reacts to events of a chat session.
 */
public interface SessionEventListener {
}
