/*
 * Declares a presenter contract whose single method is checkRelation.
 */
package com.netease.nim.uikit.session;

public interface IMessageList {
    interface MessagePersenter {
        void checkRelation();
    }
}
