/*
 * Static observer registry for session events, with two separate lists: one for recent-session
 * changes and one for unread-count refreshes. Components register a callback and later remove it.
 * Any code can call an nty method to invoke the matching callback on every registered observer, in
 * registration order. All methods synchronize on the class, so registering, removing and notifying
 * never interleave across threads, and callbacks run while that lock is held.
 */
package com.netease.nim.uikit.session.module.list;

import java.util.ArrayList;
import java.util.List;

public class SessionOb {
    public interface  RecentSessionOb{
        void onRecentSessionChanged();//消息发送的观察者

        void onRecentSessionAddNotFriend();

        void onRefSessionPasserData();//请求患教数据
    }
    private static List<RecentSessionOb> recentSessionObs;
    /**
     * Removing an existing entry before adding keeps each observer listed once and moves a
     * re-registered one to the end of the notification order.
     */
    public static synchronized void regRecentSessionOb(RecentSessionOb recentSessionOb){
        if (recentSessionObs == null){
            recentSessionObs = new ArrayList<>();
        }
        if (recentSessionObs.contains(recentSessionOb)){
            recentSessionObs.remove(recentSessionOb);
        }
        recentSessionObs.add(recentSessionOb);
    }
    public static synchronized void remRecentSessionOb(RecentSessionOb recentSessionOb){
        // Creates an empty list even on removal, so later notifications iterate nothing.
        if (recentSessionObs == null){
            recentSessionObs = new ArrayList<>();
        }
        if (recentSessionObs.contains(recentSessionOb)){
            recentSessionObs.remove(recentSessionOb);
        }
    }
    public static synchronized void ntyRecentSessionOb(){
        if (recentSessionObs != null){
            // A callback must not register or remove observers here, because changing the list
            // during the for-each makes the iterator throw ConcurrentModificationException.
            for (RecentSessionOb ob : recentSessionObs){
                ob.onRecentSessionChanged();
            }
        }
    }

    public static synchronized void ntyRecentSessionAddNotFriends(){
        if (recentSessionObs != null){
            for (RecentSessionOb ob : recentSessionObs){
                ob.onRecentSessionAddNotFriend();
            }
        }
    }

    public static synchronized void ntyRefSessionPasserData(){
        if (recentSessionObs != null){
            for (RecentSessionOb ob : recentSessionObs){
                ob.onRefSessionPasserData();
            }
        }
    }


    //朋友列表的回话消息
    public interface RecentSessionUnRead{
        void onRefreshFriendListsUnread();
        void onRefreshSessionListsUnread();
    }

    private static List<RecentSessionUnRead> recentSessionUnReads;
    /**
     * Follows the same rules as the recent-session list: one entry per observer, and
     * re-registration moves it to the end.
     */
    public static synchronized void regRecentUnread(RecentSessionUnRead recentSessionOb){
        if (recentSessionUnReads == null){
            recentSessionUnReads = new ArrayList<>();
        }
        if (recentSessionUnReads.contains(recentSessionOb)){
            recentSessionUnReads.remove(recentSessionOb);
        }
        recentSessionUnReads.add(recentSessionOb);
    }
    public static synchronized void remRecentUnread(RecentSessionUnRead recentSessionOb){
        if (recentSessionUnReads == null){
            recentSessionUnReads = new ArrayList<>();
        }
        if (recentSessionUnReads.contains(recentSessionOb)){
            recentSessionUnReads.remove(recentSessionOb);
        }
    }
    public static synchronized void ntyRecentFriendsUnread(){
        if (recentSessionUnReads != null){
            for (RecentSessionUnRead ob : recentSessionUnReads){
                ob.onRefreshFriendListsUnread();
            }
        }
    }

    public static synchronized void ntyRecentSessionUnread(){
        if (recentSessionUnReads != null){
            for (RecentSessionUnRead ob : recentSessionUnReads){
                ob.onRefreshSessionListsUnread();
            }
        }
    }
}
