/*
 * Listener with three signals: network load, database load and error.
 */
package com.velveza.dianbo.base.mvp.model;

public interface INotifyLoadCb {
    void notifyNetLoad();

    void notifyDbLoad();

    void notifyError();
}
