/*
 * Caches chat-room members by account and answers single-member lookups from that cache before
 * asking ChatRoomService. Every member fetched from the server is stored, and failures reach the
 * caller as false with null.
 */
package com.netease.nim.uikit.chatroom.helper;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Members of the chat room the user is in, by account.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();
    /**
     * Account to member, shared by all rooms because the key does not include the room id.
     */
    private final Map<String, ChatRoomMember> members = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    /**
     * A null member is skipped; a member with an account that is already stored replaces the
     * stored one.
     */
    public void saveMyMember(ChatRoomMember member) {
        if (member != null) {
            members.put(member.getAccount(), member);
        }
    }

    /**
     * Empties the whole member map, since members are not kept per room.
     */
    public void clearRoomCache(String roomId) {
        members.clear();
    }

    public void fetchMember(String roomId, String account, final SimpleCallback<ChatRoomMember> callback) {
        ChatRoomMember member = members.get(account);
        // A cache hit answers synchronously with no server request.
        if (member != null) {
            callback.onResult(true, member);
            return;
        }
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts).setCallback(new Callback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> result) {
                // An empty or null result gives false with null and stores nothing.
                ChatRoomMember m = result == null || result.isEmpty() ? null : result.get(0);
                saveMyMember(m);
                callback.onResult(m != null, m);
            }

            @Override
            void fail() {
                callback.onResult(false, null);
            }
        });
    }

    public void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit, final SimpleCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, limit).setCallback(new Callback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> result) {
                if (result != null) {
                    for (ChatRoomMember m : result) {
                        saveMyMember(m);
                    }
                }
                // Reports success even when result is null.
                callback.onResult(true, result);
            }

            @Override
            void fail() {
                callback.onResult(false, null);
            }
        });
    }

    /**
     * Folds onFailed and onException into fail(), so the error code and the exception never reach
     * callers.
     */
    private abstract static class Callback<T> implements RequestCallback<T> {
        abstract void fail();

        @Override
        public void onFailed(int code) {
            fail();
        }

        @Override
        public void onException(Throwable exception) {
            fail();
        }
    }
}
