package com.velveza.dianbo.chat.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.List;

public class ChatUnReadCountTotal {
    int unReadToal = 0;

    public int getUnReadCountTotal() {
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (null != recents) {
            for (RecentContact contact : recents) {
                if (contact.getUnreadCount() > 0) {
                    unReadToal += contact.getUnreadCount();
                }
            }
        }
        LogUtil.i("未读消息总数>>" + unReadToal);
        return unReadToal;
    }
}
