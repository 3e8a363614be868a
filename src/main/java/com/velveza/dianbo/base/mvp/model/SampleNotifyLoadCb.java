/*
 * No-op INotifyLoadCb for callers that must pass a listener but ignore network, database and error
 * signals.
 */
package com.velveza.dianbo.base.mvp.model;

/**
 * 空实现
 */
public class SampleNotifyLoadCb implements INotifyLoadCb {

    @Override
    public void notifyNetLoad() {
    }

    @Override
    public void notifyDbLoad() {
    }

    @Override
    public void notifyError() {
    }

}
