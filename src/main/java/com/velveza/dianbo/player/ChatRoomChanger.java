/*
 * Relays chat room member lists and user counts to one statically held observer. Registering
 * replaces any earlier observer. Unregistering clears it, and notifications sent while none is
 * registered are silently dropped, so callers need not check first.
 */
package com.velveza.dianbo.player;

import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;

import java.util.List;

public class ChatRoomChanger {
    public interface ChangeObserver {
        void setMembers(List<ChatBoxesMember> members);

        void setChatRoomUserCount(int count);
    }

    private static ChangeObserver sObserver;

    public static void registerObserver(ChangeObserver observer) {
        sObserver = observer;
    }

    public static void unregisterObserver() {
        sObserver = null;
    }

    public static void notifySetMember(List<ChatBoxesMember> members) {
        if (sObserver != null) {
            sObserver.setMembers(members);
        }
    }

    public static void notifyUserCount(int count) {
        if (sObserver != null) {
            sObserver.setChatRoomUserCount(count);
        }
    }

}
