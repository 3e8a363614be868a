package com.netease.nim.uikit.tools.eventbus;

/**
 * Relation state between me and the chat partner, one event per field.
 */
public enum ThanHeartState {
    FORME_NONE, FORME_THANHEART, FORME_FRIEND,
    FORYOU_NONE, FORYOU_THANHEART, FORYOU_FRIEND,
    BLACK_NONE, BLACK_TOOTHER, BLACK_FORME, BLACK_DOUBLE
}
