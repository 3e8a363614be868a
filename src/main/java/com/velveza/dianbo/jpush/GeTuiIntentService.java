/*
 * Receives Getui push callbacks. The client id is saved through UserInfoHelper. Each pass-through
 * message's payload bytes are decoded with the platform default charset and handed to
 * PushJumpLogic, together with a context that can start activities from a service.
 */
package com.velveza.dianbo.jpush;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velveza.dianbo.db.helper.UserInfoHelper;

/**
 * 个推推送服务：保存 clientId，透传消息交给 PushJumpLogic 打开对应页面
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        UserInfoHelper.setClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 服务里没有 Activity，页面在新任务中打开
        PushJumpLogic.toPushActivity(new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void startActivities(Intent[] intents) {
                // Only the first intent gets the flag, since it starts the new task and the rest
                // stack on top of it.
                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivities(intents);
            }
        }, new String(msg.getPayload()));
    }
}
