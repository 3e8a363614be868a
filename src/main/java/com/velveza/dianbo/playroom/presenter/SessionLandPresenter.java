/*
 * Connects the full-screen player controller to the IM session reported by the link layer. A link
 * observer moves one session state between building, connected (one-to-one with curUser), closed
 * and group (gsId and gsIdWYYY), and most message, notification, team and audio-chat callbacks
 * check that state before touching the controller. Incoming and sent messages pass through
 * PrMsgFilter for the current peer or group before display, and history comes from the local
 * model, the chat room service or the message panel's in-memory list. Heart and blacklist actions
 * go through PlayRoomModel and keep the result in the static curRelation. The constructor
 * registers every observer and callback, and release() undoes them; while the controller is null,
 * link callbacks only record state.
 */
package com.velveza.dianbo.playroom.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatRoomKickAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.model.input.RoomMessageListPanelEx;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.player.IVideoFullController;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.entity.PrUserInfoEntity;
import com.velveza.dianbo.playroom.entity.SessionUserInfo;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.model.SessionLandMode;
import com.velveza.dianbo.playroom.utils.PrMsgFilter;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.playroom.view.PrJudgeDialog;
import com.velveza.dianbo.playroom.view.PrUserInfoDialog;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.avchat.SimpleChatCallback;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the session-land presenter contract and also listens for relation changes so the
 * heart indicator can be refetched from the server.
 */
public class SessionLandPresenter implements IPlayRoom.IPresenterSessionLand, UserInfoOb.RelationOb {

    /**
     * Log tag used by most log lines in this class; a few callbacks log under their own tags
     * instead.
     */
    private static final String tag = "全屏连接逻辑";

    /**
     * Session states stored in sessionSt and compared in switch statements and if chains;
     * st_sess_building is also the state left behind after a peer finishes or a new link starts
     * building.
     */
    public static final int st_sess_building = 0;
    public static final int st_sess_connected = 1;
    public static final int st_sess_close = 3;
    public static final int st_sess_sg = 4;//群聊状态

    /**
     * Static, so every instance shares it and it outlives release(). It is written by the link
     * observer, getRelation, toUserInfo and the user info dialog, and read by hasHeart, hasLahei
     * and call1v1AVChat.
     */
    public static GetRelation curRelation;//当前互动用户的关系

    /**
     * UI chat states passed to toggle1v1ChatState and changeGroupAVChatMemberState;
     * CHAT_STATE_IDLE is also compared directly with the manager's getChatState() in
     * onSessionClose.
     */
    public static final int CHAT_STATE_IDLE = 0;
    public static final int CHAT_STATE_CHATTING = 1;
    public static final int CHAT_STATE_MUTE = 2;

    /**
     * Starts closed and decides which branch each callback takes: connected routes to the
     * one-to-one peer, st_sess_sg routes to the group, building and closed mostly do nothing.
     */
    private int sessionSt = st_sess_close;//会话状态
    private IVideoFullController mPlayerController;
    private IPlayRoom.IModelSessionLand sessionLandModel;

    private String meAccount;//我的帐号
    /**
     * gsId is passed to the user info dialog and chat room creation, while gsIdWYYY is the id used
     * with the team cache, the chat room service, the message filter and outgoing group messages.
     */
    private String gsId;//群id
    private String gsIdWYYY;//网易云TeamId

    /**
     * Shared singleton; mChatCallback is added in the constructor and removed only in
     * releaseAVChat, so a presenter that is never released keeps receiving call events.
     */
    private AudioChatManager mChatManager;//音频聊天相关
    // 单聊信息
    private long mChatId;
    /**
     * Peer of the one-to-one session, parsed from the link JSON; it is cleared on close, finish
     * and building, so most readers check it for null first.
     */
    private SessionUserInfo curUser;//正在连接的用户信息
    private PrMsgFilter msgFilter = new PrMsgFilter();//消息过滤器
    /**
     * Call id saved from an incoming request in CHAT_MODE_AGORA mode and used by accept1v1AVChat;
     * mChatId plays the same role in CHAT_MODE_NET_EAST mode.
     */
    private String mAgoraChatId;

    /**
     * <p>连接帐号相关</p>
     *
     * @param controller 全屏执行器
     */
    public SessionLandPresenter(IVideoFullController controller) {
        // A null controller is allowed; most methods then skip view work and only the link
        // observer still records state.
        mPlayerController = controller;
        sessionLandModel = new SessionLandMode();
        // Own account, compared with message senders so that only messages sent from this device
        // are echoed as sent.
        meAccount = UserInfoHelper.getNeteaseId();

        // 音频聊天相关
        mChatManager = AudioChatManager.getInstance();
        // Registering here means call events arrive from the first moment the presenter exists,
        // before any session is connected; the state checks in mChatCallback filter them.
        mChatManager.addChatCallback(mChatCallback);

        // The user info dialog needs a context, so it exists only when the controller already has
        // one; toUserInfo and hideUserInfoDialog check it for null.
        if (mPlayerController != null && mPlayerController.getPlayerContext() != null) {
            mUserInfoDialog = new PrUserInfoDialog(mPlayerController.getPlayerContext());
        }


        // Each registration below has a matching removal in release(), in the same grouping.
        LinkPresenter.registLinkObserver(linkObserver);//注册会话状态接口
        UserInfoOb.regRelationOb(this);//注册关系监听
        setMsgOb(true);//注册消息监听
        setTeamOb(true);//注册群监听
    }

    @Override
    public int getSessionSt() {
        return sessionSt;
    }

    /**
     * <p>网易云 消息相关</p>
     *
     * @param regist true or false 是否注册监听
     */
    public void setMsgOb(boolean regist) {
        LogUtil.i(tag, "注册消息接观察者：" + regist);
        // The same flag goes to all five SDK observer hooks and to the event bus, so calls with
        // true and false must be balanced; release() supplies the false call.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, regist);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, regist);//监听聊天室消息
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(sendChatRoomMessageStObserver, regist);//监听进聊天室消息状态
        service.observeMsgStatus(sendMessageStObserver, regist);//监听私聊消息状态
        service.observeCustomNotification(avchatMuteObserver, regist);//监听单聊自定义消息(控制通知)
        // Event bus registration is what lets onEvent receive the removeMsg and atUser events.
        if (regist) {
            EventCenter.register(this);
        } else {
            EventCenter.unregister(this);
        }
    }

    /** 这里监听收到的私聊/群聊消息 */
    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Routing depends on sessionSt: one-to-one mode filters against curUser, group mode
            // against gsIdWYYY, and in building or closed state the batch is dropped.
            if (messages != null && !messages.isEmpty()) {
                LogUtil.i("ruarua", "收到私聊消息");
                if (sessionSt == st_sess_connected) {
                    bindMsg(msgFilter.filtPsMsgs(curUser, messages));//更新私聊消息列表
                } else if (sessionSt == st_sess_sg) {
                    bindMsg(msgFilter.filtGsMsgs(gsIdWYYY, messages));//更新群聊消息列表
                }
            }
        }
    };

    /**
     * 收到聊天室消息
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                LogUtil.i("ruarua", "收到聊天室私聊消息");
                //把ChatRoomMessage 转为IMMessage
                List<IMMessage> messageList = new ArrayList<>();
                // ChatRoomMessage is a subtype of IMMessage, so copying into a List<IMMessage> is
                // all the conversion the filter needs.
                messageList.addAll(messages);
                // Chat room messages are only used in group mode; in one-to-one mode they are
                // ignored.
                if (sessionSt == st_sess_sg) {
                    bindMsg(msgFilter.filtGsMsgs(gsIdWYYY, messageList));//更新群聊消息列表
                }
            }
        }
    };

    /** 这里监听消息发送状态 */
    private Observer<IMMessage> sendMessageStObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            LogUtil.i(tag, "消息状态监听");
            if (imMessage != null) {
                if (mPlayerController == null) return;
                if (sessionSt == st_sess_connected) {//私聊
                    // A status change is echoed only when the sender is this account, the status
                    // is success, the filter accepts it for curUser and it is not the default
                    // greeting; in-flight or failed statuses show nothing.
                    if (!TextUtils.isEmpty(meAccount)
                            && meAccount.equals(imMessage.getFromAccount())
                            && imMessage.getStatus().equals(MsgStatusEnum.success)//消息发送成功
                            && msgFilter.isUsablePsMsg(curUser, imMessage)//是有效消息
                            && !msgFilter.isDefGreet(imMessage))//不是-默认欢迎消息
                        mPlayerController.showSendMsg(imMessage);
                } else if (sessionSt == st_sess_sg) {
                    // Group mode applies the group rules in showSendGroupMsg instead of the
                    // one-to-one checks above.
                    showSendGroupMsg(imMessage);
                }
            }
        }
    };

    /** 这里监听聊天室消息发送状态 */
    private Observer<ChatRoomMessage> sendChatRoomMessageStObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage imMessage) {
            LogUtil.i(tag, "聊天室消息状态监听");
            if (imMessage != null) {
                if (mPlayerController == null) return;
                // Chat room send statuses matter only in group mode; one-to-one sends come through
                // sendMessageStObserver.
                if (sessionSt == st_sess_sg) {//群聊
                    showSendGroupMsg(imMessage);
                }
            }
        }
    };

    /**
     * <p> 监听单聊 禁麦通知 </p>
     */
    Observer<CustomNotification> avchatMuteObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (message != null) {
                String content = message.getContent();
                LogUtil.w("xxxxx-customNoty","session land: " + content);
                try {
                    // The content is parsed as JSON and its id field picks the action; any
                    // exception during parsing or handling is caught and only printed, so a
                    // malformed notification changes nothing.
                    JSONObject json = JSON.parseObject(content);
                    int id = json.getIntValue("id");

                    switch (id) {
                        // Mute notice: microphone true maps to CHAT_STATE_MUTE, false to
                        // CHAT_STATE_CHATTING. For example {"id":4,"microphone":true,"senderId":X}
                        // in one-to-one mode mutes the peer indicator only when X equals curUser's
                        // NetEase id.
                        case 4:// 收到静音通知
                            LogUtil.w("xxxxx-mic mute","收到静音通知：" + message.getContent());
                            boolean microphone = json.getBooleanValue("microphone");
                            String session = json.getString("senderId");
                            if (sessionSt == st_sess_connected && mPlayerController != null) {//私聊
                                if (!TextUtils.isEmpty(session)
                                        && session.equals(curUser.getNeteaseId())) {
                                    // 设置状态为静音
                                    mPlayerController.toggle1v1ChatState(microphone
                                            ? CHAT_STATE_MUTE : CHAT_STATE_CHATTING);
                                }
                            } else if (sessionSt == st_sess_sg && mPlayerController != null) {//群聊
                                // In group mode any non-empty sender id updates that member's
                                // state, without checking membership.
                                if (!TextUtils.isEmpty(session)) {
                                    mPlayerController.changeGroupAVChatMemberState(session, microphone
                                            ? CHAT_STATE_MUTE : CHAT_STATE_CHATTING);
                                }
                            }
                            break;
                        // Notice id 1 shows the input state for the account that sent the
                        // notification.
                        case 1:
                            String fromId = message.getFromAccount();
                            LogUtil.d("ccccccccc-fromId："+fromId);
                            mPlayerController.showInputState(fromId);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    TeamDataCache.TeamMemberDataChangedObserver teamMemberOb = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> m) {
            // Member additions, updates and removals all reload the stage avatars, but only in
            // group mode with a controller.
            if (sessionSt == st_sess_sg && mPlayerController != null) {
                loadGsAvatar();
            }
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
            if (sessionSt == st_sess_sg && mPlayerController != null) {
                loadGsAvatar();
            }
        }
    };

    /**
     * <p>群组信息数据回调，用于获取群成员麦状态、群公告等</p>
     */
    TeamDataCache.TeamDataChangedObserver teamDataOb = new TeamDataCache.TeamDataChangedObserver() {
        // 更新群组信息
        @Override
        public void onUpdateTeams(List<Team> m) {
            // Each updated team is parsed again; loadAVChatMemberState itself checks group mode,
            // so updates for other teams or in other states end there.
            if (m != null && m.size() > 0) {
                for (Team team : m) {
                    loadAVChatMemberState(team);
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {

        }
    };

    /**
     * <p>连接回调</p>
     */
    private LinkPresenter.ILinkObserver linkObserver = new LinkPresenter.ILinkObserver() {
        @Override
        public void onSessionBuilding() {
            // Without a controller the state is recorded directly; with one, bindSessionBuilding
            // shows the waiting view and clears curUser.
            if (mPlayerController == null) {
                sessionSt = st_sess_building;
            } else {
                bindSessionBuilding();
            }
        }

        @Override
        public void onSessionFinishByHe() {
            // A finish by the peer without a controller leaves the building state, the same state
            // bindSessionFinished ends in.
            if (mPlayerController == null) {
                sessionSt = st_sess_building;
            } else {
                bindSessionFinished();
            }
        }

        @Override
        public void onSessionConnected(String userInfo, SessionTypeEnum sessionType) {
            LogUtil.i(tag, "userInfo:" + userInfo);
            // An empty user JSON is ignored, so the previous state and peer stay in place.
            if (!TextUtils.isEmpty(userInfo)) {
                if (mPlayerController == null) {
                    sessionSt = st_sess_connected;
                    curUser = new Gson().fromJson(userInfo, SessionUserInfo.class);
                } else {
                    SessionUserInfo u = new Gson().fromJson(userInfo, SessionUserInfo.class);
                    // bindSessionConnected must run first because loadPsRecorder reads curUser for
                    // the history anchor and the filter.
                    bindSessionConnected(u);
                    loadPsRecorder();//加载私聊历史记录
                }
            }
        }

        @Override
        public void onSessionClose() {
            // Audio is shut down before the state changes: a connected group call leaves the chat
            // room for gsIdWYYY, and any other non-idle state hangs up the one-to-one call.
            if (mChatManager.getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
                // 退出网易云聊天室
                mChatManager.leaveGroupChatRoom(gsIdWYYY);
            } else if (mChatManager.getChatState() != CHAT_STATE_IDLE) {
                // 挂断
                mChatManager.hangUp1v1Chat();
            }
            if (mPlayerController == null) {
                sessionSt = st_sess_close;
            } else {
                sessionSt = st_sess_close;
                mPlayerController.showNobody();//无人连接
                mPlayerController.hideGroupBottomBar();// 隐藏群底部面板
            }
            // Only the peer is cleared; gsId and gsIdWYYY keep their last values.
            curUser = null;
        }

        @Override
        public void onSessionInputing() {
        }

        @Override
        public void onSeesionMsgUnRead(int msgNum) {
        }

        @Override
        public void onUserRelationLoadSuc(GetRelation r) {
            // A null relation is ignored; otherwise the shared relation is replaced and the heart
            // is redrawn through hasHeart, which also requires a current peer.
            if (r != null) {
                curRelation = r;
                if (mPlayerController != null) {
                    mPlayerController.showHeart(hasHeart());
                }
            }
        }

        //创建群聊
        @Override
        public void onGroupSessionCreate(String gId, String gIdWYY) {
            if (mPlayerController == null) {
                sessionSt = st_sess_sg;
                gsId = gId;
                gsIdWYYY = gIdWYY;
            } else {
                // A repeated create callback while already in group mode does not reload history
                // or avatars, so the message list is not reset twice.
                if (sessionSt != st_sess_sg) {
                    sessionSt = st_sess_sg;
                    gsId = gId;
                    gsIdWYYY = gIdWYY;
                    // The state and ids are set first because setSessionViewBySt and both loaders
                    // read them.
                    setSessionViewBySt();
                    loadGsRecord();//加载群聊历史记录
                    loadGsAvatar(); //舞台视图
                }
            }

            // Runs in both branches using the cached team; if the cache has no team yet, member
            // state waits for teamDataOb to report it.
            Team team = TeamDataCache.getInstance().getTeamById(gsIdWYYY);
            if (team != null) {
                loadAVChatMemberState(team);
            }
        }

        //注册者类型
        @Override
        public int getObserverType() {
            return 1;
        }
    };

    /** 聊天室历史消息回调，去掉通知类消息后倒序显示 */
    private RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {
        @Override
        public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
            // The result code and exception are not checked: a null list yields an empty list,
            // which still resets the shown history.
            List<IMMessage> msgList = new ArrayList<>();
            if (messages != null) {
                // Removal goes through the iterator so the list can be changed while it is
                // traversed; the listed chat room notification types and kick attachments are
                // dropped.
                Iterator<ChatRoomMessage> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    ChatRoomMessage message = iterator.next();
                    MsgAttachment attach = message.getAttachment();
                    if (attach instanceof ChatRoomNotificationAttachment) {
                        NotificationType type = ((NotificationAttachment) attach).getType();
                        if (type == NotificationType.ChatRoomMyRoomRoleUpdated
                                || type == NotificationType.ChatRoomQueueChange
                                || type == NotificationType.ChatRoomMemberExit
                                || type == NotificationType.ChatRoomManagerRemove
                                || type == NotificationType.ChatRoomManagerAdd
                                || type == NotificationType.ChatRoomCommonAdd
                                || type == NotificationType.ChatRoomCommonRemove
                                || type == NotificationType.ChatRoomInfoUpdated) {
                            iterator.remove();
                        }
                    } else if (attach instanceof ChatRoomKickAttachment) {
                        iterator.remove();
                    }
                }
                // Any remaining notification or tip messages are also skipped, so only content
                // messages reach the view.
                for (IMMessage msg : messages) {
                    if (msg.getMsgType() != MsgTypeEnum.notification && msg.getMsgType() != MsgTypeEnum.tip) {
                        msgList.add(msg);
                    }
                }
            }
            // The filtered list is reversed before binding, so a result of [m3, m2, m1] is shown
            // as [m1, m2, m3].
            Collections.reverse(msgList);
            bindLocalMsgs(msgList);
        }
    };

    public void showSendGroupMsg(IMMessage imMessage) {
        // A group send is echoed only when a group id is set, the sender is this account and the
        // filter accepts it for gsIdWYYY; send status is not checked here.
        if (!TextUtils.isEmpty(gsIdWYYY)
                && meAccount.equals(imMessage.getFromAccount())
                && msgFilter.isUsableGsMsg(gsIdWYYY, imMessage))//是有效消息
            mPlayerController.showSendMsg(imMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent event) {
        // Events arrive on the main thread; unknown codes are ignored.
        switch (event.getEventCode()) {
            case "removeMsg":
                if (event.getData() instanceof IMMessage) {
                    IMMessage m = (IMMessage) event.getData();
                    if (mPlayerController != null) {
                        mPlayerController.removeMsg(m);
                    }
                }
                break;
            case "atUser":
                if (mPlayerController != null && event.getData() != null) {
                    // The payload is turned into a mention prefix, so data "Tom" puts "@Tom " in
                    // the input box.
                    mPlayerController.showInput("@" + event.getData() + " ");
                }
                break;
            default:
                break;

        }
    }

    /**
     * <p>加载群音频聊天的成员名单</p>
     *
     * @param team 群信息
     */
    private void loadAVChatMemberState(Team team) {
        String TeamAnnouncement = team.getAnnouncement();//群公告
        String TeamIntroduce = team.getIntroduce();//群简介
        LogUtil.w("xxxxx-team info", "群公告：" + TeamAnnouncement + "\n群简介：" + TeamIntroduce);

        // Applied only in group mode and only while group audio is not connected, so during a
        // connected call member changes come only from the chat callbacks.
        if (sessionSt == st_sess_sg && mPlayerController != null && getChatState() != AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
            List<String> ids = new ArrayList<>();
            // 解析群公告，获取正在音频连线的成员
            // 格式为以 | 分隔的成员id
            if (!TextUtils.isEmpty(TeamAnnouncement)) {
                // The announcement holds member ids separated by "|": "a|b|c" gives [a, b, c], "a"
                // gives [a], and an empty announcement gives an empty list. String.split drops
                // trailing empty parts, so "a|b|" also gives [a, b].
                if (TeamAnnouncement.contains("|")) {
                    String[] split = TeamAnnouncement.split("\\|");// | 正则表达式 需要用\\转义
                    ids.addAll(Arrays.asList(split));
                    LogUtil.w("xxxxx-team info", "split:" + ids);
                } else {
                    ids.add(TeamAnnouncement);
                }
            }
            // The list replaces the controller's members, so an empty announcement clears them.
            mPlayerController.setGroupAVChatMembers(ids);
        }
    }

    private void loadGsRecord() {
        if (mPlayerController != null) {
            // Open type 120 pulls the 5 newest text, image and custom chat room messages older
            // than now; the shared callback filters and binds them.
            if (PlayRoomActivity.currOpenType == 120) {
                MsgTypeEnum[] msgTypeEnums = {MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.custom};
                NIMClient.getService(ChatRoomService.class)
                        .pullMessageHistoryExType(gsIdWYYY, System.currentTimeMillis(), 5, QueryDirectionEnum.QUERY_OLD, msgTypeEnums)
                        .setCallback(callback);
            } else {
                //1. 接平台消息
                //无需获取，平台消息已经通过observer注册
                //2，再加入本地数据 （这里取出来的是之前已经在内存中的数据集合，例如切换回话没有切换页面，留在原页面）
                List<IMMessage> items = new ArrayList<>();
                // Other open types reuse the message panel's static in-memory list, copied into a
                // new list before filtering.
                if (RoomMessageListPanelEx.items != null) {
                    items.addAll(RoomMessageListPanelEx.items);
                }
                // When no cached items exist an empty list is bound, so the view is still reset.
                if (items != null && items.size() >= 1) {
                    bindLocalMsgs(msgFilter.filtGsMsgs(gsIdWYYY, items));//更新群聊消息列表
                } else {
                    bindLocalMsgs(new ArrayList<IMMessage>());
                }
            }
        }
    }

    private void loadGsAvatar() {
        if (mPlayerController != null) {
            // The member list is fetched asynchronously for gsIdWYYY.
            TeamDataCache.getInstance().fetchTeamMemberList(gsIdWYYY, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> t) {
                    // An empty or failed result leaves the current avatars unchanged.
                    if (t != null && t.size() >= 1) {
                        mPlayerController.setAvatarDatas(t);
                    }
                }
            });
        }
    }

    /**
     * <p>加载1v1 历史消息</p>
     */
    private void loadPsRecorder() {
        if (mPlayerController != null) {
            LogUtil.i(tag, "加载单聊历史记录");
            // Loads up to 20 older local P2P messages with curUser, anchored at Long.MAX_VALUE so
            // the query starts from the newest; a failure binds an empty list, so the view is
            // reset either way.
            sessionLandModel.loadLocalMsgs(new IFixedCb<List<IMMessage>>() {
                @Override
                public void onSuc(List<IMMessage> datas) {
                    if (datas != null && datas.size() >= 1) {
                        bindLocalMsgs(msgFilter.filtPsMsgs(curUser, datas));//更新私聊消息列表
                    } else {
                        bindLocalMsgs(new ArrayList<IMMessage>());//更新私聊消息列表
                    }
                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    bindLocalMsgs(new ArrayList<IMMessage>());//更新私聊消息列表
                }
            }, sessionLandModel.buildAnchor(Long.MAX_VALUE, curUser.getNeteaseId(), SessionTypeEnum.P2P),
                    QueryDirectionEnum.QUERY_OLD, 20);
        }
    }

    /**
     * <p>释放对象数据</p>
     */
    @Override
    public void release() {
        // Undoes each registration made by the constructor, including the audio callback through
        // releaseAVChat.
        setMsgOb(false);
        setTeamOb(false);
        LinkPresenter.removeLinkObserver(linkObserver);
        UserInfoOb.remRelationOb(this);
        releaseAVChat();
    }

    /**
     * <p>获取网易云群组信息的观察者（目前主要用户获取群公告，根据群公告获取嘉宾名单）</p>
     *
     * @param regist true or false
     */
    public void setTeamOb(boolean regist) {
        if (regist) {
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberOb);
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataOb);
        } else {
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberOb);
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataOb);
        }
    }

    /**
     * <p>绑定连接会话结束状态</p>
     */
    @Override
    public void bindSessionFinished() {
        // Building returns at once; connected and closed show the waiting view; group mode falls
        // to default with no view call. In every case except building, curUser is cleared and the
        // state becomes building.
        if (mPlayerController != null) {
            switch (sessionSt) {
                case st_sess_building:
                    return;
                case st_sess_connected:
                    mPlayerController.showWait();
                    break;
                case st_sess_close:
                    mPlayerController.showWait();
                    break;
                default:
                    break;
            }
            // Clearing the peer here means later one-to-one callbacks and sends skip until a new
            // connection arrives.
            curUser = null;
            sessionSt = st_sess_building;
        }
    }

    @Override
    public void bindSessionBuilding() {
        // Same transitions as bindSessionFinished: building returns early, connected and closed
        // show the waiting view, group mode only resets.
        if (mPlayerController != null) {
            switch (sessionSt) {
                case st_sess_building:
                    return;
                case st_sess_connected:
                    mPlayerController.showWait();
                    break;
                case st_sess_close:
                    mPlayerController.showWait();
                    break;
                default:
                    break;
            }//清空原连线用户信息 预备加载新的连线用户信息
            curUser = null;
            sessionSt = st_sess_building;
        }
    }

    /**
     * <p> 绑定会话连接 </p>
     *
     * @param userInfo u
     */
    @Override
    public void bindSessionConnected(SessionUserInfo userInfo) {
        // Connecting to the same user id while already connected does nothing; any other case,
        // including a switch from group mode, shows the join view.
        if (mPlayerController != null) {
            switch (sessionSt) {
                case st_sess_connected:
                    if (curUser != null && userInfo.getUserId() == curUser.getUserId())
                        return;//如果是相同的用户,则不做操作
                    break;
            }//如果是新加入的用户 则操作

            // The state changes before showJoin, but curUser is assigned after it, so during
            // showJoin getSessUserInfo still returns the previous peer.
            sessionSt = st_sess_connected;
            mPlayerController.showJoin(userInfo);
            curUser = userInfo;
        }
    }

    @Override
    public SessionUserInfo getSessUserInfo() {
        return curUser;
    }

    /**
     * <p>发送消息</p>
     *
     * @param msg ac
     */
    @Override
    public void toSendMsg(final String msg, Context ac) {
        // Only non-empty text is sent, trimmed. Connected mode sends a P2P text to curUser; group
        // mode builds a chat room or team text; building or closed sends nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (sessionSt == st_sess_connected) {//正在连接中 可以发消息
                if (curUser != null) {
                    IMMessage sendMsg = MessageBuilder.createTextMessage(curUser.getNeteaseId(),
                            SessionTypeEnum.P2P, msg.trim());
                    if (mPlayerController != null)
                        mPlayerController.sendMsg(sendMsg);
                }
            } else if (sessionSt == st_sess_sg) {//群模式 发送消息
                if (mPlayerController != null) {
                    // Open type 120 uses chat room messages, matching loadGsRecord; other open
                    // types send a team message to gsIdWYYY.
                    if (PlayRoomActivity.currOpenType == 120) {//是空降模式
                        IMMessage sendMsg = ChatRoomMessageBuilder.createChatRoomTextMessage(gsIdWYYY, msg.trim());
                        mPlayerController.sendMsg(sendMsg);
                    } else {//正常模式
                        IMMessage sendMsg = MessageBuilder.createTextMessage(gsIdWYYY, SessionTypeEnum.Team, msg.trim());
                        mPlayerController.sendMsg(sendMsg);
                    }
                }
            }
        }
    }

    @Override
    public void bindMsg(List<IMMessage> msgs) {
        // Empty batches are skipped here, unlike bindLocalMsgs, which passes empty lists on so the
        // history view can be cleared.
        if (msgs != null && msgs.size() > 0 && mPlayerController != null) {
            mPlayerController.showReceiveMsg(msgs);
        }
    }

    /**
     * <p>update local msg datas</p>
     *
     * @param msgs msgs
     */
    @Override
    public void bindLocalMsgs(List<IMMessage> msgs) {
        // Only null is rejected, so an empty list is forwarded and clears old history.
        if (msgs != null && mPlayerController != null) {
            mPlayerController.showOldMsgs(msgs);
        }
    }

    /**
     * <p>检测是否有加心</p>
     *
     * @return true or false
     */
    @Override
    public boolean hasHeart() {
        // Both the relation and a current peer are required, so after a session closes the heart
        // reads false even though curRelation is still set.
        if (curRelation == null) {
            LogUtil.i(tag, "has heart :empty curRelation");
            return false;
        }
        if (curUser == null) {
            LogUtil.i(tag, "has heart :empty curUser");
            return false;
        }
        // forMe values 1 and 2 count as a heart; any other value, such as 0, does not.
        return curRelation.getForMe() == 1
                || curRelation.getForMe() == 2;
    }


    /**
     * <p>检测用户是否拉黑</p>
     *
     * @return true or false  isLa hei ?
     */
    @Override
    public boolean hasLahei() {
        // Blacklist values 1 and 3 count as blocked; unlike hasHeart, no current peer is required.
        if (curRelation != null) {
            return curRelation.getBlacklist() == 1
                    || curRelation.getBlacklist() == 3;
        } else {
            return false;
        }
    }

    /**
     * <p>显示用户信息</p>
     *
     * @param userid u
     */
    @Override
    public void toUserInfo(final Context context, long userid) {
        String openType = "";
        long targetUserid = 0;
        String targetTeamIdWYY = "";
        if (sessionSt == st_sess_connected) {
            // In one-to-one mode an id of -1 selects the current peer; group mode uses the given
            // id and passes gsIdWYYY to the dialog; other states return before any loading starts.
            targetUserid = userid == -1 ? curUser.getUserId() : userid;
            openType = "PS";
        } else if (sessionSt == st_sess_sg) {
            targetUserid = userid;
            openType = "gs";
            targetTeamIdWYY = gsIdWYYY;
        } else {
            return;
        }
        //顶栏继续加载
        mPlayerController.setAvatarEnable(false);
        mPlayerController.setLoading(true);
        PlayRoomModel model = new PlayRoomModel(context);
        final String finalOpenType = openType;
        final long finalTargetUserid = targetUserid;
        final String finalTargetTeamIdWYY = targetTeamIdWYY;
        // The user info request and then the relation request run in sequence, and the dialog
        // opens only after both succeed.
        model.getUserInfo(targetUserid, new IFixedCb<PrUserInfoEntity>() {
            @Override
            public void onSuc(final PrUserInfoEntity userInfoEntity) {
                LogUtil.i(tag, "获取用户信息成功");
                model.getRelation(finalTargetUserid, new IFixedCb<GetRelation>() {
                    @Override
                    public void onSuc(final GetRelation datas) {
                        LogUtil.i(tag, "获取用户关系成功");
                        mPlayerController.setAvatarEnable(true);
                        mPlayerController.setLoading(false);
                        curRelation = datas;
                        if (mUserInfoDialog != null) {
                            String title = "";
                            if (mPlayerController != null
                                    && mPlayerController.getPlayerContext() != null
                                    && mPlayerController.getPlayerContext() instanceof PlayRoomActivity) {
                                // The video list title is read only when the context is a
                                // PlayRoomActivity; otherwise the dialog gets an empty title.
                                title = ((PlayRoomActivity)mPlayerController.getPlayerContext()).getVideoListTitle();
                            }
                            mUserInfoDialog.show(finalOpenType, finalTargetTeamIdWYY, gsId, userInfoEntity, curRelation, title);
                            // Relation changes made in the dialog overwrite the shared
                            // curRelation, so later heart and blacklist checks see them.
                            mUserInfoDialog.setOnRelationUpdate(new PrUserInfoDialog.RelationUpdate() {
                                @Override
                                public void onRelationUpdate(GetRelation r) {

                                    LogUtil.i("更新用户关系成功");
                                    curRelation = r;
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int responseCode, int jsonCode) {
                        mPlayerController.setAvatarEnable(true);
                        mPlayerController.setLoading(false);
                    }
                });
            }

            @Override
            public void onFail(int responseCode, int jsonCode) {
                mPlayerController.setAvatarEnable(true);
                mPlayerController.setLoading(false);
            }
        });
    }

    PrUserInfoDialog mUserInfoDialog;

    /**
     * <p>添加心</p>
     */
    @Override
    public void addHeart(final Context context) {
        if (mPlayerController != null) {
            // When hasSelfAuthDown is true, the heart is shown and loading cleared without any
            // request.
            if (AuthDownManager.hasSelfAuthDown()) {
                mPlayerController.showHeart(true);
                mPlayerController.setLoading(false);
                return;
            }
            String title = mPlayerController.getVideoTitle();
            PlayRoomModel model = new PlayRoomModel(context);
            // The peer is captured so the heart message goes to the user the heart was posted for,
            // even if curUser changes before the response.
            final SessionUserInfo heartUser = curUser;
            model.postRelation(heartUser.getUserId(), title,
                    new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int HttpSt, int Code, BaseResponse response) {
                    LogUtil.i(tag, "比心成功");
                    //更新状态
                    getRelation(context, new GetRelationCb() {
                        @Override
                        public void onGetRelationSuc(GetRelation r) {
                            mPlayerController.showHeart(true);
                        }

                        @Override
                        public void onGetRelationFai() {

                        }
                    });
                    // Cleared right after the refetch starts, so the loading view does not wait
                    // for the relation response.
                    mPlayerController.setLoading(false);
                    UserRelationHelper.sendHeartMsg(mPlayerController.getPlayerContext(), heartUser.getUserId(),
                            heartUser.getNeteaseId());
                }

                @Override
                public void onFai(int HttpSt, int Code, String Msg) {
                    mPlayerController.setLoading(false);
                    DialogUi.netWorkError(context);
                    LogUtil.i(tag, "比心失败");
                }

                @Override
                public void onError(int HttpSt) {
                    mPlayerController.setLoading(false);
                    DialogUi.netWorkError(context);
                    LogUtil.i(tag, "比心失败");
                }
            });
        }
    }

    @Override
    public void deleteHeart(final Context context) {
        PlayRoomModel model = new PlayRoomModel(context);
        // Uses the current peer at call time; the heart turns off only after the relation refetch
        // succeeds.
        model.deleteRelation(curUser.getUserId(),
                new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int HttpSt, int Code, BaseResponse response) {
                LogUtil.i(tag, "删除比心成功");
                getRelation(context, new GetRelationCb() {
                    @Override
                    public void onGetRelationSuc(GetRelation r) {
                        mPlayerController.showHeart(false);
                    }

                    @Override
                    public void onGetRelationFai() {

                    }
                });
                mPlayerController.setLoading(false);
            }

            @Override
            public void onFai(int HttpSt, int Code, String Msg) {
                mPlayerController.setLoading(false);
                // When hasSelfAuthDown is true a failed delete still shows the heart as removed;
                // otherwise a network error dialog appears.
                if (AuthDownManager.hasSelfAuthDown()) {
                    mPlayerController.showHeart(false);
                } else {
                    DialogUi.netWorkError(context);
                }
                LogUtil.i(tag, "删除比心失败");
            }

            @Override
            public void onError(int HttpSt) {
                mPlayerController.setLoading(false);
                if (AuthDownManager.hasSelfAuthDown()) {
                    mPlayerController.showHeart(false);
                } else {
                    DialogUi.netWorkError(context);
                }
                LogUtil.i(tag, "删除比心失败");
            }
        });
    }

    /**
     * <p>获取用户关系</p>
     */
    @Override
    public void getRelation(final Context context, final GetRelationCb getRelationCb) {
        // Without a peer the callback fails at once and no request is made.
        if (curUser == null) {
            if (getRelationCb != null) getRelationCb.onGetRelationFai();
            return;
        }
        PlayRoomModel model = new PlayRoomModel(context);
        model.getRelation(curUser.getUserId(), new IFixedCb<GetRelation>() {
            @Override
            public void onSuc(GetRelation datas) {
                LogUtil.i(tag, "更新用户关系成功");
                LogUtil.i(tag, "empty data?" + (datas == null));
                // A null result is stored as well, which makes hasHeart and hasLahei return false
                // afterwards.
                curRelation = datas;
                if (getRelationCb != null) getRelationCb.onGetRelationSuc(datas);
            }

            @Override
            public void onFail(int responseCode, int jsonCode) {
                LogUtil.i(tag, "更新用户关系失败");
                DialogUi.netWorkError(context);
                if (getRelationCb != null) getRelationCb.onGetRelationFai();
            }
        });
    }

    /**
     * Result callback for getRelation; onGetRelationFai carries no reason because getRelation
     * already shows the network error.
     */
    public interface GetRelationCb {
        void onGetRelationSuc(GetRelation r);

        void onGetRelationFai();
    }

    /**
     * <p>检测比心状态</p>
     */
    @Override
    public void checkHeart(final Context context) {
        // Loading starts here and is cleared by the blacklist branch or by the add and delete
        // callbacks once the relation is known.
        if (curUser != null && mPlayerController != null) {
            mPlayerController.setLoading(true);
            getRelation(context, new GetRelationCb() {
                @Override
                public void onGetRelationSuc(GetRelation r) {
                    // For a blacklisted peer a confirm dialog opens; "是" runs addHeart and "否"
                    // only dismisses.
                    if (hasLahei()) {
                        DialogUi.hasLahei(context);
                        mPlayerController.setLoading(false);
                        PrJudgeDialog judgeDialog = new PrJudgeDialog(context);
                        String content = "对方为黑名单用户，比心同时会解除黑名单";
                        judgeDialog.setViewNotice(content);
                        judgeDialog.setBtnLeft("是");
                        judgeDialog.setBtnRight("否");
                        judgeDialog.setBtnLeftColor(PrJudgeDialog.COLOR_ACT);
                        judgeDialog.setBtnRightColor(PrJudgeDialog.COLOR_NEG);
                        judgeDialog.show(new PrJudgeDialog.OnDialogJudge() {
                            @Override
                            public void onLeftClick(BaseDialog baseDialog, TextView btn) {
                                addHeart(context);
                                baseDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(BaseDialog baseDialog, TextView btn) {
                                baseDialog.dismiss();
                            }
                        });
                    } else {
                        // Otherwise the heart toggles: an existing heart is deleted, a missing one
                        // is added.
                        if (hasHeart()) {
                            deleteHeart(context);
                        } else {
                            addHeart(context);
                        }
                    }
                }

                @Override
                public void onGetRelationFai() {
                    mPlayerController.setLoading(false);
                    DialogUi.netWorkError(context);
                    LogUtil.i(tag, "获取用户关系失败");
                }
            });
        }
    }

    /**
     * <p>设置视图观察者 根据当前状态来设置</p>
     */
    @Override
    public void setSessionViewBySt() {
        if (mPlayerController != null) {
            // checkStatus runs before the bottom bar decision, with the same controller null
            // check.
            mPlayerController.checkStatus();
        }
        if (mPlayerController != null) {
            //连麦模式下的处理
            if (sessionSt == st_sess_sg) {
                mPlayerController.showGroupBottomBar();
            } else {
                mPlayerController.hideGroupBottomBar();
            }
        }
    }

    @Override
    public String getCurGsId() {
        return this.gsId;
    }

    @Override
    public String getCurGsIdWYY() {
        return this.gsIdWYYY;
    }

    @Override
    public void createAVChatRoom() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        //网易云聊天室TeamId、聊天室扩展信息中的id
        String targetId = getCurGsId();
        //群房间时传入的 id
        String scrollerId = "";
        //非群房间时传入的 id
        String liveId = "";
        // Open types 117, 118 and 119 count as group rooms, so gsId goes to scrollerId; otherwise
        // it goes to liveId. For example, open type 118 with gsId "g1" passes liveId "" and
        // scrollerId "g1".
        if (!isGroupRoom()) {
            liveId = targetId;
        } else {
            scrollerId = targetId;
        }
        String groupId = getCurGsIdWYY();
        mChatManager.createGroupChatRoom(groupId, "", liveId, scrollerId);
    }

    private boolean isGroupRoom() {
        return PlayRoomActivity.currOpenType == 118
                || PlayRoomActivity.currOpenType == 117
                || PlayRoomActivity.currOpenType == 119;
    }

    @Override
    public void joinAVChatRoom() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        //网易云聊天室TeamId、聊天室扩展信息中的id
        String targetId = getCurGsId();
        //群房间时传入的 id
        String scrollerId = "";
        //非群房间时传入的 id
        String liveId = "";
        if (!isGroupRoom()) {
            liveId = targetId;
        } else {
            scrollerId = targetId;
        }
        // In CHAT_MODE_NET_EAST, joining also calls createGroupChatRoom; other modes call
        // joinGroupChatRoom with the same ids.
        if (mChatManager.getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
            mChatManager.createGroupChatRoom(getCurGsIdWYY(), "", liveId, scrollerId);
        } else {
            mChatManager.joinGroupChatRoom(getCurGsIdWYY(), liveId, scrollerId);
        }
    }

    @Override
    public void leaveAVChatRoom() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        // Leaves by gsIdWYYY without checking the session state or current chat state.
        mChatManager.leaveGroupChatRoom(getCurGsIdWYY());
    }

    // 1v1
    @Override
    public void call1v1AVChat() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        if (curUser != null && !TextUtils.isEmpty(curUser.getNeteaseId())
                && mPlayerController != null) {
            // Any non-zero blacklist value blocks the call with a toast, a wider test than
            // hasLahei's 1 or 3.
            if(curRelation != null && curRelation.getBlacklist() != 0){
                // 给黑名单打电话 提示只能文字
                ToastUtils.showToast(mPlayerController.getPlayerContext(),
                        mPlayerController.getPlayerContext().getString(R.string.toast_call_with_black));
            } else {
                mChatManager.request1v1Chat(curUser.getNeteaseId());
            }
        }
    }
    @Override
    public void accept1v1AVChat() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        // The current mode picks the saved id; a zero id or an empty string means no request was
        // recorded, so nothing is accepted.
        if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST){
            if (mChatId != 0) {
                mChatManager.accept1v1Chat(mChatId);
            }
        } else if(AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA){
            if (!TextUtils.isEmpty(mAgoraChatId)) {
                mChatManager.accept1v1Chat(mAgoraChatId);
            }
        }
    }
    @Override
    public void hangUp1v1AVChat() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        mChatManager.hangUp1v1Chat();
    }

    @Override
    public int getChatState() {
        if (mChatManager == null) {
            mChatManager = AudioChatManager.getInstance();
        }
        return mChatManager.getChatState();
    }

    //AudioChatManager.SimpleChatCallback 单聊监听
    SimpleChatCallback mChatCallback = new SimpleChatCallback() {
        @Override
        public void onRequest1v1Chat() {
            // An outgoing request shows the call layout with the flag true; incoming requests
            // below pass false.
            if (sessionSt == st_sess_connected && curUser != null) {
                String pic = curUser.getAvatar();
                String name = curUser.getNickname();
                mPlayerController.showChatCallLayout(pic, name, true);
            }
        }

        @Override
        public void onRequest1v1ChatFail(int code) {
            if (sessionSt == st_sess_connected) {
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void on1v1ChatReceive(AVChatData data) {
            if (sessionSt == st_sess_connected) {
                LogUtil.w("xxxxx-1v1chat test", "收到请求：" + String.valueOf(curUser));
                if (data != null && curUser != null) {
                    // 只接受当前用户的AV请求
                    String netease = curUser.getNeteaseId();
                    // Requests from anyone other than the current peer are ignored and leave
                    // mChatId unchanged.
                    if (netease != null && netease.equals(data.getAccount())) {
                        // 保存AV的id
                        mChatId = data.getChatId();

                        String pic = curUser.getAvatar();
                        String name = curUser.getNickname();
                        LogUtil.w("xxxxx-1v1chat test", "收到请求：对方昵称：" + name + " 对方头像：" + pic);
                        mPlayerController.showChatCallLayout(pic, name, false);
                    }
                }
            }
        }
        @Override
        public void on1v1ChatReceive(String agoraChatId, String fromUserId) {
            if (sessionSt == st_sess_connected) {
                LogUtil.w("xxxxx-1v1chat test", "收到请求：" + String.valueOf(curUser));
                // Same rules as the other on1v1ChatReceive, but the id is kept as a string in
                // mAgoraChatId.
                if (!TextUtils.isEmpty(agoraChatId) && !TextUtils.isEmpty(fromUserId) && curUser != null) {
                    // 只接受当前用户的AV请求
                    String netease = curUser.getNeteaseId();
                    if (netease != null && netease.equals(fromUserId)) {
                        // 保存AV的id
                        mAgoraChatId = agoraChatId;

                        String pic = curUser.getAvatar();
                        String name = curUser.getNickname();
                        LogUtil.w("xxxxx-1v1chat test", "收到请求：对方昵称：" + name + " 对方头像：" + pic);
                        mPlayerController.showChatCallLayout(pic, name, false);
                    }
                }
            }
        }

        @Override
        public void onGroupChatReceive(String room,String from) {

        }

        // 远程用户静音状态变化
        @Override
        public void onRemoteMicMute(String sessionId, boolean isMute) {
            LogUtil.w("xxxxx-mic mute", "agora收到静音通知：" + sessionId);
            if (sessionSt == st_sess_connected && mPlayerController != null) {//私聊
                // Uses the same mute mapping as the custom notification observer.
                if (!TextUtils.isEmpty(sessionId) && sessionId.equals(curUser.getNeteaseId())) {
                    mPlayerController.toggle1v1ChatState(isMute ? CHAT_STATE_MUTE : CHAT_STATE_CHATTING);
                }
            } else if (sessionSt == st_sess_sg && mPlayerController != null
                    && !TextUtils.isEmpty(sessionId)) {//群聊
                mPlayerController.changeGroupAVChatMemberState(sessionId, isMute
                        ? CHAT_STATE_MUTE : CHAT_STATE_CHATTING);
            }
        }

        // 聊天室
        @Override
        public void onCreateGroupChat() {
            // Creating and joining both add this account as a member, enable the group chat button
            // and hide the call layout.
            if (sessionSt == st_sess_sg) {
                mPlayerController.changeGroupAVChatBtnState(true);
                mPlayerController.addGroupAVChatMember(meAccount);
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void onRequestGroupChatFail() {
            if (sessionSt == st_sess_sg) {
            }
        }

        @Override
        public void onJoinGroupChat() {
            if (sessionSt == st_sess_sg) {
                mPlayerController.changeGroupAVChatBtnState(true);
                mPlayerController.addGroupAVChatMember(meAccount);
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void onJoinGroupChatFail() {
            if (sessionSt == st_sess_sg) {
            }
        }

        @Override
        public void onLeaveGroupChat() {
            if (sessionSt == st_sess_sg) {
                // Leaving removes this account; other members are removed through
                // onGroupChatMemberLeave.
                mPlayerController.changeGroupAVChatBtnState(false);
                mPlayerController.removeGroupAVChatMember(meAccount);
            }
        }

        // 建立连接
        @Override
        public void on1v1ChatConnect() {
            // Only a successful connect sets the chatting state; the failure, reject, timeout,
            // disconnect and remote hang-up callbacks below all reset the button and return to
            // CHAT_STATE_IDLE.
            if (sessionSt == st_sess_connected) {
                mPlayerController.toggle1v1AVChatBtn(true);
                mPlayerController.toggle1v1ChatState(CHAT_STATE_CHATTING);
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void on1v1ChatConnectFail() {
            if (sessionSt == st_sess_connected) {
                // Failure handling is identical to the reject, timeout, disconnect and remote
                // hang-up cases.
                mPlayerController.toggle1v1AVChatBtn(false);
                mPlayerController.toggle1v1ChatState(CHAT_STATE_IDLE);
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void on1v1ChatReject() {
            if (sessionSt == st_sess_connected) {
                mPlayerController.toggle1v1AVChatBtn(false);
                mPlayerController.toggle1v1ChatState(CHAT_STATE_IDLE);
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void on1v1ChatTimeout() {
            if (sessionSt == st_sess_connected) {
                mPlayerController.toggle1v1AVChatBtn(false);
                mPlayerController.toggle1v1ChatState(CHAT_STATE_IDLE);
                mPlayerController.hideChatCallLayout();
            }
        }

        // 断开连接
        @Override
        public void on1v1ChatDisconnect() {
            if (sessionSt == st_sess_connected) {
                mPlayerController.toggle1v1AVChatBtn(false);
                mPlayerController.toggle1v1ChatState(CHAT_STATE_IDLE);
                mPlayerController.hideChatCallLayout();
            }
        }

        @Override
        public void on1v1ChatRemoteHangUp() {
            if (sessionSt == st_sess_connected) {
                mPlayerController.toggle1v1AVChatBtn(false);
                mPlayerController.toggle1v1ChatState(CHAT_STATE_IDLE);
                mPlayerController.hideChatCallLayout();
            }
        }

        // 远程用户加入/退出
        @Override
        public void onGroupChatMemberJoin(String netease) {
            if (sessionSt == st_sess_sg) {
                mPlayerController.addGroupAVChatMember(netease);
            }
        }

        @Override
        public void onGroupChatMemberLeave(String netease) {
            if (sessionSt == st_sess_sg) {
                mPlayerController.removeGroupAVChatMember(netease);
            }
        }

        @Override
        public void onRemoteSoundChanged(Map<String, Integer> group) {
            if (sessionSt == st_sess_sg) {
                // In group mode each reported account's level is forwarded as is.
                for (Map.Entry<String, Integer> entry : group.entrySet()) {
                    String key = entry.getKey();
                    Integer value = entry.getValue();
                    mPlayerController.changeGroupMemberChatSoundLevel(key, value);
                }
            } else if (sessionSt == st_sess_connected) {
                // 私聊时只更新自己和对方的音量
                if (curUser != null && (group.containsKey(curUser.getNeteaseId())
                        || group.containsKey(UserInfoHelper.getNeteaseId()))) {
                    // In one-to-one mode a missing level counts as 0, so {me: 30} gives (30, 0);
                    // the update is skipped when neither account is present.
                    Integer mySoundLevel = group.get(UserInfoHelper.getNeteaseId());
                    if (mySoundLevel == null) {
                        mySoundLevel = 0;
                    }
                    Integer otherSoundLevel = group.get(curUser.getNeteaseId());
                    if (otherSoundLevel == null) {
                        otherSoundLevel = 0;
                    }
                    mPlayerController.change1v1SoundLevel(mySoundLevel, otherSoundLevel);
                }
            }
        }

        @Override
        public void onSelfMicMute(boolean mute) {
            // Forwarded in any session state, without a controller null check.
            mPlayerController.toggleSelfChatMute(mute);
        }
    };

    /**
     * <p>隐藏显示用户信息弹窗</p>
     */
    @Override
    public void hideUserInfoDialog() {
        // Dismisses only when the dialog exists and is showing.
        if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
            mUserInfoDialog.dismiss();
        }
    }

    private void releaseAVChat() {
        // Detaches from the shared manager so call events stop reaching this presenter.
        mChatManager.removeChatCallback(mChatCallback);
    }

    @Override
    public void onRelationChanged() {
        if (mPlayerController != null) {
            // Refetches the peer relation; on failure nothing changes here beyond the network
            // error that getRelation shows.
            getRelation(mPlayerController.getPlayerContext(), new GetRelationCb() {
                @Override
                public void onGetRelationSuc(GetRelation r) {
                    mPlayerController.showHeart(hasHeart());
                }

                @Override
                public void onGetRelationFai() {

                }
            });
        }
    }


}
