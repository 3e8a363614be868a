/*
 * Keeps one shared int user id behind a lazily created singleton; the value is 0 until setUserId
 * is called.
 */
package com.netease.nim.uikit.session;

public class DeleteUserIdType {
    private static volatile DeleteUserIdType deleteUserIdType = null;
    private int userId;

    private DeleteUserIdType() {

    }

    public static DeleteUserIdType getInstance() {
        // The volatile field plus the second null check inside the lock keep two threads from
        // creating separate instances.
        if (deleteUserIdType == null)
            synchronized (DeleteUserIdType.class) {
                if (deleteUserIdType == null)
                    deleteUserIdType = new DeleteUserIdType();
            }
        return deleteUserIdType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
