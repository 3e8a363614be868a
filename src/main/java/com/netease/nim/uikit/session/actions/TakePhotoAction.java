/*
 * Input-panel action for taking a photo. Once the parent action hands over the picked file, it
 * builds an image message, attaches a push payload, adjusts the storage config from the panel flag
 * and sends the message tagged TAKEPHOTO.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nim.uikit.session.PanelType;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class TakePhotoAction extends TakePhotoPickImageAction {
    public static final String TAKEPHOTO = "takephoto";

    public TakePhotoAction() {
        super(R.drawable.ic_msg_takephoto, R.string.input_panel_takephoto, false);
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;
        // Chat rooms need the chat-room builder; every other session type goes through
        // MessageBuilder with its session type.
        if (getSessionType() == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());

        }
        CustomMessageConfig con = new CustomMessageConfig();
        con.enableHistory = true;
        con.enableRoaming = true;
        con.enableSelfSync = false;
        message.setConfig(con);
        new PushMessagePayLoad().setIMPush(message, getActivity());
        //验证后发送消息
        if (PanelType.getInstance().getType() == 0) {
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableHistory = false;
            config.enableRoaming = false;
            config.enableSelfSync = false;
            message.setConfig(config);
        }
        sendMessage(message, TAKEPHOTO);
    }
}
