/*
 * Presenter for a play-room match screen that handles the relation with another user (sending a
 * heart, blacklisting) and 1v1 voice chat with that user. Relation results come back from
 * AppActionImpl into loadRealtion. That method shares the GetRelation with LinkPresenter, updates
 * the view through setCurrRelationView, and then calls either the caller's listener or a one-time
 * third-party heart path. For chat, receive1V1Chat registers a SimpleChatCallback with the
 * AudioChatManager singleton, whose events update the view and its mic state. remove1V1Chat
 * unregisters that same callback instance, so it should be paired with each registration.
 */
package com.velveza.dianbo.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.IPlayRoomMatch;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.avchat.AVChatNotification;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.avchat.SimpleChatCallback;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.Iterator;
import java.util.Map;

public class PlayRoomMatchPresenter implements IPlayRoomMatch.IPerserter {
    /**
     * Values passed to view.setMicState; the chat callbacks in this class set only IDLE or
     * CHATTING.
     */
    public static final int CHAT_STATE_IDLE = 0;
    public static final int CHAT_STATE_CHATTING = 1;
    public static final int CHAT_STATE_MUTE = 2;
    /**
     * Returned by isBlickList, which answers at once; the real blacklist outcome reaches the view
     * asynchronously instead.
     */
    boolean isblack = false;
    private Context context;
    private IPlayRoomMatch.IView view;
    /**
     * Keeps the callback registered by receive1V1Chat so remove1V1Chat can unregister the same
     * instance; a second registration replaces the reference, so only the latest one can be
     * removed here.
     */
    private SimpleChatCallback simpleChatCallback;
    /**
     * Held only for the getter and setter; relation loading in this class uses the listener passed
     * to each call, not this field.
     */
    OnRelationListen mOnRelationListen;

    public PlayRoomMatchPresenter(Context context, IPlayRoomMatch.IView iView) {
        this.context = context;
        this.view = iView;
    }

    @Override
    public void addBlackList(final Context context, int id) {
        AppActionImpl.getAppActionImpl().addBlackList(context, id, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int retCode, BaseResponse data) {
                if (null != view) {
                    view.showDialogScuess(data.getMessage());
                }
            }

            @Override
            public void onFai(int httpCode, int retCode, String ret_string) {
                if (null != view) {
                    view.showDialogNetError(ret_string);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != view) {
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }

    @Override
    public void checkRelation(final Context context, int targetUserId) {
        // A null listener lets loadRealtion take its third-party heart path after the view is
        // refreshed.
        loadRealtion(context, targetUserId, null);
    }

    @Override
    public void checkRelation(final Context context, int targetUserId, OnRelationListen onRelationListen) {
        loadRealtion(context, targetUserId, onRelationListen);
    }

    /**
     * One-shot guard: once the third-party heart has been sent, later relation loads on this
     * presenter skip that path.
     */
    private boolean isThirdFrom = false;

    @Override
    public void addThanHeart(final Context context, final int userId, String userIds) {
        if (AuthDownManager.hasSelfAuthDown()) {
            GetRelation getRelation = new GetRelation();
            getRelation.setForMe(1);
            getRelation.setForYou(0);
            getRelation.setBlacklist(0);
            // Broadcast first so other relation listeners see the same values as this view.
            LinkPresenter.notifyUserRelationLoadSuc(getRelation);
            LogUtil.i("checkRelationforme::" + getRelation.getForMe() + "foryou::" + getRelation.getForYou() + "blacklist::" + getRelation.getBlacklist());
            int currByMe = getRelation.getForMe();
            int currByHim = getRelation.getForYou();
            int currBlack = getRelation.getBlacklist();
            setCurrRelationView(currByMe, currByHim, currBlack);
            view.isOrFriend(getRelation);
        } else {
            int theartSource = view.getTheartSource();
            // Only source 3 rewrites userIds, based on the room's open type. Types 115 and 113 use
            // the logged-in user's id, type 114 uses the other user's id, and any other type keeps
            // the caller's string.
            switch (theartSource) {
                case 3:
                    if (PlayRoomActivity.currOpenType == 115 || PlayRoomActivity.currOpenType == 113) {
                        userIds = String.valueOf(UserInfoHelper.getUserId());
                    } else if (PlayRoomActivity.currOpenType == 114) {
                        userIds = String.valueOf(view.getOtherUserId());
                    }
                    break;
            }
            AppActionImpl.getAppActionImpl().addThanHeart(context, userId, theartSource, userIds, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int retCode, BaseResponse data) {
                    LogUtil.i("网易云", "比心成功后" + data);
                    // Reload the relation so the heart image reflects the new state. No listener
                    // is passed, so the third-party heart check may run.
                    checkRelation(context, userId);
                }

                @Override
                public void onFai(int httpCode, int retCode, String ret_string) {
                    if (null != view) {
                        view.showDialogNetError(ret_string);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (null != view) {
                        view.showDialogNetError(context.getString(R.string.error_holder_txt));
                    }
                }
            });
        }

    }

    @Override
    public void deleteBlackList(final Context context, final int id, String valueOf, final OnRelationListen onRelationListen) {
        AppActionImpl.getAppActionImpl().deleteBlackList(context, id, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int retCode, BaseResponse data) {
                if (null != view) {
                    view.setPullBlackEnable();
                }
                checkRelation(context, id, onRelationListen);
            }

            @Override
            public void onFai(int httpCode, int retCode, String ret_string) {
                if (null != view) {
                    view.showDialogNetError(ret_string);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != view) {
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }

    @Override
    public void request1V1Chat(String sessionId) {
        // The outcome of the request arrives only through the callback registered by
        // receive1V1Chat, so the view reacts only if that registration is active.
        AudioChatManager.getInstance().request1v1Chat(sessionId);
    }

    @Override
    public void receive1V1Chat(final long playId, final String sessionId) {
        LogUtil.i("p2ppresenter", "注册接收到的1v1Chat>>>>");
        simpleChatCallback = new SimpleChatCallback() {
            @Override
            public void on1v1ChatReceive(AVChatData data) {
                LogUtil.i("p2ppresenter", "接收到连麦请求>>>>");
                // When the app is in the background, a system notification is shown as well as the
                // view update, so the invite stays visible.
                if (BaseAppManager.getBaseAppManager().isAppToBg()) {
                    LogUtil.i("p2pprenter", "接收到连麦请求>>>>APP在后台");
                    AVChatNotification.getInstance().showNotification(context, playId, sessionId);
                }
                view.showReceiveAVChat(data);
            }

            @Override
            public void on1v1ChatReceive(String channelKey, String channelName) {
                LogUtil.i("p2ppresenter", "接收到声网连麦请求>>>>");
                if (BaseAppManager.getBaseAppManager().isAppToBg()) {
                    LogUtil.i("p2pprenter", "接收到声网连麦请求>>>>APP在后台");
                    AVChatNotification.getInstance().showNotification(context, playId, sessionId);
                }
                view.showReceiveAgora(channelKey, channelName);
            }

            @Override
            public void onRequest1v1ChatSuccess(long chatUid) {
                LogUtil.i("p2ppresenter", "连麦请求成功>>>>");
                view.refreshAVChat1v1ChatScuess(chatUid);
                view.setMicState(CHAT_STATE_CHATTING);
                // The statistics call passes 2 when the room open type is 110 and 0 otherwise. Its
                // third argument is 0 here on request success and 1 on connect.
                ApiHelper.getInstance().uploadAudioChatStatistics(new Object(), (PlayRoomActivity.currOpenType == 110 ? 2 : 0), 0, 0L);
            }

            @Override
            public void onRequest1v1ChatFail(int code) {
                LogUtil.i("p2ppresenter", "拨打回调失败>>>>11001对方不在线");
                // Code 11001 gets the dedicated fail refresh, which the log text describes as the
                // peer being offline. Every other code goes to the view for a toast.
                if (code == 11001) {
                    view.refreshAVChat1V1ChatFail();
                } else {
                    view.avChatRequestFaildToast(code);
                }
            }

            @Override
            public void on1v1ChatTimeout() {
                LogUtil.i("p2ppresenter", "超时未接听>>>>");
                view.requestAVChatTimeOut();
                view.setMicState(CHAT_STATE_IDLE);
            }

            @Override
            public void on1v1ChatConnect() {
                LogUtil.i("p2ppresenter", "连麦成功>>>>");
                // Queries the private session state for the current tent id. All three responses
                // are left empty, so nothing in this class acts on the result.
                ApiHelper.getInstance().getPrivateSessionState(new Object(), PrivateRoomSessionUtil.currTentId,new BaseHttpCallback(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int retCode, BaseResponse data) {

                    }

                    @Override
                    public void onFai(int httpCode, int retCode, String ret_string) {

                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
                view.refreshAVChatFragment();
                view.setMicState(CHAT_STATE_CHATTING);
                // Same statistics upload as on request success, but with 1 as the third argument
                // to mark the connected event.
                ApiHelper.getInstance().uploadAudioChatStatistics(new Object(), (PlayRoomActivity.currOpenType == 110 ? 2 : 0), 1, 0L);
            }

            @Override
            public void on1v1ChatRemoteHangUp() {
                LogUtil.i("p2ppresenter", "对方连麦后挂断/自己主动挂断>>>>");
                view.refreshRemoteCloseAVChat();
                view.setMicState(CHAT_STATE_IDLE);
            }

            @Override
            public void on1v1ChatConnectFail() {
                LogUtil.i("p2ppresenter", "1v1连接失败");
                view.refreshRemoteCloseAVChat();
                view.setMicState(CHAT_STATE_IDLE);
            }

            @Override
            public void on1v1ChatReject() {
                LogUtil.i("p2ppresenter", "对方接听之前挂断>>>>");
                view.refreshRemoteCloseAVChat();
                view.setMicState(CHAT_STATE_IDLE);
            }

            @Override
            public void on1v1ChatDisconnect() {
                LogUtil.i("p2ppresenter", "on1v1ChatDisconnect>>>>");
                // getRequestCancle separates a local cancellation, which shows the hang-up UI,
                // from a remote close; both end with the mic state set to idle.
                if (view.getRequestCancle()) {
                    view.requestAVChatHangDown();
                } else {
                    view.refreshRemoteCloseAVChat();
                }
                view.setMicState(CHAT_STATE_IDLE);
            }

            @Override
            public void onAVChatDurationChange(long duration) {
                super.onAVChatDurationChange(duration);
                // The duration is routed by the manager's state. When connected it shows as call
                // time; while calling out or being called it goes to setAgoraStartDuration; in any
                // other state it is ignored.
                if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED) {
                    view.showAVChatDutation(duration);
                } else if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_OUT_CALLING || AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING) {
                    view.setAgoraStartDuration(duration);
                }
            }

            @Override
            public void onRemoteMicMute(String account, boolean isMute) {
                super.onRemoteMicMute(account, isMute);
                LogUtil.i("p2ppresenter", "声网静音>>" + account + ">>>isMute" + isMute);
                // The return value of getUserInfo is not used; the name comes from the local
                // cache. If the cache has no name, displayName stays empty and the toast starts
                // with the mic text alone.
                NIMClient.getService(UserService.class).getUserInfo(account);
                String displayName = "";
                if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(account))) {
                    displayName = NimUserInfoCache.getInstance().getUserDisplayName(account);
                }
                String toast ;
                // A mute builds the "mic off" toast and marks the remote mic muted (true); an
                // unmute builds the "mic on" toast and passes false. Both pass the same second
                // argument.
                if (isMute){
                    toast = displayName + "关闭了麦克风";
                    view.otherRefreshMicMult(true,"1");
                }else {
                    toast = displayName + "开启了麦克风";
                    view.otherRefreshMicMult(false,"1");
                }
                view.showAgoraMicTip(toast);
            }

            @Override
            public void onRemoteSoundChanged(Map<String, Integer> volumeInfo) {
                super.onRemoteSoundChanged(volumeInfo);
                // Every entry is logged, but volumes are forwarded only while a 1v1 call is
                // connected and only for accounts other than the user's own NetEase id. For
                // example, {self: 30, peer: 80} during a connected call sends only (peer, 80) to
                // the view.
                Iterator<Map.Entry<String, Integer>> it = volumeInfo.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = it.next();
                    String account = entry.getKey();
                    Integer volume = entry.getValue();
                    LogUtil.w("xxxxx-ChatState", "----------- " + account + " 正在说话，音量：" + volume);
                    if (getAVChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED) {
                        if (!account.equals(UserInfoHelper.getNeteaseId())) {
                            if (volumeInfo.containsKey(account)) {
                                view.sountChange(account,volumeInfo.get(account));
                            }
                        }
                    }
                }
            }
        };
        LogUtil.i("p2ppresenter", "添加simpleChatCallback");
        AudioChatManager.getInstance().addChatCallback(simpleChatCallback);
    }

    @Override
    public void remove1V1Chat() {
        // Does nothing if receive1V1Chat was never called.
        if (simpleChatCallback != null) {
            AudioChatManager.getInstance().removeChatCallback(simpleChatCallback);
        }
    }

    @Override
    public boolean isBlickList(int otherUserId) {
        // The relation is fetched asynchronously. If either side has blacklisted the other, a
        // toast is shown; otherwise the chat-fragment check runs. The return value does not wait
        // for this.
        UserRelationModel.fetchRelation(context, otherUserId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                if (UserRelationModel.isBlackHe(relation) || UserRelationModel.isBlackMe(relation)) {
                    view.isBlackListToast();
                }else {
                    checkIntentAVChatFragment();
                }
            }
        });
        return isblack;
    }

    @Override
    public int getAVChatState() {
        return AudioChatManager.getInstance().getChatState();
    }


    /**
     * Maps raw relation codes to UI state. forMe 0 shows the heart image, while 1 or 2 hide it.
     * Blacklist 0 or 2 enables pull-black and 1 or 3 disables it. Any other value leaves that part
     * of the view unchanged.
     */
    private void setCurrRelationView(int currByMe, int currByHim, int currBlack) {
        switch (currByMe) {
            case 0:
                view.showThanHeartImg();
                break;
            case 1:
                view.hidenThanHeartImg();
                break;
            case 2:
                view.hidenThanHeartImg();
                break;
        }

        switch (currBlack) {
            case 0:
                if (null != view) {
                    view.setPullBlackEnable();
                }
                break;
            case 1:
                if (null != view) {
                    view.setPullBlackDisable();
                }
                break;
            case 2:
                if (null != view) {
                    view.setPullBlackEnable();
                }
                break;
            case 3:
                if (null != view) {
                    view.setPullBlackDisable();
                }
                break;
        }
    }

    @Override
    public void checkIntentAVChatFragment() {

        int AVChatState = getAVChatState();
        if (AVChatState == AudioChatManager.CHAT_STATE_1V1_CONNECTED || AVChatState == AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
            if (PrefUtils.getString(context, "AVCHAT_CONNECT_SESSIONID", "").equals(view.getCurrOtherSessId())) {
                view.intentAVChatFragment();
            } else {
                view.showDialogDisconectAVChat();
            }

        } else {
            view.intentAVChatFragment();
        }
    }

    private void loadRealtion(Context context, int otherUerId, OnRelationListen onRelationListen) {
        // The response wrapper is parsed as GetRelation, and its inner getData() holds the actual
        // relation fields.
        AppActionImpl.getAppActionImpl().getReportRelation(context, otherUerId, new BaseHttpCallback<GetRelation>(GetRelation.class) {
            @Override
            public void onSuc(int httpCode, int retCode, GetRelation data) {
                GetRelation getRelation = data.getData();
                LinkPresenter.notifyUserRelationLoadSuc(getRelation);
                LogUtil.i("checkRelationloadRealtion_forme::" + getRelation.getForMe() + "foryou::" + getRelation.getForYou() + "blacklist::" + getRelation.getBlacklist());
                int currByMe = getRelation.getForMe();
                int currByHim = getRelation.getForYou();
                int currBlack = getRelation.getBlacklist();
                // The view is always refreshed before the listener or third-party branch, so
                // callbacks see an updated UI.
                setCurrRelationView(currByMe, currByHim, currBlack);
                view.isOrFriend(getRelation);
                //处理关系后的回调处理
                if (null != onRelationListen) {
                    // Note the argument order (him, me, black), which differs from
                    // setCurrRelationView's (me, him, black).
                    onRelationListen.onScuess(currByHim,currByMe,currBlack);
                } else {
                    // The third-party heart runs only when no listener was given, there is no
                    // blacklist (code 0), it has not run before, and the view says it was opened
                    // from a third party. The flag is set before sending so a quick reload cannot
                    // send a second heart.
                    if (currBlack == 0 && !isThirdFrom) {
                        LogUtil.d("cccccccccccccccc blackList == 0");
                        if (view.fromThird()) {
                            LogUtil.d("cccccccccccccccc fromThird");
                            isThirdFrom = true;
                            view.thirdSendHeart(currByMe,currByHim);
                        }
                    }
                }

            }

            @Override
            public void onFai(int httpCode, int retCode, String ret_string) {
                // The listener is told of the failure before the error dialog, both for a failed
                // response and for a transport error.
                if (null != onRelationListen) {
                    onRelationListen.onFail();
                }
                if (null != view) {
                    view.showDialogNetError(ret_string);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != onRelationListen) {
                    onRelationListen.onFail();
                }
                if (null != view) {
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }

    /**
     * Per-call result hook for relation loads; onScuess receives the raw codes, and onFail is
     * called on both kinds of request failure.
     */
    public interface OnRelationListen{
        void onFail();
        void onScuess(int currByHim,int currByMe,int currBlack);
    }

    public OnRelationListen getmOnRelationListen() {
        return mOnRelationListen;
    }

    public void setmOnRelationListen(OnRelationListen mOnRelationListen) {
        this.mOnRelationListen = mOnRelationListen;
    }
}
