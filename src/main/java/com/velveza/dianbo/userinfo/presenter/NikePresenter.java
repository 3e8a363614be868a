/*
 * Forwards the nickname screen's clear action to its view and, on sendTags, posts the view's text
 * as a USER_TAG event through EventCenter when that text is non-empty.
 */
package com.velveza.dianbo.userinfo.presenter;

import android.text.TextUtils;

import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.userinfo.INikeName;

public class NikePresenter implements INikeName.Presenter {
    INikeName.View view;

    public NikePresenter(INikeName.View view) {
        this.view = view;
    }

    @Override
    public void clear() {
        view.clear();
    }

    @Override
    public void upData() {

    }

    @Override
    public void sendTags() {
        if (!TextUtils.isEmpty(view.sendParams()))
            EventCenter.postEvent("USER_TAG", view.sendParams());
    }
}
