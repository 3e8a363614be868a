/*
 * Runs the message part of a chat screen. It reads the session from its arguments, builds the
 * input and list panels over a shared Container when parseIntent is called, and registers SDK
 * observers for incoming messages, receipts and message status. Incoming messages are added to the
 * list and counted for the unread badge, then checked one by one for local tips, team notices and
 * heart animations. Sending goes through sendMessage, which the panels reach through the
 * ModuleProxy methods. parseIntent must run after onCreateView, since the panels use rootView;
 * onDestroy releases the panels and unregisters the observers.
 */
package com.velveza.dianbo.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.RobotInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.TakePhotoAction;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.chat.view.ait.AitManager;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.im.session.model.input.RoomMessageListPanelEx;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.PrMsgFilter;
import com.velveza.dianbo.tools.utils.HeadUrlUtils;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息收发模块
 */
public class NewMessageFragment extends TFragment implements ModuleProxy {
    /**
     * Inflated in onCreateView; the panels built in parseIntent look up their views in it.
     */
    protected View rootView;
    /**
     * Set in onActivityCreated and used by the kick and heart handlers, so those rely on the
     * activity being attached.
     */
    private Activity activity;
    // 聊天对象
    protected String sessionId; // p2p对方Account或者群id
    protected String roomId;
    /**
     * Compared with the current user's id and with each sender's id to choose the values of the
     * tip written for flagged messages.
     */
    protected String ownerWyyId;
    protected SessionTypeEnum sessionType;
    // modules

    protected NewInputPanel inputPanel;
    public RoomMessageListPanelEx messageListPanel;
    /**
     * Rebuilt on each parseIntent call from sessionId and sessionType; filterAndSend compares
     * incoming messages against its account and sessionType.
     */
    Container container;
    /**
     * Taken from the arguments and passed to the list panel both when it is created and when it is
     * reloaded.
     */
    IMMessage anchor;
    public EditText editTextMessage;
    protected AitManager aitManager;

    protected static final String TAG = "MessageActivity";
    /**
     * Holds the most recent tip written by sendLocalTips.
     */
    IMMessage tipMessage;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present and carry these keys; a missing type leaves
        // sessionType null, and that value then reaches Container and setChattingAccount.
        sessionId = getArguments().getString("account");
        roomId = getArguments().getString("teamId");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        anchor = (IMMessage) getArguments().getSerializable("anchor");
    }

    /**
     * ***************************************** 生命周期 *****************************************
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.nim_new_message_fragment, container, false);
        editTextMessage = (EditText) rootView.findViewById(R.id.editTextMessage);
        return rootView;
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {

            // The observer is registered only in parseIntent, after messageListPanel is set, so
            // the steps below can use the panel; null or empty batches stop here before any step
            // runs.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            // The batch is shown first, then counted for the unread badge, then each message is
            // checked for the special cases below, and receipts are sent once after the loop.
            messageListPanel.onIncomingMessage(messages);

            filterAndSend(messages);

            for (IMMessage m : messages) {
                // A tip is written only for messages of this session with non-empty content that
                // ForbiddenWordUtil.hasL2 flags, and only while ownerWyyId is set.
                if (TextUtils.equals(sessionId, m.getSessionId()) && !TextUtils.isEmpty(m.getContent()) && ForbiddenWordUtil.hasL2(m.getContent()) && !TextUtils.isEmpty(ownerWyyId)) {
                    ChatJoinTipsAttachment chatTips = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
                    ChatJoinData chatJoinData = chatTips.getChatJoinData();
                    chatJoinData.setType("2");
                    chatJoinData.setAccount(m.getFromAccount());
                    chatJoinData.setTentType("2");
                    // MyselfStatus depends on whether the current user is ownerWyyId, and Status
                    // on whether the sender is.
                    if (ownerWyyId.equals(UserInfoHelper.getNeteaseId())) {
                        //主播
                        chatJoinData.setMyselfStatus("0");
                    } else {
                        //管理
                        chatJoinData.setMyselfStatus("2");
                    }
                    if (ownerWyyId.equals(m.getFromAccount())) {
                        chatJoinData.setStatus("0");
                    } else {
                        chatJoinData.setStatus("2");
                    }
                    // The tip is a custom message with push and unread counting turned off, marked
                    // successful and stored only locally.
                    IMMessage leaveMsg = MessageBuilder.createCustomMessage(sessionId, sessionType, chatTips);
                    CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                    customMessageConfig.enablePush = false;
                    customMessageConfig.enableUnreadCount = false;
                    leaveMsg.setConfig(customMessageConfig);
                    leaveMsg.setStatus(MsgStatusEnum.success);
                    // Its time is one millisecond after the flagged message, so it sorts directly
                    // after it; a message at time 1000 gets a tip at 1001.
                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(leaveMsg, true, m.getTime() + 1);
                    refreshMessageList();
                }
                MsgAttachment attachment = m.getAttachment();

                if (attachment instanceof NotificationAttachment) {
                    NotificationAttachment attach = (NotificationAttachment) attachment;
                    if (attach.getType() == NotificationType.DismissTeam) {
                        // The dialog is a shared instance that may not exist, so it is checked for
                        // null before it is dismissed.
                        if (SponsorDialogFragment.getInstance() != null) {
                            SponsorDialogFragment.getInstance().dismiss();
                        }
                        // The dismiss notice itself is removed from the list.
                        messageListPanel.deleteItem(m, false);
                    }else if (attach.getType() == NotificationType.KickMember) {//被移除群
                        // A KickMember notice does not say whether this user was the one removed,
                        // so the team's members are fetched. The page closes only when a
                        // successful fetch does not hold the user or the user is no longer in the
                        // team.
                        final String userWyyId = PrefUtils.getString(activity, "NETEASE_ID", "");
                        TeamDataCache.getInstance().fetchTeamMemberList(sessionId, new SimpleCallback<List<TeamMember>>() {
                            @Override
                            public void onResult(boolean success, List<TeamMember> members) {
                                TeamMember teamMember = null;
                                if (members != null) {
                                    for (TeamMember member : members) {
                                        if (userWyyId.equals(member.getAccount())) {
                                            teamMember = member;
                                        }
                                    }
                                }
                                // A failed fetch never closes the page, whatever members holds. A
                                // successful fetch whose list lacks the user closes it; a
                                // successful fetch where the user is present with isInTeam true
                                // does not.
                                if (success && (teamMember == null || !teamMember.isInTeam())) {
                                    try {
                                        if (SponsorDialogFragment.getInstance() != null) {
                                            SponsorDialogFragment.getInstance().dismiss();
                                        }
                                        LinkPresenter.notifySessionClose();
                                        ToastUtils.showToast(activity, "抱歉，您已被房主移出房间");
                                        activity.finish();
                                    } catch (Exception e) {
                                        // If any closing step throws, the activity is still
                                        // finished as long as the fragment is attached.
                                        if (getActivity() != null) {
                                            activity.finish();
                                        }
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }else if (attach.getType() == NotificationType.LeaveTeam) {
                        String fromAccount = m.getFromAccount();
                        // Only a non-empty sender account is handed to leaveOffCall.
                        if (!TextUtils.isEmpty(fromAccount)) {
                            leaveOffCall(fromAccount);
                        }
                    }else if (attach.getType() == NotificationType.TransferOwner) {
                        // The notice is cast to MemberChangeAttachment so the new owner can be
                        // read from it.
                        MemberChangeAttachment userDeserter = (MemberChangeAttachment) attach;
                        String newOwnerId = TeamNotificationHelper.getNewOwnerId(userDeserter, null);
                        // 转让群主后通知新房主的控场状态变化

                        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(newOwnerId);
                        // The display name falls back to an empty string, so the control message
                        // never carries null.
                        String name = NimUserInfoCache.getInstance().getUserDisplayName(newOwnerId);
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }

                        // Gender is coded 1 for male, 2 for female and 0 otherwise, including when
                        // getUserInfo returns null; a FEMALE owner sends 2.
                        int gender = 0;
                        if (userInfo != null) {
                            GenderEnum sex = userInfo.getGenderEnum();
                            switch (sex) {
                                case MALE:
                                    gender = 1;
                                    break;
                                case FEMALE:
                                    gender = 2;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // This is sent for every TransferOwner notice in the batch, with no check
                        // of which session it came from.
                        ControlMessageSendUtil.sendOwnerChange(newOwnerId, name, gender);
                    }else if (attach.getType() == NotificationType.PassTeamApply || attach.getType() == NotificationType.InviteMember) {//同意加群申请 / 邀请入群
                        MemberChangeAttachment userDeserter = (MemberChangeAttachment) attach;
                        // The welcome message goes out only when the notice belongs to this session,
                        // the current account is among the added targets and
                        // AuthDownManager.hasSelfAuthDown() is false.
                        for (String account : userDeserter.getTargets()) {
                            if (account.equals(UserInfoHelper.getNeteaseId()) && TextUtils.equals(sessionId, m.getSessionId())) {
                                if (!AuthDownManager.hasSelfAuthDown()) {
                                    ControlMessageSendUtil.sendWelcomeIn(sessionId, UserInfoHelper.getUName(), UserInfoHelper.getGender() + "");
                                }
                            }
                        }
                    }

                } else if (attachment instanceof ThanHeartAttachment) {
                    // Heart notices are acted on only when detailTip equals the value stored under
                    // room_wyy_id.
                    String wyyId = PrefUtils.getString(getActivity(), "room_wyy_id", "");
                    String detailTip = ((ThanHeartAttachment) attachment).getThanHeart().getDetailTip();
                    String tip = ((ThanHeartAttachment) attachment).getThanHeart().getTip();
                    if (!TextUtils.isEmpty(detailTip)) {

                        if (detailTip.equals(wyyId)) {

                            // The first text check wins. A tip containing the first marker plays
                            // animation 1; otherwise a tip containing the second plays animation
                            // 0, and any other tip plays nothing.
                            if (tip.contains("你给")) {
                                RoomAnimationDialog animationDialog = new RoomAnimationDialog(getActivity());
                                // In an IPlayRoom.IView activity the animation plays only when
                                // isLand() returns false; in other activities it always plays.
                                if (activity instanceof IPlayRoom.IView) {//全操作页面
                                    if (!((IPlayRoom.IView) activity).isLand()) {
                                        animationDialog.showAnimation(1, false, m.getFromAccount());
                                    }
                                } else {//不全操作页面
                                    animationDialog.showAnimation(1, false, m.getFromAccount());
                                }
                            } else if (tip.contains("已经是")) {
                                RoomAnimationDialog animationDialog = new RoomAnimationDialog(getActivity());
                                if (activity instanceof IPlayRoom.IView) {//全操作页面
                                    if (!((IPlayRoom.IView) activity).isLand()) {
                                        animationDialog.showAnimation(0, false, m.getFromAccount());
                                    }
                                } else {//不全操作页面
                                    animationDialog.showAnimation(0, false, m.getFromAccount());
                                }

                            }
                        }
                    }
                }
            }
            sendMsgReceipt();
        }
    };

    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // Any receipt batch, whatever it holds, makes the list panel refresh its receipts.
            receiveReceipt();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Clears the SDK's current chat account so this session is not treated as open; onResume
        // sets it again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        NimUIKit.setInConnect(false);
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NimUIKit.setInConnect(true);
        // 设置当前聊天对象
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // The hardware volume keys control the voice call stream while this page is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // The panels stay null until parseIntent runs, so the lifecycle forwarding checks them
        // first.
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
        // Pairs with the registration in parseIntent.
        registerObservers(false);
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    public void parseIntent() {
        // A fresh Container is built on every call. An existing input panel is kept, and an
        // existing list panel is reloaded with the new container and anchor.
        container = new Container(getActivity(), sessionId, sessionType, this);
        if (inputPanel == null) {
            inputPanel = new NewInputPanel(container, rootView, getActionList());
        }
        if (messageListPanel == null) {
            messageListPanel = new RoomMessageListPanelEx(container, rootView, anchor, false, true, 2);
        } else {
            messageListPanel.reload(container, anchor);
        }

        // The team id is passed only for Team sessions; other sessions pass null.
        aitManager = new AitManager(getActivity().getSupportFragmentManager(), getContext(), sessionType == SessionTypeEnum.Team ? sessionId : null);
        // The watcher and the listener link the two both ways, so text edits reach aitManager and
        // its changes reach the input.
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);

        // Robot mode is on when RobotInfoCache knows the session account as a robot.
        inputPanel.switchRobotMode(RobotInfoCache.getInstance().getRobotByAccount(sessionId) != null);
        // Observers are registered last, after both panels exist.
        registerObservers(true);
    }

    protected boolean isAllowSendMessage() {

        // Always true here, so sendMessage goes ahead unless a subclass overrides this method.
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!isAllowSendMessage()) {
            return false;
        }
        // The message is sent with resend false, then appended to the list, and aitManager is
        // reset.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        messageListPanel.onMsgSend(msg);
        aitManager.reset();
        return true;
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
        // Long clicks on list items are turned off for this page.
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both panels receive every result, so both must already exist.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ************************* 观察者 ********************************
     */

    private void registerObservers(boolean register) {
        // The same flag registers or unregisters all three observers together.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
        service.observeMsgStatus(sendMessageStObserver, register);
    }

    private Observer<IMMessage> sendMessageStObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            // Every message status change passes through PrMsgFilter. Only messages it accepts for
            // this session are added to the list as sent and reset aitManager.
            PrMsgFilter msgFilter = new PrMsgFilter();

            if (msgFilter.isGsHearMsg(sessionId, imMessage)) {
                messageListPanel.onMsgSend(imMessage);
                aitManager.reset();
            }
        }
    };

    /**
     * 统计当前会话中非通知类的新消息数并通知未读数
     */
    private void filterAndSend(List<IMMessage> imMessages) {
        int count = 0;
        for (IMMessage message : imMessages) {
            // A message counts only when its session type and id match the container and it is not
            // a notification. Two texts and one notice in this session, plus a text from another
            // session, give a count of 2.
            if (message.getSessionType() == container.sessionType && !(message.getSessionId() == null) && message.getSessionId().equals(container.account)) {
                MsgAttachment userDeserter = message.getAttachment();
                if (!(userDeserter instanceof NotificationAttachment)) {
                    count = count + 1;
                }
            }
        }
        // The count is reported even when it is 0.
        LinkPresenter.notifySeesionMsgUnRead(count, 1);
    }

    public void leaveOffCall(String userId) {

    }

    public void sendLocalTips(String content) {
        // The tip is always built with SessionTypeEnum.Team and has unread counting off. It is
        // marked successful and saved only locally, and the list is then refreshed.
        tipMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.Team);
        tipMessage.setContent(content);
        CustomMessageConfig mConfig = new CustomMessageConfig();
        mConfig.enableUnreadCount = false;
        tipMessage.setConfig(mConfig);
        tipMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
        refreshMessageList();
    }

    protected List<BaseAction> getActionList() {
        // Image comes first, then take-photo; NewInputPanel receives this list only when it is
        // first created.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new TakePhotoAction());
        return actions;
    }

    private void sendMsgReceipt() {
        // Called once per incoming batch, after all of its messages are handled.
        messageListPanel.sendReceipt();
    }

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    /**
     * ************************* 发送消息 ********************************
     */
    public void sendHelloTxtMsg(String account, SessionTypeEnum sessionTypeEnum, String content) {
        // History is kept for this message, while roaming and self-sync are turned off.
        CustomMessageConfig customConfig = new CustomMessageConfig();
        customConfig.enableHistory = true;
        customConfig.enableRoaming = false;
        customConfig.enableSelfSync = false;
        IMMessage message = MessageBuilder.createTextMessage(account, sessionTypeEnum, content);
        // The message is marked successful before sending; sendMessage can still return false if
        // isAllowSendMessage does.
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(customConfig);
        sendMessage(message);
        // The refresh, the scroll and the recent-session notice follow only when the list panel
        // exists.
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
            messageListPanel.doScrollToBottom();
            SessionOb.ntyRecentSessionOb();
        }
    }

    public void sendHelloImgMsg(String account, SessionTypeEnum sessionTypeEnum, String content) {
        // Content that contains NeteastPreUtilComment.HTTP_HEAD is used as the image URL as it is;
        // any other content goes through HeadUrlUtils.getHeadUrl.
        String msgImage = content.contains(NeteastPreUtilComment.HTTP_HEAD) ? content : HeadUrlUtils.getHeadUrl(content);
        ImageUrlAttachment imageAttachment = new ImageUrlAttachment(CustomAttachmentType.image);
        imageAttachment.imageExpress.setImageUrl(msgImage);
        // The image type is set to 0, and unlike the text version the message gets no custom
        // config.
        imageAttachment.imageExpress.setImageType(0);
        IMMessage message = MessageBuilder.createCustomMessage(account, sessionTypeEnum, imageAttachment);
        message.setStatus(MsgStatusEnum.success);
        sendMessage(message);
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
            messageListPanel.doScrollToBottom();
            SessionOb.ntyRecentSessionOb();
        }
    }
}
