package com.velveza.dianbo.chat.view.chatroom;

import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;

import java.util.List;

/**
 * Input bar of a chat room: text goes out as chat-room messages.
 */
public class ChatRoomInputPanel extends NewInputPanel {

    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions) {
        super(container, view, actions);
    }

    @Override
    protected IMMessage createTextMessage(String text) {
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }
}
