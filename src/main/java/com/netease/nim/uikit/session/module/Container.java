/*
 * Bundles the chat screen's activity, the session's account and type, and the proxy back to the
 * host screen, for the panels and actions that hold it.
 */
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nim.uikit.util.CheckWordImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * What the chat panels share: the screen, the session and its sensitive-word checker.
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    /**
     * Each container creates its own checker, so the panels sharing one container also share this
     * checker.
     */
    public final CheckWordImpl checkWord = new CheckWordImpl();

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
