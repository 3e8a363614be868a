/*
 * Prepares a group chat message for push by setting a payload with jumpType "p", the room id, type
 * and team id, plus a push text built from the sender's nickname.
 */
package com.netease.nim.uikit.mixpush;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class TeamMessagePayLoad {


    String nickName;

    //推送申请档案消息
    public void setChatRoomIMPush(IMMessage imMessage, String roomid, String tentType, String nteamId) {

        Map<String, Object> payloadMap = new HashMap<>();
        payloadMap.put("jumpType", "p");
        payloadMap.put("url", roomid);
        payloadMap.put("tentType", tentType);
        payloadMap.put("nteamId", nteamId);//群id
        nickName = imMessage.getFromNick();
        // Falls back to the cached team member name when the message has no sender nickname; if
        // that is null too, string concatenation yields the text "null".
        if (TextUtils.isEmpty(nickName)) {
            nickName = TeamDataCache.getInstance().getTeamMemberName(imMessage.getSessionId(), imMessage.getFromAccount());
        }
        imMessage.setPushContent(nickName + ":发来一条消息");
        imMessage.setPushPayload(payloadMap);
    }

}
