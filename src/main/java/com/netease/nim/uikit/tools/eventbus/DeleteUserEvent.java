package com.netease.nim.uikit.tools.eventbus;

/**
 * Posted when the chat partner's account turned out to be deleted.
 */
public class DeleteUserEvent {
    boolean userDeleted;

    public DeleteUserEvent(boolean userDeleted) {
        this.userDeleted = userDeleted;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }
}
