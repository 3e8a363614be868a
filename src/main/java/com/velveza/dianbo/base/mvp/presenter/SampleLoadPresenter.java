/*
 * Decides when a screen reloads from the network. The host forwards its lifecycle to onResumeSlp,
 * onStopSlp and onHiddenChangedSlp, which update isFront, hidden and refreshTime and call the
 * subclass's notifyNetLoad when a reload is due.
 */
package com.velveza.dianbo.base.mvp.presenter;

import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.tools.utils.NetworkUtils;

public abstract class SampleLoadPresenter implements ILoadPresenter {
    private static final String Tag = "SampleLoadPresenter";

    /**
     * Zero until the first reload, so isOverTimeNode reports true before any refresh is recorded.
     */
    long refreshTime;
    /**
     * Starts false, so the first onResumeSlp counts as a return from background.
     */
    boolean isFront;
    boolean hidden;

    public void onResumeSlp() {
        //首次在可见时 或 在后台再次返回 => 拉数据
        if (isBackToFront() && !isHidden()) {
            notifyNetLoad();
            recordRefreshTime();
        }
        recordWhenToFront();
    }

    public void onStopSlp() {
        // isFront is cleared only when BaseAppManager.isAppToBg() returns true; otherwise the next
        // resume does not reload.
        if (BaseAppManager.isAppToBg()) {
            recordWhenToBack();
        }
    }

    public void onHiddenChangedSlp(boolean hide) {
        hidden = hide;
        if (!hidden && isOverTimeNode()) {
            notifyNetLoad();
            recordRefreshTime();
        }
    }

    /**
     * 网络有效
     */
    @Override
    public boolean isNetEnable() {
        return NetworkUtils.isNetworkConnected(MyApplication.getInstance().getApplicationContext());
    }

    @Override
    public void recordWhenToBack() {
        isFront = false;
    }

    @Override
    public void recordWhenToFront() {
        isFront = true;
    }

    @Override
    public void recordRefreshTime() {
        refreshTime = System.currentTimeMillis();
    }

    @Override
    public boolean isBackToFront() {
        return !isFront;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isOverTimeNode() {
        long curTime = System.currentTimeMillis();
        // Whole minutes since refreshTime, rounded down: 29 min 59 s gives 29 and no reload, while
        // 30 min gives 30 and a reload.
        int minute = (int) ((curTime - refreshTime) / 1000 / 60);
        return minute >= 30;
    }


    public abstract void notifyNetLoad();

    public abstract void notifyDbLoad();

    public abstract void notifyError();
}
