/*
 * Presenter for the one-to-one chat screen that turns server replies and voice-call events into
 * calls on the view it was given. Relation, blacklist, heart and user-info requests go through
 * AppActionImpl; each relation reply is reduced to the integers forMe, forYou and blacklist. Those
 * values go to LinkPresenter and the view, and on one path to EventBus as well. receive1V1Chat
 * builds a SimpleChatCallback and registers it with AudioChatManager, which routes each call event
 * to a view method; remove1V1Chat detaches that same instance. The shared field hangDown records
 * that a call ended, and getHangDown exposes it to callers.
 */
package com.velveza.dianbo.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.tools.eventbus.RelationEvent;
import com.netease.nim.uikit.tools.eventbus.ThanHeartState;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.IP2PMessage;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.avchat.AVChatNotification;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.avchat.SimpleChatCallback;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.userinfo.model.entity.HeartEntity;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** 声网云通话（点对点）之间P */

public class P2Ppresenter implements  IP2PMessage.IP2PMessagePersenter {

     /**
      * Used to send every HTTP request, to resolve the generic error string and to post the
      * incoming-call notification.
      */
     private Context context;
    /**
     * Assigned only by the first constructor; the second constructor leaves it null.
     */
    private IPlayRoom.IView activity;
    /**
     * Receives every result. Some paths, such as checkRelation's success handler and the call
     * callbacks, use it without a null check, so it must stay non-null while requests or calls are
     * active.
     */
    private IP2PMessage.IP2PMessageView view;
    /**
     * Read once at construction, with "" as the default when nothing is stored. Only lookUserInfo
     * sends it, so a token saved later is not seen by this instance.
     */
    private String token;
    /**
     * Stored so that remove1V1Chat can unregister the exact instance that receive1V1Chat added. It
     * stays null until receive1V1Chat runs.
     */
    private SimpleChatCallback simpleChatCallback;
    private GetRelation mFakeRelation;
    /**
     * Starts at 0. The remote hang-up, reject and disconnect callbacks set it to -1, and nothing
     * in this class sets it back to 0.
     */
    public int hangDown = 0;//0未挂断
    /**
     * Returned as-is by isBlickList.
     */
    boolean isblack = false;//是否在黑名单之中

    /**
     * Constructor for play-room hosts; p2PMessageActivity stays null on this path.
     */
    public P2Ppresenter(IPlayRoom.IView activity, Context context, IP2PMessage.IP2PMessageView view){

        this.activity = activity;
        this.context = context;
        this.view = view;
        this.token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
        LogUtil.i("activity>>>>" + activity+ "view>>>>" + view);
    }

    /**
     * Assigned only by the second constructor; the first leaves it null.
     */
    private P2PMessageActivity p2PMessageActivity;
    /**
     * Constructor for the message activity itself; the IPlayRoom.IView field stays null on this
     * path.
     */
    public P2Ppresenter(P2PMessageActivity activity, Context context, IP2PMessage.IP2PMessageView view){

        this.p2PMessageActivity = activity;
        this.context = context;
        this.view = view;
        this.token = PrefUtils.getString(context, "ACCESS_TOKEN", "");
        LogUtil.i("activity>>>>" + activity+ "view>>>>" + view);
    }

    /**
     * 增加黑名单
     */
    public void addBlackList(int targetId,String sessionId) {
        // On success the view shows the server's message, and on a server failure it shows the
        // failure text. A transport error shows the generic string instead. Unlike
        // deleteBlackList, this method does not refresh the relation afterwards.
        AppActionImpl.getAppActionImpl().addBlackList(this.context, targetId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if(view != null){
                    view.showDialogScuess(data.getMessage());
                }

            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if(view !=null){
                    view.showDialogNetError(message);
                }
            }

            @Override
            public void onError(int httpCode) {
                if(view !=null){
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });

    }


    /**
     * Exposed through the getter and setter. The request methods shown here take their listener as
     * a parameter instead of reading this field.
     */
    OnRelationListen mOnRelationListen;


    /**
     * 检测与对方关系
     */
    public void checkRelation(final int targetId) {
        // This plain overload sends the reply to LinkPresenter and then updates the view through
        // setCurrRelationView. It does not apply the self auth-down override and posts no EventBus
        // events.
        AppActionImpl.getAppActionImpl().getReportRelation(this.context, targetId, new BaseHttpCallback<GetRelation>(GetRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, GetRelation data) {
                // The relation is dereferenced straight away, so a success reply must carry a data
                // object.
                GetRelation relation = data.getData();
                LinkPresenter.notifyUserRelationLoadSuc(relation);
                LogUtil.i("checkRelationforme::" + relation.getForMe() + "foryou::" + relation.getForYou() + "blacklist::" + relation.getBlacklist());

                int forMe = relation.getForMe();
                int forYou = relation.getForYou();
                int blackList = relation.getBlacklist();

                // The button states are set before isOrFriend, so the view already holds the
                // triple when it receives the whole relation.
                setCurrRelationView(forMe,forYou,blackList);
                /** 设置对方关系 */
                view.isOrFriend(relation);

            }



            @Override
            public void onFai(int httpCode, int code, String message) {
                if(view !=null){
                    view.showDialogNetError(message);
                }

            }

            @Override
            public void onError(int httpCode) {
                if(view !=null){
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }

    /** 设备各个view状态 */

    private void setCurrRelationView(int forMe,int forYou,int blackList) {
        // The view first gets the raw triple, then the heart button is set: forMe 0 shows it, and
        // forMe 1 or 2 hides it. Any other value leaves the button as it was. For example, forMe=2
        // and blackList=3 hide the heart and disable the pull-black action.
        view.setRelationState(forMe,forYou,blackList);
        //1.设置比心（两种状态）
        switch (forMe) {
            case 0:
                view.showThanHeart();
                break;
            case 1:
                view.hidenThanHeart();
                break;
            case 2:
                view.hidenThanHeart();
                break;

            default:
                break;
        }
        //2.对方对我的关系
        switch (forYou) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            default:
                break;
        }
        //3.设置拉黑(4种状态)
        switch (blackList) {
            case 0:
                if (view != null) {
                    view.setPullBlackEnable();
                }

                break;
            case 1:
                if (view != null) {
                    view.setPullBlackDisable();
                }
                break;
            case 2:
                if (view != null) {
                    view.setPullBlackEnable();
                }

                break;
            case 3: //双方互为黑名单
                if (view != null) {
                    view.setPullBlackDisable();
                }

                break;
            default:
                break;
        }
    }
    /**
     * 检测与对方关系
     */
    public void checkRelation(final int targetId, final boolean isPullBlack) {

        // This overload notifies listeners through EventBus: a RelationEvent and then the
        // ThanHeartState events from checkCurrRleation. It does not go through
        // setCurrRelationView. deleteBlackList refreshes through this overload.
        AppActionImpl.getAppActionImpl().getReportRelation(this.context, targetId, new BaseHttpCallback<GetRelation>(GetRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, GetRelation data) {

                GetRelation relation = data.getData();
                LinkPresenter.notifyUserRelationLoadSuc(relation);
                LogUtil.i("网易云", "checkRelation111forme::" + relation.getForMe() + "foryou::" + relation.getForYou() + "blacklist::" + relation.getBlacklist());

                int forMe = relation.getForMe();
                int forYou = relation.getForYou();
                int blackList = relation.getBlacklist();

                // The override is applied after LinkPresenter has already received the unmodified
                // relation. The event and checkCurrRleation see forMe=1, while isOrFriend still
                // gets the relation object with its original forMe.
                if (AuthDownManager.hasSelfAuthDown()) {
                    forMe = 1;//暂时把自己设置为比心
                }

                BaseAppManager.getBaseAppManager().getLastActivity();

                // The combined event is posted before the per-field ThanHeartState events, so
                // subscribers to both see the triple first.
                EventBus.getDefault().post(new RelationEvent(forMe,forYou,blackList));// 先发事件

                // The argument order forYou, forMe matches checkCurrRleation's parameters, not the
                // order used by setCurrRelationView.
                checkCurrRleation(forYou,forMe,blackList);

                /** 设置对方关系 */
                view.isOrFriend(relation);

            }



            @Override
            public void onFai(int httpCode, int code, String message) {
                if(view !=null){
                    view.showDialogNetError(message);
                }
            }

            @Override
            public void onError(int httpCode) {
                if(view !=null){
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }

    /**
     * 直接进行比心接口
     */
    public void addThanHeart(final int targetId, final String playTitle) {
        LogUtil.i("网易云","调用添加比心接口");
        // While the user's own auth-down is pending, no request is sent. A local relation is
        // pushed to LinkPresenter and the view instead, so the UI acts as if the heart had been
        // sent.
        if (AuthDownManager.hasSelfAuthDown()) {

            // The synthetic triple is forMe 1, forYou 0, blacklist 0. This forMe matches what the
            // checkRelation overrides force in the same state.
            GetRelation relation = new GetRelation();
            relation.setForMe(1);
            relation.setForYou(0);
            relation.setBlacklist(0);

            LinkPresenter.notifyUserRelationLoadSuc(relation);
            LogUtil.i("checkRelationforme::" + relation.getForMe() + "foryou::" + relation.getForYou() + "blacklist::" + relation.getBlacklist());

            /** 隐藏比心按钮 */
            view.hideHeartBtn();
            /** 设置对方关系 */
            view.isOrFriend(relation);
        } else {
            // A null or empty title falls back to the fixed text. The source type is always
            // HeartSource_CommonChat on this path.
            String src = TextUtils.isEmpty(playTitle) ? "相聊甚欢并互相比心" : playTitle;

            AppActionImpl.getAppActionImpl().addThanHeart(this.context, targetId, UserRelationModel.HeartSource_CommonChat, src, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {

                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {
                    /** 增加比心后跟新关系 */

                    LogUtil.i("比心成功后>>", data.toString());
                    // Two payload shapes are handled: an already-mapped HeartEntity, or any other
                    // object whose toString yields JSON with an optional "status" field.
                    Object payload = data.getData();

                    // Any exception in here, including a null payload reaching toString, is
                    // swallowed, and the relation is then refreshed from the catch block.
                    try {

                        if (payload instanceof HeartEntity) {
                            HeartEntity heartEntity = (HeartEntity) payload;
                            if (heartEntity != null) {

                                // Only status 4 sets the flag, and any other value clears it. For
                                // example, targetStatus 0 leads to setOtherPartyAuthDown(false).
                                int targetStatus = heartEntity.getTargetStatus();
                                if (targetStatus == 4) {//对方提交下麦申请
                                    view.setOtherPartyAuthDown(true);
                                } else {
                                    view.setOtherPartyAuthDown(false);
                                }
                            }
                        } else {

                            // If the JSON lacks "status", the flag is left untouched. A status
                            // value that is not numeric makes getInt throw, which the catch below
                            // handles.
                            JSONObject jsonObject = new JSONObject(payload.toString());
                            if (jsonObject.has("status")) {
                                int status = jsonObject.getInt("status");
                                if (status == 4) {//对方提交下麦申请
                                    view.setOtherPartyAuthDown(true);
                                } else {
                                    view.setOtherPartyAuthDown(false);
                                }
                            }
                        }

                        com.netease.nim.uikit.common.util.log.LogUtil.i("网易云","比心成功后");
                        // The try path and the catch path both end in the one-argument
                        // checkRelation. The relation is therefore reloaded even when the payload
                        // cannot be read.
                        checkRelation(targetId);

                    } catch (Exception e) {
                        e.printStackTrace();
                        checkRelation(targetId);
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    if(view !=null){
                        view.showDialogNetError(message);
                    }
                }

                @Override
                public void onError(int httpCode) {
                    if(view !=null){
                        view.showDialogNetError(context.getString(R.string.error_holder_txt));
                    }
                }

            });
        }
    }

    /**
     * 移除黑名单
     */
    public void deleteBlackList(final int targetId, String sessionId) {
        // The pull-black action is enabled as soon as the server confirms. The refresh below may
        // then change it again once the new relation arrives.
        AppActionImpl.getAppActionImpl().deleteBlackList(this.context, targetId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {

            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                if(view != null) {
                    view.setPullBlackEnable();
                }

                // The boolean overload is used so that RelationEvent and ThanHeartState
                // subscribers also learn of the change.
                checkRelation(targetId, false);// 更新关系
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if(view != null) {
                    view.showDialogNetError(message);
                }
            }

            @Override
            public void onError(int httpCode) {
                if(view != null) {
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }


    /**
     * 查看信息  直播间以弹窗形式显示
     *
     * @param from
     */
    public void lookUserInfo(final String from, final int userId) {
        // Nothing happens when the reply has no data. Server failures go to showDialogError, while
        // transport errors use showDialogNetError, as elsewhere.
        AppActionImpl.getAppActionImpl().getUserInfo(context, token, String.valueOf(userId), new BaseHttpCallback<HostInfo>(HostInfo.class) {

            @Override
            public void onSuc(int httpCode, int code, HostInfo data) {
                HostInfo hostInfo = data.getData();
                if (hostInfo != null) {
                    // Only the exact "FROM_VIDEO" value shows the info dialog. Any other value,
                    // including null, opens the detail screen, which receives only userId and not
                    // the fetched HostInfo.
                    if ("FROM_VIDEO".equals(from)) {//直播间进入
                        if (view != null) {
                            view.showDialogUserInfo(hostInfo);
                        }

                    } else {//点击TA资料 跳主播详情
                        if (view != null) {
                            view.intentPersonDetail(userId, false, 1);
                        }

                    }
                }

            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if(view !=null){
                    view.showDialogError(message);
                }

            }

            @Override
            public void onError(int httpCode) {
                if(view !=null){
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }

            }
        });
    }


    /** 来电连麦-----------------------------------------------------------------------*/

    /**
     * 请求1v1连麦
     */
    public void request1V1Chat(String sessionId) {

        // Nothing is returned. This presenter only learns the outcome through the callbacks
        // registered in receive1V1Chat.
        AudioChatManager.getInstance().request1v1Chat(sessionId);
    }

    /**
     * 监听1v1 连麦
     */
    public void receive1V1Chat() {
        LogUtil.i("p2ppresenter", "接收到receive1V1Chat");
        // Each call builds a new callback and overwrites the field. Registration happens only at
        // the end of the method.
        simpleChatCallback = (new SimpleChatCallback() {

            /** 接收到连麦回调
             * @param data*/
            @Override
            public void on1v1ChatReceive(AVChatData data) {
                LogUtil.i("p2ppresenter", "接收到连麦请求>>>>");

                // When the app is in the background, a notification is posted with the view's play
                // id and current session id. The in-app receive screen is still shown afterwards
                // in both cases.
                if (BaseAppManager.getBaseAppManager().isAppToBg()) {//app在后台
                    LogUtil.i("p2pprenter", "接收到连麦请求>>>>APP在后台");
                    AVChatNotification.getInstance().showNotification(context, view.getPlayId(), view.getCurrOtherSessId());//挂在通知栏
                }
                /** 显示接收到通话拨打，等待接听界面 */
                view.showReceiveAVChat(data);
            }

            @Override
            public void on1v1ChatReceive(String id, String fromAccount) {
                LogUtil.i("p2ppresenter", "接收到receive1V1Chat声网");
                // This variant follows the same background check, but passes only the id and the
                // caller's account to the view.
                if (BaseAppManager.getBaseAppManager().isAppToBg()) {//app在后台
                    LogUtil.i("p2pprenter", "接收到连麦请求>>>>APP在后台");
                    AVChatNotification.getInstance().showNotification(context, view.getPlayId(), view.getCurrOtherSessId());//挂在通知栏
                }
                /** 显示声网接收到通话拨打，等待接听界面 */
                view.showReceiveAgora(id,fromAccount);
            }

            /**
             * 请求连麦成功（拨打一方接收）
             */

            @Override
            public void onRequest1v1ChatSuccess(long chatId) {
                LogUtil.i("p2ppresenter", "连麦请求成功>>>>");
                view.refreshAVChat1v1ChatScuess(chatId);//刷新view

                // This upload differs from the one in on1v1ChatConnect only in its third argument,
                // 0 here and 1 there.
                ApiHelper.getInstance().uploadAudioChatStatistics(new Object(), 4, 0, 0L);
            }

            /**
             * 请求连麦失败（拨打一方接收）
             */
            @Override
            public void onRequest1v1ChatFail(int code) {
                LogUtil.i("p2ppresenter", "拨打回调失败>>>>" + 11001 + "对方不在线");
                // Code 11001 goes to refreshAVChat1V1ChatFail. Every other code is handed to the
                // toast, so 11002, for example, leads to avChatRequestFaildToast(11002).
                if (code == 11001) {//对方不在线
                    view.refreshAVChat1V1ChatFail();

                } else {//其它连麦失败提示
                    view.avChatRequestFaildToast(code);
                }
            }

            /**
             * 连麦超时未接听
             */
            @Override
            public void on1v1ChatTimeout() {
                LogUtil.i("p2ppresenter", "超时未接听>>>>");
                view.requestAVChatTimeOut();//超时未接听（关闭）

            }

            /**
             * 连麦成功
             */
            @Override
            public void on1v1ChatConnect() {
                LogUtil.i("p2ppresenter", "连麦成功>>>>");

                view.refreshAVChatFragment();//连麦成功跳转连麦界面

                ApiHelper.getInstance().uploadAudioChatStatistics(new Object(), 4, 1, 0L);
            }

            /**
             * 连麦失败
             */
            @Override
            public void on1v1ChatConnectFail() {
                // This closes the call screen like a remote hang-up, but leaves hangDown
                // unchanged.
                view.refreshRemoteCloseAVChat();
            }

            /**
             * 连麦后挂断/主动挂断
             */
            @Override
            public void on1v1ChatRemoteHangUp() {
                // The -1 lets getHangDown callers tell that the call ended by hang-up.
                hangDown = -1;
                LogUtil.i("p2ppresenter", "对方连麦后挂断/自己主动挂断>>>>");
                view.refreshRemoteCloseAVChat();
            }

            /**
             * 对方接听之前拒绝
             */
            @Override
            public void on1v1ChatReject() {
                hangDown = -1;
                LogUtil.i("p2ppresenter", "对方接听之前挂断>>>>");
                view.refreshRemoteCloseAVChat();//关闭连麦界面
            }

            /**
             * 服务器断开
             */
            @Override
            public void on1v1ChatDisconnect() {
                hangDown = -1;
                LogUtil.i("p2ppresenter", "on1v1ChatDisconnect>>>>");
                // When the view reports that the user cancelled the outgoing call, the hang-down
                // handling runs. Any other disconnect is treated as a remote close.
                if (view.getRequestCancle()) {//主动取消拨打
                    view.requestAVChatHangDown();
                } else {
                    LogUtil.i("p2ppresenter", "on1v1ChatDisconnect>>>>服务器断开");

                    view.refreshRemoteCloseAVChat();
                }
            }

            /** 声网连麦通话时长回调
             * @param duration*/
            @Override
            public void onAVChatDurationChange(long duration) {
                super.onAVChatDurationChange(duration);
                // Each tick is routed by the current state. While connected, the running duration
                // is shown. While calling out or ringing in, the value feeds
                // setAgoraStartDuration. Ticks in any other state are dropped.
                if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED) {
                    LogUtil.i("p2ppresenter", "onAVChatDurationChangeScuess12000>>>>" + duration);
                    view.showAVChatDutation(duration);
                }else if(AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_OUT_CALLING||AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING){
                    LogUtil.i("p2ppresenter", "onAVChatDurationChange10000>>>>" + duration);
                    view.setAgoraStartDuration(duration);

            }
        }

            /** 声网远程麦克风静音状态变化
             * @param sessionId
             * @param isMute*/
            @Override
            public void onRemoteMicMute(String sessionId, boolean isMute) {
                super.onRemoteMicMute(sessionId, isMute);
                LogUtil.i("p2ppresenter","声网静音>>"+sessionId+">>>isMute"+isMute);
                // The name defaults to "", so a user with no display name gets a tip made of the
                // suffix alone.
                String otherNickName ="" ;
                if(!TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(sessionId))){
                    otherNickName = NimUserInfoCache.getInstance().getUserDisplayName(sessionId);
                }

                String tips;
                if(isMute){
                    tips = otherNickName+"关闭了麦克风";
                }else{
                    tips = otherNickName+"开启了麦克风";
                }
                view.showAgoraMicTip(tips);
            }

            /** 声网远程正在说话回调，用来调整小的显示框 */
            @Override
            public void onRemoteSoundChanged(Map<String, Integer> soundMap) {
                super.onRemoteSoundChanged(soundMap);
                // Volumes are forwarded for each remote speaker, but only while a 1v1 call is
                // connected. The state is read afresh for every entry.
                for (Map.Entry<String, Integer> entry : soundMap.entrySet()) {

                    String sessionId = entry.getKey();
                    Integer sound = entry.getValue();
                    LogUtil.w("xxxxx-ChatState","----------- "+sessionId+" 正在说话，音量："+sound);
                    int chatState = getAVChatState();
                    if (chatState == AudioChatManager.CHAT_STATE_1V1_CONNECTED) {

                        // The entry for the user's own NetEase id is skipped, so only other
                        // speakers resize their display box.
                        if (!sessionId.equals(UserInfoHelper.getNeteaseId()) && soundMap.containsKey(sessionId)) {
                            view.sountChange(sessionId,soundMap.get(sessionId));

                            }
                        }

                    }
                }
        });

        LogUtil.i("p2ppresenter", "添加simpleChatCallback");
        // This registration is paired with remove1V1Chat, which unregisters the same stored
        // instance.
        AudioChatManager.getInstance().addChatCallback(simpleChatCallback);
    }

    @Override
    public void checkAVchatIdle() {
        // The view is asked to check the other party's call state only when the manager is idle;
        // in every other state nothing happens.
        int state = AudioChatManager.getInstance().getChatState();
        if (state == AudioChatManager.CHAT_STATE_IDEL) {//空闲未连麦状态
            view.checkOtherAVChatState();
        }
    }

    /**
     * 移除1V1连麦监听 （声网）
     */
    public void remove1V1Chat() {
        // This does nothing before receive1V1Chat has run. The field is not cleared afterwards, so
        // a second call passes the same instance again.
        if (simpleChatCallback != null) {
            AudioChatManager.getInstance().removeChatCallback(simpleChatCallback);
        }
    }

    /**
     * 判断黑名单
     */
    public boolean isBlickList(int userId) {
        // The fetch is asynchronous, so the method returns the isblack field before the callback
        // runs. The actual outcome reaches the user through isBlackListToast or
        // checkIntentAVChatFragment.
        UserRelationModel.fetchRelation(context, userId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {

                // A block in either direction counts as blacklisted and only shows the toast.
                if (UserRelationModel.isBlackHe(relation) || UserRelationModel.isBlackMe(relation)) {//已经是黑名单
                    view.isBlackListToast();
                } else {
                    checkIntentAVChatFragment();
                }
            }

        });
        return isblack;
    }

    /**
     * 获取连麦状况
     *
     * @return
     */
    public int getAVChatState() {
        // The state is read live from AudioChatManager on every call and is never cached here.
        return AudioChatManager.getInstance().getChatState();
    }

    /**
     * 判断满足是否要弹出连麦界面
     */
    public void checkIntentAVChatFragment() {
    }

    /**
     * This returns 0 until one of the three hang-up callbacks has set it to -1.
     */
    public int getHangDown() {
        return hangDown;
    }

    /**
     * Each field is mapped to a ThanHeartState event and, for forMe and blackList, also to a view
     * update. For example, forMe=1, forYou=2, blackList=0 posts FORME_THANHEART, FORYOU_FRIEND and
     * BLACK_NONE, and calls resetHelloBtnNoHeart and setPullBlackEnable. A value outside a
     * switch's cases posts nothing for that field.
     */
    private void checkCurrRleation(int forYou,int forMe,int blackList){
        //1.设置比心
        switch (forMe) {
            case 0:

                EventBus.getDefault().post(ThanHeartState.FORME_NONE);

                view.resetHelloBtnHasHeart();
                break;
            case 1:

                EventBus.getDefault().post(ThanHeartState.FORME_THANHEART);

                view.resetHelloBtnNoHeart();
                break;
            case 2:

                EventBus.getDefault().post(ThanHeartState.FORME_FRIEND);

                view.resetHelloBtnNoHeart();
                break;

            default:
                break;
        }
        //2.对方对我的关系
        switch (forYou) {
            case 0:

                EventBus.getDefault().post(ThanHeartState.FORYOU_NONE);
                break;
            case 1:
                EventBus.getDefault().post(ThanHeartState.FORYOU_THANHEART);

                break;
            case 2:
                EventBus.getDefault().post(ThanHeartState.FORYOU_FRIEND);

                break;
            default:
                break;
        }
        //3.设置拉黑(4种状态)
        switch (blackList) {
            case 0:
                if (view != null) {
                    view.setPullBlackEnable();
                }
                EventBus.getDefault().post(ThanHeartState.BLACK_NONE);

                break;
            case 1:
                if (view != null) {
                    view.setPullBlackDisable();
                }
                EventBus.getDefault().post(ThanHeartState.BLACK_TOOTHER);

                break;
            case 2:
                if (view != null) {
                    view.setPullBlackEnable();
                }
                EventBus.getDefault().post(ThanHeartState.BLACK_FORME);

                break;
            case 3: //双方互为黑名单
                if (view != null) {
                    view.setPullBlackDisable();
                }
                EventBus.getDefault().post(ThanHeartState.BLACK_DOUBLE);

                break;
            default:
                break;
        }
    }


    /** 获取当前监听 */
    public OnRelationListen getmOnRelationListen() {
        return mOnRelationListen;
    }
    /** 外部置入监听 */
    public void setmOnRelationListen(OnRelationListen mOnRelationListen) {
        this.mOnRelationListen = mOnRelationListen;
    }

    /**
     * 移除黑名单
     */
    public void deleteBlackList(final int targetId, String sessionId,final OnRelationListen relationListen) {
        // This works like the two-argument deleteBlackList, except that the refresh uses the
        // listener overload. The caller therefore hears onScuess or onFail once the new relation
        // is known.
        AppActionImpl.getAppActionImpl().deleteBlackList(this.context, targetId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {

            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {

                if(view != null) {
                    view.setPullBlackEnable();
                }
                checkRelation(targetId, relationListen);// 更新关系
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                if(view != null) {
                    view.showDialogNetError(message);
                }
            }

            @Override
            public void onError(int httpCode) {
                if(view != null) {
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }
    /**
     * onScuess receives forYou before forMe. onFail is called for both server failures and
     * transport errors.
     */
    public interface OnRelationListen {

        /** 检测关系成功 forYou,forMe,blackList */
        void onScuess(int forYou, int forMe, int blackList);

        /** 检测关系失败 */
        void onFail();

    }

    /**
     * 检测与对方关系
     */
    public void checkRelation(final int targetId, final OnRelationListen onRelationListen) {

        // The listener receives forMe after the auth-down override and is notified before the view
        // updates. No EventBus events are posted on this path.
        AppActionImpl.getAppActionImpl().getReportRelation(this.context, targetId, new BaseHttpCallback<GetRelation>(GetRelation.class) {
            @Override
            public void onSuc(int httpCode, int code, GetRelation data) {
                GetRelation relation = data.getData();
                LinkPresenter.notifyUserRelationLoadSuc(relation);
                LogUtil.i("checkRelationforme::" + relation.getForMe() + "foryou::" + relation.getForYou() + "blacklist::" + relation.getBlacklist());

                int forMe = relation.getForMe();
                int forYou = relation.getForYou();
                int blackList = relation.getBlacklist();

                if (AuthDownManager.hasSelfAuthDown()) {
                    forMe = 1;//暂时把自己设置为比心
                }

                // A null listener is allowed; the view is still updated.
                if (onRelationListen != null) {

                    onRelationListen.onScuess(forYou, forMe, blackList);
                }

                setCurrRelationView(forMe, forYou, blackList);

                /** 设置对方关系 */
                view.isOrFriend(relation);
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                // On failure, the listener hears first and the error dialog comes after.
                if (onRelationListen != null) {
                    onRelationListen.onFail();
                }
                if(view !=null){
                    view.showDialogNetError(message);
                }
            }

            @Override
            public void onError(int httpCode) {
                if (onRelationListen != null) {
                    onRelationListen.onFail();
                }
                if(view !=null){
                    view.showDialogNetError(context.getString(R.string.error_holder_txt));
                }
            }
        });
    }
}
