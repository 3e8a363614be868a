/*
 * Concrete SampleLoadPresenter whose overrides do nothing and which reports the database cache as
 * disabled. The inherited lifecycle hooks still update the foreground, hidden and refresh-time
 * state, but the reload they trigger through notifyNetLoad has no effect.
 */
package com.velveza.dianbo.base.mvp.presenter;

/**
 * 示例SampleLoad
 * 若某个地方使用SampleLoad，可将此类的对应的接口实现部分覆写
 */
public class SampleLoad extends SampleLoadPresenter {

    @Override
    public boolean isDbCacheEnable() {
        return false;
    }

    @Override
    public void onNetDisable() {

    }

    @Override
    public void onBadUrl() {

    }

    @Override
    public void onNetTimeOut() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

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
