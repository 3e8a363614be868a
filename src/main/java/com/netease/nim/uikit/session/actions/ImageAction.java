/*
 * Gallery variant of the photo action. It opens the system picker, and the copied image file comes
 * back through the parent's onActivityResult into onPicked, which builds and sends an image
 * message.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;
import android.provider.MediaStore;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Sends a picture picked from the gallery.
 */
public class ImageAction extends TakePhotoPickImageAction {

    public ImageAction() {
        super(R.drawable.ic_msg_takephoto, R.string.input_panel_takephoto, true);
    }

    @Override
    public void onClick() {
        // ACTION_PICK over external image content lets the user choose one picture. The request
        // code carries this action's index so the panel can route the result back.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent, makeRequestCode(REQUEST_PICK));
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;
        // Chat rooms need the chat-room message builder. Every other session type uses
        // MessageBuilder with the session type.
        if (getSessionType() == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message, "image");
    }
}
