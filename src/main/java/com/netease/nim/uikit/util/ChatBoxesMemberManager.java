/*
 * Holds one creator id and one list of manager ids in a single lazily created shared instance, so
 * values set in one place are read elsewhere; both getters return null until set.
 */
package com.netease.nim.uikit.util;

import java.util.List;

public class ChatBoxesMemberManager {

    private List<String> managers;
    private String creator;
    private static volatile ChatBoxesMemberManager chatBoxesMemberManager;

    private ChatBoxesMemberManager() {

    }


    public static ChatBoxesMemberManager getInstance() {
        if (chatBoxesMemberManager == null) {
            synchronized (ChatBoxesMemberManager.class) {
                // The second null check under the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (chatBoxesMemberManager == null) {
                    chatBoxesMemberManager = new ChatBoxesMemberManager();
                }
            }
        }
        return chatBoxesMemberManager;
    }


    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setManagers(List<String> managers) {
        this.managers = managers;
    }

    public String getCreator() {
        return creator;
    }

    public List<String> getManagers() {
        return managers;
    }
}
