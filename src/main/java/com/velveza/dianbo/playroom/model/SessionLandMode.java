/*
 * Adapts the NetEase IM message service to the play-room session model. It pages local message
 * history back through a callback, builds an empty message that marks a time and session to page
 * from, and sends text messages. An anchor from buildAnchor can be passed as the anchor argument
 * of loadLocalMsgs.
 */
package com.velveza.dianbo.playroom.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.playroom.IPlayRoom;

import java.util.List;

public class SessionLandMode implements IPlayRoom.IModelSessionLand {

    @Override
    public void loadLocalMsgs(final IFixedCb<List<IMMessage>> cb, IMMessage anchor, QueryDirectionEnum direction, int limit) {
        // The final true asks the SDK for the page in ascending order.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, limit, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> imMessages) {
                        cb.onSuc(imMessages);
                    }

                    @Override
                    public void onFailed(int i) {
                        // The SDK failure code goes in the first slot and the second slot is
                        // always -1.
                        cb.onFail(i, -1);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // An exception carries no SDK code, so both values are reported as -1.
                        cb.onFail(-1, -1);
                    }
                });
    }

    @Override
    public IMMessage buildAnchor(long timeTag, String toId, SessionTypeEnum type) {
        // The message holds only the session and the time tag, which is all a history query needs
        // to start from.
        IMMessage msg = MessageBuilder.createEmptyMessage(toId, type, timeTag);
        return msg;
    }

    @Override
    public void sendTextMsg(String netEaseId, SessionTypeEnum type, String content) {
        // If the id is empty, the type is null or the content is empty, the call returns without
        // sending anything and without reporting it.
        if(!TextUtils.isEmpty(netEaseId) && type != null && !TextUtils.isEmpty(content)){
            String sendContent = content.trim();
            IMMessage textMsg = MessageBuilder.createTextMessage(netEaseId, type, sendContent);
            // False marks this as a first send, not a resend.
            NIMClient.getService(MsgService.class).sendMessage(textMsg, false /** resend */);
        }
    }
}
