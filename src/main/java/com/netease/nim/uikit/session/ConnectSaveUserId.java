/*
 * Holds one process-wide user id for messages sent from the chat screen; callers set it and read
 * it back through the shared instance.
 */
package com.netease.nim.uikit.session;

//聊天界面发的消息拥有的T_T ID
public class ConnectSaveUserId {
    private static volatile ConnectSaveUserId connectSaveUserId = null;
    private int userId;

    private ConnectSaveUserId() {

    }

    public static ConnectSaveUserId getInstance() {
        // Double-checked locking on the volatile field creates the instance only once, even with
        // concurrent callers.
        if (connectSaveUserId == null)
            synchronized (ConnectSaveUserId.class) {
                if (connectSaveUserId == null)
                    connectSaveUserId = new ConnectSaveUserId();
            }
        return connectSaveUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
