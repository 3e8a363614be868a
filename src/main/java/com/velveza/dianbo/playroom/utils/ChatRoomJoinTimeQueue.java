/*
 * Limits chat room joins using a static list of join times: pushes go on the head, so the head
 * holds the newest time and the tail the oldest, and with fewer than four entries every call is
 * allowed.
 */
package com.velveza.dianbo.playroom.utils;

import java.util.LinkedList;

public class ChatRoomJoinTimeQueue {

    private static LinkedList<Long> mJoinTimeQueue = new LinkedList<>();

    public static boolean canJoinChatRoom() {
        boolean canJoin = false;
        long timeStamp = System.currentTimeMillis();
        if (mJoinTimeQueue.size() < 4) {
            mJoinTimeQueue.push(timeStamp);
            canJoin = true;
        } else {
            Long lastJoinTs = mJoinTimeQueue.peekLast();
            lastJoinTs = lastJoinTs == null ? 0 : lastJoinTs;
            // Whole seconds are compared. With joins at 0, 10, 20 and 30 s, a call at 45 s is
            // refused because the oldest is 45 s old and the newest 15 s. At 61 s the oldest is
            // dropped and the call passes.
            if (timeStamp / 1000 - lastJoinTs / 1000 > 60) {
                mJoinTimeQueue.pollLast();
                mJoinTimeQueue.push(timeStamp);
                canJoin = true;
            } else {
                Long firstJoinTs = mJoinTimeQueue.peekFirst();
                firstJoinTs = firstJoinTs == null ? 0 : firstJoinTs;
                if (timeStamp < firstJoinTs) {
                    mJoinTimeQueue.clear();
                    mJoinTimeQueue.push(timeStamp);
                    canJoin = true;
                } else if (timeStamp / 1000 - firstJoinTs / 1000 < 60) {
                    canJoin = false;
                } else {
                    while (mJoinTimeQueue.size() >= 4) {
                        mJoinTimeQueue.pollFirst();
                    }
                    mJoinTimeQueue.push(timeStamp);
                    canJoin = true;
                }
            }
        }

        return canJoin;
    }
}
