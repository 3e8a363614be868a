/*
 * Keeps a single shared list of observers for changes to friends and the blacklist.
 */
package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of changes of the user's friends and blacklist.
 */
public class FriendDataCache {
    private static final FriendDataCache instance = new FriendDataCache();
    private final List<FriendDataChangedObserver> observers = new ArrayList<>();

    public static FriendDataCache getInstance() {
        return instance;
    }

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    /**
     * With register true the observer is added unless it is already present, so it is never listed
     * twice. With register false it is removed, and removing an absent observer does nothing.
     */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (!register) {
            observers.remove(o);
        } else if (!observers.contains(o)) {
            observers.add(o);
        }
    }
}
