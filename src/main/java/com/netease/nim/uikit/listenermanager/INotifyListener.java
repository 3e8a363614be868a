/*
 * Callback interface whose single method receives an untyped Object payload.
 */
package com.netease.nim.uikit.listenermanager;

public interface INotifyListener {
    void notifyContext(Object t);
}
