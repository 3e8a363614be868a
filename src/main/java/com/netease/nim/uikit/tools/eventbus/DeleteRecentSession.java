/*
 * Event object pairing a recent contact with an int position. Both are set in the constructor and
 * can be replaced through setters.
 */
package com.netease.nim.uikit.tools.eventbus;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 删除朋友会话
 */

public class DeleteRecentSession {
    private RecentContact recent;
    /**
     * Stored exactly as given; nothing here checks it against any list's range.
     */
    private int position;

    public DeleteRecentSession(RecentContact recent, int position) {
        this.recent = recent;
        this.position = position;
    }

    public RecentContact getRecent() {
        return recent;
    }

    public void setRecent(RecentContact recent) {
        this.recent = recent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
