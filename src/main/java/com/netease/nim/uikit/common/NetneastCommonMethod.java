/*
 * Removes one conversation through the NIM SDK: its recent-contact entry, its local chat history
 * and its roaming recent contact. It then tells session observers to refresh.
 */
package com.netease.nim.uikit.common;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NetneastCommonMethod {


    /**
     * id is the account of the session, whose kind is given by sessionType. The two local
     * deletions return nothing to check here.
     */
    public static void deleteRecentItem(String id, SessionTypeEnum sessionType) {
        LogUtil.i("网易云", "群账号>>>>" + id);
        //删除消息列表的全部点击item的消息
        NIMClient.getService(MsgService.class).deleteRecentContact2(id, sessionType);
        NIMClient.getService(MsgService.class).clearChattingHistory(id, sessionType); //删除一个会话下的聊天记录
        // Only this step is asynchronous. Its callback just logs, so a failure leaves the local
        // deletions in place.
        NIMClient.getService(MsgService.class).deleteRoamingRecentContact(id, sessionType).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.i("网易云", "删除漫游消息成功>>");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i("网易云", "删除漫游消息失败>>");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.i("网易云", "删除漫游消息失败>>" + exception.toString());
            }
        });
        // The notification fires right after the roaming request is issued, without waiting for
        // its callback.
        SessionOb.ntyRecentSessionOb();
    }

}
