/*
 * Contract for a screen presenter: it reports network failures, toggles a loading dialog, and
 * tracks foreground, hidden and refresh-time state to decide when reloading is due.
 */
package com.velveza.dianbo.base.mvp.presenter;

public interface ILoadPresenter {

    void onNetDisable();

    boolean isNetEnable();

    void onBadUrl();

    void onNetTimeOut();

    void showLoadingDialog();

    void dismissLoadingDialog();

    boolean isDbCacheEnable();

    void recordWhenToBack();

    void recordWhenToFront();

    void recordRefreshTime();

    boolean isBackToFront();

    boolean isHidden();

    boolean isOverTimeNode();

}
