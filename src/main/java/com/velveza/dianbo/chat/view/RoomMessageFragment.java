/*
 * Runs the team chat-room screen inside PlayRoomActivity and keeps a group voice chat in step with
 * the team's announcement field, which holds the '|'-joined account ids of the members on voice.
 * After the team join succeeds, joinAfter loads the Team, wires the input and list panels,
 * registers for EventBus and starts the owner and member queries. Voice callbacks, custom
 * notifications, EventBus events and team and friend cache observers all change the same state
 * (team, avChatMembers, the sound-level maps, isOwner) and then refresh the member adapter and the
 * SponsorDialogFragment. Announcement writes go through updateTeam, and in the multi-member paths
 * only the client whose own id sorts lowest writes. onCreate registers the notification and voice
 * observers and onDestroy removes them.
 */
package com.velveza.dianbo.chat.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.NetneastCommonMethod;
import com.netease.nim.uikit.mixpush.TeamMessagePayLoad;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.tools.eventbus.ScreenLanAndPort;
import com.netease.nim.uikit.tools.eventbus.SendDeleteMsg;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.dialog.BaseDialog;
import com.velveza.dianbo.chat.IRoomChat;
import com.velveza.dianbo.chat.model.AVChatMember;
import com.velveza.dianbo.chat.model.AppGreet;
import com.velveza.dianbo.chat.model.RoomImpl;
import com.velveza.dianbo.chat.model.WelcomeText;
import com.velveza.dianbo.chat.presenter.RoomPresenter;
import com.velveza.dianbo.chat.presenter.adapter.TeamMemberListAdapter;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.utils.ForbiddenWordUtil;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.im.session.model.input.RoomMessageListPanelEx;
import com.velveza.dianbo.main.permission.JPermissionManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.entity.wrap.WrapRelation;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.InviteDialogFragment;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.avchat.SimpleChatCallback;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.SendMessageCb;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.StringCB;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Acts as the IRoomChat.IView that RoomPresenter calls back into. It relies on sessionId,
 * sessionType, inputPanel, messageListPanel, aitManager and container from NewMessageFragment, so
 * most methods assume the panels are built and sessionId is set.
 */
public class RoomMessageFragment extends NewMessageFragment implements IRoomChat.IView, View.OnClickListener {

    public int type;
    //上一个页面标记Activity
    public static int Room_Message_Activity = 0;
    //上一个页面标记Fragment
    public static int Room_Message_Fragment = 1;
    /**
     * Room id read from the "teamId" argument in onCreate. It goes to the server calls (kick,
     * invite, quit, welcome and push payload), while sessionId addresses the team itself.
     */
    private String roomId;
    /**
     * Set once the refuse tip has been inserted, so sendRefuseTips adds it at most once per
     * fragment instance.
     */
    public boolean isReport = false;//私密房间是否显示提示语
    /**
     * Loading dialog, built on the first showLoading call and then reused.
     */
    BaseDialog loading;
    private TeamMemberListAdapter adapter;
    private RoomPresenter presenter;
    /**
     * Whether the current user owns the team. It is set by simpleCallback when the history is
     * short and by checkOwner after member updates, and it picks the texts, kick rights and invite
     * analytics.
     */
    private boolean isOwner;
    /**
     * Filled by setOwnerWyyId from the owner's user info. The heart and visit JSON payloads use
     * hostId and hostName only when the open type is 119.
     */
    private String hostId;
    private String hostName;

    /**
     * Returns 0 until onCreate has created the presenter.
     */
    public int getMemberSize() {
        return presenter != null ? presenter.getCurMemberSize() : 0;
    }

    /**
     * Takes the owner's account, looks its user info up locally first and falls back to a remote
     * fetch. Until the remote reply arrives, and if it fails, hostId and hostName keep their
     * previous values.
     */
    @Override
    public void setOwnerWyyId(String wyyId) {
        ownerWyyId = wyyId;
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(wyyId);
        if (null != userInfo) {
            hostId = userInfo.getExtension();
            hostName = userInfo.getName();
        } else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(wyyId, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo nimUserInfo) {
                    hostId = nimUserInfo.getExtension();
                    hostName = nimUserInfo.getName();
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Inserts a local tip of type "1" carrying the room id, with no push and no unread count. It
     * runs only while PlayRoomActivity.hasFirstPlay is false and only once, because isReport is
     * set after the insert; sendMessage calls it when filtered text contains a filter key.
     */
    public void sendRefuseTips() {
        if (!PlayRoomActivity.hasFirstPlay && !isReport) {
            ChatJoinTipsAttachment attachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
            ChatJoinData chatJoinData = attachment.getChatJoinData();
            chatJoinData.setType("1");
            chatJoinData.setTentId(roomId);
            IMMessage tips = MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = false;
            config.enableUnreadCount = false;
            tips.setConfig(config);
            tips.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tips, true);
            // The tip is only stored locally, so the list must be reloaded for it to appear.
            refreshMessageList();
            isReport = true;
        }
    }

    /**
     * Must run before onActivityCreated: it reads roomId, creates the presenter that the adapter
     * needs, records starTime for the connect-time event and registers the notification and voice
     * observers that onDestroy removes again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the join event, with the property value set by the open type (117 gives "open", 118
        // gives "secret"); other types log nothing.
        if (PlayRoomActivity.currOpenType == 117) {
            MANAndroid.eventByProperty(MANAndroid.Multiuser_RoomPage_JoinCount_GAJ, "Type", "open");
        } else if (PlayRoomActivity.currOpenType == 118) {
            MANAndroid.eventByProperty(MANAndroid.Multiuser_RoomPage_JoinCount_GAJ, "Type", "secret");
        }
        // Needs a non-null arguments bundle; the "teamId" string becomes roomId.
        roomId = getArguments().getString("teamId");
        // Created before the adapter below, which receives the presenter.
        presenter = new RoomPresenter(getActivity(), this);
        starTime = System.currentTimeMillis();
        //监听自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
        //监听语音状态
        AudioChatManager.getInstance().addChatCallback(voiceCallBack);
        //初始化成员列表
        adapter = new TeamMemberListAdapter(getActivity(), presenter);
        //开启进入该私密房间详情请求。若状态突变，在UI上展示
        PrivateRoomSessionUtil.startFetchSessionState(roomId);
    }

    /**
     * Applies to join the team for sessionId. Success leads to joinAfter. Failure code 809 is
     * handled exactly like success, and any other code or an exception ends in
     * onRequestTeamInfoFailed, which finishes the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NIMClient.getService(TeamService.class).applyJoinTeam(sessionId, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                joinAfter();
            }

            @Override
            public void onFailed(int code) {
                if (code == 809) {
                    joinAfter();
                } else {
                    onRequestTeamInfoFailed();
                }
            }

            @Override
            public void onException(Throwable exception) {
                onRequestTeamInfoFailed();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs once the team join is accepted and wires up the room. isJoin is set first because
     * sendLocalTipsByJoin will not send a tip until the fragment is added and joined. The team is
     * then requested, and its callback writes the group type into the team extension. The member
     * list is loaded 200 ms later, the panel listeners are attached, and the owner check starts
     * simpleCallback.
     */
    private void joinAfter() {
        isJoin = true;
        UserRelationModel.curHeartSource = UserRelationModel.HeartSource_MorePeople;
        // parseIntent is inherited; here it runs after isJoin is set and before the panels get
        // their listeners.
        parseIntent();
        messageListPanel.hideQuit(true);
        // The callback runs only after updateTeamInfo has stored the team, so
        // updateTeamExtendGroupType sees a non-null team. Type 117 writes 1 and 118 writes 0;
        // other types leave the extension alone.
        requestTeamInfo(new QueryTeamCb() {
            @Override
            public void onResult(Team team) {
                if (PlayRoomActivity.currOpenType == 117) {
                    updateTeamExtendGroupType(1);
                } else if (PlayRoomActivity.currOpenType == 118) {
                    updateTeamExtendGroupType(0);
                }
            }
        });
        // Delayed by 200 ms on handlerDelay. onDestroy clears the handler, so a fragment destroyed
        // within that window never loads members.
        handlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getMember(sessionId);
            }
        }, 200);
        inputPanel.setCloseListener(closeListener);
        inputPanel.setSoftKeyBoardChangeListener(softKeyBoardChangeListener);
        messageListPanel.setAllListPanelExListener(allListPanelExListener);
        // The answer arrives in simpleCallback, which posts the entry tips and may start voice.
        presenter.isOwner(sessionId, UserInfoHelper.getNeteaseId(), simpleCallback);

        // EventBus throws if an object registers twice, hence the check; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //请求接口-邀请人是否赠送爱心给我
        postLoveByInvite();
    }

    /**
     * Sends hearts on entry from an invite. It runs only in PlayRoomActivity when the intent
     * carries an inviter id that is not the current user id, such as inviter "123" while the user
     * is 456. Nothing happens unless the relation reply says blacklist is 0. The inviter's info is
     * then fetched: relation 0 triggers loveByH5, and forYou 0 also sends the control message
     * through ControlMessageSendUtil. Every failure callback is ignored.
     */
    private void postLoveByInvite() {
        if (getActivity() instanceof PlayRoomActivity) {
            final String inviteId = getActivity().getIntent().getStringExtra("key_gs_inviter_id");
            // The current user id is turned into a string so it can be compared with the extra; an
            // empty or missing extra skips everything.
            if (!TextUtils.isEmpty(inviteId) && !inviteId.equals(UserInfoHelper.getUserId() + "")) {
                ApiHelper.getInstance().getRelationInfo(getActivity(), Check.longNum(inviteId), new BaseHttpCallback<WrapRelation>(WrapRelation.class) {
                    @Override
                    public void onSuc(int httpCode, final int code, final WrapRelation data) {
                        if (data != null && data.getData() != null && data.getData().getBlacklist() == 0) {
                            RoomImpl roomImpl = new RoomImpl(getActivity());
                            roomImpl.getUserInfo(inviteId, new StringCB<HostInfo>() {
                                @Override
                                public void onSuc(HostInfo datas) {
                                    if (datas != null) {
                                        // The two checks are independent, so both actions can
                                        // happen for the same inviter.
                                        if (datas.getRelation() == 0) {
                                            loveByH5(inviteId, datas.getNeteaseId());
                                        }
                                        if (data.getData().getForYou() == 0) {
                                            ControlMessageSendUtil.sendLoveByH5(UserInfoHelper.getUserId() + "", datas.getNeteaseId());
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int responseCode, String msg) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {

                    }

                    @Override
                    public void onError(int httpCode) {

                    }
                });
            }
        }

    }

    /**
     * 由系统消息进入房间的进行比心
     *
     * @param id
     * @param nestId
     */
    private void loveByH5(String id, final String nestId) {
        // Builds the source payload passed to heart. Types 117 and 118 put the current user's id
        // and name, type 119 puts hostId and hostName, and any other type sends the empty object
        // "{}".
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        if (PlayRoomActivity.currOpenType == 117 || PlayRoomActivity.currOpenType == 118) {
            try {
                jsonObject.put("id", String.valueOf(UserInfoHelper.getUserId()));
                jsonObject.put("name", String.valueOf(UserInfoHelper.getUName()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (PlayRoomActivity.currOpenType == 119) {
            //联播
            try {
                jsonObject.put("id", hostId);
                jsonObject.put("name", hostName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The target id is parsed from a string with Check.longNum. On success a heart message is
        // sent into the room session with a callback that does nothing. Only a network failure
        // shows a toast; conflict, no-power and blacklist outcomes pass silently.
        UserRelationHelper.heart(getActivity(), Check.longNum(id), UserRelationModel.HeartSource_MorePeople, jsonObject.toString(), new HeartCb() {
            @Override
            public void onSuc() {
                UserRelationHelper.sendRoomHeartMsg(getActivity(), Check.longNum(id), nestId, sessionId, new SendMessageCb() {
                    @Override
                    public void sendMessage(IMMessage message) {

                    }
                });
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

    /**
     * Each start copies the activity's max user count and stores sessionId under "room_wyy_id" and
     * "team_id" in two preference stores. It also tells LinkPresenter which team belongs to
     * roomId.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof PlayRoomActivity) {
            maxUserNum = ((PlayRoomActivity) getActivity()).getMaxUserNum();
        }
        PrefUtils.putString(getActivity(), "room_wyy_id", sessionId);
        LinkPresenter.notifyGroupSessionCreate(roomId, sessionId);
        NeteastPrefUtils.putString(getActivity(), "team_id", sessionId);
    }

    /**
     * Retry budget for re-creating the group chat after a join failure. onCreateGroupChat sets it
     * to 3 and myselfJoin resets it to -1, which turns retries off.
     */
    private int curTime = -1;
    /**
     * Local list of members on voice. It is handed to SponsorDialogFragment by reference and
     * rebuilt by the join, leave, mute and sound callbacks.
     */
    private ArrayList<AVChatMember> avChatMembers = new ArrayList<>();
    /**
     * Team creator, set in updateTeamInfo. Voice members whose account equals it are marked as
     * owner, and it is read without a null check.
     */
    private String ownerId;
    /**
     * Becomes true in joinAfter and never goes back, letting sendLocalTipsByJoin send once the
     * fragment is attached.
     */
    private boolean isJoin = false;//是否首次进入

    /**
     * Counts messages that really went to the server in sendMessage; locally saved messages are
     * not counted. The total is reported in onDestroy.
     */
    private long msg_num = 0;//房间发言数

    /**
     * Reports the message count and the connect time, then tears down. Pending handlerDelay work
     * is dropped, the team and friend observers, voice callback and notification observer are
     * removed, the group voice room is left and EventBus is unregistered.
     */
    @Override
    public void onDestroy() {
        MANAndroid.eventByProperty(MANAndroid.SendMessage_GAJ, "Location", "PrivateRoom_Multiuser", "Count", "" + msg_num);
        //视频房---连接房间耗时
        try {
            endTime = System.currentTimeMillis();
            // Integer seconds: a fragment alive for 95,400 ms reports 95.
            long duration = (endTime - starTime) / 1000;
            // The cast sits in the try block, so a host that is not a PlayRoomActivity only skips
            // the event.
            PlayRoomActivity activity = (PlayRoomActivity) getActivity();
            if (activity.getPresenter().getPrEntity() != null) {
                MANAndroid.eventByTime(MANAndroid.VideoList_Connect_Connecting_Time_ZHJ, "Location", "BaoJian", "VideoHallID", "" + activity.getPresenter().getPrEntity().getRoomId(), duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Cancels the delayed member load, the keyboard and hello runnables and the 3 s heart from
        // notification 4002 so none of them touch a destroyed view.
        if (handlerDelay != null) {
            handlerDelay.removeCallbacksAndMessages(null);
        }
        registerTeamUpdateObserver(false);
        AudioChatManager.getInstance().removeChatCallback(voiceCallBack);
        AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes any open input layout and reloads the list on every resume, which picks up tips saved
     * locally while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 隐藏键盘
        hideKeyboard();
        refreshMessageList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the owner rewrites the announcement here, and only if it contains the departing id. A
     * list with fewer than two entries is cleared. Otherwise the id is dropped and the rest
     * rejoined: "a|b|c" with "b" leaving becomes "a|c", written with this.sessionId (the team id)
     * as the intro, because the parameter hides the field.
     */
    @Override
    public void leaveOffCall(final String sessionId) {
        super.leaveOffCall(sessionId);
        if (isOwner && team != null && team.getAnnouncement() != null && team.getAnnouncement().contains(sessionId)) {
            String[] sArray = team.getAnnouncement().split("\\|");
            if (sArray == null || sArray.length < 2) {
                LogUtil.d("=======================leaveOffCall");
                //队伍解散
                updateTeam("", "");
            } else {
                if (sArray != null && sArray.length >= 1) {
                    List<String> stringA = Arrays.asList(sArray);
                    List<String> idList = new ArrayList<String>();
                    idList.addAll(stringA);
                    // List.remove(Object) drops only the first matching entry.
                    idList.remove(sessionId);
                    StringBuilder teamNotice = new StringBuilder();
                    for (int i = 0; i < idList.size(); i++) {
                        if (i == 0) {
                            teamNotice.append(idList.get(i));
                        } else {
                            teamNotice.append("|" + idList.get(i));
                        }
                    }
                    updateTeam(this.sessionId, teamNotice.toString());
                }
            }
        }
    }

    /**
     * Used after a kick: if the kicked account is in an announcement with fewer than two entries,
     * the announcement is cleared. Longer lists are left as they are, and, unlike leaveOffCall,
     * there is no owner check.
     */
    public void kickOffCall(final String sessionId) {
        if (team != null && team.getAnnouncement() != null && team.getAnnouncement().contains(sessionId)) {
            String[] sArray = team.getAnnouncement().split("\\|");
            if (sArray == null || sArray.length < 2) {
                LogUtil.d("=======================kickOffCall");
                //队伍解散
                updateTeam("", "");
            }
        }
    }

    /**
     * Safe before the panel exists: it does nothing while inputPanel is null.
     */
    public void hideKeyboard() {
        if (inputPanel != null) {
            inputPanel.hideAllInputLayout(true);
        }
    }

    /**
     * Builds the dialog only once, the first time an activity is present; each later call shows
     * the same instance.
     */
    @Override
    public void showLoading() {
        if (loading == null && getActivity() != null) {
            loading = new BaseDialog.Builder<>().outTouchCancle(false).layoutId(R.layout.include_network_loading).gravity(Gravity.CENTER).cancleAnimation().build(getActivity());
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Finishes the host only when it exists; the cast expects a PlayRoomActivity host.
     */
    @Override
    public void finishActivity() {
        PlayRoomActivity ac = (PlayRoomActivity) getActivity();
        if (ac != null) {
            getActivity().finish();
        }
    }

    /**
     * Handles app-wide bus events on the main thread, keyed by event code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent event) {
        switch (event.getEventCode()) {
            case "port":
                if (null != messageListPanel) {
                    messageListPanel.setGuide();
                }
                if (null != team) {
                    String sessionIds = team.getAnnouncement();
                    // The user is connected to group voice but not listed in the announcement, so
                    // checkVoiceState re-syncs the local list and the announcement.
                    if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED &&
                            !sessionIds.contains(UserInfoHelper.getNeteaseId())) {
                        //语音中但不是连麦者，重新检测连麦状态
                        checkVoiceState();
                    }
                }
                break;
            //房间内举报敏感词
            case "room_word_report":
                // A report about an account in the room leads to a kick. The account's user info
                // extension holds the numeric id that onKickPerson needs; when it is not cached
                // locally it is fetched remotely first.
                ChatJoinTipsAttachment reportAttach = (ChatJoinTipsAttachment) event.getData();
                if (reportAttach != null && !TextUtils.isEmpty(reportAttach.getChatJoinData().getAccount())) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(reportAttach.getChatJoinData().getAccount());
                    if (userInfo != null) {
                        onKickPerson(Integer.parseInt(userInfo.getExtension()), reportAttach.getChatJoinData().getAccount());
                    } else {
                        NimUserInfoCache.getInstance().getUserInfoFromRemote(reportAttach.getChatJoinData().getAccount(), new RequestCallback<NimUserInfo>() {
                            @Override
                            public void onSuccess(NimUserInfo nimUserInfo) {
                                onKickPerson(Integer.parseInt(nimUserInfo.getExtension()), reportAttach.getChatJoinData().getAccount());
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
                break;
            // Asks the server for a welcome line that matches the joiner's gender (default "0")
            // and the current user's gender in the current channel. It then sends "@" + nickname +
            // " " + text as a normal text message.
            case "room_send_welcome":
                final ChatJoinTipsAttachment attachment = (ChatJoinTipsAttachment) event.getData();
                if (attachment != null) {
                    HashMap<String, String> params = new HashMap<>();
                    long channelId = PlayRoomActivity.currChannelId;
                    params.put("channelId", channelId + "");
                    ChatJoinData chatJoinData = attachment.getChatJoinData();
                    if (null != chatJoinData.getGender() && !TextUtils.isEmpty(chatJoinData.getGender())) {
                        params.put("leftGender", chatJoinData.getGender());
                    } else {
                        params.put("leftGender", "0");
                    }
                    params.put("rightGender", UserInfoHelper.getGender() + "");//当前用户自己的
                    ApiHelper.getInstance().getWelcomeText(getActivity(), params, new BaseHttpCallback<WelcomeText>(WelcomeText.class) {
                        @Override
                        public void onSuc(int httpCode, int code, WelcomeText data) {
                            if (data != null && data.getData() != null) {
                                String content = "@" + attachment.getChatJoinData().getNikeName()
                                        + " " + data.getData().getText();
                                IMMessage textMessage = MessageBuilder.createTextMessage(container.account, container.sessionType, content);
                                // Goes through sendMessage, so the membership check, word filter,
                                // push payload and message counter all apply to welcomes too.
                                sendMessage(textMessage);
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
        }
    }

    /**
     * Routes a chosen team member into the @-mention manager. "ait2" is posted by
     * RoomCardListener.onAit and uses the with-@ variant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenLanAndPort event) {
        switch (event.getScreenState()) {
            case "ait":
                TeamMember member = (TeamMember) event.getData();
                aitManager.onTransmitValue(member);
                break;
            case "ait2":
                TeamMember teamMember = (TeamMember) event.getData();
                aitManager.onTransmitValueWithAt(teamMember);
                break;
        }
    }

    /**
     * Removes a message from the list when a delete event arrives; nothing happens before the
     * panel exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendDeleteMsg event) {
        switch (event.getFlag()) {
            case "send_delete_msg":
                if (messageListPanel != null) {
                    messageListPanel.deleteItem(event.getMessage(), true);
                }
                break;
        }
    }

    /**
     * Main-thread handler for delayed work. onDestroy clears every callback posted to it.
     */
    Handler handlerDelay = new Handler();
    /**
     * Latest team snapshot. It is replaced whenever updateTeamInfo runs, so every announcement and
     * extension read sees the newest cached copy.
     */
    private Team team;
    /**
     * Answers presenter.isOwner. A non-null member first gets the room notice tip. With at most
     * two messages in history, the owner is flagged and gets the creation tip; longer histories
     * leave isOwner to checkOwner.
     */
    private SimpleCallback<TeamMember> simpleCallback = new SimpleCallback<TeamMember>() {
        @Override
        public void onResult(boolean success, final TeamMember result) {
            if (null != result) {
                sendLocalTips(getString(R.string.chat_room_notice));
                //加载消息,是否在自己房间点击的，如果是，则提示
                presenter.getMsgSize(sessionId, new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
                        if (null == imMessages || imMessages.size() <= 2) {
                            if (result.getType() == TeamMemberType.Owner) {
                                isOwner = true;
                                sendLocalTips("房间已创建，快去邀请同好吧");
                            } else {
                                isOwner = false;
                            }
                        }
                        // Only the first fragment that reaches this point runs the join-state
                        // tips, because the static flag is then set. The snapshot shows whether
                        // sendLocalTipsByJoin sent a tip itself: if it did, it already called
                        // sponsor for state 2. If the flag stayed the same, state 2 starts voice
                        // here, so voice starts once either way.
                        if (!PlayRoomActivity.sSendRoomStateTipsSuccess) {
                            boolean hadSentJoinTips = hasSendJoinRoomStateTips;
                            sendLocalTipsByJoin();
                            PlayRoomActivity.sSendRoomStateTipsSuccess = true;
                            if (PlayRoomActivity.sCurrRoomState == 2 && hadSentJoinTips == hasSendJoinRoomStateTips) {
                                sponsor();
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Hides the member strip 200 ms after the keyboard opens and shows it again at once when the
     * keyboard closes.
     */
    private NewInputPanel.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new NewInputPanel.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow() {
            handlerDelay.postDelayed(new Runnable() {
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
            //显示：你好
            messageListPanel.setHelloSaySmall();
        }
    };

    /**
     * Re-syncs the user's voice entry while they are connected. If they are already in
     * avChatMembers the sponsor dialog opens in portrait, otherwise myselfJoin adds them. The
     * announcement is then rebuilt with the user's id appended if missing.
     */
    private void checkVoiceState() {
        //语音聊天中
        boolean isContains = false;
        for (AVChatMember member : avChatMembers) {
            if (member.getSessionId().equals(UserInfoHelper.getNeteaseId())) {
                isContains = true;
                break;
            }
        }
        if (isContains) {
            if (null != getActivity() && getActivity() instanceof PlayRoomActivity) {
                if (!((PlayRoomActivity) getActivity()).isLand()) {
                    SponsorDialogFragment.showSponsorDialog(getActivity().getSupportFragmentManager(), sessionId, avChatMembers, isOwner, sessionId);
                }
            }
        } else {
            //自己需要加入
            myselfJoin();
        }
        if (team != null) {
            String sessionIds = team.getAnnouncement();
            String[] sArray;
            if (TextUtils.isEmpty(sessionIds)) {
                sArray = new String[0];
            } else {
                sArray = team.getAnnouncement().split("\\|");
            }
            List<String> stringA = Arrays.asList(sArray);
            List<String> arrayList = new ArrayList<String>(stringA);
            // The user's id is added whenever it is missing, so the list is never empty and get(0)
            // below is always valid.
            if (!arrayList.contains(UserInfoHelper.getNeteaseId())) {
                arrayList.add(UserInfoHelper.getNeteaseId());
            }
            StringBuilder teamNotice = new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == 0) {
                    teamNotice.append(arrayList.get(i));
                } else {
                    teamNotice.append("|" + arrayList.get(i));
                }
            }
            // The ids compare as strings, so "100" sorts before "99". With "300|500" and the user
            // "400", the notice becomes "300|500|400" and the minimum is "300". That is not the
            // user, so nothing is written.
            String lastMin = arrayList.get(0);
            for (String s : arrayList) {
                if (lastMin.compareTo(s) > 0) {
                    lastMin = s;
                }
            }
            if (lastMin.equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                updateTeam(sessionId, teamNotice.toString());
            }
        }
    }

    /**
     * Cached room limit. onStart copies it from the activity, and hideInvite overwrites it from
     * PlayRoomActivity.maxRoomUserNum.
     */
    private int maxUserNum;

    @Override
    public void hideInvite(int num) {
        // the room's limit comes with its tent state, after onStart's copy (0 then): the check waits for it
        maxUserNum = PlayRoomActivity.maxRoomUserNum;
        // A limit of 0 means none is known yet, and the invite stays visible. With a limit of 6, 5
        // members show the invite and 6 or more hide it.
        if (maxUserNum > 0 && num >= maxUserNum) {
            messageListPanel.hideOrShowInvite(false);
        } else {
            messageListPanel.hideOrShowInvite(true);
        }
    }

    /**
     * The most recent owner or info card; dismissDialog closes it.
     */
    RoomInfoDialog roomInfoDialog;

    @Override
    public void dismissDialog() {
        if (roomInfoDialog != null) {
            roomInfoDialog.dismiss();
        }
    }

    /**
     * Puts the list into the adapter before handing the adapter to the panel, so the panel binds
     * the filled data.
     */
    @Override
    public void initMember(List memberList) {
        adapter.setDatas(memberList);
        messageListPanel.initMember(adapter);
    }

    /**
     * Returns false, sending nothing, when the user is no longer in the team. If the user is
     * auth-down and the team type is 1, the message is only saved locally as sent, so only this
     * device shows it. Otherwise it is sent to the server. In both cases the method returns true.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage()) {
            return false;
        }

        boolean isDownMan = AuthDownManager.hasSelfAuthDown();
        if (isDownMan && getTeamExtend() == 1) {
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = false;
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setStatus(MsgStatusEnum.success);
            // 存到本地
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
            refreshMessageList();
        } else {
            // Normal path: no unread count and no push nickname, plus a team push payload carrying
            // roomId, the team type and sessionId.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enablePushNick = false;
            message.setConfig(config);
            TeamMessagePayLoad messagePayLoad = new TeamMessagePayLoad();
            messagePayLoad.setChatRoomIMPush(message, roomId, "" + getTeamExtend(),sessionId);
            String text = message.getContent();
            // The second argument is false only when the team type is 0, so type 0 filters
            // differently from every other type. The filtered text replaces the content before
            // sending, and the keyword check below reads it too.
            String result = ForbiddenWordUtil.filterForbiddenWordForTeam(text, getTeamExtend() == 0 ? false : true);
            message.setContent(result);

            // Remote extension read by receivers: scene 5 and the room id under "tentId".
            Map<String, java.lang.Object> map = new HashMap<>();
            map.put("scene", 5);
            map.put("tentId", roomId);
            message.setRemoteExtension(map);
            // send message to server and save to db
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            messageListPanel.onMsgSend(message);
            // Clears pending @-mentions once the message is sent.
            aitManager.reset();
            msg_num++;
            String filterKey = "播啊";
            String filterKey2 = "放片";
            // If either filter key is in the filtered text, sendRefuseTips may add its one local
            // tip.
            if (result.contains(filterKey) || result.contains(filterKey2)) {
                sendRefuseTips();
            }
        }
        return true;
    }

    /**
     * Entry point for starting voice, used by the call button, the join tips and the room state 2
     * notice. Any exception from createVoice is printed and ignored, so a failure leaves the
     * loading dialog state as createVoice left it.
     */
    @Override
    public void sponsor() {
        try {
            createVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands permission results to JPermissionManager together with the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        JPermissionManager.getInstance().onRequestPermissionsResult(
                getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Starts or joins group voice. Results come back through voiceCallBack. The loading dialog is
     * closed in those callbacks or by the calling code.
     */
    private void onCreateAndJoin() {
        showLoading();
        //开启语音
        String chatRoomId;
        // Group room types (117, 118, 119) pass roomId as tenantId and "" as chatRoomId; every
        // other type passes it the other way round. Exactly one of the two is ever non-empty.
        if (isGroupRoom()) {
            chatRoomId = "";
        } else {
            chatRoomId = roomId;
        }
        String tenantId;
        if (isGroupRoom()) {
            tenantId = roomId;
        } else {
            tenantId = "";
        }
        // In CHAT_MODE_NET_EAST a group room is always created. In CHAT_MODE_AGORA one is created
        // only while the announcement is empty; otherwise the existing chat is joined.
        if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
            AudioChatManager.getInstance().createGroupChatRoom(sessionId, null, chatRoomId, tenantId);
        } else if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
            if (isEmptyVoice()) {
                //没人主播状态，创建群聊
                AudioChatManager.getInstance().createGroupChatRoom(sessionId, null, chatRoomId, tenantId);
            } else {
                //按群扩展中的模式切换，加入
                switch (getTeamExtendVoice()) {
                    // Switches to the mode recorded in the team extension's "chatMode" before
                    // joining. Values other than 0 and 1 keep the current mode.
                    case 0:
                        //单人模式
                        AudioChatManager.getInstance().changeChatMode(AudioChatManager.CHAT_MODE_NET_EAST);
                        break;
                    case 1:
                        //多人模式
                        AudioChatManager.getInstance().changeChatMode(AudioChatManager.CHAT_MODE_AGORA);
                        break;
                }
                AudioChatManager.getInstance().joinGroupChatRoom(sessionId, chatRoomId, tenantId);
            }
        }
    }

    /**
     * True for open types 117, 118 and 119, the types that use tenant ids in onCreateAndJoin.
     */
    private boolean isGroupRoom() {
        return PlayRoomActivity.currOpenType == 118 ||
                PlayRoomActivity.currOpenType == 117 ||
                PlayRoomActivity.currOpenType == 119;
    }

    /**
     * No team, or an empty announcement, means nobody is listed on voice.
     */
    public boolean isEmptyVoice() {
        return null == team || TextUtils.isEmpty(team.getAnnouncement());
    }

    /**
     * starTime is set in onCreate and endTime in onDestroy; their difference is the connect time
     * logged for the video hall.
     */
    private long endTime;
    private long starTime;
    /**
     * Chooses how to start voice. A user connected but not listed goes to checkVoiceState. A user
     * not listed (or an empty list) creates or joins. A listed user who is no longer connected has
     * a stale entry: audio is force-closed, the entry removed, the announcement rewritten, and
     * voice started again. A listed user still connected just gets the sponsor dialog. Nothing
     * happens when team is null apart from the loading dialog.
     */
    private void createVoice() {
        showLoading();
        if (team != null) {
            String sessionIds = team.getAnnouncement();
            if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED &&
                    !sessionIds.contains(UserInfoHelper.getNeteaseId())) {
                checkVoiceState();
            } else {
                // "NETEASE_ID" in PrefUtils is used here as the current account id, alongside
                // UserInfoHelper.getNeteaseId elsewhere.
                if (TextUtils.isEmpty(sessionIds) || !sessionIds.contains(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                    if (TextUtils.isEmpty(sessionIds)) {
                        //房间内无主播，开始语音
                        onCreateAndJoin();
                    } else {
                        //房间内已有人连麦，加入
                        onCreateAndJoin();
                        hideLoading();
                    }
                } else {
                    //自己在主播
                    if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
                        //重置状态，不在语音中
                        AudioChatManager.getInstance().forceCloseAudioChat();
                        // Removes the first occurrence of the user's id. An empty remainder clears
                        // the announcement, so "me" becomes "". Otherwise the rest is rejoined:
                        // "a|me|b" becomes "a|b".
                        String[] sArray = team.getAnnouncement().split("\\|");
                        List<String> stringA = Arrays.asList(sArray);
                        List<String> arrayList = new ArrayList<String>(stringA);
                        for (String s : arrayList) {
                            if (s.equals(UserInfoHelper.getNeteaseId())) {
                                arrayList.remove(s);
                                break;
                            }
                        }
                        if (arrayList.size() == 0) {
                            LogUtil.d("=======================createVoice");
                            //队伍解散
                            updateTeam("", "");
                            //开始语音
                            onCreateAndJoin();
                        } else if (arrayList.size() > 0) {
                            StringBuilder teamNotice = new StringBuilder();
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (i == 0) {
                                    teamNotice.append(arrayList.get(i));
                                } else {
                                    teamNotice.append("|" + arrayList.get(i));
                                }
                            }
                            updateTeam(sessionId, teamNotice.toString());
                            //开始语音
                            onCreateAndJoin();
                        }
                        hideLoading();
                    } else {
                        //仍在语音中
                        SponsorDialogFragment.showSponsorDialog(getActivity().getSupportFragmentManager(), sessionId, avChatMembers, isOwner, sessionId);
                        hideLoading();
                    }
                }
            }
        }
    }

    /**
     * Adds the current user as a voice member. Only an empty announcement gets the user's id
     * written; a non-empty one is left to the min-id writers. It records voiceStart, turns retries
     * off, opens a muted mic, marks owner by team creator, starts sound tracking and shows the
     * sponsor dialog in portrait. It then asks the server for the room session state, ignoring the
     * reply. Needs ownerId to be set.
     */
    private void myselfJoin() {
        hideLoading();
        String selfSessionId = PrefUtils.getString(getActivity(), "NETEASE_ID", "");
        if (team != null) {
            if (TextUtils.isEmpty(team.getAnnouncement())) {
                updateTeam(sessionId, selfSessionId);
            }
            //开始计时,便于结束时计算通话时长
            voiceStart = System.currentTimeMillis();
            // -1 stops onJoinGroupChatFail from re-creating the chat once the user is in.
            curTime = -1;
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(selfSessionId);
            AVChatMember avChatMember = new AVChatMember();
            if (null != userInfo) {
                avChatMember.setImageUrl(userInfo.getAvatar());
                avChatMember.setName(userInfo.getName());
            }
            if (AudioChatManager.getInstance().isMicMute()) {
                AudioChatManager.getInstance().openMic();
            }
            avChatMember.setMicMute(false);
            avChatMember.setSessionId(selfSessionId);
            avChatMember.setLevel(0);
            if (ownerId.equals(selfSessionId)) {
                avChatMember.setOwner(true);
            } else {
                avChatMember.setOwner(false);
            }
            // No duplicate check here; the callers check avChatMembers before calling.
            avChatMembers.add(avChatMember);
            addLevel(UserInfoHelper.getNeteaseId());
            if (null != getActivity() && getActivity() instanceof PlayRoomActivity) {
                if (!((PlayRoomActivity) getActivity()).isLand()) {
                    SponsorDialogFragment.showSponsorDialog(getActivity().getSupportFragmentManager(), sessionId, avChatMembers, isOwner, sessionId);
                }
            }
            ApiHelper.getInstance().getPrivateSessionState(new java.lang.Object(),
                    PrivateRoomSessionUtil.currTentId, new BaseHttpCallback(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                        }

                        @Override
                        public void onError(int httpCode) {
                        }
                    });
        }
    }

    /**
     * Listens to AudioChatManager from onCreate to onDestroy and turns voice events into list,
     * announcement and UI changes.
     */
    private SimpleChatCallback voiceCallBack = new SimpleChatCallback() {
        @Override
        public void onCreateGroupChat() {
            // Allows three re-create attempts if the following join fails.
            curTime = 3;
            // Records the mode in the team extension's "chatMode" (NET_EAST 0, AGORA 1). Only in
            // AGORA mode is the user added right away; in NET_EAST mode the entry waits for
            // onJoinGroupChat.
            if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
                updateTeamExtendVoice(0);
            } else if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
                updateTeamExtendVoice(1);
                myselfJoin();
            }
            if (getActivity() != null && getActivity() instanceof PlayRoomActivity) {
                if (!((PlayRoomActivity) getActivity()).isLand()) {
                    ToastUtils.showVoiceToast(getActivity(), "语音开启，等待其他人加入", System.currentTimeMillis());
                }
            }
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onCreateGroupChat");
            // Upload arguments 1,0,0 here, 1,1,0 on join and 1,2,duration on quit.
            ApiHelper.getInstance().uploadAudioChatStatistics(new java.lang.Object(), 1, 0, 0);
        }

        @Override
        public void onRequestGroupChatFail() {
            hideLoading();
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onRequestGroupChatFail");
        }

        // A repeated join for a user already in the list only hides loading and reopens the
        // dialog, so the list never holds the user twice.
        @Override
        public void onJoinGroupChat() {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onJoinGroupChat");
            for (AVChatMember member : avChatMembers) {
                if (member.getSessionId().equals(UserInfoHelper.getNeteaseId())) {
                    LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onJoinGroupChat:本地数据已存在");
                    hideLoading();
                    if (null != getActivity() && getActivity() instanceof PlayRoomActivity) {
                        if (!((PlayRoomActivity) getActivity()).isLand()) {
                            SponsorDialogFragment.showSponsorDialog(getActivity().getSupportFragmentManager(), sessionId, avChatMembers, isOwner, sessionId);
                        }
                    }
                    return;
                }
            }
            myselfJoin();
            ApiHelper.getInstance().uploadAudioChatStatistics(new java.lang.Object(), 1, 1, 0);
        }

        @Override
        public void onJoinGroupChatFail() {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onJoinGroupChatFail");
            String chatRoomId;
            if (isGroupRoom()) {
                chatRoomId = "";
            } else {
                chatRoomId = roomId;
            }
            String tenantId;
            if (isGroupRoom()) {
                tenantId = roomId;
            } else {
                tenantId = "";
            }
            // Counts down the budget from onCreateGroupChat: 3, 2 and 1 each re-create the chat,
            // giving three retries. At 0 or -1 only the loading dialog closes.
            if (curTime > 0) {
                curTime--;
                //加入失败，重试创建群聊
                AudioChatManager.getInstance().createGroupChatRoom(sessionId, null, chatRoomId, tenantId);
            }
            hideLoading();
        }

        @Override
        public void onLeaveGroupChat() {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onLeaveGroupChat");
            myselfQuit();
        }

        // Adds a remote member once; repeated joins for the same account return early. Display
        // name and avatar come from the user caches, and a member without a cached name joins with
        // an empty toast. If the announcement is non-empty, the user and the new account are
        // appended when missing, and the lowest id writes it.
        @Override
        public void onGroupChatMemberJoin(String account) {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onGroupChatMemberJoin");
            //主播管理数据
            for (AVChatMember member : avChatMembers) {
                if (member.getSessionId().equals(account)) {
                    return;
                }
            }
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
            AVChatMember avChatMember = new AVChatMember();
            if (null != userInfo) {
                avChatMember.setImageUrl(userInfo.getAvatar());
                avChatMember.setName(NimUserInfoCache.getInstance().getUserDisplayName(account));
            }
            avChatMember.setMicMute(false);
            avChatMember.setSessionId(account);
            avChatMember.setLevel(0);
            if (ownerId.equals(account)) {
                avChatMember.setOwner(true);
            } else {
                avChatMember.setOwner(false);
            }
            avChatMembers.add(avChatMember);
            addLevel(account);
            showMemberInfo(TextUtils.isEmpty(NimUserInfoCache.getInstance().
                    getUserDisplayName(account)) ? "" : NimUserInfoCache.getInstance().
                    getUserDisplayName(account) + "加入了语音");
            alterState(avChatMembers);
            // With an empty announcement nothing is written here; the first listing comes from
            // myselfJoin.
            if (team != null && !TextUtils.isEmpty(team.getAnnouncement())) {
                String[] sArray = team.getAnnouncement().split("\\|");
                List<String> stringA = Arrays.asList(sArray);
                List<String> arrayList = new ArrayList<String>(stringA);
                //自己加进去
                if (!arrayList.contains(UserInfoHelper.getNeteaseId())) {
                    arrayList.add(PrefUtils.getString(getActivity(), "NETEASE_ID", ""));
                }
                //有新人加入，加进去
                if (!arrayList.contains(account)) {
                    arrayList.add(account);
                }
                StringBuilder teamNotice = new StringBuilder();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i == 0) {
                        teamNotice.append(arrayList.get(i));
                    } else {
                        teamNotice.append("|" + arrayList.get(i));
                    }
                }
                //取最小的id做房间管理者
                String lastMin = arrayList.get(0);
                for (String s : arrayList) {
                    if (lastMin.compareTo(s) > 0) {
                        lastMin = s;
                    }
                }
                // Lowest-id rule as in checkVoiceState: "200|350" plus joiner "120" gives
                // "200|350|120", and only the client with id "120" writes it.
                if (lastMin.equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                    updateTeam(sessionId, teamNotice.toString());
                }
            }
        }

        @Override
        public void onGroupChatMemberLeave(String account) {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onGroupChatMemberLeave");
            otherQuit(account);
        }

        // Mirrors notification id 4 for mute changes reported by the voice engine: it updates the
        // member, shows a toast on mute, sets the adapter state and refreshes the dialog.
        @Override
        public void onRemoteMicMute(String sessionId, boolean isMute) {
            for (AVChatMember member : avChatMembers) {
                if (member.getSessionId().equals(sessionId)) {
                    member.setMicMute(isMute);
                    if (isMute) {
                        showMemberInfo(member.getName() + "关闭了麦克风");
                    }
                    break;
                }
            }
            if (!TextUtils.isEmpty(sessionId)) {
                adapter.changeAVChatMemberState(sessionId, isMute ? TeamMemberListAdapter.STATE_MUTE : TeamMemberListAdapter.STATE_IN_CHAT);
            }
            alterState(avChatMembers);
        }

        // Each account's level goes both to the throttled dialog update and straight to the
        // adapter, so the adapter is not throttled.
        @Override
        public void onRemoteSoundChanged(Map<String, Integer> soundMap) {
            Iterator<Map.Entry<String, Integer>> iterator = soundMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> next = iterator.next();
                String key = next.getKey();
                Integer value = next.getValue();
                changeMemberChatSoundLevel(key, value);
                adapter.changeMemberChatSoundLevel(key, value);
            }
        }

        @Override
        public void onGroupChatReceive(String chatId, String ownerId) {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onGroupChatReceive");
            super.onGroupChatReceive(chatId, ownerId);
        }
    };

    /**
     * Time the user went on voice, set in myselfJoin. myselfQuit reports a duration only while it
     * is above 0.
     */
    private long voiceStart;

    /**
     * Called on voice leave, quit and kick. It logs the call event and its duration, removes the
     * user from avChatMembers and, if the announcement lists them, rewrites it from the remaining
     * local members. It then clears the list and adapter and asks the server for the room state.
     * The cast expects a PlayRoomActivity host.
     */
    public void myselfQuit() {
        PlayRoomActivity ac = (PlayRoomActivity) getActivity();
        if (ac.getPresenter() != null && ac.getPresenter().getPrEntity() != null) {
            MANAndroid.eventByProperty(MANAndroid.KEY_JOINED_VOICE_CALL_GAJ, "Location", "PrivateRoom_Multiuser");
        }
        //通话时长埋点
        if (voiceStart > 0) {
            // The analytics event takes seconds and the upload takes milliseconds: 90,500 ms on
            // voice gives 90 and 90500.
            long time = (System.currentTimeMillis() - voiceStart) / 1000;
            MANAndroid.eventByTime(MANAndroid.KEY_JOINED_VOICE_CALL_GAJ, "Location", "PrivateRoom_Multiuser", time);
            ApiHelper.getInstance().uploadAudioChatStatistics(new java.lang.Object(), 1, 2, (System.currentTimeMillis() - voiceStart));
        }
        LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========myselfQuit");
        for (AVChatMember member : avChatMembers) {
            if (member.getSessionId().equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                avChatMembers.remove(member);
                break;
            }
        }
        if (team != null && team.getAnnouncement() != null && team.getAnnouncement().contains(UserInfoHelper.getNeteaseId())) {
            removeLevel(UserInfoHelper.getNeteaseId());
            // The user was the last member, so the announcement is cleared. Otherwise it is
            // rebuilt from avChatMembers rather than from the old announcement, and only the
            // lowest remaining id writes.
            if (avChatMembers.size() < 1) {
                LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========updateTeam");
                LogUtil.d("=======================myselfQuit");
                //队伍解散
                updateTeam("", "");
            } else {
                StringBuilder teamNotice = new StringBuilder();
                for (int i = 0; i < avChatMembers.size(); i++) {
                    if (i == 0) {
                        teamNotice.append(avChatMembers.get(i).getSessionId());
                    } else {
                        teamNotice.append("|" + avChatMembers.get(i).getSessionId());
                    }
                }
                String minId = getMinSessionId(avChatMembers);
                LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========minId:" + minId);
                if (minId.equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                    updateTeam(sessionId, teamNotice.toString());
                }
            }
            // The local list and adapter are emptied even when another client writes the
            // announcement.
            avChatMembers.clear();
            adapter.clearDate();
            ApiHelper.getInstance().getPrivateSessionState(new java.lang.Object(),
                    PrivateRoomSessionUtil.currTentId, new BaseHttpCallback(BaseResponse.class) {
                        @Override
                        public void onSuc(int httpCode, int code, BaseResponse data) {
                        }

                        @Override
                        public void onFai(int httpCode, int code, String message) {
                        }

                        @Override
                        public void onError(int httpCode) {
                        }
                    });
        } else {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========!team.getAnnouncement().contains(UserInfoHelper.getNeteaseId())");
        }
    }

    /**
     * Drops a remote member who left, with a toast. The announcement is touched only if it
     * contains that account. An empty list clears it only when the departed account is the user's
     * own. Otherwise the rest is joined from avChatMembers and the lowest id writes.
     */
    private void otherQuit(String account) {
        for (AVChatMember member : avChatMembers) {
            if (member.getSessionId().equals(account)) {
                showMemberInfo(member.getName() + "退出了语音");
                avChatMembers.remove(member);
                break;
            }
        }
        if (team != null && team.getAnnouncement() != null && team.getAnnouncement().contains(account)) {
            removeLevel(account);
            alterState(avChatMembers);
            if (avChatMembers.size() < 1) {
                if (account.equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                    LogUtil.d("=======================otherQuit");
                    //队伍解散
                    updateTeam("", "");
                }
            } else {
                StringBuilder teamNotice = new StringBuilder();
                for (int i = 0; i < avChatMembers.size(); i++) {
                    if (i == 0) {
                        teamNotice.append(avChatMembers.get(i).getSessionId());
                    } else {
                        teamNotice.append("|" + avChatMembers.get(i).getSessionId());
                    }
                }
                String minId = getMinSessionId(avChatMembers);
                if (minId.equals(PrefUtils.getString(getActivity(), "NETEASE_ID", ""))) {
                    updateTeam(sessionId, teamNotice.toString());
                }
            }
        }
    }

    /**
     * Toasts through the sponsor dialog only in portrait and only while that dialog exists;
     * otherwise the text is dropped.
     */
    private void showMemberInfo(String string) {
        if (null != getActivity() && getActivity() instanceof PlayRoomActivity) {
            if (!((PlayRoomActivity) getActivity()).isLand()) {
                if (SponsorDialogFragment.getInstance() != null) {
                    SponsorDialogFragment.getInstance().showToast(getActivity(), string);
                }
            }
        }
    }

    private CustomNotificationObserver customNotificationObserver = new CustomNotificationObserver();

    /**
     * Starts tracking an account with level 0 and last change -1. The -1 lets the first sound
     * report through the 500 ms throttle.
     */
    private void addLevel(String account) {
        chatSoundLevels.put(account, 0);
        chatSoundLastChanges.put(account, -1L);
    }

    private void removeLevel(String account) {
        chatSoundLevels.remove(account);
        chatSoundLastChanges.remove(account);
    }

    /**
     * Both maps are keyed by account and kept in step by addLevel and removeLevel. Accounts not
     * added are ignored by changeMemberChatSoundLevel.
     */
    HashMap<String, Integer> chatSoundLevels = new HashMap<String, Integer>();
    HashMap<String, Long> chatSoundLastChanges = new HashMap<String, Long>();

    /**
     * 改变连麦麦克风音量
     *
     * @param memberSessionId
     * @param soundLevel
     */
    private void changeMemberChatSoundLevel(String memberSessionId, int soundLevel) {
        // Only tracked accounts are handled. A report counts when the last one was more than 500
        // ms ago or none was recorded. The dialog refreshes only when the value moves to another
        // bucket of getSoundLevel. The timestamp is refreshed for every counted report, even
        // without a bucket change, so a report at 300 ms after one that counted is dropped.
        if (chatSoundLevels.containsKey(memberSessionId)) {
            if (chatSoundLastChanges.containsKey(memberSessionId)) {
                Long lastSoundChangeTime = chatSoundLastChanges.get(memberSessionId);
                if (lastSoundChangeTime < 0 || (System.currentTimeMillis() - lastSoundChangeTime > 500)) {
                    Integer integer = chatSoundLevels.get(memberSessionId);
                    if (checkSoundLevelChanged(integer, soundLevel)) {
                        chatSoundLevels.put(memberSessionId, soundLevel);
                        for (AVChatMember member : avChatMembers) {
                            if (member.getSessionId().equals(memberSessionId)) {
                                member.setLevel(soundLevel);
                                break;
                            }
                        }
                        alterState(avChatMembers);
                    }
                    chatSoundLastChanges.put(memberSessionId, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Compares buckets, not raw values, so small changes inside one bucket never refresh the
     * dialog.
     */
    private boolean checkSoundLevelChanged(int old, int curr) {
        return !(getSoundLevel(old) == getSoundLevel(curr));
    }

    /**
     * Maps a raw level onto buckets 0 to 3 using the AudioChatManager thresholds, checked from
     * highest down. A value at or above SOUND_LEVEL_2 but below SOUND_LEVEL_3 gives 2, and
     * anything below SOUND_LEVEL_1 gives 0.
     */
    private int getSoundLevel(int sound) {
        if (sound >= AudioChatManager.SOUND_LEVEL_3) {
            return 3;
        } else if (sound >= AudioChatManager.SOUND_LEVEL_2) {
            return 2;
        } else if (sound >= AudioChatManager.SOUND_LEVEL_1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Pushes the list into the live sponsor dialog; with no dialog it does nothing.
     */
    private void alterState(List members) {
        SponsorDialogFragment sponsorDialogFragment = SponsorDialogFragment.getInstance();
        if (sponsorDialogFragment != null) {
            sponsorDialogFragment.refreshList(members);
        }
    }

    /**
     * Forwards the value to the live sponsor dialog, if there is one.
     */
    public void setSeek(int seek) {
        if (SponsorDialogFragment.getInstance() != null) {
            SponsorDialogFragment.getInstance().setSeek(seek);
        }
    }

    /**
     * Returns the smallest id by String.compareTo. Needs a non-empty list; every caller checks
     * size first.
     */
    private String getMinSessionId(List<AVChatMember> list) {
        String min = list.get(0).getSessionId();
        for (AVChatMember member : list) {
            if (min.compareTo(member.getSessionId()) > 0) {
                min = member.getSessionId();
            }
        }
        return min;
    }

    /**
     * Writes the intro and the announcement together, but only when the announcement differs from
     * the cached one, which avoids repeated writes of the same list. The result is only logged.
     * The cached team changes when the team observer calls updateTeamInfo. Callers pass sessionId
     * as intro for a list and "" for a cleared one.
     */
    private void updateTeam(String intro, String announcement) {
        if (team != null) {
            if (!announcement.equals(team.getAnnouncement())) {
                Map<TeamFieldEnum, Serializable> fieldsMap = new HashMap<>();
                fieldsMap.put(TeamFieldEnum.Introduce, intro);//群简介
                fieldsMap.put(TeamFieldEnum.Announcement, announcement);//群公告;
                NIMClient.getService(TeamService.class).updateTeamFields(sessionId, fieldsMap).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onFailed：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========onException：" + exception.toString());
                    }
                });
            }
        }
    }

    /**
     * 根据不同群类型，人数限制
     */
    public void updateTeamExtendGroupType(int type) {
        // Copies the shared room limit into the activity even when team is null.
        if (getActivity() instanceof PlayRoomActivity) {
            ((PlayRoomActivity) getActivity()).setMaxUserNum(PlayRoomActivity.maxRoomUserNum);
        }
        if (team != null) {
            String extension;
            // Merges "type" into the existing extension and keeps other keys: {"chatMode":1} with
            // type 0 becomes an object holding chatMode 1 and type 0. An empty extension starts a
            // new object.
            if (!TextUtils.isEmpty(team.getExtension())) {
                JSONObject object = JSONObject.parseObject(team.getExtension());
                object.put("type", type);
                extension = object.toJSONString();
            } else {
                JSONObject object = new JSONObject();
                object.put("type", type);
                extension = object.toJSONString();
            }
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========extension:" + extension);
            Map<TeamFieldEnum, Serializable> fieldsMap = new HashMap<>();
            fieldsMap.put(TeamFieldEnum.Extension, extension);//群扩展字段
            NIMClient.getService(TeamService.class).updateTeamFields(sessionId, fieldsMap).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
    }

    /**
     * Same merge for "chatMode", leaving "type" as it is; called from onCreateGroupChat with 0 or
     * 1.
     */
    public void updateTeamExtendVoice(int chatMode) {
        if (team != null) {
            String extension;
            if (!TextUtils.isEmpty(team.getExtension())) {
                JSONObject object = JSONObject.parseObject(team.getExtension());
                object.put("chatMode", chatMode);
                extension = object.toJSONString();
            } else {
                JSONObject object = new JSONObject();
                object.put("chatMode", chatMode);
                extension = object.toJSONString();
            }
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========extension:" + extension);
            Map<TeamFieldEnum, Serializable> fieldsMap = new HashMap<>();
            fieldsMap.put(TeamFieldEnum.Extension, extension);//群扩展字段
            NIMClient.getService(TeamService.class).updateTeamFields(sessionId, fieldsMap).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
    }

    /**
     * Reads "type" from the team extension, defaulting to 1 when there is no team, no extension or
     * no key. The value drives the filter flag, auth-down saving, join tips and invites.
     */
    public int getTeamExtend() {
        int curType = 1;//默认房间公开
        if (team != null && !TextUtils.isEmpty(team.getExtension())) {
            JSONObject object = JSONObject.parseObject(team.getExtension());
            if (object.getInteger("type") != null) {
                curType = object.getInteger("type");
            }
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "==========curType:" + curType);
        }
        return curType;
    }

    /**
     * Reads "chatMode" with default 0. onCreateAndJoin uses it to choose the mode before joining.
     */
    public int getTeamExtendVoice() {
        int curType = 0;//默认单人语音
        if (team != null && !TextUtils.isEmpty(team.getExtension())) {
            JSONObject object = JSONObject.parseObject(team.getExtension());
            if (object.getInteger("chatMode") != null) {
                curType = object.getInteger("chatMode");
            }
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "==========chatMode:" + curType);
        }
        return curType;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Opens the invite dialog only when the activity has both the room entity and the room detail;
     * otherwise it shows the loading notice. The cast and calls sit in the try block, so failures
     * are only printed.
     */
    public void inviteFriends() {
        PlayRoomActivity ac = (PlayRoomActivity) getActivity();
        try {
            if (ac.getPresenter().getPrEntity() != null && ac.getPresenter().getPlayRoomDetail() != null) {
                InviteDialogFragment.showChatRoomInviteDialog(getChildFragmentManager(), roomId, ac.getPresenter().getPrEntity().getMovieName(), ac.getPresenter().getPlayRoomDetail().getCover(), getTeamExtend(), sessionId, isOwner);
                //数据埋点-点击分享或邀请
                if (isOwner) {
                    MANAndroid.eventByProperty(MANAndroid.Multiuser_RoomPage_ClickShareorInvite_GAJ, "UserType", "Host");
                } else {
                    MANAndroid.eventByProperty(MANAndroid.Multiuser_RoomPage_ClickShareorInvite_GAJ, "UserType", "visitor");
                }
            } else {
                DialogUi.notice(getActivity(), R.mipmap.ic_dialog_error, "正在加载");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new card, whose actions go to RoomCardListener; the reference kept lets
     * dismissDialog close it.
     */
    @Override
    public void showOwnerAlert(boolean isMyself, HostInfo info, boolean isLove) {
        roomInfoDialog = new RoomInfoDialog(getActivity(), info, isMyself, isLove, isOwner, 1);
        roomInfoDialog.setRoomCardListener(new RoomCardListener());
        roomInfoDialog.show();
    }

    /**
     * The notice differs by whether group voice is connected. The leave logic lives in the
     * listener's onCancleClick, and onOKClick does nothing.
     */
    @Override
    public void showQuitAlert(int type) {
        final DialogAlert dialogAlert = new DialogAlert();
        String notice;
        if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
            notice = getContext().getString(R.string.room_off_voice);
        } else {
            notice = getContext().getString(R.string.room_quite);
        }
        Dialog dialog = dialogAlert.quiteDialog(getActivity(), notice, "取消", "离开");
        dialogAlert.setmOnDialogClickListener(new QuitClickListener(type));
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        if (null != getActivity()) {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Leaves the room without asking. Voice is left first and myselfQuit updates the list, then
     * the team is handled. An owner with no second owner dismisses the team when the room entity
     * exists and quits it otherwise. An owner with a second owner hands over through
     * presenter.quitChatRoom, and anyone else quits. Every reply, failures included, goes on to
     * presenter.quitWLight.
     */
    public void forceQuitRoom() {
        if (getActivity() instanceof PlayRoomActivity) {
            PlayRoomActivity ac = (PlayRoomActivity) getActivity();
            if (ac.getPresenter() != null && ac.getPresenter().getPrEntity() != null) {
                AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                myselfQuit();
                if (null != PlayRoomActivity.currRoomOwnerWYYID &&
                        PlayRoomActivity.currRoomOwnerWYYID.equals(UserInfoHelper.getNeteaseId())) {
                    //房主:判owner2是否存在
                    if (TextUtils.isEmpty(presenter.getOwnerTwo())) {
                        NIMClient.getService(TeamService.class).dismissTeam(sessionId)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        presenter.quitWLight(roomId, sessionId);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        LogUtil.d("cccccccccccc-code:" + code);
                                        // Codes 802, 803 and 804 go on silently; any other code
                                        // also goes on, but shows "退出失败".
                                        if (code == 802 ||
                                                code == 803 ||
                                                code == 804) {
                                            presenter.quitWLight(roomId, sessionId);
                                        } else {
                                            presenter.quitWLight(roomId, sessionId);
                                            ToastUtils.showToast(getActivity(), "退出失败");
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        presenter.quitWLight(roomId, sessionId);
                                        ToastUtils.showToast(getActivity(), "退出异常");
                                    }
                                });
                    } else {
                        presenter.quitChatRoom(sessionId, presenter.getOwnerTwo(), roomId);
                    }
                } else {
                    NIMClient.getService(TeamService.class).quitTeam(sessionId).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            presenter.quitWLight(roomId, sessionId);
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 802 ||
                                    code == 803 ||
                                    code == 804) {
                                presenter.quitWLight(roomId, sessionId);
                            } else {
                                presenter.quitWLight(roomId, sessionId);
                                ToastUtils.showToast(getActivity(), "退出失败");
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            presenter.quitWLight(roomId, sessionId);
                            ToastUtils.showToast(getActivity(), "退出失败,异常");
                        }
                    });
                }
            } else {
                AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                myselfQuit();
                if (null != PlayRoomActivity.currRoomOwnerWYYID &&
                        PlayRoomActivity.currRoomOwnerWYYID.equals(UserInfoHelper.getNeteaseId())) {
                    //房主:判owner2是否存在
                    if (TextUtils.isEmpty(presenter.getOwnerTwo())) {
                        NIMClient.getService(TeamService.class).quitTeam(sessionId)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        presenter.quitWLight(roomId, sessionId);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        if (code == 802 ||
                                                code == 803 ||
                                                code == 804) {
                                            presenter.quitWLight(roomId, sessionId);
                                        } else {
                                            presenter.quitWLight(roomId, sessionId);
                                            ToastUtils.showToast(getActivity(), "退出失败");
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        presenter.quitWLight(roomId, sessionId);
                                        ToastUtils.showToast(getActivity(), "退出异常");
                                    }
                                });
                    } else {
                        presenter.quitChatRoom(sessionId, presenter.getOwnerTwo(), roomId);
                    }
                } else {
                    NIMClient.getService(TeamService.class).quitTeam(sessionId)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    presenter.quitWLight(roomId, sessionId);
                                }

                                @Override
                                public void onFailed(int code) {
                                    if (code == 802 ||
                                            code == 803 ||
                                            code == 804) {
                                        presenter.quitWLight(roomId, sessionId);
                                    } else {
                                        presenter.quitWLight(roomId, sessionId);
                                        ToastUtils.showToast(getActivity(), "退出失败");
                                    }
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    presenter.quitWLight(roomId, sessionId);
                                    ToastUtils.showToast(getActivity(), "退出失败,异常");
                                }
                            });
                }
            }
        }
    }

    /**
     * The server kick must succeed before the account is removed from the team. After removal,
     * kickOffCall may clear a short announcement and the recent session entry is deleted.
     * Team-removal failures are only logged.
     */
    private void onKickPerson(int id, final String wyyId) {
        ApiHelper.getInstance().postKickPrivatePlay(new java.lang.Object(), roomId, id, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                NIMClient.getService(TeamService.class).removeMember(sessionId, wyyId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        kickOffCall(wyyId);
                        NetneastCommonMethod.deleteRecentItem(sessionId, SessionTypeEnum.Team);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("ccccccccc-code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("ccccccccc-exception:" + exception.toString());
                    }
                });
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                ToastUtils.showToast(getActivity(), message);
            }

            @Override
            public void onError(int httpCode) {
                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_holder_txt));
            }
        });
    }

    /**
     * Sending needs a cached team that reports the user as a member; otherwise a toast is shown
     * and false returned.
     */
    @Override
    public boolean isAllowSendMessage() {
        boolean isAllow = true;
        if (team != null && team.isMyTeam()) {

        } else {
            isAllow = false;
            ToastUtils.showToast(getActivity(), "您已不在群聊");
        }
        return isAllow;
    }

    /**
     * Also stores the team id under "team_id" so other screens can read it; the team must not be
     * null.
     */
    public void setTeam(Team team) {
        NeteastPrefUtils.putString(getContext(), "team_id", team.getId());
        this.team = team;
    }

    private interface QueryTeamCb {
        void onResult(Team team);
    }

    /**
     * Tries the local team lookup first and falls back to a remote fetch, with the same steps
     * either way: store the team, clear a stale voice entry, register observers, then run the
     * callback. A failed remote fetch closes the room through onRequestTeamInfoFailed.
     */
    private void requestTeamInfo(QueryTeamCb cb) {
        // 请求群基本信息
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        // Only the local hit is added to TeamDataCache here; the remote path goes through
        // TeamDataCache directly.
        if (t != null) {
            TeamDataCache.getInstance().addOrUpdateTeam(t);
            updateTeamInfo(t);
            modifyExceptionState(t);
            // Registered after the team is stored, because the observers compare incoming ids with
            // team.
            registerTeamUpdateObserver(true);
            cb.onResult(t);

        } else {
            TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                        modifyExceptionState(result);
                        registerTeamUpdateObserver(true);
                        cb.onResult(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    /**
     * 公告中有自己但不在语音中时，把自己从连麦名单中移除
     *
     * @param t
     */
    private void modifyExceptionState(Team t) {
        // Runs when the team is first loaded. A listed user who is not connected is a stale entry
        // from an earlier session: audio is force-closed and the id removed from the announcement,
        // clearing it when none is left. A listed user who is connected gets the in-call mic state
        // and icon.
        if (null != t) {
            String sessionIds = t.getAnnouncement();
            if (!TextUtils.isEmpty(sessionIds) && sessionIds.contains(UserInfoHelper.getNeteaseId())) {
                if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
                    inputPanel.setCallBg(R.mipmap.ic_input_call);
                    //重置状态，不在语音中
                    AudioChatManager.getInstance().forceCloseAudioChat();
                    String[] sArray = t.getAnnouncement().split("\\|");
                    List<String> stringA = Arrays.asList(sArray);
                    List<String> arrayList = new ArrayList<String>(stringA);
                    for (String s : arrayList) {
                        if (s.equals(UserInfoHelper.getNeteaseId())) {
                            arrayList.remove(s);
                            break;
                        }
                    }
                    if (arrayList.size() == 0) {
                        LogUtil.d("=======================modifyExceptionState");
                        //队伍解散
                        updateTeam("", "");
                    } else if (arrayList.size() > 0) {
                        StringBuilder teamNotice = new StringBuilder();
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i == 0) {
                                teamNotice.append(arrayList.get(i));
                            } else {
                                teamNotice.append("|" + arrayList.get(i));
                            }
                        }
                        updateTeam(sessionId, teamNotice.toString());
                    }
                } else {
                    messageListPanel.setMicState();
                    inputPanel.setCallBg(R.mipmap.ic_input_calling);
                }
            }
        }
    }

    /**
     * Leaves the private session and finishes the host; when the fragment is detached it finishes
     * the last activity in BaseAppManager instead.
     */
    private void onRequestTeamInfoFailed() {
        ToastUtils.showToast(getActivity(), "获取群组信息失败!");
        PrivateRoomSessionUtil.leavePrivateSession();
        if (getActivity() != null) {
            getActivity().finish();
        } else {
            BaseAppManager.getBaseAppManager().getLastActivity().finish();
        }
    }

    /**
     * Only place that replaces team; it also refreshes ownerId, the stored team id and the mic UI.
     */
    private void updateTeamInfo(Team d) {
        if (d != null) {
            team = d;
            ownerId = team.getCreator();
            setTeam(team);
            setStateLayout();
        }
    }

    /**
     * Redraws the voice area from the announcement. Empty means idle: call icon, default mic
     * state, adapter cleared. Otherwise the adapter gets every listed id.
     */
    private void setStateLayout() {
        if (team != null) {
            if (TextUtils.isEmpty(team.getAnnouncement())) {
                LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========isEmpty");
                messageListPanel.setMicState();
                inputPanel.setCallBg(R.mipmap.ic_input_call);
                adapter.clearDate();
            } else {
                LogUtil.d(RoomMessageFragment.class.getSimpleName() + "========team.getAnnouncement():" + team.getAnnouncement());
                String announcement = team.getAnnouncement();
                List<String> members = new ArrayList<>();
                StringBuilder teamNotice = new StringBuilder();
                if (!TextUtils.isEmpty(announcement)) {
                    // Names are taken from the cache and each gets a trailing comma; names not
                    // cached are skipped. "a|b" with names A and B gives "A,B, 等2人在连麦"; a single
                    // "a" gives "A 等1人在连麦".
                    if (announcement.contains("|")) {
                        String[] split = announcement.split("\\|");
                        members.addAll(Arrays.asList(split));
                        for (String sessionId : members) {
                            String userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(sessionId);
                            if (!TextUtils.isEmpty(userDisplayName)) {
                                teamNotice.append(userDisplayName + ",");
                            }
                        }
                    } else {
                        members.add(announcement);
                        String userDisplayName = NimUserInfoCache.getInstance().getUserDisplayName(announcement);
                        if (!TextUtils.isEmpty(userDisplayName)) {
                            teamNotice.append(userDisplayName);
                        }
                    }
                }
                adapter.setAVChatMembers(members);
                // A listed user keeps the calling icon only while group voice is connected and
                // gets no summary line; users not listed see who is on voice.
                if (announcement.contains(UserInfoHelper.getNeteaseId())) {
                    if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED) {
                        messageListPanel.setMicState();
                        inputPanel.setCallBg(R.mipmap.ic_input_calling);
                    } else {
                        inputPanel.setCallBg(R.mipmap.ic_input_call);
                    }
                } else {
                    inputPanel.setCallBg(R.mipmap.ic_input_call);
                    messageListPanel.setMicState(teamNotice + " 等" + members.size() + "人在连麦");
                }
            }
        }
    }

    /**
     * Only updates to this team's id reach updateTeamInfo, so announcement changes from any client
     * redraw the mic state here.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {
            LogUtil.d(RoomMessageFragment.class.getSimpleName() + "=======teams.size:" + teams.size());
            if (team != null) {
                for (Team t : teams) {
                    if (t.getId().equals(team.getId())) {
                        LogUtil.d(RoomMessageFragment.class.getSimpleName() + "=======equals:");
                        updateTeamInfo(t);
                        break;
                    }
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {

        }
    };

    /**
     * Any member change reloads the list and member strip and re-reads isOwner, which follows
     * ownership transfers.
     */
    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            refreshMessageList();

            if (team != null) {
                //对list成员状态复位
                presenter.getMember(team.getId());
                checkOwner();
            }
        }

        @Override
        public void onRemoveTeamMember(TeamMember member) {
            refreshMessageList();

            if (team != null) {
                //对list成员状态复位
                presenter.getMember(team.getId());
                checkOwner();
            }
        }
    };

    /**
     * Registers or unregisters the team, member and friend observers together; called with true
     * after the team loads and with false in onDestroy.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * Every friend or blacklist change just reloads the message list.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshMessageList();
        }
    };

    /**
     * Re-reads the user's team member type. A null result keeps the old isOwner.
     */
    private void checkOwner() {
        TeamDataCache.getInstance().fetchTeamMember(sessionId, UserInfoHelper.getNeteaseId(), new SimpleCallback<TeamMember>() {
            @Override
            public void onResult(boolean success, TeamMember result) {
                if (result != null) {
                    isOwner = result.getType() == TeamMemberType.Owner;
                }
            }
        });
    }

    /**
     * Inserts a local state-change tip. Owners get texts for states 1 to 5. Visitors get none for
     * 2, and 4 and 5 fall through to the same text. States with no text insert nothing.
     */
    private void sendLocalTipsByRoomStatusChange(int type) {
        String content = "";
        if (isOwner) {
            switch (type) {
                case 1:
                    //房间开启
                    content = getString(R.string.room_status_change_tips_host_1);
                    break;
                case 2:
                    //直播中，没有语音
                    content = getString(R.string.room_status_change_tips_host_2);
                    break;
                case 3:
                    //房间暂停
                    content = getString(R.string.room_status_change_tips_host_3);
                    break;
                case 4:
                    //房间关闭(管理员主动关闭)
                    content = getString(R.string.room_status_change_tips_host_4);
                    break;
                case 5:
                    //房间关闭(房主主动关闭)
                    content = getString(R.string.room_status_change_tips_host_5);
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    //房间开启
                    content = getString(R.string.room_status_change_tips_visit_1, "ta");
                    break;
                case 3:
                    //房间暂停
                    content = getString(R.string.room_status_change_tips_visit_3);
                    break;
                case 4:
                    //房间关闭(管理员主动关闭)
                case 5:
                    //房间关闭(房主主动关闭)
                    content = getString(R.string.room_status_change_tips_visit_4, "ta");
                    break;
            }
        }
        if (!TextUtils.isEmpty(content)) {
            sendLocalTips(content);
        }
    }

    /**
     * Shown when notification 1100 removes the user: owners and visitors get different texts.
     */
    private void lowerRightToast() {
        if (isOwner) {
            ToastUtils.showToast(getActivity(), "网络十分异常");
        } else {
            ToastUtils.showToast(getActivity(), "您已被房主踢出房间");
        }
    }

    private boolean hasSendJoinRoomStateTips = false;

    /**
     * 进入房间时按房间状态发送提示
     *
     * @return 是否可以发送
     */
    public boolean sendLocalTipsByJoin() {
        // Tent state 0, or a tip already sent, returns true with nothing sent. Otherwise the
        // fragment must be attached and joined. It then sends the tip for room states 1, 3 or 4
        // (state 2 has none), marks the tip as sent and starts voice for state 2. False means
        // nothing was sent and the flag stays clear.
        boolean canSendTips;
        if (PlayRoomActivity.mTentState == 0) {
            canSendTips = true;
        } else if (hasSendJoinRoomStateTips) {
            canSendTips = true;
        } else {
            if (isAdded() && isJoin) {
                canSendTips = true;
            } else {
                canSendTips = false;
            }
            if (canSendTips) {
                String content = "";
                switch (PlayRoomActivity.sCurrRoomState) {
                    case 1:
                        //房间开启
                        content = getString(R.string.room_join_tips_visit_1, "ta");
                        break;
                    case 3:
                        //房间暂停
                        content = getString(R.string.room_join_tips_visit_3, "ta");
                        break;
                    case 4:
                        //房间关闭
                        content = getString(R.string.room_join_tips_visit_4);
                        break;
                }
                if (!TextUtils.isEmpty(content)) {
                    sendLocalTips(content);
                }
                hasSendJoinRoomStateTips = true;
                if (PlayRoomActivity.sCurrRoomState == 2) {
                    sponsor();
                }
            }
        }
        return canSendTips;
    }

    public void playRoomDetailLoadFinish() {
        //刚进入房间，去判断是否创建了私密房间
        if (PlayRoomActivity.currOpenType == 118) {
            // The flag is cleared only after the invite opens, so a call made before the team type
            // reads 0 keeps the flag for a later call.
            if (PrefUtils.getBoolean(getActivity(), "create_private_room", false)) {
                LogUtil.i("=========playRoomDetailLoadFinish");
                if (getTeamExtend() == 0) {
                    inviteFriends();
                    PrefUtils.putBoolean(getActivity(), "create_private_room", false);
                }
            }
        }
    }

    /**
     * Handles the info card actions: relation panel, heart, visit, kick and mention.
     */
    private class RoomCardListener implements RoomInfoDialog.RoomCardBack {
        @Override
        public void onMore(int id, String nestId) {
            Log.d("LANG", "用户id:" + id);
            UserRelationHelper.showGRPanel(getActivity(), id, nestId, PlayRoomActivity.currOpenType, new RelationCb());
        }

        @Override
        public void onLove(final int id, final String nestId, final LinearLayout view) {
            // Same payload rule as loveByH5: self for 117 and 118, host for 119, "{}" otherwise.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            if (PlayRoomActivity.currOpenType == 117 || PlayRoomActivity.currOpenType == 118) {
                try {
                    jsonObject.put("id", String.valueOf(UserInfoHelper.getUserId()));
                    jsonObject.put("name", String.valueOf(UserInfoHelper.getUName()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PlayRoomActivity.currOpenType == 119) {
                //联播
                try {
                    jsonObject.put("id", hostId);
                    jsonObject.put("name", hostName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            UserRelationHelper.heart(getActivity(), id, UserRelationModel.HeartSource_MorePeople, jsonObject.toString(),
                    new HeartCb() {
                        @Override
                        public void onSuc() {
                            MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location", "PrivateRoom_Multiuser");
                            UserRelationHelper.sendRoomHeartMsg(getActivity(), id, nestId, sessionId, new SendMessageCb() {
                                @Override
                                public void sendMessage(IMMessage message) {

                                }
                            });
                            // On success the card's own heart icon and text are switched in place.
                            ImageView img = view.findViewById(R.id.img_dialog_room_love);
                            TextView tv = view.findViewById(R.id.tv_dialog_room_love);
                            img.setImageResource(R.mipmap.visit_full_love);
                            tv.setText("已比");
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
            // The user's own card opens their own hall. Any other card opens that user's hall with
            // the same source payload rule.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            String currRoomOwnerName = PlayRoomActivity.currRoomOwnerName;
            if (isMyself) {
                MyVisitHallActivity.open(getActivity());
            } else {
                if (PlayRoomActivity.currOpenType == 117 || PlayRoomActivity.currOpenType == 118) {
                    try {
                        jsonObject.put("id", String.valueOf(UserInfoHelper.getUserId()));
                        jsonObject.put("name", String.valueOf(UserInfoHelper.getUName()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (PlayRoomActivity.currOpenType == 119) {
                    //联播
                    try {
                        jsonObject.put("id", hostId);
                        jsonObject.put("name", hostName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                OtherVisitHallActivity.open(getActivity(), id, 0, UserRelationModel.HeartSource_MorePeople, jsonObject.toString());
            }
        }

        @Override
        public void onKick(int id, String wyyId) {
            onKickPerson(id, wyyId);
        }

        @Override
        public void onAit(String neteaseId) {
            // Fetches the member and posts "ait2", which onEventMainThread passes to aitManager as
            // an @-mention.
            TeamDataCache.getInstance().fetchTeamMember(sessionId, neteaseId, new SimpleCallback<TeamMember>() {
                @Override
                public void onResult(boolean success, TeamMember teamMember) {
                    EventBus.getDefault().post(new ScreenLanAndPort("ait2", teamMember));
                }
            });
        }
    }

    /**
     * Relation panel results. Blacklisting marks the account as not a friend, stops its
     * online-state subscription and updates recent sessions. Owners also kick the blacklisted user
     * with the same server-then-team sequence as onKickPerson, but team failures stay silent.
     */
    private class RelationCb extends UserRelationCb {
        @Override
        public void onBlackHeSuc(long id, final String wyyId) {
            NeteastPrefUtils.putString(getActivity(), wyyId, getString(R.string.not_friend));
            List<String> accountList = new ArrayList<>();
            accountList.add(wyyId);
            OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
            ToastUtils.showToast(getActivity(), "拉黑成功");
            SessionOb.ntyRecentSessionAddNotFriends();
            if (isOwner) {
                ApiHelper.getInstance().postKickPrivatePlay(new java.lang.Object(), roomId, id, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuc(int httpCode, int code, BaseResponse data) {
                        NIMClient.getService(TeamService.class).removeMember(sessionId, wyyId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                kickOffCall(wyyId);
                                NetneastCommonMethod.deleteRecentItem(sessionId, SessionTypeEnum.Team);
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                    }

                    @Override
                    public void onFai(int httpCode, int code, String message) {
                        ToastUtils.showToast(getActivity(), message);
                    }

                    @Override
                    public void onError(int httpCode) {
                        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_holder_txt));
                    }
                });
            }
        }

        @Override
        public void onBlackHeFai(long hisId, int httpCode) {
            ToastUtils.showToast(getActivity(), "拉黑失败，请重试");
        }

        @Override
        public void onDisBlackHeSuc(long id) {
            ToastUtils.showToast(getActivity(), "取消拉黑成功");
        }

        @Override
        public void onDisBlackHeFai(long id, int httpCode) {
            ToastUtils.showToast(getActivity(), "取消拉黑失败，请重试");
        }

        @Override
        public void onKickSuc(long hisId, String teamId, String wyyId) {
            // A kick done from the relation panel gets the same cleanup as onKickPerson, plus a
            // removal event.
            kickOffCall(wyyId);
            NetneastCommonMethod.deleteRecentItem(teamId, SessionTypeEnum.Team);
            MANAndroid.eventById(MANAndroid.BaoJian_RemoveVisitor_ZHJ);
        }

        @Override
        public void onKickFai(long hisId, String teamId, int httpCode) {
            super.onKickFai(hisId, teamId, httpCode);
            ToastUtils.showToast(getActivity(), "踢人失败，请重试");
        }
    }

    private class QuitClickListener implements DialogAlert.OnDialogClickListener {
        /**
         * Quit type passed to showQuitAlert; stored but not read in this listener.
         */
        int code;

        public QuitClickListener(int code) {
            this.code = code;
        }

        @Override
        public void onOKClick(Dialog dialog) {
        }

        /**
         * The quit sequence is the same as forceQuitRoom, with one difference: a failure with a
         * code other than 802, 803 or 804, or an exception, only shows a toast and skips
         * presenter.quitWLight.
         */
        @Override
        public void onCancleClick(Dialog dialog) {
            if (getActivity() instanceof PlayRoomActivity) {
                PlayRoomActivity ac = (PlayRoomActivity) getActivity();
                if (ac.getPresenter() != null && ac.getPresenter().getPrEntity() != null) {
                    AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                    myselfQuit();
                    if (null != PlayRoomActivity.currRoomOwnerWYYID &&
                            PlayRoomActivity.currRoomOwnerWYYID.equals(UserInfoHelper.getNeteaseId())) {
                        //房主:判owner2是否存在
                        if (TextUtils.isEmpty(presenter.getOwnerTwo())) {
                            NIMClient.getService(TeamService.class).dismissTeam(sessionId)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            presenter.quitWLight(roomId, sessionId);
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            LogUtil.d("cccccccccccc-code:" + code);
                                            if (code == 802 ||
                                                    code == 803 ||
                                                    code == 804) {
                                                presenter.quitWLight(roomId, sessionId);
                                            } else {
                                                ToastUtils.showToast(getActivity(), "退出失败");
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            ToastUtils.showToast(getActivity(), "退出异常");
                                        }
                                    });
                        } else {
                            presenter.quitChatRoom(sessionId, presenter.getOwnerTwo(), roomId);
                        }
                    } else {
                        NIMClient.getService(TeamService.class).quitTeam(sessionId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                presenter.quitWLight(roomId, sessionId);
                            }

                            @Override
                            public void onFailed(int code) {
                                if (code == 802 ||
                                        code == 803 ||
                                        code == 804) {
                                    presenter.quitWLight(roomId, sessionId);
                                } else {
                                    ToastUtils.showToast(getActivity(), "退出失败");
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtils.showToast(getActivity(), "退出失败,异常");
                            }
                        });
                    }
                } else {
                    AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                    myselfQuit();
                    if (null != PlayRoomActivity.currRoomOwnerWYYID &&
                            PlayRoomActivity.currRoomOwnerWYYID.equals(UserInfoHelper.getNeteaseId())) {
                        //房主:判owner2是否存在
                        if (TextUtils.isEmpty(presenter.getOwnerTwo())) {
                            NIMClient.getService(TeamService.class).quitTeam(sessionId)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            presenter.quitWLight(roomId, sessionId);
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            if (code == 802 ||
                                                    code == 803 ||
                                                    code == 804) {
                                                presenter.quitWLight(roomId, sessionId);
                                            } else {
                                                ToastUtils.showToast(getActivity(), "退出失败");
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            ToastUtils.showToast(getActivity(), "退出异常");
                                        }
                                    });
                        } else {
                            presenter.quitChatRoom(sessionId, presenter.getOwnerTwo(), roomId);
                        }
                    } else {
                        NIMClient.getService(TeamService.class).quitTeam(sessionId)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        presenter.quitWLight(roomId, sessionId);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        if (code == 802 ||
                                                code == 803 ||
                                                code == 804) {
                                            presenter.quitWLight(roomId, sessionId);
                                        } else {
                                            ToastUtils.showToast(getActivity(), "退出失败");
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        ToastUtils.showToast(getActivity(), "退出失败,异常");
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Handles custom notifications whose JSON content holds an integer "id". Any parse error,
     * missing field or other exception is printed and the notification dropped.
     */
    private class CustomNotificationObserver implements Observer<CustomNotification> {
        @Override
        public void onEvent(final CustomNotification customNotification) {
            final String content = customNotification.getContent();
            try {
                final JSONObject jsonObject = JSON.parseObject(content);
                int id = jsonObject.getInteger("id");
                switch (id) {
                    // Id 4 carries "senderId" and a "microphone" mute flag and is handled like
                    // onRemoteMicMute.
                    case 4:
                        String senderId = jsonObject.getString("senderId");
                        boolean isMute = jsonObject.getBoolean("microphone");
                        //管理数据
                        for (AVChatMember member : avChatMembers) {
                            if (member.getSessionId().equals(senderId)) {
                                member.setMicMute(isMute);
                                if (isMute) {
                                    showMemberInfo(member.getName() + "关闭了麦克风");
                                }
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(senderId)) {
                            adapter.changeAVChatMemberState(senderId, isMute ? TeamMemberListAdapter.STATE_MUTE : TeamMemberListAdapter.STATE_IN_CHAT);
                        }
                        alterState(avChatMembers);
                        break;
                    case 4001:
                        //有人进入房间，本地插入提示
                        if (PlayRoomActivity.sCurrRoomState != 4 && getTeamExtend() != 0) {
                            // Rooms in state 4 and teams of type 0 get no join tip. Otherwise a
                            // local join tip is built from "nickname" and "nickGender" (default
                            // "0") with tent type "2" and saved without push or unread count.
                            String name = jsonObject.getString("nickname");
                            String gender = jsonObject.getString("nickGender");
                            ChatJoinTipsAttachment attachment = new ChatJoinTipsAttachment(CustomAttachmentType.chatJoinTips);
                            ChatJoinData chatJoinData = attachment.getChatJoinData();
                            chatJoinData.setNikeName(name);
                            if (!TextUtils.isEmpty(gender)) {
                                chatJoinData.setGender(gender);
                            } else {
                                chatJoinData.setGender("0");
                            }
                            chatJoinData.setTentType("2");
                            IMMessage localTips = MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enablePush = false;
                            config.enableUnreadCount = false;
                            localTips.setConfig(config);
                            localTips.setStatus(MsgStatusEnum.success);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(localTips, true);
                            refreshMessageList();
                        }
                        break;
                    case 4002:
                        //延时向对方比心
                        final String wyyId = customNotification.getFromAccount();
                        // Id 4002 sends a heart back to the sender's account 3 s later; onDestroy
                        // cancels it if the room closes first.
                        final String userId = jsonObject.getString("userId");
                        handlerDelay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loveByH5(userId, wyyId);
                            }
                        }, 3000);
                        break;
                    case 1:
                        final String fromId = customNotification.getFromAccount();
                        if (customNotification.getSessionType() == SessionTypeEnum.Team) {
                            //管理数据
                            adapter.changeMemberChatInputState(fromId, 1);
                            // Id 1 marks a team member as typing for 2 s. This runs on a new
                            // Handler, so onDestroy does not cancel the reset.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.changeMemberChatInputState(fromId, 0);
                                }
                            }, 2000);
                        }
                        break;
                    case 1010:
                        //私密房间，若房间存在状态才提示
                        if (getTeamExtend() != 0) {
                            // Skipped for team type 0. State 2 also makes an owner start voice.
                            // State 4 maps operator "system" to tip 4 and "owner" to tip 5; any
                            // other operator adds no tip.
                            int state = jsonObject.getInteger("state");
                            String operator = jsonObject.getString("operator");
                            switch (state) {
                                case 1:
                                    //房间开启
                                    sendLocalTipsByRoomStatusChange(1);
                                    break;
                                case 2:
                                    //直播中，没有语音
                                    sendLocalTipsByRoomStatusChange(2);
                                    if (isOwner) {
                                        //房主强制开语音
                                        sponsor();
                                    }
                                    break;
                                case 3:
                                    //房间暂停
                                    sendLocalTipsByRoomStatusChange(3);
                                    break;
                                case 4:
                                    //房间关闭
                                    if (!TextUtils.isEmpty(operator)) {
                                        if (operator.equals("system")) {
                                            sendLocalTipsByRoomStatusChange(4);
                                        } else if (operator.equals("owner")) {
                                            sendLocalTipsByRoomStatusChange(5);
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                    case 1100://踢出房间
                        AudioChatManager.getInstance().leaveGroupChatRoom(sessionId);
                        myselfQuit();
                        if (PlayRoomActivity.currRoomOwnerWYYID.equals(UserInfoHelper.getNeteaseId())) {
                            //房主:判owner2是否存在
                            if (TextUtils.isEmpty(presenter.getOwnerTwo())) {
                                // Id 1100 removes the user: voice is left, and myselfQuit runs
                                // first. The owner dismisses the team or transfers it to the
                                // second owner and reports the exit for that owner's user id,
                                // while others quit. Every path then ends with quitOperate, the
                                // removal toast and finishActivity. The SDK calls here have no
                                // callbacks.
                                NIMClient.getService(TeamService.class).dismissTeam(sessionId);
                                PrivateRoomSessionUtil.leavePrivateSession();
                                presenter.quitOperate(sessionId);
                            } else {
                                NIMClient.getService(TeamService.class).transferTeam(sessionId, presenter.getOwnerTwo(), true);
                                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(presenter.getOwnerTwo());
                                if (null != userInfo) {
                                    ApiHelper.getInstance().postExitPrivateSession(new java.lang.Object(), roomId,
                                            userInfo.getExtension(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                                @Override
                                                public void onSuc(int httpCode, int code, BaseResponse data) {

                                                }

                                                @Override
                                                public void onFai(int httpCode, int code, String message) {
                                                }

                                                @Override
                                                public void onError(int httpCode) {
                                                }
                                            });
                                }
                                presenter.quitOperate(sessionId);
                            }
                        } else {
                            NIMClient.getService(TeamService.class).quitTeam(sessionId);
                            PrivateRoomSessionUtil.leavePrivateSession();
                            presenter.quitOperate(sessionId);
                        }
                        lowerRightToast();
                        finishActivity();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only the call button reacts: it logs the click, starts voice through sponsor and shows the
     * small hello state.
     */
    private NewInputPanel.CloseListener closeListener = new NewInputPanel.CloseListener() {
        @Override
        public void onClose(View view) {
            switch (view.getId()) {
                case R.id.input_call:
                    MANAndroid.eventByProperty(MANAndroid.Voice_ClickButton_Invite_ZHJ, "Location", "baojian");
                    sponsor();
                    messageListPanel.setHelloSaySmall();
                    break;
            }
        }
    };
    /**
     * Callbacks from the room list panel. Avatars open user info, and the left and right sides
     * pass false and true to the presenter. The mic-state button goes to createVoice, invite to
     * inviteFriends, and quit to the quit alert.
     */
    private RoomMessageListPanelEx.AllListPanelExListener allListPanelExListener = new RoomMessageListPanelEx.AllListPanelExListener() {

        @Override
        public void onMicStateClick() {
            try {
                createVoice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeftIconClick(IMMessage message) {
            presenter.getUserInfo(message.getFromAccount(), false);
        }

        @Override
        public void onRightIconClick(IMMessage message) {
            presenter.getUserInfo(message.getFromAccount(), true);
        }

        @Override
        public void onInviteClick() {
            inviteFriends();
        }

        @Override
        public void onAddHeart() {

        }

        @Override
        public void onQuiteRoom() {
            showQuitAlert(Room_Message_Fragment);
        }

        @Override
        public void onHelloSay(final View v, final View helloSayIv) {
            // The hello click is logged as a group room or a showroom depending on the host; other
            // hosts log nothing.
            if (null != getActivity() && getActivity() instanceof PlayRoomActivity) {
                PlayRoomActivity ac = (PlayRoomActivity) getActivity();
                if (null != ac && ac.isGroupRoom()) {
                    MANAndroid.eventByProperty(MANAndroid.KEY_ClICK_HELLO_BUTTON_GAJ, "Location", "PrivateRoom_Multiuser");
                } else if (ac.isInGs()) {
                    MANAndroid.eventByProperty(MANAndroid.KEY_ClICK_HELLO_BUTTON_GAJ, "Location", "Showroom_Multiuser");
                }
            }
            //显示：你好
            messageListPanel.setHelloSaySmall();
            ApiHelper.getInstance().getAppGreet(getContext(), 2, 0, UserInfoHelper.getGender(), PlayRoomActivity.currChannelId,
                    new BaseHttpCallback<AppGreet>(AppGreet.class) {
                        @Override
                        public void onSuc(int httpCode, int code, AppGreet data) {
                            AppGreet appGreet = data.getData();
                            if (null != appGreet) {
                                Map<String, String> map = appGreet.getContent();
                                if (null != map) {
                                    String text = map.get("text");
                                    String pic = map.get("picture");//图片地址，可以为空
                                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(pic)) {
                                        //文本和图片随机发一个
                                        int num = new Random().nextInt(2);
                                        // With both a text and a picture, nextInt(2) sends one of
                                        // them at even odds; with only one present, that one is
                                        // sent.
                                        if (num == 0) {
                                            sendHelloTxtMsg(sessionId, SessionTypeEnum.Team, text);
                                        } else if (num == 1) {
                                            sendHelloImgMsg(sessionId, SessionTypeEnum.Team, pic);
                                        }
                                    } else if (!TextUtils.isEmpty(text)) {
                                        sendHelloTxtMsg(sessionId, SessionTypeEnum.Team, text);
                                    } else if (!TextUtils.isEmpty(pic)) {
                                        sendHelloImgMsg(sessionId, SessionTypeEnum.Team, pic);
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
            // 3 s later the hello icon is enabled again and the bubble hidden, whether the
            // greeting request worked or not.
            handlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != helloSayIv) {
                        helloSayIv.setEnabled(true);
                    }
                    if (null != v) {
                        v.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    };
}
