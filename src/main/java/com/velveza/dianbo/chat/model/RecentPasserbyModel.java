/*
 * Trims the recent contact list to strangers: it removes, in place, the system notice contact and
 * every contact whose stored tag is exactly 好友. Untagged accounts stay. A private helper walks a
 * message list backwards from a given index and returns the first content that does not contain
 * the text 对方已离开.
 */
package com.velveza.dianbo.chat.model;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Iterator;
import java.util.List;

/**
 * 最近会话逻辑类
 */
public class RecentPasserbyModel {
    private Context context;

    public RecentPasserbyModel(Context context) {
        this.context = context;
    }

    /**
     * 过滤好友
     */
    public void filterFriendAndSystemIm(List<RecentContact> loadedRecents) {
        LogUtil.i("网易云", "SessionListFragment>>>>过滤好友");
        Iterator<RecentContact> rtIterator = loadedRecents.iterator();
        String account;
        // Null entries are skipped and left in the list.
        while (rtIterator.hasNext()) {
            RecentContact recentContact = rtIterator.next();
            if (recentContact == null) {
                continue;
            }
            account = recentContact.getContactId();
            // 剔除系统公告的会话
            if (NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(account)) {
                rtIterator.remove();
            }else {
                if(!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(account)){
                    // The default "" keeps untagged accounts, because only an exact 好友 match is
                    // removed.
                    String tag = NeteastPrefUtils.getString(context, account, "");
                    LogUtil.i("网易云", "RecentPasserModel>>tag>>"+tag+"nick>>>");
                    if ("好友".equals(tag)) {
                        rtIterator.remove();
                    }
                }
            }
        }
    }

    /**
     *
     * @param msgs 消息
     * @param index  查询当前消息下标
     * @return 实际比对的消息
     */
    private String filtTheLastExceptLeave(List<IMMessage> msgs, int index) {
        // Returns "" for a null list or an out-of-range index. Otherwise it reads the message at
        // index, and while that content contains 对方已离开 it recurses to index - 1, stopping at index
        // 0. Example: contents ["hi", "对方已离开"] with index 1 return "hi". If every message up to
        // index 0 contains the text, the content at index 0 is returned anyway. A null content is
        // returned as null. The recursion depth equals the run of matching messages.
        String targetContent = "";
        if (msgs == null){
            targetContent = "";
        }else if(index >= 0 && index < msgs.size()){
            LogUtil.i("gogo", "遍历下标：" + index);
            IMMessage targetMsg = msgs.get(index);
            targetContent = targetMsg.getContent();
            boolean isTarContentLeave = false;
            if(!TextUtils.isEmpty(targetContent) && targetContent.contains("对方已离开")){
                isTarContentLeave = true;
            }
            LogUtil.i("gogo", "是否包含离开消息：" + isTarContentLeave);

            if(isTarContentLeave){
                /** 最新消息是包含离开消息，继续遍历上一条消息 */
                int preIndex = index - 1;
                // Since index is already below size, only the preIndex >= 0 part can stop the
                // walk.
                boolean hasContent = preIndex < msgs.size() && preIndex >= 0;
                if(hasContent) {
                    /** 存在上一条消息，继续往上遍历 */
                    targetContent = filtTheLastExceptLeave(msgs, preIndex);
                }
            }
        }
        return targetContent;
    }
}
