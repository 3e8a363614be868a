/*
 * A chat-room message list built on BaseMultiItemFetchLoadAdapter.
 */
package com.netease.nim.uikit.chatroom.adapter;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Message list of a chat room.
 */
public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter {

    /**
     * Hands the message list to the superclass with no changes.
     */
    public ChatRoomMsgAdapter(List<IMMessage> data) {
        super(data);
    }
}
