/*
 * Shows one chat session's message list and input panel and connects them to the NIM SDK message
 * service. parseIntent reads the session from the fragment arguments, builds a Container shared by
 * both panels, creates or reloads the panels and registers three SDK observers; onResume and
 * onPause mark this session as the active chatting account and clear it again. Incoming batches
 * pass through filters that drop tip texts and join-tip attachments, and that delete some messages
 * outright, before the list panel sees them. Outgoing messages go through sendMessage, which
 * counts them, may filter or replace the text, sets push fields, and then either sends or only
 * stores locally, depending on panel type, friendship and the two restriction flags. A guide
 * overlay and a hello-say button share the "guide" SharedPreferences and an optional listener that
 * completes the greeting.
 */
package com.velveza.dianbo.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.RobotInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.LeaveSendMsgCount;
import com.netease.nim.uikit.common.util.SendAndReceiveCount;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.mixpush.PushMessagePayLoad;
import com.netease.nim.uikit.session.PanelType;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.TakePhotoAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nim.uikit.tools.eventbus.BusEvent;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.chat.view.video.AVChatView;
import com.velveza.dianbo.im.session.SessionMsgHelper;
import com.velveza.dianbo.im.session.match.MessageListPanelEx;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The panels call back into this class through ModuleProxy, for example sendMessage when the user
 * submits input and onInputPanelExpand when the input area opens. setAction, register,
 * setHelloSaySmall and setHelloSayBig are empty public methods that initView and onCreateView call
 * at fixed points.
 */
public class MessageFragment extends TFragment implements ModuleProxy {
    protected static final String TAG = "MessageActivity";

    // 聊天对象特征
    protected String sessionId; // 聊天对象id
    protected SessionTypeEnum sessionType; // 聊天类型：群聊、单聊

    protected MessageListPanelEx messageListPanel; // 消息列表布局模块
    private SessionCustomization customization;
    public View rootView;
    String tag;
    public Container container;
    public RelativeLayout listLl, rl; //title放大等各种变化
    public ImageView moreIv;
    public ImageView headIconIv; //头像
    public ImageView ownerIv; //房主标签
    public ImageView sexIv; //性别
    public TextView titleTv; //标题
    public FrameLayout avChatIv; //语音通话按
    public NewInputPanel inputPanel;
    public ImageView leftIv; //左侧返回按钮
    public LinearLayout lLtitle;
    public AVChatView avChatView; //语音播放布局
    /**
     * getActionList leaves out the take-photo action when this is 0. setX tests it but does
     * nothing in either case.
     */
    public int type = 1; //0播客 1私聊
    public ImageView scdIv;
    public RelativeLayout rl_guide;
    public FrameLayout framelayoutHellosay;
    public EditText editTextMessage;

    /**
     * Set from outside. helloSayIvClick passes it the spinning view and the hello button; when it
     * is null the spinner keeps turning and the button stays disabled.
     */
    ListPanelExListener mListPanelExListener;

    /**
     * Set lazily in initView to the private "guide" preferences. Its "VOICE_GUIDE" key defaults to
     * true, so the guide counts as not yet seen until the overlay is tapped.
     */
    private SharedPreferences mSp;

    /**
     * Runs the delayed sensitive-word tip posted from sendMsg. onDestroy removes every pending
     * callback so that tip cannot run after the fragment is gone.
     */
    Handler replHandler = new Handler();
    /**
     * Reset to false at the start of each sendMessage call and set true only when the word check
     * changed the text. It is stored under "replace_sensitive" so that sendMsg's success callback
     * can read it.
     */
    boolean isReplaced = false;

    /**
     * Delay in milliseconds between a successful send and the local sensitive-word tip.
     */
    long tipDelay = 1000;

    public boolean isOtherAuthDown() {
        return otherAuthDown;
    }

    public void setOtherAuthDown(boolean otherAuthDown) {
        this.otherAuthDown = otherAuthDown;
    }

    /**
     * Used only in sendMessage together with AuthDownManager.hasSelfAuthDown: in private mode with
     * a non-friend, either flag being true makes the message local-only, so it is not sent.
     */
    public boolean otherAuthDown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation has to come first, because initView looks up views in rootView and
        // parseIntent, which initView calls, passes rootView to both panels.
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        setAction();
        initView(rootView);
        register();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setAction() {
    }


    public void register() {
    }

    public void initView(View view) {
        //仿造点播的引导蒙版
        rl_guide = (RelativeLayout) view.findViewById(R.id.rl_guide);
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the dismissal, so initView keeps the overlay hidden on every later
                // open.
                mSp.edit().putBoolean("VOICE_GUIDE", false).apply();
                rl_guide.setVisibility(View.GONE);
                firstClickHelloSay = true;
            }
        });
        avChatView = (AVChatView) view.findViewById(R.id.voice_avchatView);
        rl = (RelativeLayout) view.findViewById(R.id.toobar_rl);
        leftIv = (ImageView) view.findViewById(R.id.iv_back);
        moreIv = (ImageView) view.findViewById(R.id.iv_title_right);

        lLtitle = (LinearLayout) view.findViewById(R.id.toolbar_ll_title);
        headIconIv = (ImageView) view.findViewById(R.id.iv_title_head);
        ownerIv = (ImageView) view.findViewById(R.id.iv_owner);
        titleTv = (TextView) view.findViewById(R.id.tv_title);

        sexIv = (ImageView) view.findViewById(R.id.iv_title_sex);
        editTextMessage = (EditText) view.findViewById(R.id.editTextMessage);
        helloSayTv = (TextView) view.findViewById(R.id.hellosay_tv);
        helloSayIv = (ImageView) view.findViewById(R.id.hellosay_iv);
        scdIv = (ImageView) view.findViewById(R.id.s_cd_iv);
        framelayoutHellosay = (FrameLayout) view.findViewById(R.id.fl_hellosay_nim);
        avChatIv = (FrameLayout) view.findViewById(R.id.input_call);

        //首次打开时默认显示引导界面，点击引导界面后不再展示
        if (mSp == null) {
            // This must be set before the check below, and the overlay's click listener reuses it.
            mSp = getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
        }
        // Example: on a first open in private mode (type 1), getBoolean returns its default true
        // and the type is not 0, so the overlay is shown and the big variant is used. Once the
        // overlay is tapped, or in broadcast mode (type 0), the small variant is used.
        if (!mSp.getBoolean("VOICE_GUIDE", true) || PanelType.getInstance().getType() == 0) {
            rl_guide.setVisibility(View.GONE);
            setHelloSaySmall();
        } else {
            rl_guide.setVisibility(View.VISIBLE);
            //放大的动画
            setHelloSayBig();
        }
        // Called after the lookups above, because it hides avChatIv and resets avChatView.
        parseIntent();
        helloSayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstClickHelloSay = true;
                setHelloSaySmall();
            }
        });

        helloSayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helloSayIvClick();
            }
        });
    }


    public ListPanelExListener getmListPanelExListener() {
        return mListPanelExListener;
    }

    public void setmListPanelExListener(ListPanelExListener mListPanelExListener) {
        this.mListPanelExListener = mListPanelExListener;
    }

    public void getMeasureView() {
        // Posting defers the read until after the next layout pass; before that the window
        // location would not yet reflect the final layout. Only the X value is used, and only for
        // logging.
        avChatIv.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
//获得控件的位置
                avChatIv.getLocationInWindow(location);
                int ViewX = location[0]; //list的X就是X轴位置；
                int ViewY = location[1]; //list的Y就是Y轴位置；

                com.velveza.dianbo.tools.utils.LogUtil.i("ViewX", "ViewX>>>" + ViewX);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the session the SDK treats as being on screen, the reverse of onResume. Both
        // panels must already exist, which parseIntent ensures during onCreateView.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);// 退出聊天界面
        NimUIKit.setInConnect(false);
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
        // While resumed, the hardware volume keys adjust the voice-call stream rather than the
        // default stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Passing false removes the same three observer instances that parseIntent registered.
        // inputPanel is null-checked here but messageListPanel is not, so this assumes parseIntent
        // ran.
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        messageListPanel.onStop();
        if (replHandler != null) {
            replHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean onBackPressed() {
        // Returns whatever the input panel reports from collapsing, which tells the host whether
        // the back press was handled here.
        return inputPanel.collapse(true);
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }


    public void parseIntent() {
        // Expects the argument keys "type", "anchor", "immessage", "FROM_VIDEO" and
        // "customization". The session id comes from the "immessage" argument, so that argument
        // must be present.
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        IMMessage immessage = (IMMessage) getArguments().getSerializable("immessage");
        tag = getArguments().getString("FROM_VIDEO");
        sessionId = immessage.getSessionId();
        LogUtil.i("网易云", "聊天者的sessionId>>>>>>>>" + sessionId + ">>>>>" + tag);
        customization = (SessionCustomization)
                getArguments().getSerializable("customization");
        // A new Container is built on every call and handed to both panels, whether they are
        // created or reloaded.
        container = new Container(getActivity(), sessionId,
                sessionType, this);

        // The first call creates each panel; later calls reload the existing panel with the new
        // container, so the views are not built twice.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        } else {
            messageListPanel.reload(container, anchor);
        }
        if (inputPanel == null) {
            // customization is read before this line, so getActionList can already include its
            // actions.
            inputPanel = new NewInputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
        // Robot input mode is on only when the session account is found in the robot cache.
        if (RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null) {
            inputPanel.switchRobotMode(true);
        } else {
            inputPanel.switchRobotMode(false);
        }
        registerObservers(true);
        if (messageListPanel != null) {
            messageListPanel.onStart();
        }
        setX();
        // The system-notice session gets no call button.
        if (NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(sessionId)) {
            avChatIv.setVisibility(View.GONE);
        }
        //语音消息changeUI
        avChatView.showSoundLayout(false);
    }

    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    /**
     * With register true the three observers are added; with false the same instances are removed,
     * which is why they are fields and not built here.
     */
    private void registerObservers(boolean register) {
        LogUtil.i("网易云", "Fragment_message——registerObservers观察者");
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);

        service.observeMessageReceipt(messageReceiptObserver, register); //消息回执监听

        service.observeMsgStatus(sendMessageObserver, register);

    }

    // 接收新消息
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                // Builds a new list called shown from the batch; an empty or null batch, or a
                // batch in which every message is filtered out, never reaches the list panel.
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    LogUtil.i("网易云", "MessageFragment>>incomingMessage");

                    List<IMMessage> shown = new ArrayList<>();
                    // Four checks run in order, and the first that matches skips the message: a
                    // restricted non-friend message in this session, room tip texts, status tip
                    // texts, and join-tip attachments that carry data.
                    for (IMMessage msg : messages) {
                        if (msg == null) {
                            continue;
                        }
                        //接受到对方消息时候，是否是单向好友，或者是否自己或者对方是否关注单向好友
                        if (!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(msg.getSessionId()) &&
                                TextUtils.equals(sessionId, msg.getSessionId()) &&
                                (AuthDownManager.hasSelfAuthDown() && !isFriend)
                                ) { //屏蔽系统消息
                            //本地不存储
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            com.velveza.dianbo.tools.utils.LogUtil.i("xxxx---MessageFragment", "删除接收到的MessageFragment消息");
                            // Only this message is skipped. It is deleted from local history and
                            // does not reach the list panel. The same holds for the skips below.
                            continue;
                        }

                        // Matching is by substring. For example, a message whose text contains
                        // "已离开" anywhere, or any text that contains "房主", is dropped along with
                        // the room-entry tip from the string resources.
                        if (!TextUtils.isEmpty(msg.getContent())) {
                            String content = msg.getContent();
                            if (!TextUtils.isEmpty(content) && content.contains(getActivity().getString(R.string.enter_room_tips))
                                    || content.contains("房主开始放映") || content.contains("已离开") ||
                                    content.contains("房主")) {
                                continue;
                            }
                        }

                        // A second set of substrings for status texts; a match drops the message
                        // the same way and is not deleted from history.
                        if (!TextUtils.isEmpty(msg.getContent())) {
                            String content = msg.getContent();
                            if (!TextUtils.isEmpty(content) && content.contains("当前状态")
                                    || content.contains("房主暂时不在") || content.contains("聊得开心")) {
                                continue;
                            }
                        }

                        // Only attachment-only messages (empty content) are checked here. A
                        // join-tips attachment that carries data is skipped.
                        if (TextUtils.isEmpty(msg.getContent())) {
                            MsgAttachment attachment = msg.getAttachment();
                            if (attachment instanceof ChatJoinTipsAttachment) {
                                ChatJoinTipsAttachment joinTipsAttachment = (ChatJoinTipsAttachment) attachment;
                                if (joinTipsAttachment != null && joinTipsAttachment.getChatJoinData() != null) {
                                    continue;
                                }
                            }
                        }
                        shown.add(msg);
                    }
                    if (shown.isEmpty()) {
                        return;
                    }
                    // The second argument is 1 for PlayRoomActivity, 2 for P2PMessageActivity and
                    // -1 for any other host activity.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof PlayRoomActivity) {
                        messageListPanel.onIncomingMessage(shown, 1);
                    } else if (activity instanceof P2PMessageActivity) {
                        messageListPanel.onIncomingMessage(shown, 2);
                    } else {
                        messageListPanel.onIncomingMessage(shown, -1);
                    }
                }
            };

    /**
     * The receipt list itself is ignored; every event only asks the list panel to refresh its
     * receipt state.
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    receiveReceipt();
                }
            };

    //发送消息后刷新
    private Observer<IMMessage> sendMessageObserver =
            new Observer<IMMessage>() {
                // Fires on status changes of messages. Only messages with a ThanHeartAttachment
                // refresh the list here; a null or any other attachment is ignored.
                @Override
                public void onEvent(IMMessage message) {
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment != null) {
                        if (attachment instanceof ThanHeartAttachment) {
                            messageListPanel.onMsgSend(message); //刷新消息列表
                        }
                    }
                }
            };

    //已发送多少条消息
    int sendMsgCount = 0;
    /**
     * Both counters start at 0 for each fragment instance, go up by one on every sendMessage call
     * (including calls that later fail), and the new total is pushed to a shared singleton.
     */
    int leaveSendMsgCount = 0;

    //表情点击次数
    int expressCount = 0;

    //是否是好友
    boolean isFriend = false;

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * isFriend affects three paths: the deletion filter for incoming messages, the word filters in
     * sendMessage, and whether a private message to a non-friend is only stored locally.
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * ************************* 发送消息 **********************************
     */

    @Override
    public boolean sendMessage(IMMessage message) {
        // Fires the daily-chat event at most once per formatted date: when the stored
        // "Daily_chat_count" string differs from today's (it is empty on first use), the event is
        // logged and today's date is stored, so later sends that day skip it.
        long currTims = System.currentTimeMillis();
        String currDate = DateUtils.timeToData(currTims);
        if (getActivity() != null) {
            String beforePreDate = PrefUtils.getString(getActivity(), "Daily_chat_count", "");
            if (!currDate.equals(beforePreDate)) {
                MANAndroid.eventById(MANAndroid.DAILYCHATUSER_GAJ);
                PrefUtils.putString(getActivity(), "Daily_chat_count", currDate);
            }
        }

        leaveSendMsgCount++;
        LeaveSendMsgCount.getInstance().setSendMsgCount(leaveSendMsgCount);

        sendMsgCount++;
        SendAndReceiveCount.getInstance().sendMsgCount(sendMsgCount);
        // Any exception thrown below is printed and swallowed; the method still returns true, but
        // the message may not have been sent or added to the list.
        try {
            isReplaced = false;
            // Text filtering applies only in private mode (type 1), to messages with non-null
            // content, outside the system-notice and feedback sessions.
            if (PanelType.getInstance().getType() == 1) {
                if (message.getContent() != null) {
                    if (!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(message.getSessionId()) && !NeteastPreUtilComment.FEEDBACK_SERVICE.equals(message.getSessionId())) {
                        try {
                                String txt = message.getContent();
                                if (!TextUtils.isEmpty(txt)) {
                                    // Example: if sendWord returns the input unchanged, the text
                                    // then goes through ForbiddenWordUtil. If it returns different
                                    // text containing "images", the message is rebuilt as a P2P
                                    // custom image message whose URL is that text. Other different
                                    // text simply replaces the content. In each case setContent is
                                    // applied to whichever message is current.
                                    String filterStr = container.checkWord.sendWord(getActivity(), txt, isFriend);
                                    if (!filterStr.equals(txt)) {
                                        isReplaced = true;
                                        if (filterStr.contains("images")) {
                                            ImageUrlAttachment attachment = new ImageUrlAttachment(CustomAttachmentType.image);
                                            attachment.imageExpress.setImageUrl(filterStr);
                                            attachment.imageExpress.setImageType(0);
                                            message = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, attachment);
                                        }
                                    } else {
                                        isReplaced = false;
                                        //过滤前端的策划写进去的关键字
                                        filterStr = ForbiddenWordUtil.filterForbiddenWord(filterStr, isFriend);
                                    }
                                    message.setContent(filterStr);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                        }
                    }
                }
            }

            // Saved for sendMsg's success callback, which runs later and decides from it whether
            // to show the replacement tip.
            NeteastPrefUtils.putBoolean(container.activity, "replace_sensitive", isReplaced);

            // Always true in this class, so a false result can only come from a subclass. Even
            // then the counters and the word filter have already run.
            if (!isAllowSendMessage(message)) {
                return false;
            }
            // 取消息第三方推送配置,请在发消息之前调用
            PushMessagePayLoad payload = new PushMessagePayLoad();
            payload.setIMPush(message, container.activity);
            // 消息第三方推送的内容字段
            message.setPushContent(container.activity.getString(R.string.pushcount));
            // 消息第三方推送的扩展字段
            Map<String, Object> map = new HashMap<>();

            // Every outgoing message carries "scene" set to 4 in its remote extension.
            map.put(
                    "scene", 4);

            message.setRemoteExtension(map);
            // Routing: the system-notice account and broadcast mode always send. Private mode
            // sends to friends, and to non-friends only when neither restriction flag is set;
            // otherwise the message is marked successful and saved locally with push, unread count
            // and history turned off. For any other panel type nothing is sent.
            if (!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(container.account)) {
                if (PanelType.getInstance().getType() == 1) { //私信的时候
                    if (!isFriend) { //非好友
                        if (AuthDownManager.hasSelfAuthDown() || otherAuthDown) {
                            //本地
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enablePush = false; //不推送
                            config.enableUnreadCount = false; //不计入未读
                            config.enableHistory = false; //无漫游
                            message.setConfig(config);
                            message.setStatus(MsgStatusEnum.success);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
                        } else {
                            sendMsg(message);
                        }
                    } else {
                        sendMsg(message);
                    }
                } else if (PanelType.getInstance().getType() == 0) { //播客的时候
                    sendMsg(message);
                }
            } else {
                sendMsg(message);
            }
            // The list is updated on every route, so a local-only message still shows as sent.
            messageListPanel.onMsgSend(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The true argument asks the SDK to treat the call as a resend, which updates the message's
     * timestamp. Any follow-up UI work happens in the callback once the SDK reports the outcome.
     */
    public void sendMsg(final IMMessage message) {
        LogUtil.i("网易云", "正常发送" + message.getContent() + "session>>" + message.getSessionId());
                NIMClient.getService(MsgService.class).sendMessage(message, true) // 是否重新发送，会更新消息中的时间搓。
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            LogUtil.i("网易云", "正常发送意见反馈成功");
                            //根据页面判断
                            if (PanelType.getInstance().getType() == 1) { //私信页面
                                if (messageListPanel != null)
                                    messageListPanel.checkRelationTips();

                                if (NeteastPrefUtils.getBoolean(container.activity, "replace_sensitive", false)) {
                                    replHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //本地创建敏感词替换消息
                                            if (messageListPanel != null)
                                                SessionMsgHelper.replaceSensitiveTips(container.activity,
                                                        container.account, new SessionMsgHelper.OnRefreshListPanelEx() {
                                                            @Override
                                                            public void refreshListPanel() {
                                                                messageListPanel.refreshMessageList();
                                                                messageListPanel.doScrollToBottom();
                                                            }
                                                        });
                                        }
                                    }, tipDelay);
                                }
                                if (NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(message.getSessionId())) {
                                    EventBus.getDefault().post(new BusEvent("feed_back", message.getContent()));
                                }
                            } else if (PanelType.getInstance().getType() == 0) { //播客
                                EventBus.getDefault().post(new BusEvent("feed_back", message.getContent()));
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.i("网易云", "发送失败" + code);
                            // Code 7101 shows a permission toast, 408 or 415 shows a network
                            // toast, and any other code is only logged.
                            if (code == 7101) {
                                ToastUtils.showErrorToast(getActivity(), "由于对方权限设置，无法执行此操作");
                            } else if (code == 408 || code == 415) {
                                ToastUtils.showErrorToast(getActivity(), "网络错误");
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtil.i("网易云", exception.toString());
                        }
                    });
    }


    /**
     * Does nothing when the list panel has not been created. Otherwise the helper builds the
     * message and calls back so the list can be refreshed and scrolled to the end.
     */
    public void sendCanPlayPrivateMsg() {
        if (messageListPanel != null) {
            SessionMsgHelper.sendCanPlayPrivateMsg(container.activity, container.account,
                    new SessionMsgHelper.OnRefreshListPanelEx() {
                        @Override
                        public void refreshListPanel() {
                            messageListPanel.refreshMessageList();
                            messageListPanel.doScrollToBottom();
                        }
                    });
        }
    }

    /**
     * Only text messages with non-null content in a robot session are converted; an empty text
     * becomes a single space and is used as both content and parameter. Any other message is
     * returned unchanged.
     */
    private IMMessage changeToRobotMsg(IMMessage message) {
        // 检查当前会话窗口是否是聊天机器人会话
        String content;
        if (isChatWithRobot() && message.getMsgType() == MsgTypeEnum.text
                && message.getContent() != null) {
            if (message.getContent().equals("")) {
                content = " ";
            } else {
                content = message.getContent();
            }
            return MessageBuilder.createRobotMessage(
                    message.getSessionId(),
                    message.getSessionType(),
                    message.getSessionId(),
                    content,
                    "01",  // 对应机器人接口说明
                    content,
                    null/*这里设置自定义参数*/,
                    null
            );
        } else {

            return message;
        }
    }

    private boolean isChatWithRobot() {
        return RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null;
    }

    /**
     * No-op when no provider is registered with NimUIKit; otherwise the provider's content and
     * payload both overwrite the message's push fields.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKit.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        message.setPushContent(content);
        message.setPushPayload(payload);
    }

    /**
     * ************************* ModuleProxy 的各种事件响应 **********************************
     */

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
        // Returning false reports to the panels that long-click is disabled in this session.
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // In session mode the footer's message must carry a RobotAttachment, or the cast fails.
        if (messageListPanel.isSessionMode()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            RobotInfoCache.getInstance().getRobotByAccount(attachment.getFromRobotAccount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the input panel first and then to the list panel.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    private void setX() {
        if (type == 0) {
        }
    }

    /**
     * ****************************** 扩展 *******************************
     */

    // 操作项提供的方法，可以重写给出不同的操作项
    protected List<BaseAction> getActionList() {
        // Example: with type 1 and a customization that has two actions, the list is image, take
        // photo and then those two, four in all. With type 0 and no customization it holds only
        // the image action.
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

    /**
     * ****************************** 消息发送确认、已读确认 *******************************
     */

    // 发送消息回执
    private void sendMsgReceipt() {
        // Both receipt methods only delegate to the list panel, which tracks which messages have
        // receipts.
        messageListPanel.sendReceipt();
    }


    // 更新接收消息回执发送
    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    /**
     * 直接发送
     */
    public void sendDefMsg(final String content) {
        LogUtil.i("网易云", "发送默认消息>>" + content);
        // The message is sent without history, roaming or self-sync, and with resend false. It is
        // then removed from the visible list and the recent-session observers are notified, so the
        // user does not see it in this view.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        IMMessage message = null;
        message = MessageBuilder.createTextMessage(sessionId, sessionType, content);

        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        if (messageListPanel != null) {
            messageListPanel.deleteItem(message, true);
            SessionOb.ntyRecentSessionOb();
        }
    }


    public void sendLeave() {
        if (messageListPanel != null) {
            // Does nothing when the list panel has not been created; otherwise the list panel
            // sends the leave message.
            messageListPanel.sendLeaveMsg();
        }
    }


    /**
     * Implemented by the host to finish the greeting. It receives the spinning view and the
     * disabled hello button so it can restore them.
     */
    public interface ListPanelExListener {
        void onHelloSay(View loadingView, View helloSayView);
    }

    private TextView helloSayTv;
    private ImageView helloSayIv;

    /**
     * Set true when the guide is dismissed or the hello text is tapped, and false when the hello
     * icon is tapped.
     */
    private boolean firstClickHelloSay = false;

    /**
     * The button is disabled first so repeated taps cannot start a second request while the
     * spinner turns. Nothing in this method re-enables the button or stops the spinner.
     */
    private void helloSayIvClick() {
        firstClickHelloSay = false;
        helloSayIv.setEnabled(false);
        scdIv.setVisibility(View.VISIBLE);
        //播放旋转动画
        Animation rotate = AnimationUtils.loadAnimation(container.activity, R.anim.rotate_loading_360);
        scdIv.startAnimation(rotate);

        if (mListPanelExListener != null)
            mListPanelExListener.onHelloSay(scdIv, helloSayIv);
    }

    /**
     * A Rebound spring with tension 90 and friction 8 starts at 0.5 and is driven to 1. Each
     * update applies the spring's current value to both scale axes of the hello text, so it grows
     * from half size to full size.
     */
    private void setHelloSayBigAnimation() {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(0.5);
        SpringConfig config = new SpringConfig(90, 8);
        spring.setSpringConfig(config);
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                helloSayTv.setScaleX(value);
                helloSayTv.setScaleY(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });
        spring.setEndValue(1f);
    }

    /**
     * The parameters shadow the fields of the same names. The text shrinks horizontally from 1 to
     * 0 over 1000 ms, and when the animation ends the text is hidden and the icon shown. The
     * listener is added just after start, which still works because the end callback comes later.
     */
    private void setHelloSaySmallAnimation(final TextView helloSayTv, final ImageView helloSayIv) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(helloSayTv, "scaleX", 1, 0);
        animatorSet.playTogether(rotationAnimator);
        animatorSet.setDuration(1000).start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                helloSayTv.setVisibility(View.GONE);
                helloSayIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    public void setHelloSaySmall() {
    }

    public void setHelloSayBig() {
    }
}
