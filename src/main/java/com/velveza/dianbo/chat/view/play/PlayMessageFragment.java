/*
 * Runs the chat panel of a play room for one peer session, taking the session from the fragment
 * arguments and building a Container, a RoomMessageListPanelEx and a NewInputPanel around it.
 * parseIntent registers three NIM observers, for incoming messages, read receipts and message
 * status, and onDestroy unregisters them. Outgoing text passes through sendMessage, which filters
 * words, attaches push data and a "scene" extension chosen by PlayRoomActivity.currOpenType, then
 * sends or only saves locally depending on tent state and demotion. Incoming messages are counted,
 * checked for L2 words, rewritten by filterReceiveMessage and handed to the list panel. The
 * FIRST_CONNECT preference and the SendAndReceiveCount counters tie the greeting, sending,
 * receiving and checkRelationTips together.
 */
package com.velveza.dianbo.chat.view.play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.RobotInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.LeaveSendMsgCount;
import com.netease.nim.uikit.common.util.SendAndReceiveCount;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nim.uikit.session.DeleteUserIdType;
import com.netease.nim.uikit.session.PanelType;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.TakePhotoAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nim.uikit.util.NimInforHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.chat.view.MessageFragment;
import com.velveza.dianbo.chat.view.RoomAnimationDialog;
import com.velveza.dianbo.db.gen.UserInfoDao;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.im.session.SessionMsgHelper;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.im.session.model.input.RoomMessageListPanelEx;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.HeadUrlUtils;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayMessageFragment extends TFragment implements ModuleProxy {

    /**
     * Built in onCreate. It carries the activity, peer account, session type, proxy and word
     * checker that nearly every method reads, so those methods need onCreate to have run first.
     */
    public Container container;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected static final String TAG = "MessageActivity";

    private SessionCustomization customization; // 定制化信息
    protected NewInputPanel inputPanel;
    /**
     * Created once by parseIntent. Later parseIntent calls reload it instead of building a new
     * panel.
     */
    public RoomMessageListPanelEx messageListPanel;
    public View rootView;


    /**
     * Defaults to 1. getActionList adds the take-photo action only when this is non-zero. The
     * local variable of the same name in parseIntent does not change this field.
     */
    public int type = 1;
    /**
     * Posts the delayed sensitive-word tip after a successful send. onDestroy clears its pending
     * callbacks.
     */
    Handler replHandler = new Handler();
    /**
     * Reset at the start of each sendMessage call and copied into the "replace_sensitive"
     * preference. The asynchronous send callback reads that preference rather than this field.
     */
    boolean isReplaced = false;

    /**
     * Delay in milliseconds passed to replHandler.postDelayed.
     */
    long tipDelay = 1000; //弹出对方信息^^是否有敏感字符
    /**
     * Read from the "anchor" argument and passed to the list panel both when it is built and when
     * it is reloaded.
     */
    IMMessage anchor;

    /**
     * Set in onActivityCreated. The heart-animation code checks it for IPlayRoom.IView to decide
     * whether the host is in landscape.
     */
    Activity activity;

    boolean isCanAdd = false;

    /**
     * Running total across all incoming batches. It grows by the whole batch size, so a batch of 3
     * adds 3 even when some of those messages belong to other sessions.
     */
    int receiveNum = 0;

    boolean isReceOtherThanHeart = false;

    boolean isReceMakeFriend = false;

    /**
     * Holds the tip of the last received heart attachment, which filterReceiveMessage may rewrite
     * before it is stored back into the attachment.
     */
    String receiveText;
    String receiveChattingTxt;

    public RelativeLayout listLl;
    public LinearLayout heartLl;
    public TextView matchPeopleNickTv;
    public ImageView matchPeopleAnimIv;
    public EditText editTextMessage;

    boolean isPullReplace = false;

    IMMessage incomingMsg = null;

    public boolean otherAuthDown=false;//对方是否已降权

    private boolean isReceiveL2 = false;//是否收到L2通知
    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                // Only messages of the open session, as decided by isMyMessage, take part in the
                // unread notice and the L2 check. Every batch is then counted, filtered and passed
                // to the list panel.
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    isReceMakeFriend = false;
                    int msgReceiveSize = messages.size();
                    LogUtil.i("网易云", "接收到的消息数量：" + msgReceiveSize);
                    //用直播间的未读消息数提示
                    for (int i = 0; i < msgReceiveSize; i++) {
                        IMMessage message = messages.get(i);
                        if (message == null) {
                            continue;
                        }
                        if (isMyMessage(message)) {
                            // When the local user is demoted and not a friend, this return leaves
                            // the whole handler. Counting, filtering and list delivery are then
                            // skipped for the entire batch.
                            if (AuthDownManager.hasSelfAuthDown() && !isFriend) {//自己被降权
                                return;
                            }
                            LogUtil.i("网易云", "接收到的消息数量是我的消息");
                            LinkPresenter.notifySeesionMsgUnRead(msgReceiveSize, 1);
                            // 过滤消息内容，判断是否命中L2禁词
                            isReceiveL2 = ForbiddenWordUtil.hasL2(message.getContent());
                            if (isReceiveL2) {// 命中L2禁词时通知监听者
                                // Cleared straight away, so each hit raises one sendL2ReportTips
                                // call and no state carries over to the next message.
                                isReceiveL2 = false;
                                if (mPlayMessageListener != null) {
                                    mPlayMessageListener.sendL2ReportTips();
                                }
                            }
                        }
                    }
                    // Publishes the running total to the shared counter that checkRelationTips
                    // later reads.
                    receiveNum = receiveNum + msgReceiveSize;
                    SendAndReceiveCount.getInstance().receiveMsgCount(receiveNum);

                    // Runs before list delivery so that the list shows contents already rewritten
                    // by the word checker and heart handling.
                    filterReceiveMessage(messages);
                    messageListPanel.onIncomingMessage(messages);
                }
            };

    /**
     * 消息已读观察者
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    // Receipts carry no data here. The list panel alone works out the read state.
                    receiveReceipt();
                }
            };

    /**
     * 消息发送观察者
     */
    private Observer<IMMessage> sendMessageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Only status events for heart attachments reach the list. All other sent messages are
            // ignored by this observer.
            MsgAttachment inAttach = message.getAttachment();
            if (inAttach != null) {
                if (inAttach instanceof ThanHeartAttachment) {
                    // Heart messages addressed to a session other than the open peer are not added
                    // to this list.
                    if (message!=null&&!message.getSessionId().equals(container.account)){
                        LogUtil.i("网易云","发送比心消息后，如果不是自己的消息，不显示到聊天里发给谁的sessionId>>"+message.getSessionId()+" 和对方聊天者的contariner.account>>"+container.account);
                        return;
                    }
                    messageListPanel.onMsgSend(message);
                    return;
                }
            }
        }
    };


    /**
     * Both counts grow by one on each sendMessage call and are pushed to their singletons. The
     * class itself never lowers them.
     */
    int sendMsgCount = 0;
    int leaveSendMsgCount = 0;
    /**
     * Set by sendRefuseTips, so its local tip is inserted at most once per fragment instance.
     */
    public boolean isReport = false;

    public boolean isOtherAuthDown() {
        return otherAuthDown;
    }

    /**
     * 设置对方是否已降权
     *
     * @param otherAuthDown
     */
    public void setOtherAuthDown(boolean otherAuthDown) {
        this.otherAuthDown = otherAuthDown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a serialized "immessage". Its session id becomes this fragment's
        // sessionId, and the Container is created with this fragment as its last argument.
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        anchor = (IMMessage) getArguments().getSerializable("anchor");
        IMMessage sessionMessage = (IMMessage) getArguments().getSerializable("immessage");
        tag = getArguments().getString("FROM_VIDEO");
        sessionId = sessionMessage.getSessionId();
        container = new Container(getActivity(), sessionId, sessionType, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initView, because parseIntent hands rootView to both
        // panel constructors.
        rootView = inflater.inflate(R.layout.nim_new_message_fragment, container, false);
        initView(rootView);
        // Both calls are empty hooks in this class.
        setAction();
        register();
        return rootView;
    }

    String tag;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setAction() {
    }

    public void register() {
    }

    public void initView(View rootView) {
        heartLl = (LinearLayout) rootView.findViewById(R.id.heart_ll);
        editTextMessage = (EditText) rootView.findViewById(R.id.editTextMessage);
        matchPeopleAnimIv = (ImageView) rootView.findViewById(R.id.matchpeople_iv);
        matchPeopleNickTv = (TextView) rootView.findViewById(R.id.matchpeople_nick_tv);

        // Builds the panels and registers observers, so view lookup must come before it.
        parseIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the chatting account tells the SDK that no session is on screen, so this
        // session counts unread messages again. onResume restores it.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        NimUIKit.setInConnect(false);
        // inputPanel and messageListPanel are used without null checks, so they must have been
        // built by parseIntent.
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NimUIKit.setInConnect(true);
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // Lets the hardware volume keys control the voice-call stream while the chat is visible.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Mirrors the registerObservers(true) call in parseIntent, so the SDK stops calling back
        // into a destroyed fragment.
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (replHandler != null) {
            // Drops pending tip runnables so none runs after the fragment is gone.
            replHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean onBackPressed() {
        // collapse returning false means nothing was open to close, so the back press closes the
        // activity. Either way the event is reported as consumed.
        if (!inputPanel.collapse(true)) {
            getActivity().finish();
        }
        return true;
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    /**
     * On the first call it creates the list panel with a history filter; on later calls it reloads
     * both panels. It then sets robot mode, registers observers and runs the setX and loadView
     * hooks.
     */
    public void parseIntent() {
        if (messageListPanel == null) {
            // List mode is 1 for a private room and 0 otherwise, including when the host is not a
            // PlayRoomActivity or has no presenter yet.
            int type = 0;
            if (container != null && container.activity instanceof PlayRoomActivity) {
                PlayRoomActivity playRoomActivity = (PlayRoomActivity) container.activity;
                IPlayRoom.IPresenter presenter = playRoomActivity.getPresenter();
                if (presenter != null) {
                    if (presenter.isPrivateRoom()) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                }
            }
            messageListPanel = new RoomMessageListPanelEx(container, rootView, anchor, false, false, type);
            // Filters pulled history in two passes. The first removes the local user's own default
            // greeting. The second deletes "对方已离开" notices and notes when the "聊得来就比个心吧" prompt
            // has already appeared.
            messageListPanel.setFilterListener(new RoomMessageListPanelEx.OnFilterPullMessageListener() {
                @Override
                public void filter(List<IMMessage> messages) {
                    for (Iterator<IMMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
                        IMMessage message = iterator.next();
                        if (message != null) {
                            String content = message.getContent();
                            if (!TextUtils.isEmpty(content) && message.getDirect() == MsgDirectionEnum.Out && NimInforHelper.isDefaultGreet(content)) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while the list is being walked.
                                iterator.remove();
                                LogUtil.i("网易云", "Pull下来的消息删除掉自己" + content);
                            }
                        }

                    }
                    if (messages.size() == 0) return;
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage message = messages.get(i);
                        // A null entry stops the second pass, leaving the remaining messages
                        // unchecked.
                        if (message == null) return;
                        String txtMsg = message.getContent();
                        LogUtil.i("网易云", "Pull下来的消息：：" + txtMsg + ">>>");
                        if (!TextUtils.isEmpty(txtMsg)) {
                            if (txtMsg.contains("对方已离开")) {
                                LogUtil.i("网易云", "Pull下来的消息对方已离开的消息：：" + txtMsg + ">>>");
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                // The notice is removed from both the stored history and the
                                // adapter, so it disappears at once and does not return on the
                                // next pull.
                                messageListPanel.getAdapter().deleteItem(message, true);
                            }
                            if (txtMsg.contains("聊得来就比个心吧")) {
                                // Clearing FIRST_CONNECT makes checkRelationTips do nothing for
                                // this peer.
                                NeteastPrefUtils.putBoolean(container.activity, NeteastPreUtilComment.FIRST_CONNECT, false);
                            }
                        }

                    }

                }
            });
        } else {
            messageListPanel.reload(container, anchor);
        }
        if (inputPanel == null) {
            inputPanel = new NewInputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
        // Robot mode is on when the peer account is in the robot cache.
        boolean isRobot = RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null;
        inputPanel.switchRobotMode(isRobot);
        registerObservers(true);
        setX();
        loadView();
    }

    public void loadView() {
    }

    /**
     * Hook that returns true here. Returning false makes sendMessage return false before any push
     * data is added or anything is sent.
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }


    /**
     * 注册/注销观察者
     */
    private void registerObservers(boolean register) {
        // The same flag drives all three observers, so they are always registered or unregistered
        // together.
        LogUtil.i("网易云", "Fragment_message——registerObservers观察者");
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
        service.observeMsgStatus(sendMessageObserver, register);
    }

    /**
     * ********************** implements ModuleProxy *********************
     */

    @Override
    public boolean sendMessage(IMMessage message) {
        com.velveza.dianbo.tools.utils.LogUtil.i("网易云", "发送消息>>>");
        long currTims = System.currentTimeMillis();
        // Fires the daily analytics event once per formatted date. For example, if the stored date
        // is yesterday, the event fires and today is saved; a second send on the same day finds a
        // match and fires nothing.
        String currDate = DateUtils.timeToData(currTims);
        if (getActivity() != null) {
            String beforPreDate = PrefUtils.getString(getActivity(), "Daily_chat_count", "");
            if (!currDate.equals(beforPreDate)) {//不是同一天记一次
                MANAndroid.eventById(MANAndroid.DAILYCHATUSER_GAJ);
                PrefUtils.putString(getActivity(), "Daily_chat_count", currDate);
            }
        }

        leaveSendMsgCount++;
        LeaveSendMsgCount.getInstance().setSendMsgCount(leaveSendMsgCount);
        sendMsgCount++;
        SendAndReceiveCount.getInstance().sendMsgCount(sendMsgCount);

        try {
            isReplaced = false;
            // Word filtering runs only when PanelType is 1, the content is non-null, and the
            // session is neither the system-notice account nor the feedback account.
            if (PanelType.getInstance().getType() == 1&&message.getContent()!=null&&!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(message.getSessionId())&&!NeteastPreUtilComment.FEEDBACK_SERVICE.equals(message.getSessionId())) {
                try {
                    String content = message.getContent();
                    // The default greeting is sent as it is, so the pull filter and NimInforHelper
                    // can still recognise it.
                    if (!TextUtils.isEmpty(content)&&!NimInforHelper.isDefaultGreet(content)) {
                        String checkedText = container.checkWord.sendWord(getActivity(), content, isFriend);
                        // A changed result means the checker replaced something. If the
                        // replacement contains "images", the message is rebuilt as a P2P custom
                        // image message with that text as its URL, and later steps apply to the
                        // rebuilt message.
                        if (!checkedText.equals(content)) {
                            isReplaced = true;
                            if (checkedText.contains("images")){
                                ImageUrlAttachment attachment = new ImageUrlAttachment(CustomAttachmentType.image);
                                attachment.imageExpress.setImageUrl(checkedText);
                                attachment.imageExpress.setImageType(0);
                                message = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, attachment);
                            }
                        }else {
                            isReplaced = false;
                           // Unchanged text still goes through the forbidden-word filter, whose
                           // result depends on isFriend.
                           checkedText= ForbiddenWordUtil.filterForbiddenWord(checkedText,isFriend);
                        }
                        message.setContent(checkedText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Saved to preferences because sendMsg's success callback runs later and reads it from
            // there.
            NeteastPrefUtils.putBoolean(container.activity, "replace_sensitive", isReplaced);
            if (!isAllowSendMessage(message)) {
                return false;
            }

            // 发消息推送 //
            if (PlayRoomActivity.currOpenType == 115
                    || PlayRoomActivity.currOpenType == 114) {
                new PushMessagePayLoad().setIMPush(message, container.activity, PrefUtils.getString(container.activity, "PRIVATE_ROOM_ID", ""), 1);
            } else if (PlayRoomActivity.currOpenType == 113) {
                new PushMessagePayLoad().setIMPush(message, container.activity, PrefUtils.getString(container.activity, "PRIVATE_ROOM_ID", ""), 0);
            } else if (PlayRoomActivity.currOpenType == 111) {
                new PushMessagePayLoad().setIMPush(message, container.activity);
                message.setPushContent(container.activity.getString(R.string.pushcount));
            } else if (PlayRoomActivity.currOpenType == 110) {
                new PushMessagePayLoad().setIMPush(message, container.activity);
                message.setPushContent(container.activity.getString(R.string.pushcount));
            } else if (PlayRoomActivity.currOpenType == 121){
                new PushMessagePayLoad().setIMPush(message, container.activity);
                message.setPushContent(container.activity.getString(R.string.pushcount));
            }
            Map<String, Object> fromMap = new HashMap<>();
            // The extension sets scene 0 together with the private room id as tentId for types
            // 115, 113 and 114, scene 7 for 121, and scene 2 for every other type.
            if (PlayRoomActivity.currOpenType == 115 || PlayRoomActivity.currOpenType == 113 || PlayRoomActivity.currOpenType == 114) {
                fromMap.put("scene", 0);
                fromMap.put("tentId", PrefUtils.getString(getActivity(), "PRIVATE_ROOM_ID", ""));
            } else {
                if (PlayRoomActivity.currOpenType == 121) {
                    fromMap.put("scene", 7);
                } else {
                    fromMap.put("scene", 2);
                }
            }

            message.setRemoteExtension(fromMap);
            // Friends are always sent to. For non-friends, tent state 0 sends, state 1 sends
            // unless either side is demoted, and any other state neither sends nor saves.
            if (!isFriend) {
                LogUtil.i("MessageActivity", "发消息自己降权状态>>" + AuthDownManager.hasSelfAuthDown());
                LogUtil.i("MessageActivity", "发消息对方降权状态>>" + otherAuthDown);
                switch (PlayRoomActivity.mTentState) {
                    case 0:
                        sendMsg(message);
                        break;
                    case 1:
                        if (AuthDownManager.hasSelfAuthDown() ||otherAuthDown) {
                            // 有一方已降权时只保存到本地
                            CustomMessageConfig config = new CustomMessageConfig();
                            // The saved copy raises no push and no unread count and is kept out of
                            // history. Marking it successful makes the list show it as delivered.
                            config.enablePush = false;
                            config.enableUnreadCount = false;
                            config.enableHistory = false;
                            message.setConfig(config);
                            message.setStatus(MsgStatusEnum.success);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
                            messageListPanel.onMsgSend(message);
                        } else {
                            sendMsg(message);
                        }
                        break;
                }
            } else {
                sendMsg(message);
            }
            //消息含有“播啊”“放片”时发送提示
            String content = message.getContent();
            if (content!=null){
                if ((content.contains("播啊")||content.contains("放片"))){
                    sendRefuseTips();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    private void sendMsg(IMMessage message) {
        com.velveza.dianbo.tools.utils.LogUtil.i("网易云", "发送消息>>>正常");
        // Control returns at once and the outcome arrives in the callback. Meanwhile the message
        // is added to the list below without waiting for it.
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Follow-up work runs only when PanelType is 1: the relation tip check, then, if
                // the last send replaced words, the sensitive-word tip after tipDelay, which
                // refreshes and scrolls the list.
                if (PanelType.getInstance().getType() == 1) {
                    checkRelationTips();
                    if (NeteastPrefUtils.getBoolean(container.activity, "replace_sensitive", false)) {
                        replHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (messageListPanel != null) {
                                    SessionMsgHelper.replaceSensitiveTips(container.activity, container.account, new SessionMsgHelper.OnRefreshListPanelEx() {
                                        @Override
                                        public void refreshListPanel() {
                                            messageListPanel.refreshMessageList();
                                            messageListPanel.doScrollToBottom();
                                        }
                                    });
                                }
                            }
                        }, tipDelay);
                    }
                }

            }

            @Override
            public void onFailed(int code) {
                LogUtil.i("网易云", "发送失败" + code);
                // Code 7101 shows a permission toast and codes 408 and 415 show a network toast.
                // Any other code is only logged.
                if (code == 7101) {
                    ToastUtils.showErrorToast(getActivity(), "由于对方权限设置，无法执行此操作");
                } else if (code == 408 || code == 415) {
                    ToastUtils.showErrorToast(getActivity(), "网络错误");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.i("网易云", throwable.toString());
            }
        });
        messageListPanel.onMsgSend(message);
    }

    /**
     * Runs only while PlayRoomActivity.hasFirstPlay is false and no tip has yet been reported. It
     * builds a type "1" join tip carrying the private room id, with history, roaming, push and
     * unread all off.
     */
    public void sendRefuseTips(){
        String privateRoomId = PrefUtils.getString(getActivity(), "PRIVATE_ROOM_ID", "");
        if (!PlayRoomActivity.hasFirstPlay &&!isReport) {
            ChatJoinTipsAttachment attachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
            ChatJoinData chatJoinData = attachment.getChatJoinData();
            chatJoinData.setType("1");
            chatJoinData.setTentId(privateRoomId);
            IMMessage localJoinTips = MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableHistory = false;
            config.enableRoaming=false;
            config.enablePush = false;
            config.enableUnreadCount=false;
            localJoinTips.setConfig(config);
            localJoinTips.setStatus(MsgStatusEnum.success);
            // Saving with notify true puts the tip into the list, and refreshMessageList redraws
            // it. The next call then deletes it from the stored chatting history.
            NIMClient.getService(MsgService.class).saveMessageToLocal(localJoinTips,true);
            refreshMessageList();
            isReport = true;
            NIMClient.getService(MsgService.class).deleteChattingHistory(localJoinTips);
            SessionOb.ntyRecentSessionOb();
        }
    }

    /**
     * Does nothing until parseIntent has built the list panel. Afterwards the helper's callback
     * refreshes the list and scrolls to the bottom.
     */
    public void sendCanPlayPrivateMsg() {
        if (messageListPanel != null) {
            SessionMsgHelper.sendCanPlayPrivateMsg(container.activity, container.account, new SessionMsgHelper.OnRefreshListPanelEx() {
                @Override
                public void refreshListPanel() {
                    messageListPanel.refreshMessageList();
                    messageListPanel.doScrollToBottom();
                }
            });
        }

    }

    /**
     * Set through setFriend. It changes word filtering, the demotion gate in sendMessage, and the
     * early return in the incoming-message handler.
     */
    boolean isFriend = false;

    private boolean isChatWithRobot() {
        return RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null;
    }

    /**
     * When the UIKit supplies a push content provider, its content and payload are copied onto the
     * message. Otherwise the message is left untouched.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKit.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message);
            message.setPushContent(content);
            message.setPushPayload(payload);
        }
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press menus on list items are turned off for this panel.
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        if (messageListPanel.isSessionMode()) {
            // In session mode the footer's message must carry a RobotAttachment, or the cast
            // throws.
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            RobotInfoCache.getInstance().getRobotByAccount(attachment.getFromRobotAccount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both panels receive the result, because either may have started the activity that
        // returns it.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }


    private void setX() {
        if (type == 0) {
        }

    }

    /**
     * The image action always comes first. With the default type 1 the list is [ImageAction,
     * TakePhotoAction], followed by any customization actions.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        if (type != 0) {
            actions.add(new TakePhotoAction());
        }
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    /**
     * Sends the greeting as text with history, roaming and self-sync off, without waiting for a
     * result. It then marks the peer in preferences under sessionId plus "00" (session "abc" gives
     * key "abc00") and removes the greeting from the list.
     */
    public void sendDefMsg(String content) {
        LogUtil.i("网易云", "发送默认消息>>" + content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        IMMessage message = MessageBuilder.createTextMessage(sessionId,sessionType,content);
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        String account = sessionId + "00";
        NeteastPrefUtils.putBoolean(container.activity, account, true);
        LogUtil.i("网易云", "发送默认消息后保存发送状态>>");
        if (messageListPanel != null) {
            messageListPanel.deleteItem(message,true);
            SessionOb.ntyRecentSessionOb();
        }
    }

    /**
     * Works only while FIRST_CONNECT is true. It fetches the relation for the stored user id and,
     * if neither side has hearted the other, at least one message went each way and the exchange
     * count is above 5, posts the tip. For example, a count of 6 posts it and a count of 5 does
     * not.
     */
    public void checkRelationTips() {
        boolean isFirst = NeteastPrefUtils.getBoolean(container.activity, NeteastPreUtilComment.FIRST_CONNECT, false);
        if (isFirst) {
            int userId = DeleteUserIdType.getInstance().getUserId();
            PrefUtils.getString(container.activity, "ACCESS_TOKEN", "");
            AppActionImpl
                    .getAppActionImpl().getReportRelation(container.activity, userId,
                    new BaseHttpCallback<GetRelation>(GetRelation.class) {
                        @Override
                        public void onSuc(int status, int code, GetRelation data) {
                            GetRelation relation = data.getData();
                            int forMe = relation.getForMe();
                            int forYou = relation.getForYou();
                            relation.getBlacklist();
                            if (forMe == 0 && forYou == 0) {
                                int sendMsgCount = SendAndReceiveCount.getInstance().getSendMsgCount();
                                int receiveMsgCount = SendAndReceiveCount.getInstance().getReceiveMsgCount();
                                if (sendMsgCount >= 1 && receiveMsgCount >= 1) {
                                    int sendReceiveCount = SendAndReceiveCount.getInstance().getSendReceiveCount();
                                    if (sendReceiveCount > 5) {
                                        sendMoreFiveMsg();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String msg) {
                            // Server failures show the returned message, and transport errors show
                            // the generic error_holder_txt string.
                            ToastUtils.showToast(getActivity(), msg);
                        }

                        @Override
                        public void onError(int code) {
                            ToastUtils.showToast(getActivity(), getString(R.string.error_holder_txt));
                        }
                    });


        }
    }

    /**
     * Sends the more_five_tips tip with no push and no unread count through container.proxy. It
     * then clears FIRST_CONNECT and zeroes the shared counters, so the tip appears once per
     * greeting cycle.
     */
    public void sendMoreFiveMsg() {
        IMMessage msg = MessageBuilder.createTipMessage(container.account, SessionTypeEnum.P2P);
        new PushMessagePayLoad().setIMPush(msg, container.activity);
        msg.setContent(container.activity.getString(R.string.more_five_tips));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableHistory = true;
        msg.setConfig(config);
        msg.setStatus(MsgStatusEnum.success);
        container.proxy.sendMessage(msg);
        refreshMessageList();
        messageListPanel.doScrollToBottom();
        NeteastPrefUtils.putBoolean(container.activity, NeteastPreUtilComment.FIRST_CONNECT, false);
        SendAndReceiveCount.getInstance().setSendReceiveTotalCount(0);
        SendAndReceiveCount.getInstance().sendMsgCount(0);
        SendAndReceiveCount.getInstance().receiveMsgCount(0);
    }

    /**
     * Handles only messages of the open session. It passes ordinary text through the receiving
     * word checker, deletes "对方已离开" notices from history, reacts to heart attachments with
     * animations and a "好友" mark, and skips missed-call attachments.
     */
    private void filterReceiveMessage(List<IMMessage> messages) {
        //过滤其他消息
        for (IMMessage message : messages) {
            try {
                if (isMyMessage(message)) {
                    if (message.getContent() != null) {
                        LogUtil.i("网易云", "接收到的消息内容message" + message.getContent());
                        // Text that is neither the sensitive-word tip nor a default greeting
                        // counts as real conversation, so FIRST_CONNECT is cleared and the content
                        // is rewritten by acceptWord.
                        if (!message.getContent().contains(container.activity.getString(R.string.replace_sensitive_tips_contain)) && !NimInforHelper.isDefaultGreet(message.getContent())) {
                            NeteastPrefUtils.putBoolean(container.activity, NeteastPreUtilComment.FIRST_CONNECT, false);
                            String accountStr = container.checkWord.acceptWord(container.activity, message.getContent());
                            message.setContent(accountStr);
                        }
                        if (!TextUtils.isEmpty(message.getContent())) {
                            String content = message.getContent();
                            if (content.contains("对方已离开")) {
                                //删除“对方已离开”的消息
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                SessionOb.ntyRecentSessionOb();
                            }
                        }

                    }


                    MsgAttachment inAttach = message.getAttachment();
                    if (inAttach instanceof ThanHeartAttachment) {
                        ThanHeartAttachment attachment = (ThanHeartAttachment) inAttach;
                        receiveText = attachment.getThanHeart().getTip();
                        receiveChattingTxt = attachment.getThanHeart().getDetailTip();
                        String fansNickNme = attachment.getThanHeart().getTipSenderName();
                        RoomAnimationDialog dialog;
                        if (!TextUtils.isEmpty(receiveText)) {
                            // Tips containing "你给" come from the sender's view. For an incoming
                            // message the text is rewritten for the receiver, and the peer's
                            // relation is fetched to choose between the mutual-heart animation (0)
                            // and the one-sided animation (1).
                            if (receiveText.contains("你给")) {
                                if (message.getDirect() == MsgDirectionEnum.In) {
                                    receiveText = SessionMsgHelper.getThanTheartEmojiStr() + fansNickNme + "给你比了个心";
                                    NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(container.account);
                                    if (user != null) {
                                        String extension = user.getExtension();
                                        String hisId = extension;
                                        // The peer's user-info extension must be a numeric id.
                                        // Otherwise parseLong throws, the catch below takes over,
                                        // and the rest of this message's steps are skipped.
                                        UserRelationModel.fetchRelation(container.activity, Long.parseLong(hisId), new UserRelationCb() {
                                            @Override
                                            public void onGetRelationSuc(long hisId, GetRelation model) {
                                                boolean isHeartHe = UserRelationModel.isHeartHe(model);
                                                if (isHeartHe) {
                                                    receiveText = SessionMsgHelper.getMakeFriendEmojiStr() + "你们已经是互相比心的好友啦";
                                                    attachment.getThanHeart().setTip(receiveText);

                                                    RoomAnimationDialog dialog = new RoomAnimationDialog(container.activity);
                                                    if (activity instanceof IPlayRoom.IView) {
                                                        boolean land = ((IPlayRoom.IView) activity).isLand();
                                                        // Animations show only in portrait, or when the host
                                                        // activity cannot report its orientation.
                                                        if (!land) {
                                                            dialog.showAnimation(0, false, message.getFromAccount());
                                                        }
                                                    } else {
                                                        dialog.showAnimation(0, false, message.getFromAccount());
                                                    }

                                                    // Stores "好友" under the peer account to mark the
                                                    // pair as friends.
                                                    NeteastPrefUtils.putString(container.activity, container.account, "好友");
                                                } else {
                                                    RoomAnimationDialog dialog = new RoomAnimationDialog(container.activity);
                                                    if (activity instanceof IPlayRoom.IView) {
                                                        boolean land = ((IPlayRoom.IView) activity).isLand();
                                                        if (!land) {
                                                            dialog.showAnimation(1, false, message.getFromAccount());
                                                        }
                                                    } else {
                                                        dialog.showAnimation(1, false, message.getFromAccount());
                                                    }
                                                }
                                            }
                                        });

                                    }

                                }
                            } else if (receiveText.contains(container.activity.getString(R.string.neteast_makefriend_txt_match))) {
                                dialog = new RoomAnimationDialog(container.activity);
                                if (activity instanceof IPlayRoom.IView) {
                                    boolean land = ((IPlayRoom.IView) activity).isLand();
                                    if (!land) {
                                        dialog.showAnimation(0, false, message.getFromAccount());
                                    }
                                } else {
                                    dialog.showAnimation(0, false, message.getFromAccount());
                                }
                                NeteastPrefUtils.putString(container.activity, container.account, "好友");
                            }

                        }
                        if (!TextUtils.isEmpty(receiveChattingTxt)) {
                            LogUtil.i("网易云", "receiveChattingTxt>>>>" + receiveChattingTxt);
                            // A detail tip holding the make-friend match text replaces the
                            // attachment tip with the helper's make-friend message and plays
                            // animation 0.
                            if (receiveChattingTxt.contains(container.activity.getString(R.string.neteast_makefriend_txt_match))) {
                                receiveText = SessionMsgHelper.getMakeFriendMsg(container.activity, container.account);
                                ThanHeartAttachment attachment1 = (ThanHeartAttachment) inAttach;
                                attachment1.getThanHeart().setTip(receiveText);
                                LogUtil.i("网易云", "陪聊>>>>" + receiveText);
                                dialog = new RoomAnimationDialog(container.activity);
                                if (activity instanceof IPlayRoom.IView) {
                                    boolean land = ((IPlayRoom.IView) activity).isLand();
                                    if (!land) {
                                        dialog.showAnimation(0, false, message.getFromAccount());
                                    }
                                } else {
                                    dialog.showAnimation(0, false, message.getFromAccount());
                                }
                                NeteastPrefUtils.putString(container.activity, container.account, "好友");

                            }
                        }


                    } else if (inAttach instanceof AVChatAttachment) {
                        AVChatAttachment attachment = (AVChatAttachment) inAttach;
                        AVChatRecordState state = attachment.getState();
                        if (AVChatRecordState.Missed.equals(state)) {
                            LogUtil.w("xxxxx-avchat notify", "收到missed，过滤掉----->");
                            // Skips the remaining checks for a missed-call notice. The message is
                            // not removed from the list, so the list panel still receives it.
                            continue;
                        }
                    }
                    if (message.getContent() != null) {
                        if (message.getContent().contains("聊得来就比个心吧")) {
                            NeteastPrefUtils.putBoolean(container.activity, NeteastPreUtilComment.FIRST_CONNECT, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True for any message whose session type and id match the open peer, whatever its direction.
     * So it means "belongs to this chat", not "was sent by me".
     */
    public boolean isMyMessage(IMMessage message) {
        LogUtil.i("网易云", "isMyMessage>>" + message.getSessionId());
        LogUtil.i("网易云", "isMyMessage////" + container.account);
        LogUtil.i("网易云", "消息发送者：" + message.getSessionId());
        return message.getSessionType() == container.sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals(container.account);
    }

    /**
     * Builds the greeting from the stored nickname and the attributes of the first stored user,
     * joined with "、". For example, nickname A with attributes x and y gives
     * "…hi，我是A，x、y，很高兴和你一起看片！", which is stored in defauTxt and registered as the default
     * greeting.
     */
    public void setDefaultMsg() {
        UserInfoDao userInfoDao = DbManager.getInstance().getDaoSession().getUserInfoDao();
        List<UserInfo> userInfoList = userInfoDao.loadAll();
        int size = userInfoList.size();
        StringBuilder sb = new StringBuilder();
        sb.append("(⁎⁍̴̛ᴗ⁍̴̛⁎)hi，我是").append(NeteastPrefUtils.getString(getActivity(), NeteastPreUtilComment.NICK_NAME, "")).append("，");
        if (size > 0) {
            UserInfo userInfo = userInfoDao.queryBuilder().list().get(0);
            if (userInfo != null) {
                List<String> attributes = userInfo.getAttributes();
                if (attributes != null && attributes.size() > 0) {
                    for (int i = 0; i < attributes.size(); i++) {
                        String attribute = attributes.get(i);
                        SpannableString spannableString = new SpannableString(attribute);
                        int color = Color.parseColor("#7C77E2");
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, attribute.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        if (i > 0) {
                            sb.append("、");
                        }
                        sb.append(spannableString);
                    }
                }
            }
        }
        defauTxt = sb.append("，很高兴和你一起看片！").toString();
        NimInforHelper.setDefaultGreet(defauTxt);
    }

    /**
     * Stays null until setDefaultMsg has run.
     */
    String defauTxt;

    /**
     * Needs setDefaultMsg first. Setting FIRST_CONNECT and zeroing the counters starts the cycle
     * that checkRelationTips watches.
     */
    public void isSendDefaultMsg() {
        LogUtil.i(TAG, "发送默认打招呼消息>>");
        sendDefMsg(defauTxt);
        NeteastPrefUtils.putBoolean(getActivity(), NeteastPreUtilComment.FIRST_CONNECT, true);
        SendAndReceiveCount.getInstance().setSendReceiveTotalCount(0);
        SendAndReceiveCount.getInstance().sendMsgCount(0);
        SendAndReceiveCount.getInstance().receiveMsgCount(0);
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * Goes through sendMessage, so filtering, counting, push data and the scene extension all
     * apply before the list is refreshed.
     */
    public void sendHelloTxtMsg(String sessionId, SessionTypeEnum sessionType, String tellHer) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, tellHer);
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(config);
        sendMessage(message);
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
            messageListPanel.doScrollToBottom();
            SessionOb.ntyRecentSessionOb();
        }
    }

    public void sendHelloImgMsg(String sessionId, SessionTypeEnum sessionType, String pic) {
        String imgUrl ;
        // A pic that does not contain the HTTP head is treated as a path and expanded by
        // HeadUrlUtils. Otherwise it is used unchanged as the image URL.
        if (!pic.contains(NeteastPreUtilComment.HTTP_HEAD)){
            imgUrl = HeadUrlUtils.getHeadUrl(pic);
        }else {
            imgUrl = pic;
        }
        ImageUrlAttachment attachment = new ImageUrlAttachment(CustomAttachmentType.image);
        attachment.imageExpress.setImageUrl(imgUrl);
        attachment.imageExpress.setImageType(0);
        IMMessage msg = MessageBuilder.createCustomMessage(sessionId,sessionType, attachment);
        msg.setStatus(MsgStatusEnum.success);
        sendMessage(msg);
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
            messageListPanel.doScrollToBottom();
            SessionOb.ntyRecentSessionOb();
        }
    }

    /**
     * Left null unless set. The incoming handler checks for null before calling it.
     */
    public PlayMessageListener mPlayMessageListener;
    public PlayMessageListener getmPlayMessageListener() {
        return mPlayMessageListener;
    }

    public void setmPlayMessageListener(PlayMessageListener mPlayMessageListener) {
        this.mPlayMessageListener = mPlayMessageListener;
    }

    /**
     * Called once for each incoming message of the open session that hits an L2 forbidden word.
     */
    public interface PlayMessageListener{
        void sendL2ReportTips();
    }


}
