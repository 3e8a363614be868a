package com.netease.nim.uikit.session.module;

/**
 * Decides which messages may be revoked.
 */
public interface MsgRevokeFilter {
}
