/*
 * Runs the one-to-one chat screen inside a play room. loadView reads the peer from the "immessage"
 * argument, builds a two-avatar header, and wires up the message list, the input panel and an
 * AVChatView for voice calls. Call state from AudioChatManager reaches the mic label and call
 * button through refreshGreenState. Relation checks from PlayRoomMatchPresenter decide which heart
 * animation and message to use. Custom notifications on commandObserver and EventBus events in
 * onEvent drive leaving, kicking, auth-down and room-state tips, and most branches test the static
 * PlayRoomActivity.currOpenType. When the peer leaves, a local tip is inserted and a five-second
 * Timer counts down through handler before the screen closes.
 */
package com.velveza.dianbo.chat.view.play;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.LeaveSendMsgCount;
import com.netease.nim.uikit.session.ConnectSaveUserId;
import com.netease.nim.uikit.session.DeleteUserIdType;
import com.netease.nim.uikit.session.MANSendMsgTotal;
import com.netease.nim.uikit.session.PanelType;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.GlideTools;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinData;
import com.netease.nim.uikit.session.utils.custommsgattach.ChatJoinTipsAttachment;
import com.netease.nim.uikit.tools.ClickUtils;
import com.netease.nim.uikit.tools.eventbus.DeleteUserEvent;
import com.netease.nim.uikit.tools.eventbus.SendDeleteMsg;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.chat.IPlayRoomMatch;
import com.velveza.dianbo.chat.model.AppGreet;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.chat.model.CheckFriends;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.model.MatchChatModel;
import com.velveza.dianbo.chat.model.WelcomeText;
import com.velveza.dianbo.chat.netrequest.AppActionImpl;
import com.velveza.dianbo.chat.presenter.PlayRoomMatchPresenter;
import com.velveza.dianbo.chat.presenter.adapter.MatchChatAdapter;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.RoomAnimationDialog;
import com.velveza.dianbo.chat.view.RoomInfoDialog;
import com.velveza.dianbo.chat.view.video.AVChatView;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.AppConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.NeteastCommonUtils;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.im.session.SessionMsgHelper;
import com.velveza.dianbo.im.session.avchat.AVChatNotification;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.im.session.model.input.RoomMessageListPanelEx;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playmatch.view.MatchMovieActivity;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.entity.PrUserInfoEntity;
import com.velveza.dianbo.playroom.entity.TentState;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.presenter.SessionLandPresenter;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.playroom.view.PrRootFragment;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.HeartCb;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationHelper;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.GenderUtils;
import com.velveza.dianbo.tools.utils.HeadUrlUtils;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.MyTextViewUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.dianbo.userinfo.model.entity.HostInfo;
import com.velveza.dianbo.visit.view.newvisit.MyVisitHallActivity;
import com.velveza.dianbo.visit.view.newvisit.OtherVisitHallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

@BindEventBus
public class PlayRoomMatchFragment extends PlayMessageFragment implements IPlayRoomMatch.IView,
		DialogAlert.OnMsgNoLeaveDialog, DialogAlert.OnDialogClickListener, DialogAlert.OnAVChatDisconnListen,
		DialogAlert.OnDialogPullBlackListen, DialogAlert.OnRequestAVChatListen, AVChatView.OnGreenBtnStateListen, MatchChatAdapter.OnCircleHeadClickListen {
	public static final String TAG = "PlayRoomMatchFragment>>";
	/**
	 * Title of the play room detail, read in loadView. playTitle falls back to it when the connect
	 * message has no title.
	 */
	private String heartUri;  //电台名称

	private String nickName;    //陌生人昵称
	private int otherGender;
	private String avatarUrl;//头像地址
	/**
	 * Peer's app user id from the ConnectMessage. It stays 0 when the argument is missing, and
	 * fingerListener treats 0 as a deleted user.
	 */
	private int userId;//陌生人id
	private PlayRoomMatchPresenter persenter;
	/**
	 * Host activity, set in loadView only when it is a PlayRoomActivity; otherwise it stays null.
	 * Most later uses first test it with instanceof.
	 */
	private IPlayRoom.IView activity;
	public AVChatView avChatView;
	private DialogAlert alertLookUserInfo;
	private Dialog dialogLUserInfo;
	private String alias;
	/**
	 * Set once the entrance animation has played for open type 121, so onResume plays it only
	 * once. loadView also passes it to MatchChatAdapter to decide whether the peer's head shows
	 * immediately.
	 */
	private boolean mIsMatchingAnimShow;
	private String defauTxt;

	private RoomInfoDialog roomInfoDialog;
	/**
	 * Written by sendTips and read by handler. True when the owner-left notification (1009)
	 * started the countdown, which sends the screen back to the match fragment instead of
	 * finishing the activity.
	 */
	private boolean mChangeOwner;

	private int gender;
	/**
	 * True from onResume until onStop. showCommandMessage drops typing and mic notifications while
	 * it is false.
	 */
	private boolean isResume;

	/**
	 * Used only to reset the hello button 3000 ms after a greeting is requested.
	 */
	private Handler helloSayHandler = new Handler();

	long channelId;
	long chatId;
	long connectDuration;
	long waitEnd;
	private ConnectMessage message;
	/**
	 * Leave timestamps and their differences from the stored "match_people" time. They are filled
	 * by leaveBurialPoint and connWaitTime and sent to analytics.
	 */
	long leaveZd, leaveZdDiff;
	long leaveBd, leaveBdDiff;

	MatchChatAdapter peopleAdapter;
	TimerTask task;
	Timer timer;
	/**
	 * Local countdown tip created by sendTips. handler rewrites its text each second and deletes
	 * it when the countdown ends, and onDetach removes it from chat history.
	 */
	IMMessage tipMessage;

	private String neteastId; //对方网易云id
	String avChatTime;
	long avchatDuration, agoraStartDuration;
	private String playTitle;

	/**
	 * Set when a "hallRemoved" event names this fragment's playHallId. A later "peopleLeave" then
	 * finishes the activity instead of opening the match screen.
	 */
	private boolean ishallRemoved = false;
	/**
	 * Either "land" or "port", updated from EventBus. refreshRemoteCloseAVChat closes the call
	 * view only while it is not "land".
	 */
	String screenState = "port";

	private long playHallId;
	private long playId; //点播视频id

	/**
	 * Becomes true on the first loadView; isPlayRoomFragmentAdded exposes it.
	 */
	private boolean isFragmentAdded = false; //标记是否执行了添加Fragment方法
	/**
	 * Maps the own and peer app user ids to their NetEase accounts. It is handed to
	 * AudioChatManager so audio events can be tied to accounts.
	 */
	Map<Integer, String> agoraMap;

	/**
	 * Makes joinerEnterRoomStatusTips insert its room-state tip at most once per fragment
	 * instance.
	 */
	private boolean hasSendRoomStateTips = false; // 发送了房间状态变化的tips

	private RoomAnimationDialog roomAnimatordialog;   //心动动画

	/**
	 * Routes message-panel actions to this fragment: the mic icon opens the call view, the heart
	 * runs setThanHeartClick, quit runs isLeaveNoMsg, and hello fetches and sends a greeting.
	 */
	private RoomMessageListPanelEx.AllListPanelExListener allListPanelExListener = new RoomMessageListPanelEx.AllListPanelExListener() {
		@Override
		public void onLeftIconClick(IMMessage message) {

		}

		@Override
		public void onRightIconClick(IMMessage message) {

		}

		@Override
		public void onInviteClick() {

		}

		@Override
		public void onMicStateClick() {
			intentAVChatFragment();
		}

		@Override
		public void onAddHeart() {
			setThanHeartClick();
		}

		@Override
		public void onQuiteRoom() {
			isLeaveNoMsg();
		}


		@Override
		public void onHelloSay(View v, View helloSayIv) {
			// Chooses the analytics location by open type: 113, 114 and 115 report
			// "PrivateRoom_1v1", every other type reports "Showroom_1v1". The same split recurs in
			// refreshAVChatFragment, leaveBurialPoint, onLove and addThanHeartAction.
			if (PlayRoomActivity.currOpenType == 115 ||
					PlayRoomActivity.currOpenType == 113
					|| PlayRoomActivity.currOpenType == 114) {
				MANAndroid.eventByProperty(MANAndroid.KEY_ClICK_HELLO_BUTTON_GAJ, "Location",
						"PrivateRoom_1v1");
			} else {
				MANAndroid.eventByProperty(MANAndroid.KEY_ClICK_HELLO_BUTTON_GAJ, "Location",
						"Showroom_1v1");
			}
			messageListPanel.setHelloSaySmall();
			// The greeting is requested with type 1, the peer's gender, own gender and the current
			// channel. A message goes out only from onSuc.
			ApiHelper.getInstance().getAppGreet(getContext(), 1, otherGender, UserInfoHelper.getGender(), PlayRoomActivity.currChannelId,
					new BaseHttpCallback<AppGreet>(AppGreet.class) {
						@Override
						public void onSuc(int httpCode, int code, AppGreet data) {
							AppGreet appGreet = data.getData();
							if (appGreet != null) {
								Map<String, String> map = appGreet.getContent();
								if (map != null) {
									String text = map.get("text");
									String pic = map.get("picture");
									// With both text and picture present, nextInt(2) returns 0 or
									// 1 with equal chance: 0 sends the text, 1 sends the picture.
									// With only one present, that one is sent. With neither, or a
									// null content map, nothing is sent and no toast appears.
									if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(pic)) {
										int num = new Random().nextInt(2);
										if (num == 0) {
											sendHelloTxtMsg(sessionId, SessionTypeEnum.P2P, text);
										} else if (num == 1) {
											sendHelloImgMsg(sessionId, SessionTypeEnum.P2P, pic);
										}
									} else if (!TextUtils.isEmpty(text)) {
										sendHelloTxtMsg(sessionId, SessionTypeEnum.P2P, text);
									} else if (!TextUtils.isEmpty(pic)) {
										sendHelloImgMsg(sessionId, SessionTypeEnum.P2P, pic);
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
			// This runs whether or not the request succeeds. After 3000 ms the hello icon is
			// re-enabled and the view v is hidden, and null checks guard both.
			helloSayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (helloSayIv != null) {
						helloSayIv.setEnabled(true);
					}
					if (v != null) {
						v.setVisibility(View.GONE);
					}
				}
			}, 3000l);
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Sets the default message before marking panel type 1. setAction sets the same type again
		// later.
		setDefaultMsg();
		PanelType.getInstance().setType(1);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts commandObserver; onDestroy stops it with registerObservers(false). The heart
		// source is stored statically in UserRelationModel, taken from the open type at this
		// moment.
		registerObservers(true);
		UserRelationModel.curHeartSource = getTheartSource();
		roomAnimatordialog = new RoomAnimationDialog(getActivity());
		EventCenter.register(this);
		// Adjust-resize lets the input panel push the chat list up when the soft keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}


	@Override
	public void loadView() {
		isFragmentAdded = true;
		// Room details are read only when the host is a PlayRoomActivity with a presenter.
		// Otherwise playId, playHallId, heartUri and channelId keep their defaults.
		if (getActivity() instanceof PlayRoomActivity) {
			activity = (IPlayRoom.IView) getActivity();
			if (activity.getPresenter() != null) {
				if (activity.getPresenter().getPlayRoomDetail() != null) {
					// playId and playHallId both take the detail's id. The "hallRemoved" event is
					// compared against playHallId.
					playId = activity.getPresenter().getPlayRoomDetail().getId();
					playHallId = activity.getPresenter().getPlayRoomDetail().getId(); //电台id
				}

				if (activity.getPresenter().getPlayRoomDetail() != null) {
					heartUri = activity.getPresenter().getPlayRoomDetail().getTitle();
				}
				channelId = activity.getPresenter().getChannelId();
			}
		}

		MANSendMsgTotal.getInstance().setMsgCount(0);
		// When the "immessage" argument is missing, this block is skipped and neteastId, userId
		// and nickName stay unset for every later step.
		message = (ConnectMessage) getArguments().getSerializable("immessage");
		if (message != null) {
			neteastId = message.getSessionId();   //对方网易云账号
			List<String> accounts = new ArrayList<>();
			accounts.add(neteastId);
			// The server fetch is asynchronous. When it returns, it overwrites avatarUrl and
			// re-runs the auth-down check, possibly after the header has been built. The cached
			// lookup below gives an immediate check from local data.
			NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
				@Override
				public void onSuccess(List<NimUserInfo> users) {
					if (users != null && users.size() > 0) {
						NimUserInfo userInfo = users.get(0);   //获取用户信息
						if (userInfo != null) {
							avatarUrl = userInfo.getAvatar();
							isUserAuthDown(userInfo);
						}
					}
				}

				@Override
				public void onFailed(int i) {

				}

				@Override
				public void onException(Throwable throwable) {
				}
			});
			// Stores a "not friend" marker for the peer unless a value already exists or the peer
			// is the system notice account. showDialogScuess rewrites the same key after
			// blacklisting.
			if (!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId)) {
				String friend = NeteastPrefUtils.getString(getActivity(), neteastId, "");   //是否是好友
				if (TextUtils.isEmpty(friend)) {
					NeteastPrefUtils.putString(getActivity(), neteastId, getResources().getString(R.string.not_friend));
				}
			}
			LogUtil.i(TAG, "对方网易云账号>>" + neteastId);
			NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(neteastId);
			if (user != null) {
				isUserAuthDown(user);
			}
			NeteastPrefUtils.putString(getActivity(), NeteastPreUtilComment.OTHER_NETEAST_ID, neteastId);//保存对方的云信id
			userId = message.getUserId();   //保存对方userId
			nickName = message.getNickname();   //对方聊天者
			NeteastPrefUtils.putString(getActivity(), "other_nickName", nickName);

			LogUtil.i(TAG, "PlayRoomMatchFragment对方聊天者>>" + nickName);
			if (messageListPanel != null) {
				SessionMsgHelper.setChattingNick(nickName);
			}
			DeleteUserIdType.getInstance().setUserId(userId);
			playTitle = message.getPlayTitle();
			if (TextUtils.isEmpty(playTitle)) {
				playTitle = heartUri;
			}
			// The avatar is chosen in order: the message's avatar first, then the NimUIKit
			// provider's copy if it has one, then a head-URL prefix if the address lacks
			// HTTP_HEAD.
			avatarUrl = message.getAvatar();    //对方头像地址
			otherGender = message.getGender();
		}

		ConnectSaveUserId.getInstance().setUserId(userId); //保存userId
		UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(neteastId);
		if (userInfo != null) {
			avatarUrl = userInfo.getAvatar();
		}
		NeteastPrefUtils.putBoolean(getActivity(), "is_from_video", true);
		LeaveSendMsgCount.getInstance().setSendMsgCount(0);

		// Open types 113, 114 and 115 hide the quit control and check whether the peer already
		// left. Types 113 and 115 without a first play also send the can-play message, unless a
		// start-play title is pending.
		if (PlayRoomActivity.currOpenType == 115
				|| PlayRoomActivity.currOpenType == 113
				|| PlayRoomActivity.currOpenType == 114) {
			if (messageListPanel != null) {
				messageListPanel.hideQuit(true);
			}
			checkOtherLeave();
			if ((PlayRoomActivity.currOpenType == 115
					|| PlayRoomActivity.currOpenType == 113) && !activity.hasFirstPlay()) {
				if (TextUtils.isEmpty(PlayRoomActivity.sStartPlayTipTitle)) {
					sendCanPlayPrivateMsg();
				}
			}
		}
		if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.contains(NeteastPreUtilComment.HTTP_HEAD)) {
			avatarUrl = HeadUrlUtils.getHeadUrl(avatarUrl);
		}
		//初始化P2p回话调用封装的方法
		persenter = new PlayRoomMatchPresenter(getActivity(), this);
		// Links the new presenter to this play id and session; onDestroy undoes this with
		// remove1V1Chat. makeFriendIM runs after playTitle is final, because it writes that title
		// into the friend record.
		persenter.receive1V1Chat(playId, sessionId);
		makeFriendIM();

		messageListPanel.getAdapter().setFingerListener(fingerListener);
		inputPanel.setCloseListener(closeListener);

		// Header order is fixed: index 0 is the own user and index 1 the peer. onCircleHeadClick
		// depends on position 0 meaning self.
		List<MatchChatModel> headList = new ArrayList<>();
		MatchChatModel self = new MatchChatModel();
		String selfAvatar = PrefUtils.getString(getActivity(), "user_head_url", "");
		// The own avatar path from preferences is turned into a full URL by wrapping it with
		// CURRENT_IMG_URL and IMG_URL_END, unless it already contains HTTP_HEAD.
		if (!selfAvatar.contains(NeteastPreUtilComment.HTTP_HEAD)) {
			selfAvatar = AppConfig.CURRENT_IMG_URL + selfAvatar + AppConfig.IMG_URL_END;
		}
		int selfownerRope = judgeOwnerRope(UserInfoHelper.getNeteaseId());
		self.setHeardIcon(selfAvatar);//自己的头像
		self.setIdle(true);
		self.setIdentity(selfownerRope); //自己的身份状态
		headList.add(self);

		MatchChatModel other = new MatchChatModel();
		int otherOwnerRope = judgeOwnerRope(sessionId);
		other.setHeardIcon(avatarUrl);
		other.setIdle(true);
		other.setIdentity(otherOwnerRope); //对方的身份状态
		headList.add(other);
		// The last argument is false only for open type 121 before the entrance animation. In that
		// case matchPeopleAnima reveals the peer with setOtherShow(true) when the animation ends.
		peopleAdapter = new MatchChatAdapter(getActivity(), headList, sessionId, PlayRoomActivity.currOpenType != 121 || mIsMatchingAnimShow);
		peopleAdapter.setmOnCircleHeadClickListen(this);
		messageListPanel.initMember(peopleAdapter);
		//add voice view layout
		if (getActivity() != null) {
			// Falls back to container.activity when the fragment has no activity, so avChatView is
			// never left null after loadView.
			avChatView = new AVChatView(getActivity());
		} else {
			avChatView = new AVChatView(container.activity);
		}
		avChatView.setVisibility(View.GONE);
		avChatView.showSoundLayout(true);
		messageListPanel.addViewLayout(avChatView);
		messageListPanel.setAllListPanelExListener(allListPanelExListener);
		setmPlayMessageListener(playMessageListener);
		inputPanel.setSoftKeyBoardChangeListener(new NewInputPanel.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow() {
				// When the keyboard shows, the member row collapses after a 200 ms delay. When it
				// hides, the row is restored at once.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						messageListPanel.hideOrShowMember(true);
					}
				}, 200l);

			}

			@Override
			public void keyBoardHide() {
				messageListPanel.hideOrShowMember(false);
			}

			@Override
			public void helloSaySmall() {
				messageListPanel.setHelloSaySmall();
			}
		});
		peopleAdapter.isRoomOwner(PlayRoomActivity.currOpenType);
		//开始房主切片通知
		if (!TextUtils.isEmpty(PlayRoomActivity.sStartPlayTipTitle)) {
			sendToNextTips(PlayRoomActivity.sStartPlayTipTitle);
			PlayRoomActivity.sStartPlayTipTitle = null;
		}
		agoraMap = new HashMap<Integer, String>();
		agoraMap.put((int) UserInfoHelper.getUserId(), UserInfoHelper.getNeteaseId());
		agoraMap.put(userId, sessionId);
		AudioChatManager.getInstance().setMemberIdMap(agoraMap);
		List<String> subAccount = new ArrayList<>();
		subAccount.add(neteastId);
		// 24 * 3600 * 7 = 604800, one week in seconds, is the online-state subscription period.
		// showDialogScuess cancels the subscription after blacklisting.
		OnlineStateEventSubscribe.subscribeOnlineStateEvent(subAccount, 24 * 3600 * 7L);

		LogUtil.i("网易云", "自己的网易云ID>>>" + UserInfoHelper.getNeteaseId());
		// The enter-room tip is skipped for open type 121, where matchPeopleAnima introduces the
		// peer instead.
		if (PlayRoomActivity.currOpenType != 121) {
			SessionMsgHelper.enterRoomTipsMsg(getActivity(), sessionId, SessionTypeEnum.P2P, new SessionMsgHelper.OnRefreshListPanelEx() {
				@Override
				public void refreshListPanel() {
					if (messageListPanel != null) {
						messageListPanel.refreshMessageList();
						messageListPanel.doScrollToBottom();
					}
				}
			});
		}
		// remark name
		alias = NimUserInfoCache.getInstance().getAlias(neteastId);
		// 加入房间发送欢迎tips
		joinerEnterWelcomeTips();
		// 加入房间发送房间状态改变tips
		if (!PlayRoomActivity.sSendRoomStateTipsSuccess) {
			// The static flag is set even when joinerEnterRoomStatusTips returns false, so a
			// fragment created later does not try again.
			joinerEnterRoomStatusTips();
			PlayRoomActivity.sSendRoomStateTipsSuccess = true;
		}
		//加入房间主动发起连麦
		if (PlayRoomActivity.currOpenType == 115 &&
				PlayRoomActivity.sNeedRequestAudioChat) {
			sendJoinerAVChatRequest();
			PlayRoomActivity.sNeedRequestAudioChat = false;
		}
		if (PlayRoomActivity.currOpenType == 114) {
			ControlMessageSendUtil.sendP2PFragmentReady(neteastId);
		}
		List<String> accountList = new ArrayList<>();
		accountList.add(neteastId);
		// 判断是否是好友
		judgeFriend(accountList);
	}

	/**
	 * 网易加好友
	 */
	public void makeFriendIM() {
		// Adds the peer as a friend directly, without verification. On success it writes
		// {"firstMeetPlace": playTitle} into the friend's extension field. Failures are only
		// logged.
		VerifyType verifyType = VerifyType.DIRECT_ADD;
		String msg = "好友请求附言";
		NIMClient.getService(FriendService.class).addFriend(new AddFriendData(neteastId, verifyType, msg))
				.setCallback(new RequestCallback<Void>() {
					@Override
					public void onSuccess(Void param) {  //添加好友之后更新 firstMeetPlace
						LogUtil.i("makeFriendIM_onScuess");
						RequestCallbackWrapper callback = new RequestCallbackWrapper() {
							@Override
							public void onResult(int code, java.lang.Object result, Throwable exception) {
								DialogMaker.dismissProgressDialog();
								if (code == 200) {
									LogUtil.i("updateFriendFields_onScuess");
								}
							}
						};
						Map<FriendFieldEnum, java.lang.Object> map = new HashMap<>();
						Map<String, java.lang.Object> exts = new HashMap<>();

						try {
							org.json.JSONObject json = new org.json.JSONObject();
							json.put("firstMeetPlace", playTitle);
							exts.put("ext", json);
							map.put(FriendFieldEnum.EXTENSION, exts);
							// The extension update targets sessionId. A JSONException can only
							// come from json.put and is printed; the update is then skipped.
							NIMClient.getService(FriendService.class).updateFriendFields(sessionId, map).setCallback(callback);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(int code) {
						LogUtil.i("makeFriendIM_onFaild");
					}

					@Override
					public void onException(Throwable exception) {

					}
				});

	}


	@Override
	public void onResume() {
		super.onResume();

		if (inputPanel != null) {
			inputPanel.hideAllInputLayout(true);
		}
		isResume = true;
		// The "otherLeave" argument is reset before quitToMatch, so the exit runs only once even
		// if the fragment resumes again.
		boolean otherLeave = getArguments().getBoolean("otherLeave", false);
		if (otherLeave) {
			getArguments().putBoolean("otherLeave", false);
			quitToMatch();
		} else {
			// The green-button listener, relation check and list refresh run on every resume
			// except the peer-left exit path.
			avChatView.setmOnGreenBtnStateListen(this);
			persenter.checkRelation(getActivity(), userId);
			if (messageListPanel != null && messageListPanel.getAdapter() != null) {
				messageListPanel.getAdapter().notifyDataSetChanged();  //刷新适配器
			}
			if (PlayRoomActivity.currOpenType == 121 && !mIsMatchingAnimShow) {
				mIsMatchingAnimShow = true;
				//隐藏主播头像的动画
				matchPeopleAnima();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isResume = false;
	}

	@Override
	public void showThanHeartImg() {
		if (messageListPanel != null) {
			messageListPanel.hideOrShowHeart(true);
		}
		LogUtil.i("查询关系", "显示比心按钮");
	}

	@Override
	public void hidenThanHeartImg() {
		if (messageListPanel != null) {
			messageListPanel.hideOrShowHeart(false);
		}
		if (messageListPanel != null && messageListPanel.helloSayFl != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageListPanel.helloSayFl.getLayoutParams();
			// With the heart hidden, the hello button is moved to a 15 dp right margin.
			// showThanHeartImg does not move it back.
			layoutParams.rightMargin = UIUtils.dipToPx(getActivity(), 15.0F);
			messageListPanel.helloSayFl.setLayoutParams(layoutParams);
		}
		LogUtil.i("查询关系", "隐藏比心按钮");
	}

	/*设置播放器声音*/
	public void setPlayerVolume(int volume) {
		if (avChatView != null) {
			avChatView.setPlayerVolume(volume);
		}
	}

	// 比心点击事件响应
	private void setThanHeartClick() {
		//添加比心
		EventCenter.postEvent("Relation_Love", true);
		// Rechecks the relation before acting. blackList 1 or 3 offers to lift the blacklist, 2
		// only shows a toast, and 0 continues with the heart. foryou 0 plays animation type 1 and
		// sends a heart; foryou 1 or 2 plays type 0 and sends a make-friend message.
		persenter.checkRelation(getActivity(), userId, new PlayRoomMatchPresenter.OnRelationListen() {
			@Override
			public void onScuess(int foryou, int forme, int blackList) {
				switch (blackList) {
					case 1:
					case 3:
						DialogAlert alert = new DialogAlert();
						alert.setmOnDialogCancleBlackListen(onDialogCancleBlackListen);
						Dialog dialog = alert.cancleBlackListDialog(getActivity(),
								getString(R.string.blacklist_title),
								getString(R.string.yes),
								getString(R.string.no));
						if (dialog != null) {
							dialog.show();
						}
						break;
					//拉黑
					case 2:
						isBlackListToast();
						break;
					case 0:
						//你心动对方(粉色)
						if (foryou == 0) {
							persenter.addThanHeart(getActivity(), userId, playTitle);
							// Inside a PlayRoomActivity the animation plays only in portrait; any
							// other host always shows it.
							if (activity instanceof PlayRoomActivity) {
								if (!activity.isLand()) {
									roomAnimatordialog.showAnimation(1, true, neteastId);
								}
							} else {
								roomAnimatordialog.showAnimation(1, true, neteastId);
							}
							// While the own account is auth-down, the server heart is still added
							// but no chat message is sent to the peer.
							if (!AuthDownManager.hasSelfAuthDown()) {
								sendThanHeartMsg(getActivity(), neteastId);
							}
							//双方互相心动(金色)
						} else if (foryou == 1 || foryou == 2) {
							persenter.addThanHeart(getActivity(), userId, playTitle);
							if (activity instanceof PlayRoomActivity) {
								if (!activity.isLand()) {
									roomAnimatordialog.showAnimation(0, true, neteastId);
								}
							} else {
								roomAnimatordialog.showAnimation(0, true, neteastId);
							}
							if (!AuthDownManager.hasSelfAuthDown()) {
								sendMakeFriendMsg(getActivity(), neteastId);
							}
						}
						break;
				}
			}

			@Override
			public void onFail() {

			}
		});
	}

	@Override
	public void showDialogScuess(String okMsg) {
		if (getActivity() != null) {
			ToastUtils.showSuccessToast(getActivity(), getString(R.string.dialog_addblack_scuess));
			// The friend-state reset and unsubscribe are wrapped together, so a failure in either
			// skips setFriend(false) but not the steps after the try.
			try {
				//修改好友状态
				NeteastPrefUtils.putString(getActivity(), neteastId, getResources().getString(R.string.not_friend));
				List<String> accountList = new ArrayList<>();
				accountList.add(neteastId);
				OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);
				setFriend(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dismissDialogUserInfo();
			SessionOb.ntyRecentSessionAddNotFriends();
		}
		// After blacklisting, the relation is refreshed, the heart row shown again and the
		// blacklist action disabled, before the open-type-specific exit below.
		if (persenter != null)
			persenter.checkRelation(getActivity(), userId);
		if (heartLl != null)
			heartLl.setVisibility(View.VISIBLE);
		setPullBlackDisable();
		// The exit depends on open type: 114 leaves the private session and finishes, 110 runs
		// authDownLeave, 121 leaves and reopens MatchMovieActivity. Any other type stays on the
		// screen.
		if (PlayRoomActivity.currOpenType == 114) {
			Activity prActivity = getActivity();
			if (prActivity != null && prActivity instanceof PlayRoomActivity) {
				if (inputPanel != null) {
					hidenSoftKeyboard(inputPanel.emoticonPickerView);
				}
				PrivateRoomSessionUtil.leavePrivateSession();
				prActivity.finish();
			}
		} else if (PlayRoomActivity.currOpenType == 110) {
			// 快速匹配加入黑名单离开
			authDownLeave();

		} else if (PlayRoomActivity.currOpenType == 121) {
			// 随机匹配
			hidenSoftKeyboard(inputPanel.emoticonPickerView);
			PrivateRoomSessionUtil.leavePrivateSession();
			if (getActivity() != null) {
				MatchMovieActivity.open(getActivity());
				getActivity().finish();
			}
			// 随机匹配加入黑名单埋点
			leaveBurialPoint();
		}
	}

	/*
	移除个人信息对话框
	 */
	public void dismissDialogUserInfo() {
		// dialogLUserInfo is dismissed only when alertLookUserInfo also exists.
		if (alertLookUserInfo != null) {
			if (dialogLUserInfo != null) {
				dialogLUserInfo.dismiss();
			}
		}
		if (roomInfoDialog != null) {
			roomInfoDialog.dismiss();
		}
	}

	@Override
	public void showDialogError(String errorMsg) {
		if (getActivity() != null) {
			ToastUtils.showErrorToast(getActivity(), errorMsg);
		}
	}

	@Override
	public void showDialogNetError(String networkMsg) {
		if (getActivity() != null) {
			ToastUtils.showNoNetToast(getActivity(), networkMsg);
		}
	}

	@Override
	public void setPullBlackDisable() {
		if (alertLookUserInfo != null) {
			alertLookUserInfo.setLookUserInfoPullBlacked();
		}
	}

	@Override
	public void setPullBlackEnable() {
		if (alertLookUserInfo != null) {
			alertLookUserInfo.setLookUserInfoPullBlack();
		}
	}

	@Override
	public void showReceiveAVChat(AVChatData data) {
		if (getActivity() != null) {
			InputMethodUtils.hide(getActivity(), avChatView);
		}
		if (getActivity() != null) {
			if (getActivity() instanceof PlayRoomActivity) {
				// Only incoming calls from this chat's peer are handled, and only while
				// PlayRoomActivity.isMatchConnect is set. In landscape the call view stays hidden
				// and only the mic label is synced, unless the call state is idle.
				if (PlayRoomActivity.isMatchConnect && neteastId != null && data != null && neteastId.equals(data.getAccount())) {
					if (((PlayRoomActivity) getActivity()).isLand()) {
						if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_IDEL) {
							refreshGreenState(AudioChatManager.getInstance().getChatState());
						}
					} else {
						avChatView.setVisibility(View.VISIBLE);
						avChatView.showAVChatView(neteastId, tag, data);
						EventCenter.postEvent(ChatEventEnum.AVCHATRECEIVE.getPing());
					}
				}
			}
		}
	}

	@Override
	public void showReceiveAgora(String id, String sessionId) {
		if (getActivity() != null) {
			InputMethodUtils.hide(getActivity(), avChatView);
		}
		if (getActivity() != null) {
			if (getActivity() instanceof PlayRoomActivity) {
				// Same gating as showReceiveAVChat, but matched on the sessionId argument.
				// checkAVChatState runs before the view is shown.
				if (PlayRoomActivity.isMatchConnect && neteastId != null && neteastId.equals(sessionId)) {
					if (((PlayRoomActivity) getActivity()).isLand()) {
						if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_IDEL) {
							refreshGreenState(AudioChatManager.getInstance().getChatState());
						}
					} else {
						avChatView.checkAVChatState();
						avChatView.setVisibility(View.VISIBLE);
						avChatView.showAVChatView(sessionId, tag, id);
						EventCenter.postEvent(ChatEventEnum.AVCHATRECEIVE.getPing());
					}
				}
			}
		}
	}

	@Override
	public void intentAVChatFragment() {
		avChatView.checkAVChatState();
		avChatView.setVisibility(View.VISIBLE);
		avChatView.showAVChatView(neteastId, tag);
	}

	@Override
	public void isBlackListToast() {
		if (getActivity() != null) {
			ToastUtils.showErrorToast(getActivity(), getString(R.string.blacklist_toast));
		}
	}

	@Override
	public void refreshAVChat1v1ChatScuess(long chatId) {
		// Stores the presenter's chat id and refreshes the call view only if it is showing.
		this.chatId = chatId;
		if (avChatView.getVisibility() == View.VISIBLE) {
			avChatView.refreshAVChatState();
		}
	}

	@Override
	public void refreshAVChat1V1ChatFail() {
		if (avChatView.getVisibility() == View.VISIBLE) {
			avChatView.setVisibility(View.GONE);
		}
		// After a failed 1v1 request, the view is hidden, an offline toast is shown, and the label
		// returns to idle.
		ToastUtils.showToast(getActivity(), "对方不在线");
		refreshGreenState(AudioChatManager.CHAT_STATE_IDEL);
	}


	@Override
	public void refreshAVChatFragment() {
		if (PlayRoomActivity.currOpenType == 115 ||
				PlayRoomActivity.currOpenType == 113
				|| PlayRoomActivity.currOpenType == 114) {
			MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location",
					"PrivateRoom_1v1");
		} else {
			MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location",
					"Showroom_1v1");
		}

		PrefUtils.putString(getActivity(), "AVCHAT_CONNECT_SESSIONID", neteastId); // 保存对方网易云ID
		//横屏不做处理
		if (!(getActivity() instanceof PlayRoomActivity) || !((PlayRoomActivity) getActivity()).isLand()) {
			if (avChatView.getVisibility() == View.VISIBLE) {
				avChatView.refreshAVChatState();
			}
			refreshGreenState(AudioChatManager.getInstance().getChatState());
			if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
				connectDuration = avchatDuration;
			} else if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {
				connectDuration = 0;
			}
		}
	}

	/**
	 * 本地发起关闭 或者 远端发起关闭
	 */
	@Override
	public void refreshRemoteCloseAVChat() {
		// Covers both a local and a remote hang-up. The call view is closed only in portrait.
		if (!screenState.equals("land")) {
			avChatView.remoteCloseAVChat();
		}
		// Queries the private session state. Every callback is empty, so the result does not
		// affect this method.
		ApiHelper.getInstance().getPrivateSessionState(new java.lang.Object(),
				PrivateRoomSessionUtil.currTentId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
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
		// Statistics are uploaded before the label is reset. In Agora mode the formatted duration
		// is then sent to the peer, and agoraReceiveRejectMsg clears avChatTime afterwards.
		exitConnectAvChat();
		refreshGreenState(AudioChatManager.CHAT_STATE_IDEL);

		if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
			LogUtil.i(TAG, "声网发送连麦时长");
			exitAvChat();

		}

	}

	@Override
	public void showAVChatDutation(long duration) {
		avchatDuration = duration;
		LogUtil.i(TAG, "显示通话时间>>>" + avchatDuration);
		// avChatTime is formatted only in Agora mode, so exitAvChat and the duration analytics in
		// onOkAVChatDisconn do nothing in NetEase mode.
		if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
			avChatTime = DateUtils.sec2Time(avchatDuration);
		}
	}

	@Override
	public void avChatRequestFaildToast(int code) {
		if (avChatView.getVisibility() == View.VISIBLE) {
			avChatView.setVisibility(View.GONE);
		}
		refreshGreenState(AudioChatManager.CHAT_STATE_IDEL);
	}

	/*请求连麦超时*/
	@Override
	public void requestAVChatTimeOut() {
		// On timeout the view closes and the label follows the presenter's state. In Agora mode
		// the peer also gets a "[超时未接听]" text.
		avChatView.remoteCloseAVChat();
		if (persenter != null) {
			refreshGreenState(persenter.getAVChatState());
			if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_AGORA) {
				agoraReceiveRejectMsg("[超时未接听]");
			}
		}
	}

	/*网易云 挂断*/
	@Override
	public void requestAVChatHangDown() {
		refreshRemoteCloseAVChat();
	}

	@Override
	public boolean getRequestCancle() {
		return avChatView.isCancleRequest();
	}

	@Override
	public void sountChange(String sessionId, Integer sound) {
		if (avChatView.getVisibility() == View.VISIBLE) {
			avChatView.setSound(sessionId, sound);
		}
		if (peopleAdapter != null) {
			peopleAdapter.change1v1SoundLevel(sound);
		}
	}

	/*
	刷新绿色按钮状态
	 */
	@Override
	public void refreshGreenState(int chatState) {
		// Idle and unknown states reset the label and call icon. The two calling states show
		// "<nick>等1人正在连麦". Connected clears the label and, only when the connected account is this
		// peer, switches the input call icon.
		switch (chatState) {
			//连麦空闲状态
			case AudioChatManager.CHAT_STATE_IDEL:
				refreGreenAIDL();
				break;
			//请求环节
			case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
			case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:
				refreGreenNoAnswer(chatState);
				break;
			//连麦中
			case AudioChatManager.CHAT_STATE_1V1_CONNECTED:
				messageListPanel.setMicState();
				if (neteastId.equals(AudioChatManager.getInstance().getOtherAccount())) {
					LogUtil.i(TAG, "连麦是对方");
					inputPanel.setCallBg(R.mipmap.ic_input_calling);
				}
				break;
			default:
				refreGreenAIDL();
				break;
		}
	}

	@Override
	public void refreshSelfMicMult(boolean isMult, String isMySelf) {
		// isMult true shows the muted state and false the chatting state, applied to the head
		// named by isMySelf.
		peopleAdapter.toggle1v1ChatState(isMult ? PlayRoomMatchPresenter.CHAT_STATE_MUTE : PlayRoomMatchPresenter.CHAT_STATE_CHATTING, isMySelf);
	}

	//我取消了连麦邀请
	@Override
	public void cancleRequest() {
		agoraReceiveRejectMsg("[已取消连麦邀请]");
	}

	/*我拒绝了连麦邀请*/
	@Override
	public void reject() {
		LogUtil.i(TAG, "发送[未接听连麦邀请]");
		agoraReceiveRejectMsg("[未接听连麦邀请]");
	}

	@Override
	public void connectexitAvChat() {
		exitConnectAvChat();
	}

	@Override
	public void sendLocalVoiceTips(String account) {
		SessionMsgHelper.sendLocalTips(getString(R.string.friend_voice_tips1), account, new SessionMsgHelper.OnRefreshListPanelEx() {
			@Override
			public void refreshListPanel() {
				if (messageListPanel != null) {
					messageListPanel.refreshMessageList();
					messageListPanel.doScrollToBottom();
				}
			}
		});
	}

	//上传连麦时长统计
	private void exitConnectAvChat() {
		// Example: avchatDuration 90 and agoraStartDuration 30 give 60. A start of 100 makes the
		// difference -10, so the full 90 is used instead.
		long duration;
		if (avchatDuration - agoraStartDuration > 0) {
			duration = (avchatDuration - agoraStartDuration);
		} else {
			duration = avchatDuration;
		}
		// The first argument is 2 for open type 110 and 0 otherwise; the second is always 2.
		ApiHelper.getInstance().uploadAudioChatStatistics(new java.lang.Object(), PlayRoomActivity.currOpenType == 110 ? 2 : 0, 2, duration);

	}

	/*给对方发送连麦时长*/
	public void exitAvChat() {
		// Sends the duration only while avChatTime is set. Because agoraReceiveRejectMsg clears
		// it, each formatted duration is sent at most once.
		if (!TextUtils.isEmpty(avChatTime)) {
			agoraReceiveRejectMsg("[连麦时长:" + avChatTime + "]");
		}
	}


	public void refreGreenNoAnswer(int chatState) {
		if (messageListPanel != null) {
			if (chatState == AudioChatManager.CHAT_STATE_1V1_OUT_CALLING) {
				// An outgoing call shows the own nickname from preferences, an incoming one shows
				// the peer's nickname. Other states leave the label unchanged.
				messageListPanel.setMicState(PrefUtils.getString(getActivity(), "nick_name", "") + "等1人正在连麦");
			} else if (chatState == AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING) {
				messageListPanel.setMicState(nickName + "等1人正在连麦");
			}
		}
	}

	public void refreGreenAIDL() {
		if (messageListPanel != null) {
			messageListPanel.setMicState();
			inputPanel.setCallBg(R.mipmap.ic_input_call);
		}
	}


	/*
	获取对方网易云id
	 */
	@Override
	public String getCurrOtherSessId() {
		return neteastId;
	}

	/*
	请求连麦时弹框
	 */
	@Override
	public void showDialogDisconectAVChat() {
		DialogAlert alert = new DialogAlert();
		alert.setmOnRequestAVChatListen(this);
		Dialog dialog = alert.requestAVChatDialog(getActivity(), getString(R.string.vchat_disconnect_tip),
				getString(R.string.vchat_disconnect_yes),
				getString(R.string.vchat_disconnect_no));
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void requestAvchatView() {
		if (getActivity() != null) {
			InputMethodUtils.hide(getActivity(), avChatView);
		}
		avChatView.checkAVChatState();
		avChatView.setVisibility(View.VISIBLE);
		// Passes isAuthDown as computed in closeListener. A connected call clears the label; any
		// other state shows the own nickname calling.
		avChatView.showAVChatView(neteastId, "", isAuthDown);
		if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED) {
			messageListPanel.setMicState();
		} else {
			messageListPanel.setMicState(PrefUtils.getString(getActivity(), "nick_name", "") + "等1人正在连麦");
		}
	}

	/**
	 * Computed on each tap of the call button: true only when the users are not friends and either
	 * side is auth-down.
	 */
	private boolean isAuthDown = false;

	/*
	请求连麦
	 */
	public void requestAvchat() {
		// Idle opens the call view. Any 1v1 state with this peer reopens it; with another account
		// it asks whether to hang up and switch, which onOkAVChat does. A group call only shows a
		// toast, and other states do nothing.
		int state = AudioChatManager.getInstance().getChatState();
		switch (state) {
			case AudioChatManager.CHAT_STATE_IDEL:
				requestAvchatView();
				break;
			case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
			case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:
			case AudioChatManager.CHAT_STATE_1V1_CONNECTED:
				if (neteastId.equals(AudioChatManager.getInstance().getOtherAccount())) {
					requestAvchatView();
				} else {
					showDialogDisconectAVChat();
				}
				break;
			case AudioChatManager.CHAT_STATE_GROUP_CONNECTED:
				ToastUtils.showToast(MyApplication.getInstance(), "TA正在连麦中，稍等一下吧~");
				break;
		}
	}

	/*
	更改连麦状态
	 */
	@Override
	public void setMicState(int micState) {
		if (peopleAdapter != null) {
			peopleAdapter.toggle1v1ChatState(micState);
		}
	}


	/*声网麦连麦错误提示*/
	@Override
	public void showAgoraMicTip(final String tips) {
		// The toast is posted through handler, so it runs on the looper handler was bound to when
		// the fragment was created.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/*声网麦-主动方 连麦状态*/
	@Override
	public void otherRefreshMicMult(boolean isMult, String isMyself) {
		peopleAdapter.toggle1v1ChatState(isMult ? PlayRoomMatchPresenter.CHAT_STATE_MUTE : PlayRoomMatchPresenter.CHAT_STATE_CHATTING, isMyself);
	}


	/*
		检查对方是否离开私密房间
		 */
	private void checkOtherLeave() {
		// Needs the host presenter and a tent id. When the server reports no other-side user, the
		// peer-left tip and five-second countdown start just as for notification 1002.
		if (activity != null && activity.getPresenter() != null) {
			if (activity.getPresenter().getPrEntity() != null &&
					!TextUtils.isEmpty(activity.getPresenter().getPrEntity().getTentId())) {
				String tentId = activity.getPresenter().getPrEntity().getTentId();
				ApiHelper.getInstance().getPrivateSessionState(tag, tentId, new BaseHttpCallback<TentState>(TentState.class) {
					@Override
					public void onSuc(int httpCode, int code, TentState response) {
						if (response != null && response.getData() != null) {
							TentState tentState = response.getData();
							if (tentState.getOtherSideUser() == null) {
								LogUtil.i("xxxxx-private session", "匹配成功进入聊天后, 对方已离开");
								sendTips(false);
								countNum();
							}
						}
					}

					@Override
					public void onFai(int httpCode, int code, String message) {
						LogUtil.i("xxxxx-private code", code + " : " + message);
					}

					@Override
					public void onError(int httpCode) {

					}
				});
			}
		}
	}

	public void showOwnerAlert(boolean isMyself, PrUserInfoEntity userInfo, boolean isLove) {
		if (getActivity() != null) {
			// Copies the card fields from PrUserInfoEntity into a HostInfo, which RoomInfoDialog
			// takes.
			HostInfo info = new HostInfo();
			info.setAvatar(userInfo.getAvatar());
			info.setGender(userInfo.getGender());
			info.setBirthday(userInfo.getBirthday());
			info.setIntro(userInfo.getIntro());
			info.setNickname(userInfo.getNickname());
			info.setId(userInfo.getId());
			info.setNeteaseId(userInfo.getNeteaseId());
			info.setVlightId(userInfo.getVlightId());
			info.setAttributes(userInfo.getAttributes());
			info.setIdentity(userInfo.getIdentity());

			// Open types 113 and 115 use the constructor with an extra true flag; every other type
			// uses the shorter one.
			if (PlayRoomActivity.currOpenType == 113 || PlayRoomActivity.currOpenType == 115) {
				roomInfoDialog = new RoomInfoDialog(getActivity(), info, isMyself, isLove, true, 0);
			} else {
				roomInfoDialog = new RoomInfoDialog(getActivity(), info, isMyself, isLove, 0);
			}
			roomInfoDialog.setRoomCardListener(new RoomCardListener());
			roomInfoDialog.show();
		}
	}


	DialogAlert.OnDialogCancleBlackListen onDialogCancleBlackListen = new DialogAlert.OnDialogCancleBlackListen() {
		@Override
		public void onCancleBlackOkClick(Dialog dialog) {
			if (persenter != null) {
				// Lifts the blacklist and reuses the heart flow from setThanHeartClick, but only
				// for blackList 0, and also records addThanHeartAction.
				persenter.deleteBlackList(getActivity(), userId, sessionId, new PlayRoomMatchPresenter.OnRelationListen() {
					@Override
					public void onScuess(int foryou, int forme, int blackList) {
						switch (blackList) {
							case 0:
								if (foryou == 0) {
									//你心动对方(粉色)
									persenter.addThanHeart(getActivity(), userId, playTitle);
									if (activity instanceof PlayRoomActivity) {
										if (!activity.isLand()) {
											roomAnimatordialog.showAnimation(1, true, neteastId);
										}
									} else {
										roomAnimatordialog.showAnimation(1, true, neteastId);
									}
									if (!AuthDownManager.hasSelfAuthDown()) {
										sendThanHeartMsg(getActivity(), neteastId);
									}
									addThanHeartAction();
									//双方互相心动(金色)
								} else if (foryou == 1 || foryou == 2) {
									if (activity instanceof PlayRoomActivity) {
										if (!activity.isLand()) {
											roomAnimatordialog.showAnimation(0, true, neteastId);
										}
									} else {
										roomAnimatordialog.showAnimation(0, true, neteastId);
									}
									if (!AuthDownManager.hasSelfAuthDown()) {
										sendMakeFriendMsg(getActivity(), neteastId);
									}
									persenter.addThanHeart(getActivity(), userId, playTitle);
									addThanHeartAction();
								}
								break;
						}
					}

					@Override
					public void onFail() {

					}
				});

			}
		}

		@Override
		public void onCancleBlackClick(Dialog dialog) {

		}
	};

	@Override
	public void onPullBlackOkClick() {
		if (persenter != null)
			persenter.addBlackList(getActivity(), userId);
	}

	@Override
	public void onPullBlackCancleClick() {

	}

	@Override
	public void onCancleAVChat(Dialog dialog) {

	}

	//挂断当前连麦并向对方发起连麦
	@Override
	public void onOkAVChat(Dialog dialog) {
		AudioChatManager.getInstance().hangUp1v1Chat();
		AudioChatManager.getInstance().request1v1Chat(neteastId);

	}


	@Override
	public void onCircleHeadClick(int position) {
		// Position 0 is the own head, because loadView added self first. The own id is read from
		// the "USEER_ID" preference, default 0.
		if (position == 0) {
			intentPersonDetail(PrefUtils.getInt(getActivity(), "USEER_ID", 0), true);
		} else {
			intentPersonDetail(userId, false);
		}
	}

	/*房主踢人*/
	private void onKickPerson(int id, String neteaseId) {
		// The room id comes from the "PRIVATE_ROOM_ID" preference. All callbacks are empty, so a
		// failed kick is silent.
		String roomId = PrefUtils.getString(getContext(), "PRIVATE_ROOM_ID", "");
		ApiHelper.getInstance().postKickPrivatePlay(new java.lang.Object(), roomId, id, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
			@Override
			public void onSuc(int httpCode, int code, BaseResponse data) {

			}

			@Override
			public void onFai(int httpCode, int code, String msg) {

			}

			@Override
			public void onError(int httpCode) {

			}
		});
	}

	private class RoomCardListener implements RoomInfoDialog.RoomCardBack {
		@Override
		public void onMore(int id, String nestId) {
			Log.d("LANG", "用户id:" + id);
			// Opens the relation panel for the card's user. Every failure shows the network-error
			// dialog, and a blacklist success runs the same handling as showDialogScuess.
			UserRelationHelper.showPrivatePanel(getContext(), id,
					nestId, PrefUtils.getString(getContext(), "PRIVATE_ROOM_ID", ""),
					false, PlayRoomActivity.currOpenType, new UserRelationCb() {
						@Override
						public void onGetRelationFai(long hisId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}

						@Override
						public void onKickFai(long hisId, String teamId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}

						@Override
						public void onDisHeartHeFai(long hisId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}

						@Override
						public void onHeartHeFai(long hisId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}

						@Override
						public void onBlackHeFai(long hisId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}

						@Override
						public void onBlackHeSuc(long hisId, String wyyId) {
							showDialogScuess("");
						}

						@Override
						public void onDisBlackHeFai(long hisId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}

						@Override
						public void onTipFai(long hisId, int httpCode) {
							DialogUi.netWorkError(getContext());
						}
					});
		}

		@Override
		public void onLove(int id, String nestId, LinearLayout view) {
			Log.d("LANG", "RoomCardListener");
			// Hearting from the card. It marks the button as hearted and rechecks the relation
			// unless self is auth-down. It picks the mutual animation (type 0) when the peer
			// already hearts self, and type 1 otherwise.
			// The heart message still goes out if the screen is left before the heart is answered.
			final Context context = getActivity().getApplicationContext();
			UserRelationHelper.heart(getActivity(), id, getTheartSource(), playTitle, new HeartCb() {
				@Override
				public void onSuc() {
					Log.d("LANG", "UserRelationHelper===onSuc");
					if (PlayRoomActivity.currOpenType != 115 &&
							PlayRoomActivity.currOpenType != 113
							&& PlayRoomActivity.currOpenType != 114) {
						MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location",
								"Showroom_1v1");
					} else {
						MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location",
								"PrivateRoom_1v1");
					}

					UserRelationHelper.sendHeartMsg(context, id, nestId);
					if (getActivity() == null) {
						return;
					}
					// The view is expected to contain the dialog's love image and text; they
					// switch to the hearted look before any relation refresh returns.
					ImageView img = (ImageView) view.findViewById(R.id.img_dialog_room_love);
					TextView tv = (TextView) view.findViewById(R.id.tv_dialog_room_love);
					img.setImageResource(R.mipmap.visit_full_love);
					tv.setText("已比心");
					if (persenter != null) {
						if (!AuthDownManager.hasSelfAuthDown()) {
							persenter.checkRelation(getActivity(), id);
						}
					}
					UserRelationModel.fetchRelation(getActivity(), userId, new UserRelationCb() {
						@Override
						public void onGetRelationSuc(long hisId, GetRelation relation) {
							if (UserRelationModel.isHeartMe(relation)) {
								//双方心动，金色
								if (activity instanceof PlayRoomActivity) {
									if (!activity.isLand()) {
										roomAnimatordialog.showAnimation(0, true, neteastId);
									}
								} else {
									roomAnimatordialog.showAnimation(0, true, neteastId);
								}
							} else {
								if (activity instanceof PlayRoomActivity) {
									if (!activity.isLand()) {
										roomAnimatordialog.showAnimation(1, true, neteastId);
									}
								} else {
									roomAnimatordialog.showAnimation(1, true, neteastId);
								}
							}
						}
					});

				}

				@Override
				public void onNoPower() {

				}

				@Override
				public void onConflict() {

				}

				@Override
				public void onBlackJudgeNegClick() {
				}

				@Override
				public void onBlackJudgeActClick() {
				}

				@Override
				public void onNetFai() {
				}

			});
		}


		@Override
		public void onVisit(int id, boolean isMyself) {
			if (getActivity() != null) {
				if (isMyself) {   //我自己的访问大厅
					MyVisitHallActivity.open(getActivity());
				} else {   //用户自己的访问大厅
					// Matches getTheartSource against the literal values 1, 3 and 12. For 3, only
					// open types 113, 115 and 114 open a hall, so other types open nothing; for 12
					// only open type 121 does. The last argument is the play title, own id or peer
					// id depending on the branch.
					int soure = getTheartSource();
					switch (soure) {
						case 1:
							OtherVisitHallActivity.open(getActivity(), id,
									1, UserRelationModel.HeartSource_Normal, playTitle);
							break;
						case 3:
							if (PlayRoomActivity.currOpenType == 115 || PlayRoomActivity.currOpenType == 113) {
								//房主1V1 - 访问
								OtherVisitHallActivity.open(getActivity(), id,
										1, UserRelationModel.HeartSource_OneVsOne, String.valueOf(UserInfoHelper.getUserId()));
							} else if (PlayRoomActivity.currOpenType == 114) {
								//进房用户1V1 - 访问
								OtherVisitHallActivity.open(getActivity(), id,
										1, UserRelationModel.HeartSource_OneVsOne, String.valueOf(userId));
							}
							break;
						case 12:
							if (PlayRoomActivity.currOpenType == 121) {
								OtherVisitHallActivity.open(getActivity(), id,
										1, UserRelationModel.HeartSource_New_RandomMatch, String.valueOf(userId));
							}
							break;
						default:
							OtherVisitHallActivity.open(getActivity(), id,
									1, UserRelationModel.HeartSource_Normal, playTitle);
							break;
					}
				}
			}
		}

		@Override
		public void onKick(int id, String neteaseId) {
			onKickPerson(id, neteaseId);
		}

		@Override
		public void onAit(String neteaseId) {

		}
	}


	PlayMessageFragment.PlayMessageListener playMessageListener = new PlayMessageFragment.PlayMessageListener() {
		@Override
		public void sendL2ReportTips() {
			// Sends the report tip for this session with argument 2, then refreshes the list and
			// scrolls to the bottom.
			SessionMsgHelper.sendL2ReportTips(getContext(), sessionId, 2, new SessionMsgHelper.OnRefreshListPanelEx() {
				@Override
				public void refreshListPanel() {
					if (messageListPanel != null) {
						messageListPanel.refreshMessageList();
						messageListPanel.doScrollToBottom();
					}
				}
			});
		}
	};

	private void leaveBurialPoint() {
		// 随机匹配离开埋点-单位(毫秒)
		leaveZd = System.currentTimeMillis();
		// The difference from the "match_people" timestamp is reported in milliseconds here.
		// connWaitTime divides the same difference by 1000.
		leaveZdDiff = leaveZd - PrefUtils.getLong(getActivity(), "match_people", 0);
		if (!TextUtils.isEmpty(String.valueOf(playId)) && !TextUtils.isEmpty(String.valueOf(playHallId)))
			MANAndroid.eventByTime(MANAndroid.VideoList_Connect_Connecting_Time_ZHJ, "Location",
					"Video", "VideoListID", String.valueOf(playId),
					"VideoHallID", String.valueOf(playHallId), leaveZdDiff);
		if (PlayRoomActivity.currOpenType != 115 &&
				PlayRoomActivity.currOpenType != 113
				&& PlayRoomActivity.currOpenType != 114) {
			// Reports the counts of sent messages and sent expressions, under the location that
			// matches the open type.
			MANAndroid.eventByProperty(MANAndroid.SendMessage_GAJ, "Location",
					"Showroom_1v1", "Count", String.valueOf(sendMsgCount));
			if (inputPanel != null) {
				MANAndroid.eventByProperty(MANAndroid.SendMeme_GAJ, "Location",
						"Showroom_1v1", "Count", String.valueOf(inputPanel.sendExpressCount));
			}
		} else {
			MANAndroid.eventByProperty(MANAndroid.SendMessage_GAJ, "Location",
					"PrivateRoom_1v1", "Count", String.valueOf(sendMsgCount));
			if (inputPanel != null) {
				MANAndroid.eventByProperty(MANAndroid.SendMeme_GAJ, "Location",
						"PrivateRoom_1v1", "Count", String.valueOf(inputPanel.sendExpressCount));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i("p2ppresenter", "释放资源");
		// Stops commandObserver and detaches the presenter before audio cleanup.
		registerObservers(false);
		if (persenter != null) {
			persenter.remove1V1Chat();
		}
		/*非观察者离开释放音频*/
		if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED ||
				AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING ||
				AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_OUT_CALLING) {
			// Force-closes only a 1v1 call in progress with this chat's peer (compared
			// case-insensitively). A call with another account, or a group call, is left running.
			if (AudioChatManager.getInstance().getOtherAccount().equalsIgnoreCase(neteastId)) {
				AudioChatManager.getInstance().forceCloseAudioChat();
			}
		}
		// Clears pending posts on the base class handler; onDetach clears the local handler field.
		getHandler().removeCallbacksAndMessages(null);
		EventCenter.unregister(this);
	}


	public PrRootFragment getPrRootFragment() {
		return (PrRootFragment) getParentFragment();
	}

	private void quitToMatch() {
		LogUtil.i("网易云", "peopleLeave");
		// Records wait-time analytics, hides the keyboard and opens the match screen without
		// finishing this activity. quitToMatchFinish below finishes the activity instead.
		// Exceptions in either are printed and swallowed.
		ToastUtils.showToast(container.activity, container.activity.getString(R.string.websocket_3s_leave_toast));
		try {
			connWaitTime();

			if (inputPanel != null) {
				InputMethodUtils.hide(getActivity(), inputPanel.emoticonPickerView);
			}
			MatchMovieActivity.open(getActivity());
			dismissDialogUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void quitToMatchFinish() {
		LogUtil.i("网易云", "peopleLeave");
		ToastUtils.showToast(container.activity, container.activity.getString(R.string.websocket_3s_leave_toast));
		try {
			//计算等待时间
			connWaitTime();

			if (inputPanel != null) {
				InputMethodUtils.hide(getActivity(), inputPanel.emoticonPickerView);
			}
			getActivity().finish();
			dismissDialogUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventCenter.BusEvent event) {
		switch (event.getEventCode()) {
			case "peopleLeave":
				// After this room was removed ("hallRemoved"), the peer leaving finishes the
				// activity; otherwise it returns to matching.
				if (ishallRemoved) {
					quitToMatchFinish();
				} else {
					quitToMatch();
				}
				break;
			//随机匹配关闭房间
			case "peopleLeaveRandom":
				quitToMatch();
				break;
			case "hallRemoved":
				// Event data is unboxed from Integer and widened to long for the comparison with
				// playHallId.
				int playlistId = (Integer) event.getData();
				if (playHallId == playlistId)
					ishallRemoved = true;
				break;
			case "land":
				screenState = "land";
				if (getContext() != null) {
					InputMethodUtils.hide(getContext(), avChatView);
				}
				// In landscape a call in progress shrinks to its small dialog. "port" below
				// restores the label from the current call state and shows the guide.
				if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_IDEL) {
					avChatView.setDialogSmall();
				}
				break;
			case "port":
				screenState = "port";
				if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_IDEL) {
					refreshGreenState(AudioChatManager.getInstance().getChatState());
				}
				if (messageListPanel != null) {
					messageListPanel.setGuide();
				}
				break;
			case "relation":
				if (persenter != null) {
					persenter.checkRelation(getActivity(), userId);
				}
				break;
			case "single_word_report":
				ChatJoinTipsAttachment reportAttach = (ChatJoinTipsAttachment) event.getData();
				if (reportAttach != null && !TextUtils.isEmpty(reportAttach.getChatJoinData().getAccount())) {
					NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(reportAttach.getChatJoinData().getAccount());
					if (userInfo != null) {
						// The NetEase profile extension is parsed as the numeric app user id for
						// the kick. When the profile is not cached, it is fetched first; a failed
						// fetch is only logged.
						onKickPerson(Integer.parseInt(userInfo.getExtension()),
								reportAttach.getChatJoinData().getAccount());
					} else {
						NimUserInfoCache.getInstance().getUserInfoFromRemote(reportAttach.getChatJoinData().getAccount(),
								new RequestCallback<NimUserInfo>() {
									@Override
									public void onSuccess(NimUserInfo nimUserInfo) {
										onKickPerson(Integer.parseInt(nimUserInfo.getExtension()),
												reportAttach.getChatJoinData().getAccount());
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
			case "room_1v1_send_welcome":
				ChatJoinTipsAttachment attachment = (ChatJoinTipsAttachment) event.getData();
				if (attachment != null) {
					// Uses PlayRoomActivity.currChannelId, not the channelId field. leftGender
					// falls back to "0" when the joiner's gender is empty, and rightGender is the
					// own gender.
					HashMap<String, String> params = new HashMap<>();
					long channelId = PlayRoomActivity.currChannelId;
					params.put("channelId", "" + channelId);
					ChatJoinData chatJoinData = attachment.getChatJoinData();
					if (chatJoinData.getGender() != null && !TextUtils.isEmpty(chatJoinData.getGender())) {
						params.put("leftGender", chatJoinData.getGender());
					} else {
						params.put("leftGender", "0");
					}
					params.put("rightGender", "" + UserInfoHelper.getGender());
					ApiHelper.getInstance().getWelcomeText(getActivity(), params, new BaseHttpCallback<WelcomeText>(WelcomeText.class) {
						@Override
						public void onSuc(int httpCode, int code, WelcomeText data) {
							if (data != null && data.getData() != null) {
								// The welcome text is prefixed with the joiner's nickname and a
								// space, then sent as a normal message in this session.
								String content = attachment.getChatJoinData().getNikeName() + " " + data.getData().getText();
								IMMessage imMessage = MessageBuilder.createTextMessage(container.account,
										container.sessionType, content);
								sendMessage(imMessage);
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
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeleteUserEvent event) {
		if (event.isUserDeleted()) {
			deleteUserTip();
		}
	}

	private void deleteUserTip() {
		if (getActivity() != null && !NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId)) {
			ToastUtils.showToast(getActivity(), getString(R.string.delete_user_tips_toast));
		}
	}

	/**
	 * 计算b端连接所用时长
	 */
	@Override
	public void connWaitTime() {
		// Example: "match_people" stored 12,000 ms earlier gives leaveBdDiff 12000, reported as
		// 12. The message count comes from MANSendMsgTotal, which loadView reset to 0.
		leaveBd = System.currentTimeMillis();
		leaveBdDiff = leaveBd - PrefUtils.getLong(getActivity(), "match_people", 0);

		MANAndroid.eventByTime(MANAndroid.VideoList_Connect_Connecting_Time_ZHJ, "Location", "Video",
				"VideoListID", String.valueOf(playId), "VideoHallID", String.valueOf(playHallId),
				leaveBdDiff / 1000);

		int countTotal = MANSendMsgTotal.getInstance().getMANsendCount();
		com.netease.nim.uikit.common.util.log.LogUtil.i("网易云", "统计的离开时候发送的消息数量>>>" + countTotal);
		MANAndroid.eventByProperty(MANAndroid.SendMessage_GAJ, "Location", "Showroom_1v1", "Count",
				String.valueOf(countTotal));
	}


	@Override
	public void intentPersonDetail(int userId, boolean isMyself) {
		// Fetches the profile, then the relation, one after the other. The relation is stored
		// statically in SessionLandPresenter.curRelation, and the card opens as self when the ids
		// match. Failure at either step does nothing.
		PlayRoomModel model = new PlayRoomModel(getContext());
		long finalTargetUserid = userId;
		model.getUserInfo(finalTargetUserid, new IFixedCb<PrUserInfoEntity>() {
			@Override
			public void onSuc(PrUserInfoEntity datas) {
				LogUtil.i(tag, "获取用户信息成功");
				PrUserInfoEntity userInfoEntity = datas;
				model.getRelation(finalTargetUserid, new IFixedCb<GetRelation>() {
					@Override
					public void onSuc(GetRelation datas) {
						LogUtil.i(tag, "获取用户关系成功");
						SessionLandPresenter.curRelation = datas;
						showOwnerAlert(userInfoEntity.getId() == UserInfoHelper.getUserId(), userInfoEntity, UserRelationModel.isHeartHe(SessionLandPresenter.curRelation));
					}

					@Override
					public void onFail(int responseCode, int jsonCode) {

					}
				});
			}

			@Override
			public void onFail(int responseCode, int jsonCode) {

			}
		});
	}

	@Override
	public void registerObservers(boolean register) {
		// Both branches pass register through, so true starts and false stops observing custom
		// notifications.
		if (register) {
			NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
		} else {
			NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
		}
	}


	// 对方离开倒计时：0 刷新提示，1 倒计时结束
	long time = 5L;
	protected final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 rewrites the tip with the remaining seconds; what 1 ends the countdown. Open
			// types other than 113 and 115, when not an owner change, finish the room; otherwise
			// the parent PrRootFragment shows the match fragment again.
			switch (msg.what) {
				case 0:
					String tipContent;
					if (PlayRoomActivity.currOpenType != 115 && PlayRoomActivity.currOpenType != 113
							&& !mChangeOwner) {
						// This condition must match sendTips, so the updated text keeps the
						// wording of the original tip.
						tipContent = "房主已离开，房间将在" + time + "s内关闭";
					} else {
						tipContent = "对方已离开，" + time + "s后可重新邀请他人";
					}
					if (tipMessage != null) {
						tipMessage.setContent(tipContent);
						NIMClient.getService(MsgService.class).updateIMMessage(tipMessage);
						refreshMessageList();
						messageListPanel.doScrollToBottom();
					}
					break;
				case 1:
					stopTimer();
					try {
						LinkPresenter.notifySessionClose();
						messageListPanel.deleteItem(tipMessage, true);
						if (inputPanel != null) {
							InputMethodUtils.hide(getActivity(), inputPanel.emoticonPickerView);
						}
						if (PlayRoomActivity.currOpenType != 113 && PlayRoomActivity.currOpenType != 115
								&& !mChangeOwner) {
							if (activity instanceof PlayRoomActivity) {
								((PlayRoomActivity) activity).finish();
							}
						} else {
							PrRootFragment parent = (PrRootFragment) getParentFragment();
							parent.showMatchFragment();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * ************************
	 * 观察者/命令消息
	 * <p>
	 * ***************************
	 */

	Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
		@Override
		public void onEvent(CustomNotification message) {
			// Every notification is parsed as JSON and dispatched on its "id". Any exception ends
			// the switch silently, and forwarding to showCommandMessage below still runs.
			String content = message.getContent();
			try {
				JSONObject json = JSON.parseObject(content);
				int id = json.getIntValue("id");
				switch (id) {
					// 1000 closes the room with a toast, only for open type 114 hosted in a
					// PlayRoomActivity.
					case 1000:
						LogUtil.w("xxxxx-private noty", "P2P被踢出私厅：" + json);
						if (PlayRoomActivity.currOpenType == 114
								&& activity instanceof PlayRoomActivity) {
							ToastUtils.showToast((Context) activity, "抱歉，你已被房主移出房间");
							((PlayRoomActivity) activity).finish();
						}
						break;
					// 1002 starts the peer-left tip and countdown for open types 113, 114 and 115;
					// sendTips(false) keeps the type-specific wording.
					case 1002:
						LogUtil.w("xxxxx-private noty", "P2P收到对方离开私厅：" + json + " open type: " + PlayRoomActivity.currOpenType);
						if (PlayRoomActivity.currOpenType == 114
								|| PlayRoomActivity.currOpenType == 115
								|| PlayRoomActivity.currOpenType == 113) {
							sendTips(false);
							countNum();
						}
						break;
					case 1005:
						LogUtil.w("xxxxx-private noty", "P2P收到房主切片：" + json + " open type: " + PlayRoomActivity.currOpenType);
						// 1005 inserts a start-play tip only when the payload has a "title" key.
						if ((PlayRoomActivity.currOpenType == 114
								|| PlayRoomActivity.currOpenType == 115
								|| PlayRoomActivity.currOpenType == 113) && json.containsKey("title")) {
							String title = json.getString("title");
							sendToNextTips(title);
						}
						break;
					case 1009:
						LogUtil.w("xxxxx-private noty", "P2P收到房主离开私厅：" + json + " open type: " + PlayRoomActivity.currOpenType);
						if (PlayRoomActivity.currOpenType == 114
								|| PlayRoomActivity.currOpenType == 115
								|| PlayRoomActivity.currOpenType == 113) {
							// 1009 uses sendTips(true), which always shows the "对方已离开" wording and
							// sends handler down the match-fragment path.
							sendTips(true);
							countNum();
						}
						break;
					case 1010:
						LogUtil.i(TAG, "房间状态切换>>");
						// 1010 maps room state to a local tip: 1 to 3 pass through, and state 2
						// also tries the automatic call request. State 4 becomes tip 4 when
						// "operator" is "system" and tip 5 when it is "owner"; other operators add
						// nothing.
						int roomState = json.getInteger("state");
						String operator = json.getString("operator");
						switch (roomState) {
							case 1: //间隙
								sendLocalTipsByRoomStatusChange(1);
								break;
							case 2: // 开始放映
								sendLocalTipsByRoomStatusChange(2);
								sendJoinerAVChatRequest();
								break;
							case 3:
								sendLocalTipsByRoomStatusChange(3);
								break;
							case 4: // 暂停
								if (!TextUtils.isEmpty(operator)) {
									if (operator.equals("system")) {
										sendLocalTipsByRoomStatusChange(4);
									} else if (operator.equals("owner")) {
										sendLocalTipsByRoomStatusChange(5);
									}
								}
								break;
						}
						break;
					case 1100:
						LogUtil.i(TAG, "收到自己被降权通知");
						// 1100 marks the own account auth-down and tells the peer. Open types 113
						// to 115 leave the session and finish, 121 returns to matching, and any
						// other type runs authDownLeave.
						AuthDownManager.setSelfAuthDown(true);
						ControlMessageSendUtil.sendAuthDownChange(1, sessionId);
						if (PlayRoomActivity.currOpenType == 114
								|| PlayRoomActivity.currOpenType == 115
								|| PlayRoomActivity.currOpenType == 113) {
							// 1v1
							if (PlayRoomActivity.currOpenType == 115
									|| PlayRoomActivity.currOpenType == 113) {
								Toast.makeText(getActivity(), "网络十分异常", Toast.LENGTH_SHORT).show();
							} else if (PlayRoomActivity.currOpenType == 114) {
								Toast.makeText(getActivity(), "您已被房主踢出房间", Toast.LENGTH_SHORT).show();
							}
							PrivateRoomSessionUtil.leavePrivateSession();
							if (inputPanel != null) {
								hidenSoftKeyboard(inputPanel.emoticonPickerView);
							}
							getActivity().finish();
						} else if (PlayRoomActivity.currOpenType == 121) {
							// 随机匹配
							if (inputPanel != null) {
								hidenSoftKeyboard(inputPanel.emoticonPickerView);
							}
							PrivateRoomSessionUtil.leavePrivateSession();
							if (getActivity() != null) {
								MatchMovieActivity.open(getActivity());
								getActivity().finish();
							}
						} else {
							ToastUtils.showToast(container.activity, container.activity.getString(R.string.websocket_3s_leave_toast));
							authDownLeave();
						}
						break;
					case 1101:
						LogUtil.i(TAG, "1101自己被解除降权");
						// 1101 clears the own auth-down flag; 1102 sets the peer's flag from
						// "authDown" 1 or 0 and ignores other values.
						AuthDownManager.setSelfAuthDown(false);
						ControlMessageSendUtil.sendAuthDownChange(0, sessionId);
						break;
					case 1102:
						int authDownFlag = json.getIntValue("authDown");
						if (authDownFlag == 1) {
							setOtherAuthDown(true);
							LogUtil.i(TAG, "1102对方被降权");
						} else if (authDownFlag == 0) {
							setOtherAuthDown(false);
							LogUtil.i(TAG, "1102对方被解除降权");
						}
						break;
					case 4002:
						// 4002 rechecks the relation and, only for blackList 0, adds a heart after
						// 3000 ms. This path does not test the own auth-down flag before sending
						// the chat message.
						persenter.checkRelation(getActivity(), userId, new PlayRoomMatchPresenter.OnRelationListen() {
							@Override
							public void onScuess(int foryou, int forme, int blackList) {
								switch (blackList) {
									case 0:
										//你心动对方(粉色)
										if (foryou == 0) {
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													if (persenter != null) {
														persenter.addThanHeart(getActivity(), userId, playTitle);
														sendThanHeartMsg(getActivity(), neteastId);
													}
												}
											}, 3000L);
											//双方互相心动(金色)
										} else if (foryou == 1 || foryou == 2) {
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													if (persenter != null) {
														persenter.addThanHeart(getActivity(), userId, playTitle);
														sendMakeFriendMsg(getActivity(), neteastId);
													}
												}
											}, 3000L);
										}
										break;
								}
							}

							@Override
							public void onFail() {

							}
						});

						break;
				}
			} catch (Exception e) {

			}
			// 当前会话的指令消息交给页面显示
			if (sessionId.equals(message.getSessionId()) && message.getSessionType() == SessionTypeEnum.P2P) {
				showCommandMessage(message);
			}

		}
	};

	protected void showCommandMessage(CustomNotification message) {
		// Dropped while not resumed. id 0 clears the typing state, and id 1 shows it only when tag
		// is "FROM_VIDEO".
		if (!isResume) {
			return;
		}
		String content = message.getContent();
		try {
			JSONObject json = JSON.parseObject(content);
			int id = json.getIntValue("id");
			switch (id) {
				case 0:
					LogUtil.i(TAG, "输入完成>>>>>>>>>>>>>>>>>>>>>");
					peopleAdapter.setInputingState(0);
					break;
				case 1:
					LogUtil.i(TAG, "正在输入>>>>>>>>>>>>>>>>>>>>>");
					if ("FROM_VIDEO".equals(tag)) {
						try {
							LinkPresenter.notifySessionInputing();
							peopleAdapter.setInputingState(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 4:
					boolean microphone = json.getBooleanValue("microphone");
					String session = json.getString("senderId");
					// The second argument is "0" when the sender is the own account and "1"
					// otherwise; microphone true means muted. The parsed call tip is then shown as
					// a toast.
					if (!TextUtils.isEmpty(session) && session.equals(UserInfoHelper.getNeteaseId())) {
						peopleAdapter.toggle1v1ChatState((microphone ? PlayRoomMatchPresenter.CHAT_STATE_MUTE : PlayRoomMatchPresenter.CHAT_STATE_CHATTING), "0");
					} else {
						peopleAdapter.toggle1v1ChatState((microphone ? PlayRoomMatchPresenter.CHAT_STATE_MUTE : PlayRoomMatchPresenter.CHAT_STATE_CHATTING), "1");
					}

					String tip = AVChatNotification.getInstance().parserAVChatCustomNotif(json);
					ToastUtils.showToast(getActivity(), tip);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setAction() {
		super.setAction();
		// Sets the base class type to 1 and mirrors it into PanelType.
		type = 1;
		PanelType.getInstance().setType(type);
	}

	// 本地插入房主开始放映的提示
	public void sendToNextTips(String title) {
		// Builds a tip with unread count, history and push disabled, and marks it as successfully
		// sent.
		IMMessage tip = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
		LogUtil.d("sessionId:" + sessionId);
		tip.setContent("房主开始放映：" + title);
		CustomMessageConfig config = new CustomMessageConfig();
		config.enableUnreadCount = false;
		config.enableHistory = false;
		config.enablePush = false;
		tip.setConfig(config);
		tip.setStatus(MsgStatusEnum.success);
		// The tip is saved with notify set, the list is refreshed so the panel shows it, and only
		// then is it removed from local chat history.
		NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
		refreshMessageList();
		NIMClient.getService(MsgService.class).deleteChattingHistory(tip);
	}

	// 本地插入对方/房主离开的倒计时提示
	protected void sendTips(boolean changeOwner) {
		// Each call replaces tipMessage, so handler and onDetach always act on the latest
		// countdown tip.
		mChangeOwner = changeOwner;
		tipMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
		LogUtil.d("sessionId:" + sessionId);
		// Open types other than 113 and 115, when not an owner change, also leave the private
		// session locally without a network call and use the "房主已离开" wording.
		if (PlayRoomActivity.currOpenType != 113 && PlayRoomActivity.currOpenType != 115 && !changeOwner) {
			PrivateRoomSessionUtil.leavePrivateSessionWithOutNetwork();
			tipMessage.setContent("房主已离开，房间将在5s内关闭");
		} else {
			tipMessage.setContent("对方已离开，5s后可重新邀请他人");
		}
		CustomMessageConfig config = new CustomMessageConfig();
		config.enableUnreadCount = false;
		config.enableHistory = false;
		config.enablePush = false;
		tipMessage.setConfig(config);
		tipMessage.setStatus(MsgStatusEnum.success);
		NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
		refreshMessageList();
	}

	// 每秒倒计时一次，结束后发送关闭消息
	private void countNum() {
		// Any earlier countdown is stopped first, so repeated leave notices do not stack timers.
		// Trace: the task first runs after 1 s and time goes 4, 3, 2, 1, each posting what 0. At
		// the fifth tick time reaches 0 and what 1 is posted, about 5 s after the start.
		stopTimer();
		time = 5L;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				time -= 1L;
				if (time != 0L && time > -1L) {
					if (time > 0L) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
					}
				} else {
					stopTimer();
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
		};
		if (timer != null && task != null) {
			timer.schedule(task, 1000L, 1000L);
		}
	}

	private void stopTimer() {
		// Both the Timer and its task are cancelled and nulled, so countNum can create fresh ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels pending countdown messages and the timer, then removes the tip from history so
		// it does not stay in the session.
		handler.removeCallbacksAndMessages(null);
		stopTimer();
		if (tipMessage != null) {
			NIMClient.getService(MsgService.class).deleteChattingHistory(tipMessage);
		}
	}

	@Override
	public void onCancleAVChatDisconn(Dialog dialog) {

	}

	@Override
	public void onOkAVChatDisconn(Dialog dialog) {
		// Hides the call view if showing, otherwise syncs the label. It then hangs up and leaves
		// through leaveDialog before reporting analytics.
		if (avChatView.getVisibility() == View.VISIBLE) {
			avChatView.setVisibility(View.GONE);
		} else {
			refreshGreenState(AudioChatManager.getInstance().getChatState());
		}
		AudioChatManager.getInstance().hangUp1v1Chat();
		leaveDialog();
		if (PlayRoomActivity.currOpenType == 115 ||
				PlayRoomActivity.currOpenType == 113
				|| PlayRoomActivity.currOpenType == 114) {
			if (!TextUtils.isEmpty(avChatTime)) {
				//关闭连麦时长上传
				if ((avchatDuration - agoraStartDuration) > 0) {
					MANAndroid.eventByTime(MANAndroid.KEY_JOINED_VOICE_CALL_GAJ, "Location",
							"PrivateRoom_1v1", (avchatDuration - agoraStartDuration) / 1000);
				}
			}
		} else {
			if (!TextUtils.isEmpty(avChatTime)) {
				//关闭连麦时长上传
				if ((avchatDuration - agoraStartDuration) > 0) {
					MANAndroid.eventByTime(MANAndroid.KEY_JOINED_VOICE_CALL_GAJ, "Location",
							"Showroom_1v1", (avchatDuration - agoraStartDuration) / 1000);
				}
			}
		}
	}


	/*增加比心动作埋点*/

	private void addThanHeartAction() {
		//比心点击埋点
		if (PlayRoomActivity.currOpenType != 115 &&
				PlayRoomActivity.currOpenType != 113
				&& PlayRoomActivity.currOpenType != 114) {
			MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location",
					"Showroom_1v1");
		} else {
			MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ, "Location",
					"PrivateRoom_1v1");
		}
	}


	@Override
	public void hidenSoftKeyboard(View view) {
		InputMethodUtils.hide(getActivity(), view);
	}

	@Override
	public void isOrFriend(GetRelation data) {
		if (UserRelationModel.isFriend(data)) {
			setFriend(true);
		} else {
			setFriend(false);
		}
	}


	private NewInputPanel.CloseListener closeListener = new NewInputPanel.CloseListener() {
		@Override
		public void onClose(View view) {
			switch (view.getId()) {
				case R.id.input_call://连麦按钮
					// ClickUtils.isNotFastClick drops rapid repeat taps on the call button.
					if (ClickUtils.isNotFastClick()) {
						if (!isFriend) {
							if (AuthDownManager.hasSelfAuthDown() || otherAuthDown) {
								isAuthDown = true;
							} else {
								isAuthDown = false;
							}
						} else {
							isAuthDown = false;
						}
						requestAvchat();
						messageListPanel.setHelloSaySmall();
					}
					break;
				default:
					break;
			}
		}
	};

	private MsgAdapter.ViewHolderFingerListener fingerListener = new MsgAdapter.ViewHolderFingerListener() {
		@Override
		public void onLeftIconClick(IMMessage message) {  //对方头像点击事件
			// Tapping the peer's icon shows the deleted-user toast when userId is 0, and otherwise
			// opens the peer's card.
			if (userId == 0) {
				deleteUserTip();
			} else
				intentPersonDetail(userId, false);
		}

		@Override
		public void onRightIconClick(IMMessage message) {  //个人头像点击事件
			intentPersonDetail(PrefUtils.getInt(getActivity(), "USEER_ID", 0), true);
		}
	};

	// 离开前根据连麦及消息情况弹出对应对话框
	public void isLeaveNoMsg() {
		// A call in progress asks about hanging up first. Otherwise, with no messages sent (count
		// below 1), a no-message dialog is shown whose leave button leads to the close dialog.
		// With at least one message sent, the close dialog opens directly.
		if (AudioChatManager.getInstance().getChatState() != AudioChatManager.CHAT_STATE_IDEL) {
			showAVChatBackDialog(getString(R.string.vchat_disconnect_no_match_tip));
		} else if (LeaveSendMsgCount.getInstance().getSendMsgCount() < 1) {
			popNoReceMsgDialog();
		} else {
			popCloseConnectDialog();
		}
	}

	public void showAVChatBackDialog(String title) {
		DialogAlert alert = new DialogAlert();
		alert.setmOnAVChatDisconnListen(this);
		if (getActivity() != null) {
			Dialog dialog = alert.aVChatDisConnectDialog(getActivity(), title, getString(R.string.vchat_disconnect_yes),
					getString(R.string.vchat_disconnect_no));
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	public void popNoReceMsgDialog() {
		DialogAlert alert = new DialogAlert();
		alert.setmOnMsgNoLeaveDialog(this);
		if (getActivity() != null) {
			Dialog dialog = alert.noMsgConnectLeaveDialog(getActivity(),
					getString(R.string.connecting_dialog_no_message),
					getString(R.string.connecting_dialog_nomessage_leave),
					getString(R.string.connecting_dialog_nomessage_wite));
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	@Override
	public void onMsgNoLeaveClick(Dialog dialog) {
		popCloseConnectDialog();
	}

	@Override
	public void onMsgNoCancleClick(Dialog dialog) {

	}

	public void popCloseConnectDialog() {
		DialogAlert alert = new DialogAlert();
		alert.setmOnDialogClickListener(this);
		if (getActivity() != null) {
			Dialog dialog = alert.closeConnectDialog(getActivity(), getString(R.string.connecting_dialog_leave_title),
					getString(R.string.connecting_dialog_leave), getString(R.string.connecting_dialog_waite));
			if (dialog != null) {
				dialog.show();
			}
		}
	}


	@Override
	public void onOKClick(Dialog dialog) {
		leaveDialog();
	}

	@Override
	public void onCancleClick(Dialog dialog) {

	}

	/* 从1v1 私厅聊天页，退出聊天*/

	public void leaveDialog() {
		// Assumes inputPanel is set. The sent-message count is reset and the private session left
		// before the close notification, whose exceptions are swallowed.
		hidenSoftKeyboard(inputPanel.emoticonPickerView);
		LeaveSendMsgCount.getInstance().setSendMsgCount(0);
		PrivateRoomSessionUtil.leavePrivateSession();
		try {
			LinkPresenter.notifySessionClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getActivity() != null) {
			// The random-matching time is the time since
			// PlayRoomActivity.startRandomMatchingStamp, uploaded with the intent's "tentid" extra
			// before the activity finishes.
			ApiHelper.getInstance().uploadRandomMatchingStatistics(new java.lang.Object(),
					getActivity().getIntent().getStringExtra("tentid"),
					System.currentTimeMillis() - PlayRoomActivity.startRandomMatchingStamp);
			getActivity().finish();
		}
		MatchMovieActivity.open(getActivity());
		leaveBurialPoint();
	}


	private void sendThanHeartMsg(Context context, String neteastId) {
		// The own auth-down flag is passed along with the peer id; the context parameter is not
		// used.
		NeteastCommonUtils.addThanHeart(getActivity(), neteastId, AuthDownManager.hasSelfAuthDown());
	}

	private void sendMakeFriendMsg(Context context, String neteastId) {
		NeteastCommonUtils.sendMakeFriendMsg(getActivity(), neteastId, AuthDownManager.hasSelfAuthDown());
		// After the message, the plain string "make_friend" is posted on the default EventBus.
		EventBus.getDefault().post("make_friend");
	}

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


	public void authDownLeave() {
		if (inputPanel != null) {
			hidenSoftKeyboard(inputPanel.emoticonPickerView);
		}
		LeaveSendMsgCount.getInstance().setSendMsgCount(0);
		// Unlike leaveDialog, this also leaves the match socket and stays inside the activity by
		// asking the parent to show the match fragment.
		ConnectSocketUtil.leaveMatch();
		PrivateRoomSessionUtil.leavePrivateSession();
		try {
			LinkPresenter.notifySessionClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getPrRootFragment casts the parent, so this path requires a PrRootFragment parent.
		getPrRootFragment().showMatchFragment();
		leaveBurialPoint();
	}

	private void isUserAuthDown(NimUserInfo user) {
		String signature = user.getSignature();
		LogUtil.i(TAG, "对方signature>>" + signature);
		try {
			if (!TextUtils.isEmpty(signature)) {
				org.json.JSONObject json = new org.json.JSONObject(signature);
				// The peer's signature JSON "status" decides: 4 marks the peer auth-down, 1 or 3
				// clears it, and other values leave it unchanged. Parse errors are printed and
				// ignored.
				int status = json.getInt("status");
				if (status == 4) {
					LogUtil.i(TAG, "对方被降权status");
					setOtherAuthDown(true);
				} else if (status == 1 || status == 3) {
					setOtherAuthDown(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendRefusePlayTips() {
		sendRefuseTips();
	}

	// 1v1聊天者状态-加入房间欢迎
	public void joinerEnterWelcomeTips() {
		// The welcome tip is sent only for open type 115 while the room state is 1, 2 or 3.
		switch (PlayRoomActivity.sCurrRoomState) {
			case 1:
			case 2:
			case 3:
				if (PlayRoomActivity.currOpenType == 115) {
					SessionMsgHelper.sendRoomWelecomeTaTips(getActivity(), sessionId, nickName, new SessionMsgHelper.OnRefreshListPanelEx() {
						@Override
						public void refreshListPanel() {
							if (messageListPanel != null) {
								messageListPanel.refreshMessageList();
								messageListPanel.doScrollToBottom();
							}
						}
					});
				}
				break;
			default:
				break;
		}
	}

	// 1v1聊天状态-加入房间当前房间状态
	public boolean joinerEnterRoomStatusTips() {
		// Returns true when the tip was already inserted or is inserted now. It returns false,
		// without marking anything, when the fragment is not added, the open type is not 114, or
		// the tent state is not 1.
		if (!hasSendRoomStateTips) {
			if (isAdded()
					&& PlayRoomActivity.currOpenType == 114
					&& PlayRoomActivity.mTentState == 1) {
				String content = "";
				// Room states 1 and 3 use gender-formatted text and 4 uses plain text. Any other
				// state leaves content empty.
				switch (PlayRoomActivity.sCurrRoomState) {
					case 1:
						content = getContentByGender(getString(R.string.room_join_tips_visit_1));
						break;
					case 3:
						content = getContentByGender(getString(R.string.room_join_tips_visit_3));
						break;
					case 4:
						content = getString(R.string.room_join_tips_visit_4);
						break;
				}
				SessionMsgHelper.sendRoomChangeStateLocalTips(content, sessionId, new SessionMsgHelper.OnRefreshListPanelEx() {
					@Override
					public void refreshListPanel() {
						if (messageListPanel != null) {
							messageListPanel.refreshMessageList();
							messageListPanel.doScrollToBottom();
						}
					}
				});
				hasSendRoomStateTips = true;
			} else {
				return false;
			}
		}
		return true;
	}

	// 房间状态发生变化本地消息显示
	private void sendLocalTipsByRoomStatusChange(int type) {
		String content = "";
		// Open type 115 maps types 1 to 5 to host texts. Type 114 in tent state 1 uses visitor
		// texts: 1 gender-formatted, 3 plain, and 4 and 5 sharing one gender-formatted text; type
		// 2 leaves content empty.
		if (PlayRoomActivity.currOpenType == 115) {
			switch (type) {
				case 1:
					content = getString(R.string.room_status_change_tips_host_1);
					break;
				case 2:
					content = getString(R.string.room_status_change_tips_host_2);
					break;
				case 3:
					content = getString(R.string.room_status_change_tips_host_3);
					break;
				case 4:
					content = getString(R.string.room_status_change_tips_host_4);
					break;
				case 5:
					content = getString(R.string.room_status_change_tips_host_5);
					break;
			}
			SessionMsgHelper.sendRoomChangeStateLocalTips(content, sessionId, new SessionMsgHelper.OnRefreshListPanelEx() {
				@Override
				public void refreshListPanel() {
					if (messageListPanel != null) {
						LogUtil.i(TAG, "发送成功>>");
						messageListPanel.refreshMessageList();
						messageListPanel.doScrollToBottom();
					}
				}
			});
		} else if (PlayRoomActivity.currOpenType == 114 && PlayRoomActivity.mTentState == 1) {
			switch (type) {
				case 1:
					content = getContentByGender(getString(R.string.room_status_change_tips_visit_1));
					break;
				case 3:
					content = getString(R.string.room_status_change_tips_visit_3);
					break;
				case 4:
				case 5:
					content = getContentByGender(getString(R.string.room_status_change_tips_visit_4));
					break;
			}

			SessionMsgHelper.sendRoomChangeStateLocalTips(content, sessionId, new SessionMsgHelper.OnRefreshListPanelEx() {
				@Override
				public void refreshListPanel() {
					if (messageListPanel != null) {
						LogUtil.i(TAG, "发送成功>>");
						messageListPanel.refreshMessageList();
						messageListPanel.doScrollToBottom();
					}
				}
			});
		}
	}

	private String getContentByGender(String content) {
		String s = "";
		// The peer's gender fills the text's placeholder: 1 gives "男", 2 gives "女", and 0 or any
		// other value gives "ta".
		switch (otherGender) {
			case 0:
				s = String.format(content, "ta");
				break;
			case 1:
				s = String.format(content, "男");
				break;
			case 2:
				s = String.format(content, "女");
				break;
			default:
				s = String.format(content, "ta");
				break;
		}
		return s;
	}

	@Override
	public int getTheartSource() {
		// Open types 113, 114 and 115 map to HeartSource_OneVsOne, 121 to
		// HeartSource_New_RandomMatch, and every other type to HeartSource_Normal.
		int source = 0;
		if (PlayRoomActivity.currOpenType == 115 ||
				PlayRoomActivity.currOpenType == 113
				|| PlayRoomActivity.currOpenType == 114) {
			source = UserRelationModel.HeartSource_OneVsOne;
		} else {
			if (PlayRoomActivity.currOpenType == 121) {
				source = UserRelationModel.HeartSource_New_RandomMatch;
			} else {
				source = UserRelationModel.HeartSource_Normal;
			}
		}
		return source;
	}

	@Override
	public void setAgoraStartDuration(long duration) {
		agoraStartDuration = duration;
	}

	@Override
	public int getOtherUserId() {
		return userId;
	}

	@Override
	public boolean fromThird() {
		String inviteId = getActivity().getIntent().getStringExtra("key_gs_inviter_id");
		return !TextUtils.isEmpty(inviteId);
	}

	@Override
	public void thirdSendHeart(int forMe, int forYou) {
		// Acts only for open type 114. forYou 0 sends an H5 love control message to the peer;
		// forMe 0 adds a server heart and sends the heart chat message.
		if (PlayRoomActivity.currOpenType == 114) {
			if (forYou == 0) {
				ControlMessageSendUtil.sendLoveByH5(UserInfoHelper.getUserId() + "", neteastId);
			}
			if (persenter != null) {
				if (forMe == 0) {
					persenter.addThanHeart(getActivity(), userId, playTitle);
					NeteastCommonUtils.addThanHeart(getActivity(), neteastId, AuthDownManager.hasSelfAuthDown());
				}
			}
		}
	}

	/*agora receive reject msg*/
	public void agoraReceiveRejectMsg(String msg) {
		// Sends a plain text in this session with history, roaming and self-sync turned off. It
		// then refreshes the list and the recent-session observers.
		CustomMessageConfig config = new CustomMessageConfig();
		config.enableHistory = false;
		config.enableRoaming = false;
		config.enableSelfSync = false;
		IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, sessionType, msg);
		textMessage.setConfig(config);
		NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
		if (messageListPanel != null) {
			messageListPanel.refreshMessageList();
			messageListPanel.doScrollToBottom();
			SessionOb.ntyRecentSessionOb();
		}
		// Clearing avChatTime stops exitAvChat and the duration analytics from repeating the same
		// duration.
		avChatTime = null;
	}

	public boolean isPlayRoomFragmentAdded() {
		return isFragmentAdded;
	}

	public int judgeOwnerRope(String sessionId) {
		int identity = 0;
		// Returns the "identity" value from the cached user's signature JSON. It is 0 when the
		// user is not cached, the signature is empty, or parsing fails.
		NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(sessionId);
		if (user != null) {
			String signature = user.getSignature();//json数据
			try {
				if (!TextUtils.isEmpty(signature)) {
					org.json.JSONObject json = new org.json.JSONObject(signature);
					identity = json.getInt("identity");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return identity;
	}

	// 1v1聊天方状态-加入房间 开始连麦
	public void sendJoinerAVChatRequest() {
		// Only open type 115 with an idle call and room state 2 opens the call request view; every
		// other combination does nothing.
		if (PlayRoomActivity.currOpenType == 115) {
			int avChatState = AudioChatManager.getInstance().getChatState();
			switch (avChatState) {
				case AudioChatManager.CHAT_STATE_IDEL:
					if (PlayRoomActivity.sCurrRoomState == 2) {
						requestAvchatView();
					}
					break;
			}
		}
	}

	private void judgeFriend(List<String> lists) {
		AppActionImpl.getAppActionImpl().getRecentFriends("", lists,
				new BaseHttpCallback<CheckFriends>(CheckFriends.class) {
					@Override
					public void onSuc(int httpCode, int code, CheckFriends data) {
						List<CheckFriends> friendLists = data.getData();
						// For each result that is not a friend, the default message is sent unless
						// the flag key is already set. Example: neteastId "abc" gives the key
						// "abc00".
						for (CheckFriends friends : friendLists) {
							boolean isFriend = friends.isFriend();
							String flagKey = neteastId + "00";
							boolean isSendDef = NeteastPrefUtils.getBoolean(container.activity, flagKey, false);
							LogUtil.i(TAG, "判断首次是否是好友>>" + isFriend + "是否没有发送过>>" + isSendDef);
							if (!isFriend && !isSendDef) {
								isSendDefaultMsg();
							}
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

	private void matchPeopleAnima() {
		// First phase, 800 ms: the peer's avatar grows in from scale 1.4 to 1.0 while alpha rises
		// from 0.3 to 1. The nickname is shown with a gender icon when the gender is not 0.
		AnimatorSet set = new AnimatorSet();
		matchPeopleAnimIv.setVisibility(View.VISIBLE);
		matchPeopleNickTv.setVisibility(View.VISIBLE);
		matchPeopleNickTv.setText(nickName);
		if (otherGender != 0) {
			MyTextViewUtil.setTextRightDrawable(getActivity(), GenderUtils.getNewGender(otherGender), matchPeopleNickTv);
		}
		GlideTools.loadCropCircleImg(getActivity(), avatarUrl, matchPeopleAnimIv);
		ObjectAnimator scaleXMatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"scaleX",1.4f,1.0f);
		scaleXMatch.setDuration(800);
		ObjectAnimator scaleYMatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"scaleY",1.4f,1.0f);
		scaleYMatch.setDuration(800);
		ObjectAnimator alphaMatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"alpha",0.3f,1.0f);
		alphaMatch.setDuration(800);
		set.playTogether(scaleXMatch,scaleYMatch,alphaMatch);
		set.start();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The second phase starts only when the views and rootView still exist. It runs
				// for 700 ms, shrinking both views to 0.32 and fading the nickname.
				if (matchPeopleAnimIv != null && matchPeopleNickTv != null && rootView != null) {
					AnimatorSet set = new AnimatorSet();
					ObjectAnimator scaleXMatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"scaleX",1.0f,0.32f);
					scaleXMatch.setDuration(700);
					ObjectAnimator scaleYMatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"scaleY",1.0f,0.32f);
					scaleYMatch.setDuration(700);
					// Moves the avatar left to 65 dp and toward rootView height minus 121 dp.
					// Example at density 3: x 300 px gives translationX -105; a root of 2000 px
					// and y 800 gives translationY +837.
					ObjectAnimator transXmatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"translationX",0f,
							-(Math.abs(matchPeopleAnimIv.getX() - UIUtils.dip2px(65))));
					transXmatch.setDuration(700);
					ObjectAnimator transYmatch = ObjectAnimator.ofFloat(matchPeopleAnimIv,"translationY",0f,
							Math.abs(matchPeopleAnimIv.getY() - (rootView.getHeight() - UIUtils.dip2px(121))));
					transYmatch.setDuration(700);
					ObjectAnimator scaleXNick = ObjectAnimator.ofFloat(matchPeopleNickTv,"scaleX",1.0f,0.32f);
					scaleXNick.setDuration(700);
					ObjectAnimator scaleYNick = ObjectAnimator.ofFloat(matchPeopleNickTv,"scaleY",1.0f,0.32f);
					scaleYNick.setDuration(700);
					ObjectAnimator alphaNick = ObjectAnimator.ofFloat(matchPeopleNickTv,"alpha",1.0f,0f);
					alphaNick.setDuration(700);
					ObjectAnimator transXNick = ObjectAnimator.ofFloat(matchPeopleNickTv,"translationX",0f,
							-(Math.abs(matchPeopleNickTv.getX() - UIUtils.dip2px(81))));
					transXNick.setDuration(700);
					ObjectAnimator transYNick = ObjectAnimator.ofFloat(matchPeopleNickTv,"translationY",0f,
							Math.abs(matchPeopleNickTv.getY() - (rootView.getHeight() - UIUtils.dip2px(103))));
					transYNick.setDuration(700);
					set.playTogether(scaleXMatch,scaleYMatch,transXmatch,transYmatch,
							scaleXNick,scaleYNick,alphaNick,transXNick,transYNick);
					set.start();
					set.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// At the end both overlays are hidden and the adapter reveals the
							// peer's head, finishing the reveal that loadView deferred.
							if (matchPeopleAnimIv != null) {
								matchPeopleAnimIv.setVisibility(View.GONE);
							}
							if (matchPeopleNickTv != null) {
								matchPeopleNickTv.setVisibility(View.GONE);
							}
							if (peopleAdapter != null) {
								peopleAdapter.setOtherShow(true);
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	public void randomWatchVideoTips(String playTitle) {
		String title = "为有缘的你们安排了【" + playTitle + "】，希望你能喜欢~祝你们聊的开心~";
		// The tip is skipped once randomWatchTips is true. The flag is set inside the refresh
		// callback, not before sending.
		if (!randomWatchTips) {
			SessionMsgHelper.sendLocalTips(title, sessionId, new SessionMsgHelper.OnRefreshListPanelEx() {
				@Override
				public void refreshListPanel() {
					randomWatchTips = true;
					if (messageListPanel != null) {
						messageListPanel.refreshMessageList();
						messageListPanel.doScrollToBottom();
					}
				}
			});
		}
	}

	/**
	 * Set after the first random-watch tip's refresh callback runs.
	 */
	boolean randomWatchTips = false;
}
