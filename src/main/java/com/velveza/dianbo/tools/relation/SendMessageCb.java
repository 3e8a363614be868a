/*
 * Single-method callback that receives an IMMessage from the NetEase IM SDK.
 */
package com.velveza.dianbo.tools.relation;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SendMessageCb {

    void sendMessage(IMMessage message);

}
