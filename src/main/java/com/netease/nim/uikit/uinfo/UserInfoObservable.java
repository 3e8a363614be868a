/*
 * Keeps observers in registration order and calls each one with the changed accounts.
 */
package com.netease.nim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers told when user infos were fetched anew.
 */
public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    synchronized void registerObserver(UserInfoObserver observer) {
        // Null and already registered observers are ignored, so one observer never gets two calls
        // per change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    synchronized void notifyObservers(List<String> accounts) {
        // Walks a copy, so an observer may unregister itself during its callback; callbacks run
        // while this object's lock is held.
        for (UserInfoObserver observer : new ArrayList<>(observers)) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
