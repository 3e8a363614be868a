/*
 * Static entry points over one shared UserInfoObservable, so observers registered from anywhere
 * are all called when notifyChanged passes on the changed accounts.
 */
package com.netease.nim.uikit.uinfo;

import java.util.List;

/**
 * Registers user-info observers.
 */
public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    public static void notifyChanged(List<String> accounts) {
        observable.notifyObservers(accounts);
    }
}
