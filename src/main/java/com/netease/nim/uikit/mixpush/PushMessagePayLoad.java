/*
 * Builds the push payload map attached to outgoing IM messages before they are sent. The
 * two-argument variants mark the push with jumpType "e" and put the logged-in id read from
 * preferences under "url"; the heart variant also adds a "heartMessage" flag. The four-argument
 * variant uses jumpType "l" and carries a record id and type instead of a url. It also sets the
 * push text from a string resource.
 */
package com.netease.nim.uikit.mixpush;

import android.content.Context;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class PushMessagePayLoad {
    //推送咨询消息

    public void setIMPush(IMMessage imMessage, Context context) {
        Map<String, Object> payloadMap = new HashMap<>();
        payloadMap.put("jumpType", "e");
        // An empty string is stored as the url when no login id has been saved.
        payloadMap.put("url", NeteastPrefUtils.getString(context, NeteastPreUtilComment.LOGIN_NETEAST_ID, ""));
        imMessage.setPushPayload(payloadMap);
    }

    //推送咨询消息
    public void setHeartIMPush(IMMessage imMessage, Context context) {
        Map<String, Object> payloadMap = new HashMap<>();
        payloadMap.put("jumpType", "e");
        payloadMap.put("url", NeteastPrefUtils.getString(context, NeteastPreUtilComment.LOGIN_NETEAST_ID, ""));
        payloadMap.put("heartMessage", "yes");
        imMessage.setPushPayload(payloadMap);
    }

    //推送档案和患教消息
    public void setIMPush(IMMessage imMessage, Context context, String tent_id, int tent_type) {
        Map<String, Object> payloadMap = new HashMap<>();
        payloadMap.put("jumpType", "l");
        payloadMap.put("tentId", tent_id);//档案id或者患教id
        payloadMap.put("tentType", tent_type);
        imMessage.setPushPayload(payloadMap);
        imMessage.setPushContent(context.getString(R.string.pushcount));
    }
}
