/*
 * Trims the recent contact list down to friends using a relationship tag stored per account in
 * NeteastPrefUtils. filterServerFriends collects P2P accounts that have no tag yet. If there are
 * any, pullFriendsList asks the server about them; a success writes tags and refreshes the view,
 * and a failure clears the tags. When every account is already tagged, the list is filtered at
 * once. The isRequestScuess flag is shared state: filterNotFriend only removes entries after a
 * success, so the filtering call must come after filterServerFriends or a successful callback.
 */
package com.velveza.dianbo.chat.model;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.IFriendList;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentFriendsModel implements IFriendList.IModel {


    /**
     * Set to true by a successful lookup, or when no lookup was needed. friendFail sets it to
     * false. It gates the removals in filterNotFriend.
     */
    private boolean isRequestScuess = false;
    private Context context;
    private IFriendList.IView iView;
    List<String> neteastId;
    /**
     * Set after the first onFai resend; nothing in this class sets it back, so once it is true
     * onFai no longer resends.
     */
    boolean retry = false;

    public RecentFriendsModel(Context context, IFriendList.IView iView){
        this.context = context;
        this.iView = iView;
    }

    /**
     * Removes, in place, every contact whose stored tag is not exactly 好友, but only while
     * isRequestScuess is true. Null entries and the system notice account are kept. Example: with
     * the flag true, a list of [notice, A tagged 好友, B untagged] ends as [notice, A].
     */
    public void filterNotFriend(List<RecentContact> loadedRecents) {
        Iterator<RecentContact> rtIterator = loadedRecents.iterator();
        String account;
        while (rtIterator.hasNext()) {
            RecentContact recentContact = rtIterator.next();
            if (recentContact == null) {
                continue;
            }
            account = recentContact.getContactId();
            /**
             * 系统公告的会话也算好友
             */
            if(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(account)){
            }else {
                // The default "" means an untagged account counts as a non-friend and is removed
                // when removal is active.
                String tag = NeteastPrefUtils.getString(context, account, "");
                if(isRequestScuess){
                    if (!"好友".equals(tag)) {
                        rtIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Same rules as filterNotFriend but without the isRequestScuess gate, so untagged and
     * non-friend accounts are always removed.
     */
    public void filterReqFaildFriend(List<RecentContact> data) {
        Iterator<RecentContact> rtIterator = data.iterator();
        String account;
        while (rtIterator.hasNext()) {
            RecentContact recentContact = rtIterator.next();
            if (recentContact == null) {
                continue;
            }
            account = recentContact.getContactId();
            /**
             * 系统公告的会话也算好友
             */
            if(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(account)){
            }else {
                String tag = NeteastPrefUtils.getString(context, account, "");
                if (!"好友".equals(tag)) {
                    rtIterator.remove();
                }
            }
        }
    }

    /**
     * Does not filter the list while a lookup is pending. Only P2P contacts with a non-empty id
     * and an empty tag are sent; already tagged accounts are skipped. Example: A tagged 好友, B
     * untagged P2P, C untagged team session gives a lookup list of [B].
     */
    @Override
    public void filterServerFriends(List<RecentContact> loadedRecents) {
        // Replaced on every call. The failure callbacks use the list of their own request rather
        // than this field.
        neteastId = new ArrayList<>();
        for(RecentContact rt : loadedRecents){
            // A null entry is skipped. Later contacts are still collected.
            if (rt == null)
                continue;
            String contactId = rt.getContactId();
            if(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(contactId))
            {

            }else {
            String tag = NeteastPrefUtils.getString(context, contactId, "");
                if(TextUtils.isEmpty(tag)){
                    if (rt.getSessionType() == SessionTypeEnum.P2P) {
                        if(!TextUtils.isEmpty(contactId)){
                            neteastId.add(contactId);
                        }
                    }
                }
            }
        }
        // With nothing to look up, every remaining account is tagged, so the list is filtered in
        // place right away. Otherwise loadedRecents is left as it is and the callback refreshes
        // the view.
        if(neteastId.size() > 0){
            LogUtil.i("网易云", "filterServerFriends>>neteastId.size() > 0");
            pullFriendsList(neteastId);
        }else {
            LogUtil.i("网易云", "filterServerFriends>>neteastId.size() <= 0");
            isRequestScuess = true;
            filterNotFriend(loadedRecents);
        }
    }

    private void pullFriendsList(final List<String> lists){
        AppActionImpl.getAppActionImpl().getRecentFriends("", lists, new BaseHttpCallback<CheckFriends>(CheckFriends.class) {

            @SuppressWarnings("unchecked")
			@Override
            public void onSuc(int httpCode, int code, CheckFriends data) {
                // Set before the tags are written so that refreshData below receives true.
                isRequestScuess = true;
                // The response data is read as a list, so the server must send a list of
                // CheckFriends here.
                List<CheckFriends> friendLists   = data.getData();
                // Each returned entry tags its own account. Accounts sent in the request but
                // missing from the response keep their previous, empty tag and are looked up again
                // next time.
                for(CheckFriends friends : friendLists){
                    boolean isFriend = friends.isFriend();
                    String neteastId = friends.getNeteaseId();
                    if(!isFriend){
                        // Tags come from string resources, while filterNotFriend compares against
                        // the literal 好友. Removal therefore relies on R.string.friend holding that
                        // exact text.
                        NeteastPrefUtils.putString(context, neteastId, context.getString(R.string.not_friend));
                    }else {
                        NeteastPrefUtils.putString(context, neteastId, context.getString(R.string.friend));
                    }
                }
                // Refreshes the view first, then calls SessionOb.ntyRefSessionPasserData.
                iView.refreshData(isRequestScuess);
                SessionOb.ntyRefSessionPasserData();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                LogUtil.i("网易云", "网络请求最近会话onFai>>" + message);
                // Tags are cleared and the view is told false before the resend, so the failure
                // state stands until a later success.
                friendFail(lists);
                if(!retry) {
                    pullFriendsList(lists);
                    retry = true;
                }
            }

            @Override
            public void onError(int httpCode) {
                // Unlike onFai, this path never resends.
                LogUtil.i("网易云", "网络请求最近会话onError>>" + httpCode);
                friendFail(lists);
            }
        });
    }

    /**
     * These accounts keep an empty tag, so they are checked again later. isRequestScuess goes
     * back to false, so filterNotFriend stops removing until a later success. No session change is
     * broadcast: the tags are unchanged, and a broadcast would reload the list and send the same
     * failing request again, without end.
     */
    private void friendFail(List<String> stringList){
        isRequestScuess = false;
        // An empty tag puts the account back into the next filterServerFriends lookup.
        for (int i = 0 ; i < stringList.size() ;i++){
            NeteastPrefUtils.putString(context, stringList.get(i), "");
        }
        iView.refreshData(isRequestScuess);
    }
}
