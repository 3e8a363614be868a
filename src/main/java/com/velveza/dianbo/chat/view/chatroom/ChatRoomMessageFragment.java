/*
 * Embeds a chat room in the play room screen. It enters the room named in its fragment arguments,
 * builds the message list and input panels, and keeps a local member list in step with room
 * notifications. onActivityCreated first runs init, which wires the panels and then fetches NORMAL
 * members followed by GUEST members. It then runs enterRoom, whose success registers the SDK
 * observers. From then on, incoming messages drive member additions, removals, role changes,
 * typing indicators and local tip messages. Tapping a member opens a profile dialog whose
 * callbacks lead to hearts, visits, kicks and votes through the HTTP API. onDestroy unregisters
 * everything and leaves the room.
 */
package com.velveza.dianbo.chat.view.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.chatroom.helper.ChatRoomMemberCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.TakePhotoAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatRoomKickAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ThanHeartAttachment;
import com.netease.nim.uikit.tools.eventbus.SaveExpressImage;
import com.netease.nim.uikit.tools.eventbus.ScreenLanAndPort;
import com.netease.nim.uikit.tools.eventbus.SendDeleteMsg;
import com.netease.nim.uikit.util.ChatBoxesMemberManager;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.chat.model.AppGreet;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.chat.model.RoomImpl;
import com.velveza.dianbo.chat.model.VoteMessage;
import com.velveza.dianbo.chat.model.WelcomeText;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.chat.view.GroupRoomInfoDialog;
import com.velveza.dianbo.chat.view.RoomAnimationDialog;
import com.velveza.dianbo.chat.view.ait.AitData;
import com.velveza.dianbo.chat.view.ait.AitManager;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.session.model.emoji.StickerManager;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.main.permission.JPermissionManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.player.ChatRoomChanger;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.view.InviteDialogFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.SendMessageCb;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.EmotionManager;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.StringCB;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊界面
 */
@SuppressWarnings("all")
public class ChatRoomMessageFragment extends TFragment implements ModuleProxy{

    private final String TAG = ChatRoomMessageFragment.class.getSimpleName();

    // frag_container
    protected View rootView;

    // model
    private String roomId;
    /**
     * Creator account taken from the arguments. Any account equal to it is treated as owner flag 0
     * here, in showOwnerAlert and when incoming notifications build member entries.
     */
    private String creatorId;
    /**
     * Holds the extension string of the sender whose avatar was tapped last. That string is handed
     * to getUserInfo as the app-side user id.
     */
    private String userId;
    /**
     * Reset to false when entry starts and set to true only at the very end of a successful entry.
     * The online-status observer reads it when the state becomes UNLOGIN.
     */
    private boolean hasEnterSuccess = false;
    /**
     * In-flight entry request. onLoginDone clears it on success, failure or exception, so
     * onDestroy aborts it only while entry is still pending.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    // message list view
    protected ChatRoomMsgListPanel messageListPanel;
    /**
     * Incremented once per sendMessage call, including messages that are only shown locally. It is
     * reported as a statistic in onDestroy.
     */
    private long msg_num;

    // input panel
    protected ChatRoomInputPanel inputPanel;
    /**
     * Rebuilt every time showOwnerAlert runs, so it always refers to the most recently opened
     * profile dialog.
     */
    private GroupRoomInfoDialog roomInfoDialog;

    /**
     * Created lazily on the first showLoading call and reused afterwards, so repeated show and
     * hide calls act on one dialog.
     */
    private BaseDialog loading;
    /**
     * Not taken from the arguments. It is read again from the PlayRoomActivity presenter before
     * each kick, vote, profile dialog or invite, so it reflects the host's current entity.
     */
    private long playlistId;
    private String movieName;
    private String coverUrl;
    /**
     * Cached in onAttach so that asynchronous HTTP callbacks can show toasts through a stored
     * reference instead of calling getActivity() again.
     */
    private Activity activity;

    /**
     * Stores both ids under the keys "chatRoomId" and "creatorId". onCreate reads them back with
     * the same keys, so the two places must stay in step.
     */
    public static Fragment openChatRoomFragment(String chatRoomId, String creatorID) {
        ChatRoomMessageFragment fragment = new ChatRoomMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("chatRoomId", chatRoomId);
        arguments.putString("creatorId", creatorID);
        fragment.setArguments(arguments);
        return fragment;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been built by openChatRoomFragment. Without arguments,
        // getArguments() returns null and this line throws.
        roomId = getArguments().getString("chatRoomId");
        // The room id is saved to preferences under "chatRoom_id". incomingMessageObserver reads
        // it back to decide whether a heart-thanks message belongs to this room.
        NeteastPrefUtils.putString(getActivity(), "chatRoom_id", roomId);
        creatorId = getArguments().getString("creatorId");
        ChatBoxesMemberManager.getInstance().setCreator(creatorId);
        // When our own account is the creator, the flag is set to 0 at once. Otherwise the role
        // arrives asynchronously, and selfOwnerFlag keeps its default of 2 (ordinary member) until
        // the callback returns.
        if (UserInfoHelper.getNeteaseId().equals(creatorId)) {
            selfOwnerFlag = 0;
        } else {
            getMyselfStatus();
        }
        // The adapter is created here so that it exists before findViews passes it to
        // messageListPanel.initMember.
        adapter = new ChatRoomMemberAdapter(getActivity(), this);
        // Registration is guarded because onActivityCreated registers too, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in rootView, which findViews hands to both the message list
        // panel and the input panel.
        rootView = inflater.inflate(R.layout.nim_new_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before enterRoom, because the success callback of enterRoom uses
        // messageListPanel, adapter and footView, which init prepares.
        init();
        enterRoom();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes straight to the permission manager and the superclass is not called, so
        // any permission request from this fragment depends on JPermissionManager handling it.
        JPermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Looks up our own member record and maps its type to selfOwnerFlag: 0 for CREATOR, 1 for
     * ADMIN, 2 for anything else. When the result is null, the flag is left unchanged.
     */
    private void getMyselfStatus() {
        ChatRoomMemberCache.getInstance().fetchMember(roomId, UserInfoHelper.getNeteaseId(), new SimpleCallback<ChatRoomMember>() {
            @Override
            public void onResult(boolean success, ChatRoomMember result) {
                if (result != null) {
                    switch (result.getMemberType()) {
                        case CREATOR:
                            selfOwnerFlag = 0;
                            break;
                        case ADMIN:
                            selfOwnerFlag = 1;
                            break;
                        default:
                            selfOwnerFlag = 2;
                            break;
                    }
                }
            }
        });
    }

    private void enterRoom() {
        // Cleared before the request, so a status change that arrives during a re-entry is not
        // treated as a lost session.
        hasEnterSuccess = false;
        // 进入聊天室
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> params = new HashMap<>();
        // Gender is sent as a string in the entry extension so that it is stored with our member
        // record.
        params.put("gender", UserInfoHelper.getGender() + "");
        data.setExtension(params);
        Map<String, Object> notifyParams = new HashMap<>();
        // isWelcome is false while auth-down is set. Receiving clients read this flag when they
        // handle ChatRoomMemberIn and then skip the join tip for us; a missing flag counts as
        // true.
        notifyParams.put("isWelcome", !AuthDownManager.hasSelfAuthDown());
        // nickGender travels with the entry notification. Receivers prefer it over a user-info
        // lookup when they fill the join tip's gender.
        notifyParams.put("nickGender", UserInfoHelper.getGender() + "");
        data.setNotifyExtension(notifyParams);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Observers are registered only after a successful entry, so no room message,
                // status change or kick event reaches this fragment before then.
                registerObservers(true);
                UserRelationModel.curHeartSource = UserRelationModel.HeartSource_GroupChatHall;
                onLoginDone();
                roomInfo = result.getRoomInfo();
                // The online count is seeded from the server here. After that it is only adjusted
                // locally, by member-in, exit and kick notifications.
                realOnlineNum = roomInfo.getOnlineUserCount();
                // The footer is set here only when the server count is above 100, the same size as
                // the member query page. Example: 150 online gives a footer showing 150, and the
                // count is pushed to ChatRoomChanger. For smaller rooms the footer is set later by
                // refreshMember.
                if (realOnlineNum > 100) {
                    if (footView == null) {
                        // Inflated at most once and shared with refreshMember, so both paths
                        // update the same footer view.
                        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_chat_boxes_foot_view, messageListPanel.teamList, false);
                    }
                    adapter.setFooterView(footView, realOnlineNum);
                    ChatRoomChanger.notifyUserCount((int) realOnlineNum);
                }
                ChatRoomMember member = result.getMember();
                // The returned member is stamped with the room id from roomInfo before it is
                // cached as our own member record.
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                LinkPresenter.notifyGroupSessionCreate(roomId, roomId);
                hasEnterSuccess = true;
                // Runs last, once entry has fully succeeded. The room notice appears as a local
                // tip message that is never sent.
                sendLocalTips(getString(R.string.chat_room_notice));
            }

            @Override
            public void onFailed(int code) {
                // The pending request is cleared before handling the code. Code 13003 shows the
                // blacklist toast, 404 shows the room-not-found toast, and any other code is only
                // logged. Every branch then finishes the host activity.
                onLoginDone();
                if (code == 13003) {
                    ToastUtils.showToast(getActivity(), "你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    ToastUtils.showToast(getActivity(), "聊天室不存在");
                } else {
                    LogUtil.i(TAG, "enter chat room failed, code=" + code);
                }
                getActivity().finish();
            }

            @Override
            public void onException(Throwable exception) {
                // On an exception the host activity is finished as well, so the screen never stays
                // open without a room.
                onLoginDone();
                getActivity().finish();
                LogUtil.i(TAG, "enter chat room exception, e=" + exception.getMessage());
            }
        });
    }

    private void init() {
        // The panels and adapter must exist before initMember starts, because its callbacks end in
        // refreshMember, which touches both.
        findViews();
        initMember();
    }

    private void findViews() {
        // A new Container is built on every call. Existing panels are reloaded with it instead of
        // being recreated, so repeated calls keep one panel instance each.
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }
        messageListPanel.hideOrShowInvite(true);
        if (inputPanel == null) {
            inputPanel = new ChatRoomInputPanel(container, rootView, getActionList());
        } else {
            inputPanel.reload(container, null);
        }
        inputPanel.setCloseListener(closeListener);
        inputPanel.isHideCall(true);
        inputPanel.setSoftKeyBoardChangeListener(softKeyBoardChangeListener);
        inputPanel.setInputListener(inputListener);
        // The mention manager is created only once. It starts with an AitData wrapping the current
        // chatBoxesMembers list; refreshMember later replaces that data after each sort.
        if (aitManager == null) {
            aitManager = new AitManager(getActivity().getSupportFragmentManager(), getContext(), new AitData(chatBoxesMembers));
        }
        // Wiring runs both ways: the input panel feeds text changes to aitManager, and aitManager
        // pushes mention text back into the input panel.
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        messageListPanel.setAllListPanelExListener(allListPanelExListener);
        messageListPanel.initMember(adapter);
    }

    protected AitManager aitManager;

    private ChatRoomMemberAdapter adapter;
    private View footView;
    private ChatRoomInfo roomInfo;
    /**
     * Page size for both member queries. Each query asks for at most 100 members starting from
     * offset 0.
     */
    private int maxNum = 100;
    private void initMember() {
        // Every account returned by the NORMAL query goes into managers, online or not. Only
        // online members become list and mention entries, and accounts already present are
        // skipped. The GUEST query in loadNorMal always follows, whether or not this query
        // returned anything.
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, maxNum, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result) {
                if (result != null && result.size() > 0) {
                    for (ChatRoomMember member : result) {
                        managers.add(member.getAccount());
                        if (member.isOnline()) {
                            ChatBoxesMember teamMember = new ChatBoxesMember(member.getAccount(), member.getMemberType(), member.getEnterTime());
                            if (!isIncludeMember(member.getAccount())) {
                                chatBoxesMembers.add(teamMember);
                            }
                            if (!isIncludeAit(member.getAccount())) {
                                aitMembers.add(teamMember);
                            }
                        }
                    }
                    // PlayRoomActivity receives the same list instance, so later additions and
                    // removals in managers are visible there without another assignment.
                    PlayRoomActivity.currChatRoomAdminIds = managers;
                    loadNorMal();
                } else {
                    loadNorMal();
                }
            }
        });
    }

    private void refreshMember(List<ChatBoxesMember> data) {
        // Does nothing when the fragment is detached. Otherwise it sorts the given list in place
        // and pushes it to the adapter, footer, ChatRoomChanger, PlayRoomActivity and the mention
        // manager.
        if (getActivity() != null) {
            ChatBoxesMemberManager.getInstance().setManagers(managers);
            // Order: creator first, then admins, then everyone else. Within admins and within the
            // rest, a later enter time comes first. Example: admins who entered at 2000 and 1000
            // give o2 minus o1 equal to minus 1000, so the one at 2000 sorts ahead.
            Collections.sort(data, new Comparator<ChatBoxesMember>() {
                @Override
                public int compare(ChatBoxesMember o1, ChatBoxesMember o2) {
                    int result = 0;
                    if (o1 == null || o2 == null) {
                        return result;
                    } else if (o1.getType() == MemberType.CREATOR) {
                        result = -1;
                    } else if (o2.getType() == MemberType.CREATOR) {
                        result = 1;
                    } else if (o1.getType() == MemberType.ADMIN && o2.getType() == MemberType.ADMIN) {
                        result = (int) (o2.getEnterTime() - o1.getEnterTime());
                    } else if (o1.getType() == MemberType.ADMIN) {
                        result = -1;
                    } else if (o2.getType() == MemberType.ADMIN) {
                        result = 1;
                    } else {
                        result = (int) (o2.getEnterTime() - o1.getEnterTime());
                    }
                    return result;
                }
            });
            // The adapter receives the sorted list itself, so adapter positions match
            // chatBoxesMembers indexes. isMyself depends on that match.
            adapter.setDatas(data);
            if (footView == null) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_chat_boxes_foot_view, messageListPanel.teamList, false);
            }
            // Unlike the entry callback, this always sets the footer with the current local count,
            // whatever its size.
            adapter.setFooterView(footView, realOnlineNum);
            ChatRoomChanger.notifyUserCount((int) realOnlineNum);
            ChatRoomChanger.notifySetMember(data);
            PlayRoomActivity.currChatRoomMembers = data;
            if (aitManager != null) {
                // A fresh AitData is built around the sorted list so that mention candidates
                // follow the latest membership.
                aitManager.setAitData(new AitData(data));
            }
        }
    }

    /**
     * 获取群成员列表
     */

    private void loadNorMal() {
        // Unlike the NORMAL query, guests are added without an online check. Duplicates are
        // filtered by account for both lists, and refreshMember runs even on an empty or null
        // result so that NORMAL members are still displayed.
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, maxNum, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result) {
                if (result != null && result.size() > 0) {
                    for (ChatRoomMember member : result) {
                        ChatBoxesMember teamMember = new ChatBoxesMember(member.getAccount(), member.getMemberType(), member.getEnterTime());
                        if (!isIncludeMember(member.getAccount())) {
                            chatBoxesMembers.add(teamMember);
                        }
                        if (!isIncludeAit(member.getAccount())) {
                            aitMembers.add(teamMember);
                        }
                    }
                    refreshMember(chatBoxesMembers);
                } else {
                    refreshMember(chatBoxesMembers);
                }
            }
        });
    }

    /**
     * pos is an adapter position, which maps straight onto chatBoxesMembers because the adapter
     * holds the same sorted list. Out-of-range positions and accounts without cached user info are
     * ignored. The account is compared with the stored NETEASE_ID to decide whether the tapped
     * entry is us.
     */
    public void isMyself(int pos) {
        if (pos >= chatBoxesMembers.size() || pos < 0) {
            return;
        }
        ChatBoxesMember memberItem = chatBoxesMembers.get(pos);
        String account = memberItem.getAccount();
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo == null) {
            return;
        }
        // The user-info extension holds the app-side user id that RoomImpl expects. Our own
        // account and other accounts take the same request path and differ only in the isMyself
        // flag.
        String userId = userInfo.getExtension();
        if (account.equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
            getUserInfo(userId, true);
        } else {
            getUserInfo(userId, false);
        }
    }

    private void getUserInfo(String id, final boolean isMyself) {
        // The loading dialog stays up until the request calls back, and both callbacks hide it.
        showLoading();
        new RoomImpl(getActivity()).getUserInfo(id, new StringCB<HostInfo>() {
            @Override
            public void onSuc(HostInfo datas) {
                hideLoading();
                // Our own card is never marked as loved. For others, a relation value of 1 opens
                // the dialog with the loved state, and any other value opens it without.
                if (isMyself) {
                    showOwnerAlert(isMyself, datas, false);
                } else if (datas.getRelation() == 1) {
                    showOwnerAlert(isMyself, datas, true);
                } else {
                    showOwnerAlert(isMyself, datas, false);
                }
            }

            @Override
            public void onFail(int responseCode, String msg) {
                hideLoading();
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    /**
     * 处理踢人
     */
    private void onKickOut(int id) {
        // While auth-down is set, only a toast is shown and no request is made. Otherwise the host
        // must be a PlayRoomActivity with a presenter and an entity, because the request needs its
        // room id as the playlist id.
        if (AuthDownManager.hasSelfAuthDown()) {
            ToastUtils.showToast(activity, getString(R.string.chat_room_down_kick));
        } else {
            if (activity == null || !(activity instanceof PlayRoomActivity)) {
                return;
            }
            PlayRoomActivity playRoomActivity = (PlayRoomActivity) activity;
            if (playRoomActivity.getPresenter() == null || playRoomActivity.getPresenter().getPrEntity() == null) {
                return;
            }
            playlistId = playRoomActivity.getPresenter().getPrEntity().getRoomId();
            // The kick goes through the app API with the playlist id, the chat room id and the
            // target's app user id. Success is silent, failure shows the server message, and a
            // network error shows the generic error text.
            ApiHelper.getInstance().kickChatRoom(activity, playlistId, roomId, id, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    ToastUtils.showToast(activity, message);
                }

                @Override
                public void onError(int httpCode) {
                    ToastUtils.showToast(activity, activity.getString(R.string.error_holder_txt));
                }
            });
        }
    }

    /**
     * Besides the auth-down check, the target's account must still be in chatBoxesMembers. If it
     * is not, a "user has left" toast replaces the vote. The voter is our own app user id and the
     * target is the given id.
     */
    private void onVoteOut(int id, String neteastId) {
        if (AuthDownManager.hasSelfAuthDown()) {
            ToastUtils.showToast(activity, getString(R.string.chat_room_down_vote));
        } else if (!isIncludeMember(neteastId)) {
            ToastUtils.showToast(activity, "该用户已离开");
        } else {
            if (activity == null || !(activity instanceof PlayRoomActivity)) {
                return;
            }
            PlayRoomActivity playRoomActivity = (PlayRoomActivity) activity;
            if (playRoomActivity.getPresenter() == null || playRoomActivity.getPresenter().getPrEntity() == null) {
                return;
            }
            playlistId = playRoomActivity.getPresenter().getPrEntity().getRoomId();
            HashMap<String, String> params = new HashMap<>();
            params.put("playlistId", String.valueOf(playlistId));
            params.put("byVoterId", String.valueOf(id));
            params.put("voterId", String.valueOf(UserInfoHelper.getUserId()));
            ApiHelper.getInstance().postVoteChatRoom(activity, params, new BaseHttpCallback<VoteMessage>(VoteMessage.class) {
                @Override
                public void onSuc(int httpCode, int code, VoteMessage data) {
                    if (data != null) {
                        // On success the server's feedback text is shown. Only data itself is
                        // checked for null, not its inner data object.
                        ToastUtils.showToast(activity, data.getData().getSuccessBack());
                    }
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    ToastUtils.showToast(activity, message);
                }

                @Override
                public void onError(int httpCode) {
                    ToastUtils.showToast(activity, activity.getString(R.string.error_holder_txt));
                }
            });
        }
    }

    /**
     * Same guards as onVoteOut. This request carries isCountVote set to false, and its success is
     * silent. It is reached only from the chat_word_report event, not from the profile dialog.
     */
    private void onReportVoteOut(int id, String neteastId) {
        if (AuthDownManager.hasSelfAuthDown()) {
            ToastUtils.showToast(activity, getString(R.string.chat_room_down_vote));
        } else if (!isIncludeMember(neteastId)) {
            ToastUtils.showToast(activity, "该用户已离开");
        } else {
            if (activity == null || !(activity instanceof PlayRoomActivity)) {
                return;
            }
            PlayRoomActivity playRoomActivity = (PlayRoomActivity) activity;
            if (playRoomActivity.getPresenter() == null || playRoomActivity.getPresenter().getPrEntity() == null) {
                return;
            }
            playlistId = playRoomActivity.getPresenter().getPrEntity().getRoomId();
            HashMap<String, Object> params = new HashMap<>();
            params.put("playlistId", String.valueOf(playlistId));
            params.put("byVoterId", String.valueOf(id));
            params.put("voterId", String.valueOf(UserInfoHelper.getUserId()));
            params.put("isCountVote", false);
            ApiHelper.getInstance().postReportVoteChatRoom(activity, params, new BaseHttpCallback<VoteMessage>(VoteMessage.class) {
                @Override
                public void onSuc(int httpCode, int code, VoteMessage data) {
                }

                @Override
                public void onFai(int httpCode, int code, String message) {
                    ToastUtils.showToast(activity, message);
                }

                @Override
                public void onError(int httpCode) {
                    ToastUtils.showToast(activity, activity.getString(R.string.error_holder_txt));
                }
            });
        }
    }

    private void showOwnerAlert(boolean isMyself, HostInfo info, boolean isLove) {
        if (info == null) return;
        // otherOwnerFlag is recomputed from managers and creatorId for the shown user: 0 for the
        // creator, 1 for another account in managers, 2 for everyone else.
        if (managers.contains(info.getNeteaseId())) {
            if (creatorId.equals(info.getNeteaseId())) {
                otherOwnerFlag = 0;
            } else {
                otherOwnerFlag = 1;
            }
        } else {
            otherOwnerFlag = 2;
        }
        // playlistId is refreshed only when the host is a PlayRoomActivity. If the presenter data
        // is missing, no dialog is shown at all; with any other host the previous value is passed.
        if (activity != null && activity instanceof PlayRoomActivity) {
            PlayRoomActivity playRoomActivity = (PlayRoomActivity) activity;
            if (playRoomActivity.getPresenter() == null || playRoomActivity.getPresenter().getPrEntity() == null) {
                return;
            }
            playlistId = playRoomActivity.getPresenter().getPrEntity().getRoomId();
        }
        roomInfoDialog = new GroupRoomInfoDialog(getActivity(), info, isMyself, selfOwnerFlag, otherOwnerFlag, isLove, playlistId);
        roomInfoDialog.setRoomCardBack(new GroupRoomInfoDialog.RoomCardBack() {
            @Override
            public void onMore(int id, String neteaseId) {
                // The private panel reports block and unblock results to RelationCb, which uses
                // selfOwnerFlag to decide whether the blocked user is also kicked from the room.
                UserRelationHelper.showPrivatePanel(getActivity(), id, neteaseId, selfOwnerFlag, new RelationCb());
            }

            @Override
            public void onLove(int id, String neteaseId, LinearLayout view) {
                if (getActivity() != null && getActivity() instanceof PlayRoomActivity) {
                    // The video list title is kept in the title field, so a later onVisit reuses
                    // whatever the last heart action stored, or an empty string.
                    title = ((PlayRoomActivity) getActivity()).getVideoListTitle();
                }
                UserRelationHelper.heart(getActivity(), id, UserRelationModel.HeartSource_GroupChatHall, title, new HeartCb() {
                    @Override
                    public void onSuc() {
                        MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location", "Showroom_Multiuser");
                        // After a successful heart, a thanks message is sent to the room. Its tip
                        // text is also shown locally as a tip message, so the sender sees it
                        // without waiting for an echo.
                        UserRelationHelper.sendRoomHeartMsg(getActivity(), id, neteaseId, roomId, new SendMessageCb() {
                            @Override
                            public void sendMessage(IMMessage message) {
                                MsgAttachment inAttach = message.getAttachment();
                                if (inAttach instanceof ThanHeartAttachment) {
                                    ThanHeartAttachment thanHeart = (ThanHeartAttachment) inAttach;
                                    String tip = thanHeart.getThanHeart().getTip();
                                    sendLocalTips(tip);
                                }
                            }
                        });
                        // The dialog's own love button is switched to the filled state in place.
                        // The dialog is not rebuilt.
                        ImageView img = view.findViewById(R.id.img_dialog_room_love);
                        TextView tv = view.findViewById(R.id.tv_dialog_room_love);
                        img.setImageResource(R.mipmap.visit_full_love);
                        tv.setText("已比心");
                    }

                    @Override
                    public void onConflict() {

                    }


                    @Override
                    public void onNoPower() {

                    }

                    @Override
                    public void onBlackJudgeActClick() {

                    }


                    @Override
                    public void onBlackJudgeNegClick() {

                    }

                    @Override
                    public void onNetFai() {
                        ToastUtils.showToast(getActivity(), "比心失败请重试");
                    }
                });
            }

            @Override
            public void onVisit(int id, boolean isMyself) {
                // Our own card opens our visit hall. Other users open theirs with the group-chat
                // heart source and the last stored title.
                if (isMyself) {
                    MyVisitHallActivity.open(getActivity());
                } else {
                    OtherVisitHallActivity.open(getActivity(), id, 0, UserRelationModel.HeartSource_GroupChatHall, title);
                }
            }

            @Override
            public void onKick(int id, String neteaseId) {
                // Both kick and vote from the dialog go through the same auth-down and host checks
                // as the report flow.
                onKickOut(id);
            }

            @Override
            public void onVote(int id, String neteastId) {
                onVoteOut(id, neteastId);
            }

            @Override
            public void onAit(String neteaseId) {
                // Every member entry with this account posts an "ait2" event, handled below by
                // onTransmitValueWithAt.
                for (ChatBoxesMember member : chatBoxesMembers) {
                    if (neteaseId.equals(member.getAccount())) {
                        EventBus.getDefault().post(new ScreenLanAndPort("ait2", member));
                    }
                }
            }
        });
        roomInfoDialog.show();
    }

    /**
     * Role of the local user: 0 creator, 1 admin, 2 other. It starts at 2 and changes through
     * getMyselfStatus and the manager add and remove notifications.
     */
    private int selfOwnerFlag = 2;
    /**
     * Scratch value overwritten by each profile dialog and each forbidden-word check before it is
     * read.
     */
    private int otherOwnerFlag = 2;
    private String title = "";
    /**
     * Displayed member list. It is sorted in place by refreshMember and shared by reference with
     * the adapter, PlayRoomActivity and the mention data, so any change here is seen by all of
     * them.
     */
    private List<ChatBoxesMember> chatBoxesMembers = new ArrayList<>();
    /**
     * Mention candidates. Besides room members it also picks up any message sender that is not yet
     * present, so it can hold accounts missing from chatBoxesMembers.
     */
    private List<ChatBoxesMember> aitMembers = new ArrayList<>();
    /**
     * Accounts from the NORMAL member query plus those added by manager notifications. It decides
     * ADMIN versus GUEST type and owner flags for new entries.
     */
    private List<String> managers = new ArrayList<>();
    /**
     * Local online count. It is seeded on entry, incremented once per newly listed member and
     * decremented once per removed list entry.
     */
    private long realOnlineNum = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent event) {
        // The chat_word_report data is a tips attachment whose status is the sender's flag and
        // whose myselfStatus is ours, the same fields incomingChatRoomMsg fills when a message
        // hits the forbidden-word check.
        switch (event.getEventCode()) {
            case "chat_word_report":
                ChatJoinTipsAttachment reportAttach = (ChatJoinTipsAttachment) event.getData();
                if (reportAttach != null && (reportAttach.getChatJoinData().getStatus() != null && reportAttach.getChatJoinData().getMyselfStatus() != null)) {
                    String status = reportAttach.getChatJoinData().getStatus();
                    // A sender with status 2 (ordinary) is reported for a vote when we are
                    // ordinary too, and kicked directly when we are creator or admin. Statuses 0
                    // and 1 do nothing in this switch. Example: an admin seeing a guest's word
                    // gets status "2" and myselfStatus "1", which leads to onKickOut.
                    switch (status) {
                        case "0":
                        case "1":
                            break;
                        case "2":
                            if (reportAttach.getChatJoinData().getMyselfStatus().equals("2")) {
                                if (!TextUtils.isEmpty(reportAttach.getChatJoinData().getAccount())) {
                                    // The local user-info cache is tried first. Only on a miss is
                                    // the account fetched remotely, and in both cases the
                                    // extension is parsed as the int app user id.
                                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(reportAttach.getChatJoinData().getAccount());
                                    if (userInfo != null) {
                                        onReportVoteOut(Integer.parseInt(userInfo.getExtension()),reportAttach.getChatJoinData().getAccount());
                                    } else {
                                        NimUserInfoCache.getInstance().getUserInfoFromRemote(reportAttach.getChatJoinData().getAccount(), new RequestCallback<NimUserInfo>() {
                                            @Override
                                            public void onSuccess(NimUserInfo nimUserInfo) {
                                                onReportVoteOut(Integer.parseInt(nimUserInfo.getExtension()),reportAttach.getChatJoinData().getAccount());
                                            }

                                            @Override
                                            public void onFailed(int i) {
                                                LogUtil.d("1.6.2 kick:failCode:" + i);
                                            }

                                            @Override
                                            public void onException(Throwable throwable) {

                                            }
                                        });
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(reportAttach.getChatJoinData().getAccount())) {
                                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(reportAttach.getChatJoinData().getAccount());
                                    if (userInfo != null) {
                                        onKickOut(Integer.parseInt(userInfo.getExtension()));
                                    } else {
                                        NimUserInfoCache.getInstance().getUserInfoFromRemote(reportAttach.getChatJoinData().getAccount(), new RequestCallback<NimUserInfo>() {
                                            @Override
                                            public void onSuccess(NimUserInfo nimUserInfo) {
                                                onKickOut(Integer.parseInt(nimUserInfo.getExtension()));
                                            }

                                            @Override
                                            public void onFailed(int i) {
                                                LogUtil.d("1.6.2 kick:failCode:" + i);
                                            }

                                            @Override
                                            public void onException(Throwable throwable) {

                                            }
                                        });
                                    }
                                }
                            }
                            break;
                    }
                    // Second pass for admin senders: status 1 is kicked only when we are the
                    // creator, myselfStatus "0". Admins and ordinary members do nothing about
                    // another admin.
                    switch (status) {
                        case "1":
                            if (reportAttach.getChatJoinData().getMyselfStatus().equals("0")) {
                                if (!TextUtils.isEmpty(reportAttach.getChatJoinData().getAccount())) {
                                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(reportAttach.getChatJoinData().getAccount());
                                    if (userInfo != null) {
                                        onKickOut(Integer.parseInt(userInfo.getExtension()));
                                    } else {
                                        NimUserInfoCache.getInstance().getUserInfoFromRemote(reportAttach.getChatJoinData().getAccount(), new RequestCallback<NimUserInfo>() {
                                            @Override
                                            public void onSuccess(NimUserInfo nimUserInfo) {
                                                onKickOut(Integer.parseInt(nimUserInfo.getExtension()));
                                            }

                                            @Override
                                            public void onFailed(int i) {
                                                LogUtil.d("1.6.2 kick:failCode:" + i);
                                            }

                                            @Override
                                            public void onException(Throwable throwable) {

                                            }
                                        });
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            case "chat_send_welcome":
                // Builds a greeting for a joining user. The channel comes from PlayRoomActivity's
                // static id, the joiner's gender defaults to "0" when it is empty, and our own
                // gender is sent as rightGender.
                final ChatJoinTipsAttachment attachment = (ChatJoinTipsAttachment) event.getData();
                if (attachment != null) {
                    HashMap<String, String> params = new HashMap<>();
                    channelId = PlayRoomActivity.currChannelId;
                    params.put("channelId", "" + channelId);
                    final ChatJoinData chatJoinData = attachment.getChatJoinData();
                    if (chatJoinData.getGender() != null && !TextUtils.isEmpty(chatJoinData.getGender())) {
                        params.put("leftGender", chatJoinData.getGender());
                    } else {
                        params.put("leftGender", "0");
                    }
                    params.put("rightGender", "" + UserInfoHelper.getGender());
                    params.put("rightGender", "" + UserInfoHelper.getGender());
                    ApiHelper.getInstance().getWelcomeText(getActivity(), params, new BaseHttpCallback<WelcomeText>(WelcomeText.class) {
                        @Override
                        public void onSuc(int httpCode, int code, WelcomeText data) {
                            // The greeting is sent only when the joiner's nickname is known. It is
                            // prefixed with "@" and the nickname and goes through sendMessage, so
                            // it is filtered and counted like any typed message.
                            if (data != null && data.getData() != null && !TextUtils.isEmpty(chatJoinData.getNikeName())) {
                                String content = "@" + attachment.getChatJoinData().getNikeName() + " " + data.getData().getText();
                                sendMessage(ChatRoomSendLocalMessageTool.sendTextMsg(roomId, content));
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                            ToastUtils.showToast(getContext(), message);
                        }

                        @Override
                        public void onError(int httpCode) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.error_holder_txt));
                        }
                    });
                }
                break;
            case "land":
                break;
            case "port":
                break;
        }
    }

    private void sendLocalTips(String content) {
        // The tip is marked successful and added only to the local list. It is never sent to the
        // room.
        ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(roomId);
        message.setContent(content);
        message.setStatus(MsgStatusEnum.success);
        messageListPanel.addLocalMessage(message);
    }

    private void sendLocalMessage(ChatRoomMessage message) {
        // Same local-only insertion as sendLocalTips, but for an already built custom message such
        // as a join tip.
        message.setStatus(MsgStatusEnum.success);
        messageListPanel.addLocalMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenLanAndPort event) {
        // "ait" hands the member to onTransmitValue and "ait2" to onTransmitValueWithAt. Any other
        // screen state is ignored.
        switch (event.getScreenState()) {
            case "ait":
                ChatBoxesMember teamMember = (ChatBoxesMember) event.getData();
                aitManager.onTransmitValue(teamMember);
                break;
            case "ait2":
                ChatBoxesMember teamMember2 = (ChatBoxesMember) event.getData();
                aitManager.onTransmitValueWithAt(teamMember2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendDeleteMsg event) {
        // Only the "send_delete_msg" flag is handled, and it removes the message from the list
        // panel when one exists.
        switch (event.getFlag()) {
            case "send_delete_msg":
                // 从消息列表中删除该消息
                if (messageListPanel != null) {
                    messageListPanel.deleteItem(event.getMessage(), true);
                }
                break;
        }
    }

    //保存表情到本地和表情菜单中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaveExpressImage event) {
        if (event != null) {
            saveExpressImage(event.getEmotionId(), event.getImageUrl(), event.getImageWidth(), event.getImageHeight());
        }
    }

    /**
     * 保存表情
     *
     * @param emotionId
     */

    public void saveExpressImage(final int emotionId, final String imageUrl, final int imageWidth, final int imageHeight) {
        // The loading toast is hidden in every callback. Only a business code of 0 stores the
        // emotion as a user-type emotion and reloads StickerManager; any other code on a
        // successful HTTP call shows nothing more.
        ToastUtils.showLoadingToast(getActivity(), "保存中...");
        ApiHelper.getInstance().saveExpressImage(getActivity(), emotionId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                ToastUtils.hidenLoadingToast(getActivity());
                if (code == 0) {
                    ToastUtils.showToast(getActivity(), "保存成功");
                    Emotion emotion = new Emotion();
                    emotion.setEmotionId(emotionId);
                    emotion.setUri(imageUrl);
                    emotion.setImageWidth(imageWidth);
                    emotion.setImageHeight(imageHeight);
                    emotion.setEmotionType(Emotion.EMOTION_TYPE_USER);
                    EmotionManager.addEmotion(emotion);
                    StickerManager.getInstance().init();//重新加载表情
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.hidenLoadingToast(getActivity());
                ToastUtils.showToast(getActivity(), message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.hidenLoadingToast(getActivity());
                // Network errors get a dialog instead of a toast, and the dialog is shown only
                // when DialogAlert returns one.
                saveExpressImageFaild();
            }
        });
    }

    /**
     * 保存表情失败提示
     */

    private void saveExpressImageFaild() {
        DialogAlert alert = new DialogAlert();
        alert.setmDeleteExpressFailListen(null);
        Dialog dialog = alert.deleteExpressFailDialog(getActivity(), "保存失败，请检查网络连接", "我知道了");
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        // Sets NimUIKit's in-connect flag to false while paused; onResume sets it back to true.
        super.onPause();
        NimUIKit.setInConnect(false);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always collapses the input layouts, and the message list is refreshed so that
        // changes made while paused are redrawn.
        hideKeyboard();
        NimUIKit.setInConnect(true);
        if (messageListPanel != null) {
            messageListPanel.onResume();
            messageListPanel.refreshMsgList();
        }
    }

    public boolean onBackPressed() {
        // Short-circuit order: the input panel gets the first chance to consume back. The message
        // list is asked only when the input panel had nothing to collapse.
        return (inputPanel != null && inputPanel.collapse(true) || messageListPanel != null && messageListPanel.onBackPressed());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Message and sticker counts are reported before teardown, while inputPanel still holds
        // its counter.
        MANAndroid.eventByProperty(MANAndroid.SendMessage_GAJ, "Location", "Showroom_Multiuser", "Count", "" + msg_num);
        if (inputPanel != null) {
            MANAndroid.eventByProperty(MANAndroid.SendMeme_GAJ, "Location", "Showroom_Multiuser", "Count", String.valueOf(inputPanel.sendExpressCount));
        }
        // Collapses any open input layout before the panels are torn down.
        onBackPressed();
        // A request still pending is aborted and cleared. A finished entry left enterRequest null,
        // so this is skipped after success or failure.
        if (enterRequest != null) {
            enterRequest.abort();
            onLoginDone();
        }
        // Unregistration runs even when entry never succeeded, with the same flag for all four
        // observers.
        registerObservers(false);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
        // Clears the member cache and exits the room. EventBus is unregistered last, so bus events
        // can still arrive during teardown.
        quitChatRoom();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on inputPanel having been created in onActivityCreated; the image and photo
        // actions receive their results through it.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created when the fragment is constructed and used only for the delayed reset after a hello.
     */
    private Handler handlerDelay = new Handler();

    // 输入面板监听
    private NewInputPanel.InputListener inputListener = new NewInputPanel.InputListener() {
        @Override
        public void onInput() {
            // Each input event updates our room role with the nickname and an isInput extension.
            // Other clients receive this as a role-updated notification and show a two-second
            // typing state, as handled in incomingChatRoomMsg.
            ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
            update.setNick(UserInfoHelper.getUName());
            Map<String, Object> ext = new HashMap<>();
            ext.put("isInput", true);
            NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, update, true, ext);
        }
    };

    /**
     * 收起键盘
     */
    public void hideKeyboard() {
        // Does nothing until findViews has created the input panel.
        if (inputPanel != null) {
            inputPanel.hideAllInputLayout(true);
        }
    }

    private NewInputPanel.CloseListener closeListener = new NewInputPanel.CloseListener() {
        @Override
        public void onClose(View view) {
            view.getId();
        }
    };

    private NewInputPanel.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new NewInputPanel.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow() {
            // Hiding the member strip waits 200 ms after the keyboard appears, while showing it
            // again on hide is immediate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageListPanel.hideOrShowMember(true);
                }
            }, 200);
        }

        @Override
        public void keyBoardHide() {
            messageListPanel.hideOrShowMember(false);
        }

        @Override
        public void helloSaySmall() {
            messageListPanel.setHelloSaySmall();
        }
    };
    /**
     * Overwritten from PlayRoomActivity.currChannelId before a welcome request and from the
     * presenter in onHelloSay.
     */
    private long channelId = -2;

    private ChatRoomMsgListPanel.AllListPanelExListener allListPanelExListener = new ChatRoomMsgListPanel.AllListPanelExListener() {
        @Override
        public void onMicStateClick() {

        }

        @Override
        public void onLeftIconClick(IMMessage message) {
            // Only senders with cached user info open a profile. Left icons always open with
            // isMyself false and right icons with true.
            NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
            if (nimUserInfo != null) {
                userId = nimUserInfo.getExtension();
                getUserInfo(userId, false);
            }
        }

        @Override
        public void onRightIconClick(IMMessage message) {
            NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
            if (nimUserInfo != null) {
                userId = nimUserInfo.getExtension();
                getUserInfo(userId, true);
            }
        }

        @Override
        public void onInviteClick() {
            if (activity != null && activity instanceof PlayRoomActivity) {
                PlayRoomActivity playRoomActivity = (PlayRoomActivity) activity;
                // The invite needs the playlist id, the movie name and the cover, so it is skipped
                // when the presenter, its entity or the play room detail is missing.
                if (playRoomActivity.getPresenter() == null || playRoomActivity.getPresenter().getPrEntity() == null || playRoomActivity.getPresenter().getPlayRoomDetail() == null) {
                    return;
                }
                playlistId = playRoomActivity.getPresenter().getPrEntity().getRoomId();
                movieName = playRoomActivity.getPresenter().getPrEntity().getMovieName();
                coverUrl = playRoomActivity.getPresenter().getPlayRoomDetail().getCover();
                InviteDialogFragment.showInviteDialog(getChildFragmentManager(), roomId, "" + playlistId, movieName, coverUrl);
            }
        }

        @Override
        public void onHelloSay(final View v, final View helloSayIv) {
            // The hello view shrinks before the request, and the 3-second reset below runs
            // whatever the request result.
            messageListPanel.setHelloSaySmall();
            // 统计
            MANAndroid.eventByProperty(MANAndroid.KEY_ClICK_HELLO_BUTTON_GAJ, "Location", "Showroom_Multiuser");
            // The cast assumes the host is a PlayRoomActivity. The greeting request itself uses
            // the static currChannelId, not the channelId read here.
            PlayRoomActivity activity = (PlayRoomActivity) getActivity();
            if (activity.getPresenter() != null) {
                channelId = activity.getPresenter().getChannelId();
            }
            ApiHelper.getInstance().getAppGreet(getContext(), 2, 0, UserInfoHelper.getGender(), PlayRoomActivity.currChannelId, new BaseHttpCallback<AppGreet>(AppGreet.class) {

                @Override
                public void onSuc(int httpCode, int code, AppGreet data) {
                    AppGreet appGreet = data.getData();
                    if (appGreet != null) {
                        Map<String, String> map = appGreet.getContent();
                        if (map != null) {
                            String text = map.get("text");
                            String pic = map.get("picture");
                            // When both text and picture are present, nextInt(2) chooses between
                            // them with equal chance: 0 sends the text and 1 sends the picture as
                            // a custom message. When only one is present, that one is sent.
                            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(pic)) {
                                int num = new Random().nextInt(2);
                                if (num == 0) {
                                    sendMessage(ChatRoomSendLocalMessageTool.sendTextMsg(roomId, text));
                                } else if (num == 1) {
                                    sendMessage(ChatRoomSendLocalMessageTool.sendCustomMsg(roomId, pic));
                                }
                            } else if (!TextUtils.isEmpty(text)) {
                                sendMessage(ChatRoomSendLocalMessageTool.sendTextMsg(roomId, text));
                            } else if (!TextUtils.isEmpty(pic)) {
                                sendMessage(ChatRoomSendLocalMessageTool.sendCustomMsg(roomId, pic));
                            }
                        }
                    }

                }

                @Override
                public void onFai(int httpCode, int code, String message) {

                    ToastUtils.showToast(getContext(), "请求失败，请检查网络连接");
                }

                @Override
                public void onError(int httpCode) {

                    ToastUtils.showToast(getContext(), "请求失败，请检查网络连接");
                }
            });
            // 3 秒后恢复按钮并隐藏打招呼视图
            handlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (helloSayIv != null) {
                        helloSayIv.setEnabled(true);
                    }
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    };


    /**
     * ************************* 发送消息 ****************************
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        // Incoming messages must be ChatRoomMessage instances. Every call counts toward msg_num
        // before filtering.
        ChatRoomMessage message = (ChatRoomMessage) msg;
        msg_num += 1;
        String text = message.getContent();
        //屏蔽屏蔽词后再发送
        String result = ForbiddenWordUtil.filterForbiddenWordForTeam(text, true);
        message.setContent(result);
        // While auth-down is set, the message is marked successful and shown only locally, so it
        // is never sent to other members.
        if (AuthDownManager.hasSelfAuthDown()) {
            message.setStatus(MsgStatusEnum.success);
            messageListPanel.addLocalMessage(message);
            if (aitManager != null) {
                aitManager.reset();
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("scene", 6);
            // The remote extension is replaced with a map holding only the scene key, so any
            // earlier remote extension on the message is lost.
            message.setRemoteExtension(map);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                    // Code 13004 shows the user-muted toast, 13006 the room-muted toast, and any
                    // other code shows the code in the toast. The message stays in the list either
                    // way.
                    if (code == 13004) {
                        ToastUtils.showToast(getActivity(), "用户被禁言");
                    } else if (code == 13006) {
                        ToastUtils.showToast(getActivity(), "全体禁言");
                    } else {
                        ToastUtils.showToast(getActivity(), "消息发送失败：code:" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtils.showToast(getActivity(), "消息发送失败！");
                }
            });
            // The message is added to the list right after sending starts, without waiting for the
            // callback. The method returns true on both paths.
            messageListPanel.onMsgSend(message);
            if (aitManager != null) {
                aitManager.reset();
            }
        }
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
        // Long-click menus on messages are disabled for this room.
        return false;
    }

    protected List<BaseAction> getActionList() {
        // The input panel offers exactly two actions: picking an image and taking a photo.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new TakePhotoAction());
        return actions;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    public void quitChatRoom() {
        // The local member cache for the room is dropped before the SDK exit. This runs from
        // onDestroy and from finishActivity, so it can run twice for one room.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    public void finishActivity() {
        quitChatRoom();
        // The cast assumes a PlayRoomActivity host. Finishing it leads to onDestroy, which exits
        // the room again.
        PlayRoomActivity activity = (PlayRoomActivity) getActivity();
        if (activity != null) {
            getActivity().finish();
        }
    }

    private void onLoginDone() {
        enterRequest = null;
    }

    private void registerObservers(boolean register) {
        // The same flag registers or unregisters all four observers: room messages, online status,
        // kick-out events and ordinary IM messages.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // The whole batch is shown before any per-message handling, so tips inserted below
            // appear after the messages that caused them.
            messageListPanel.onIncomingMessage(messages);
            int cur = 0;
            for (ChatRoomMessage message : messages) {
                // 命中敏感词时在本地插入一条提示消息
                if (!TextUtils.isEmpty(message.getContent()) && ForbiddenWordUtil.hasL2(message.getContent())) {
                    ChatJoinTipsAttachment chatJoinTipsAttachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
                    ChatJoinData chatJoinData = chatJoinTipsAttachment.getChatJoinData();
                    chatJoinData.setType("2");
                    chatJoinData.setAccount(message.getFromAccount());
                    chatJoinData.setMyselfStatus(selfOwnerFlag + "");
                    if (managers.contains(message.getFromAccount())) {
                        if (creatorId.equals(message.getFromAccount())) {
                            otherOwnerFlag = 0;
                        } else {
                            otherOwnerFlag = 1;
                        }
                    } else {
                        otherOwnerFlag = 2;
                    }
                    chatJoinData.setStatus(otherOwnerFlag + "");
                    ChatRoomMessage msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, chatJoinTipsAttachment);
                    sendLocalMessage(msg);
                }
                // A sender missing from aitMembers is added as a mention candidate. Its type comes
                // from managers and creatorId, and the current time stands in as its enter time.
                boolean isInclude = false;
                for (ChatBoxesMember member : aitMembers) {
                    if (message.getFromAccount().equals(member.getAccount())) {
                        isInclude = true;
                    }
                }
                if (!isInclude) {
                    ChatBoxesMember teamMember = null;
                    if (managers.contains(message.getFromAccount())) {
                        if (message.getFromAccount().equals(creatorId)) {
                            teamMember = new ChatBoxesMember(message.getFromAccount(), MemberType.CREATOR, System.currentTimeMillis());
                        } else {
                            teamMember = new ChatBoxesMember(message.getFromAccount(), MemberType.ADMIN, System.currentTimeMillis());
                        }
                    } else {
                        teamMember = new ChatBoxesMember(message.getFromAccount(), MemberType.GUEST, System.currentTimeMillis());
                    }
                    aitMembers.add(teamMember);
                }
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof ChatRoomNotificationAttachment) {
                    ChatRoomNotificationAttachment chatAttachment = (ChatRoomNotificationAttachment) attachment;
                    List<String> accounts = chatAttachment.getTargets();
                    switch (chatAttachment.getType()) {
                        // For each joining account: the creator triggers the hall animation, and
                        // our own account is skipped. A join tip is added unless isWelcome is
                        // explicitly false, with the nickname taken from targetNicks at the
                        // account's index and the gender from nickGender, then user info, then
                        // "0".
                        case ChatRoomMemberIn:
                            if (accounts == null || accounts.isEmpty()) {
                                continue;
                            }
                            for (String account : accounts) {
                                if (account.equals(creatorId)) {
                                    if (messageListPanel != null) {
                                        messageListPanel.hallEnterAnimator(account);
                                    }
                                }
                                //说明用户是自己（收到了当前聊天室的进入提示）
                                if (account.equals(UserInfoHelper.getNeteaseId())) {
                                    // Our own account is skipped; later accounts and messages in
                                    // the same batch are still handled.
                                    continue;
                                }
                                if (chatAttachment.getExtension() == null || chatAttachment.getExtension().get("isWelcome") == null || (boolean) chatAttachment.getExtension().get("isWelcome")) {
                                    ChatJoinTipsAttachment chatJoinTipsAttachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
                                    ChatJoinData chatJoinData = chatJoinTipsAttachment.getChatJoinData();
                                    int index = accounts.indexOf(account);
                                    if (index >= 0 && index < chatAttachment.getTargetNicks().size()) {
                                        chatJoinData.setNikeName(chatAttachment.getTargetNicks().get(index));
                                    }
                                    if (chatAttachment.getExtension() != null && chatAttachment.getExtension().get("nickGender") != null) {
                                        chatJoinData.setGender((String) chatAttachment.getExtension().get("nickGender"));
                                    } else {
                                        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                                        if (userInfo != null) {
                                            chatJoinData.setGender(userInfo.getGenderEnum().getValue() + "");
                                        } else {
                                            chatJoinData.setGender("0");
                                        }
                                    }
                                    ChatRoomMessage msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, chatJoinTipsAttachment);
                                    sendLocalMessage(msg);
                                }
                                if (isIncludeMember(account)) {
                                    // An account already in the member list is skipped, and
                                    // realOnlineNum is not incremented for it.
                                    continue;
                                }
                                // New accounts raise the count by one and are added to both lists.
                                // refreshMember runs once per new account: two new joiners in one
                                // notification give two increments and two refreshes.
                                realOnlineNum++;
                                ChatBoxesMember teamMember = null;
                                if (managers.contains(account)) {
                                    if (account.equals(creatorId)) {
                                        teamMember = new ChatBoxesMember(account, MemberType.CREATOR, System.currentTimeMillis());
                                    } else {
                                        teamMember = new ChatBoxesMember(account, MemberType.ADMIN, System.currentTimeMillis());
                                    }
                                } else {
                                    teamMember = new ChatBoxesMember(account, MemberType.GUEST, System.currentTimeMillis());
                                }
                                chatBoxesMembers.add(teamMember);
                                aitMembers.add(teamMember);
                                refreshMember(chatBoxesMembers);
                            }
                            break;
                        // Every list entry matching a leaving account is removed and each one
                        // decrements the count. The mention list is trimmed too, and the list is
                        // refreshed once after all accounts.
                        case ChatRoomMemberExit:
                            if (accounts == null || accounts.isEmpty()) {
                                continue;
                            }
                            for (String account : accounts) {
                                Iterator<ChatBoxesMember> iterator = chatBoxesMembers.iterator();
                                while (iterator.hasNext()) {
                                    ChatBoxesMember member = iterator.next();
                                    if (account.equals(member.getAccount())) {
                                        iterator.remove();
                                        realOnlineNum--;
                                    }
                                }
                                Iterator<ChatBoxesMember> aitIterator = aitMembers.iterator();
                                while (aitIterator.hasNext()) {
                                    ChatBoxesMember member = aitIterator.next();
                                    if (account.equals(member.getAccount())) {
                                        aitIterator.remove();
                                    }
                                }
                            }
                            refreshMember(chatBoxesMembers);
                            break;
                        case ChatRoomManagerAdd:
                            if (accounts == null || accounts.isEmpty()) {
                                continue;
                            }
                            for (String account : accounts) {
                                // Promotion of our own account sets selfOwnerFlag to 1. The
                                // matching entries in both lists become ADMIN and managers gains
                                // the account once; the message list is then refreshed.
                                if (account.equals(UserInfoHelper.getNeteaseId())) {
                                    selfOwnerFlag = 1;
                                }
                                for (ChatBoxesMember member : chatBoxesMembers) {
                                    if (account.equals(member.getAccount())) {
                                        member.setType(MemberType.ADMIN);
                                    }
                                }
                                for (ChatBoxesMember member : aitMembers) {
                                    if (account.equals(member.getAccount())) {
                                        member.setType(MemberType.ADMIN);
                                    }
                                }
                                if (!managers.contains(account)) {
                                    managers.add(account);
                                }
                            }
                            refreshMember(chatBoxesMembers);
                            if (messageListPanel != null) {
                                messageListPanel.refreshMsgList();
                            }
                            break;
                        case ChatRoomManagerRemove:
                            if (accounts == null || accounts.isEmpty()) {
                                continue;
                            }
                            for (String account : accounts) {
                                // Demotion reverses the add: our flag drops to 2, entries become
                                // GUEST, and the account leaves managers.
                                if (account.equals(UserInfoHelper.getNeteaseId())) {
                                    selfOwnerFlag = 2;
                                }
                                for (ChatBoxesMember member : chatBoxesMembers) {
                                    if (account.equals(member.getAccount())) {
                                        member.setType(MemberType.GUEST);
                                    }
                                }
                                for (ChatBoxesMember member : aitMembers) {
                                    if (account.equals(member.getAccount())) {
                                        member.setType(MemberType.GUEST);
                                    }
                                }
                                if (managers.contains(account)) {
                                    managers.remove(account);
                                }
                            }
                            refreshMember(chatBoxesMembers);
                            if (messageListPanel != null) {
                                messageListPanel.refreshMsgList();
                            }
                            break;
                        case ChatRoomClose:
                            // A room closure leaves the room and finishes the host at once.
                            finishActivity();
                            break;
                        case ChatRoomMemberKicked:
                            if (accounts == null || accounts.isEmpty()) {
                                continue;
                            }
                            for (String account : accounts) {
                                // If we are among the kicked accounts, the host finishes and the
                                // whole batch stops here, so later messages in it are not
                                // processed. Other accounts are removed as on exit.
                                if (account.equals(UserInfoHelper.getNeteaseId())) {
                                    getActivity().finish();
                                    return;
                                }
                                Iterator<ChatBoxesMember> iterator = chatBoxesMembers.iterator();
                                while (iterator.hasNext()) {
                                    ChatBoxesMember member = iterator.next();
                                    if (account.equals(member.getAccount())) {
                                        iterator.remove();
                                        realOnlineNum--;
                                    }
                                }
                                Iterator<ChatBoxesMember> aitIterator = aitMembers.iterator();
                                while (aitIterator.hasNext()) {
                                    ChatBoxesMember member = aitIterator.next();
                                    if (account.equals(member.getAccount())) {
                                        aitIterator.remove();
                                    }
                                }
                            }
                            refreshMember(chatBoxesMembers);
                            break;
                        case ChatRoomMyRoomRoleUpdated:
                            if (accounts == null || accounts.isEmpty()) {
                                continue;
                            }
                            // Only role updates that carry the isInput extension are treated as
                            // typing notices. Other role updates are ignored.
                            if (chatAttachment.getExtension() == null || chatAttachment.getExtension().get("isInput") == null) {
                                continue;
                            }
                            for (final String account : accounts) {
                                if (account.equals(UserInfoHelper.getNeteaseId())) {
                                    // Our own typing notice is skipped for this account only.
                                    continue;
                                }
                                // 显示“正在输入”，2 秒后恢复
                                adapter.changeMemberChatInputState(account, 1);
                                // Each typing account is shown in state 1 and reset to 0 after two
                                // seconds. A second notice within that window keeps its own reset
                                // timer.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.changeMemberChatInputState(account, 0);
                                    }
                                }, 2 * 1000);
                            }
                            break;
                    }
                } else if (attachment instanceof ChatRoomKickAttachment) {
                    ChatRoomKickAttachment chatRoomKickAttachment = (ChatRoomKickAttachment) attachment;
                    LogUtil.d("cccccc-json:ids：" + chatRoomKickAttachment.getKickData().getProposeUser());
                    // A kick notice without a proposer list ends handling of the whole batch, not
                    // just this message.
                    if (chatRoomKickAttachment.getKickData().getProposeUser() == null) {
                        return;
                    }
                    // If we are the removed user, a toast is shown, the room is left and the batch
                    // stops. Otherwise only members in the proposer list see a local tip naming
                    // the removed user.
                    if (chatRoomKickAttachment.getKickData().getOutNeteaseId().equals(UserInfoHelper.getNeteaseId())) {
                        ToastUtils.showToast(getActivity(), "抱歉，您已被移出群聊");
                        finishActivity();
                        return;
                    }
                    if (chatRoomKickAttachment.getKickData().getProposeUser().contains(UserInfoHelper.getNeteaseId())) {
                        sendLocalTips(chatRoomKickAttachment.getKickData().getOutNickname() + "已被踢出群聊");
                    }
                } else {
                    // cur counts plain messages in this batch, and the unread notifier receives
                    // the running value each time. Example: three plain messages lead to calls
                    // with 1, 2 and 3.
                    cur++;
                    LogUtil.d("ccc-LinkPresenter:" + cur);
                    LinkPresenter.notifySeesionMsgUnRead(cur, 1);
                }
            }
        }
    };

    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    for (IMMessage message : messages) {
                        MsgAttachment inAttach = message.getAttachment();
                        if (inAttach instanceof ThanHeartAttachment) {
                            // Only heart-thanks messages whose detail tip equals the room id saved
                            // in onCreate are handled here. Their push content is shown as a local
                            // tip.
                            String teamWyyId = NeteastPrefUtils.getString(getActivity(), "chatRoom_id", "");
                            ThanHeartAttachment thanHeart = (ThanHeartAttachment) inAttach;
                            String teamType = thanHeart.getThanHeart().getDetailTip();
                            String tip = thanHeart.getThanHeart().getTip();

                            if (!TextUtils.isEmpty(teamType) && teamType.equals(teamWyyId)) {
                                sendLocalTips(message.getPushContent());

                                // A tip containing "你给" plays animation 1 and one containing "已经是"
                                // plays animation 0. When the host implements IPlayRoom.IView, the
                                // animation is skipped in landscape.
                                if (tip.contains("你给")) {
                                    RoomAnimationDialog dialog = new RoomAnimationDialog(getActivity());
                                    if (activity instanceof IPlayRoom.IView) {
                                        if (!((IPlayRoom.IView) activity).isLand()) {
                                            dialog.showAnimation(1, false, message.getFromAccount());
                                        }
                                    } else {
                                        dialog.showAnimation(1, false, message.getFromAccount());
                                    }
                                } else if (tip.contains("已经是")) {
                                    RoomAnimationDialog dialog = new RoomAnimationDialog(getActivity());
                                    if (activity instanceof IPlayRoom.IView) {
                                        if (!((IPlayRoom.IView) activity).isLand()) {
                                            dialog.showAnimation(0, false, message.getFromAccount());
                                        }
                                    } else {
                                        dialog.showAnimation(0, false, message.getFromAccount());
                                    }
                                }
                            }
                        }
                    }
                }
            };

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // Status changes for other rooms are ignored. CONNECTING, LOGINING and UNLOGIN show
            // the loading dialog, and LOGINED hides it.
            if (chatRoomStatusChangeData.roomId.equals(roomId)) {
                if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
                    showLoading();
                } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
                    showLoading();
                } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
                    hideLoading();
                } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                    showLoading();
                    // After a successful entry, an UNLOGIN hides the loading dialog again and logs
                    // the room's enter error code instead of waiting for reconnection.
                    if (hasEnterSuccess) {
                        hideLoading();
                        int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                        LogUtil.d(TAG, "chat room enter error code:" + code);
                    }
                } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.net_broken));
                }
                LogUtil.i(TAG, "chat room online status changed to " + chatRoomStatusChangeData.status.name());
            }
        }
    };

    // 被踢出聊天室
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // Any kick-out event shows the removal toast, then leaves the room and finishes the
            // host.
            ToastUtils.showToast(getActivity(), "抱歉，您已被移出群聊");
            finishActivity();
        }
    };

    private class RelationCb extends UserRelationCb {
        @Override
        public void onBlackHeSuc(long hisId, final String wyyId) {
            // A successful block stores the not-friend marker under the blocked account in
            // preferences and tells recent sessions to refresh.
            NeteastPrefUtils.putString(getActivity(), wyyId, getString(R.string.not_friend));
            ToastUtils.showToast(getActivity(), "拉黑成功");
            SessionOb.ntyRecentSessionAddNotFriends();
            // Only when we are the creator does blocking also remove the user from the room. Under
            // auth-down that removal is only a local tip, shown when a display name is known;
            // otherwise it is an SDK kick with no callback.
            if (selfOwnerFlag == 0) {
                if (AuthDownManager.hasSelfAuthDown()) {
                    if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getUserDisplayName(wyyId))) {
                        sendLocalTips(NimUserInfoCache.getInstance().getUserDisplayName(wyyId) + "已被踢出群聊");
                    }
                } else {
                    NIMClient.getService(ChatRoomService.class).kickMember(roomId, wyyId, null);
                }
            }
        }

        @Override
        public void onBlackHeFai(long hisId, int httpCode) {
            ToastUtils.showToast(getActivity(), "拉黑失败，请重试");
        }

        @Override
        public void onDisBlackHeSuc(long hisId) {
            ToastUtils.showToast(getActivity(), "取消拉黑成功");
        }

        @Override
        public void onDisBlackHeFai(long hisId, int httpCode) {
            ToastUtils.showToast(getActivity(), "取消拉黑失败，请重试");
        }
    }

    /**
     * Linear scan over the displayed list that does not stop at the first match; the result is
     * true when any entry has the account.
     */
    private boolean isIncludeMember(String id) {
        boolean isInclude = false;
        for (ChatBoxesMember member : chatBoxesMembers) {
            if (id.equals(member.getAccount())) {
                isInclude = true;
            }
        }
        return isInclude;
    }

    /**
     * Same scan over the mention candidates, used to keep aitMembers free of repeated accounts
     * when members are loaded.
     */
    private boolean isIncludeAit(String id) {
        boolean isInclude = false;
        for (ChatBoxesMember member : aitMembers) {
            if (id.equals(member.getAccount())) {
                isInclude = true;
            }
        }
        return isInclude;
    }

    private void showLoading() {
        // Built only once, and only while the fragment is attached; later calls reuse the same
        // dialog.
        if (loading == null && getActivity() != null) {
            loading = new BaseDialog.Builder<>().outTouchCancle(false)
                    .layoutId(R.layout.include_network_loading).gravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .cancleAnimation().build(getActivity());
        }
        loading.show();
    }

    private void hideLoading() {
        // Safe to call before any showLoading, because a dialog that was never built is simply
        // skipped.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
