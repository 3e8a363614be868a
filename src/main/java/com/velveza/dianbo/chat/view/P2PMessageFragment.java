/*
 * Runs the one-to-one chat screen on top of MessageFragment. It reads the peer from the fragment
 * arguments, styles the title bar and builds a P2Ppresenter, which reports relation, call and
 * user-info results back through the IP2PMessageView callbacks. NetEase custom notifications
 * arrive through commandObserver, which keeps auth-down flags current and, for this session while
 * resumed, drives the voice-call view (AVChatView) and the call icon in the input bar. EventBus
 * events trigger profile navigation, message deletion, sticker saving and feedback posts. onAttach
 * must run before initView so the presenter gets its host, and onDestroy undoes the observer,
 * presenter and EventBus registrations that initView made.
 */
package com.velveza.dianbo.chat.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.NeteastPreUtilComment;
import com.netease.nim.uikit.common.util.SendAndReceiveCount;
import com.netease.nim.uikit.session.ConnectSaveUserId;
import com.netease.nim.uikit.session.DeleteUserIdType;
import com.netease.nim.uikit.session.MANSendMsgTotal;
import com.netease.nim.uikit.session.PanelType;
import com.netease.nim.uikit.session.module.list.SessionOb;
import com.netease.nim.uikit.session.utils.NeteastPrefUtils;
import com.netease.nim.uikit.tools.ClickUtils;
import com.netease.nim.uikit.tools.eventbus.BusEvent;
import com.netease.nim.uikit.tools.eventbus.DeleteUserEvent;
import com.netease.nim.uikit.tools.eventbus.FriendAnimationState;
import com.netease.nim.uikit.tools.eventbus.SaveExpressImage;
import com.netease.nim.uikit.tools.eventbus.SendDeleteMsg;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.chat.IP2PMessage;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.chat.presenter.P2Ppresenter;
import com.velveza.dianbo.chat.utils.AuthDownManager;
import com.velveza.dianbo.chat.view.report.MoreActivity;
import com.velveza.dianbo.chat.view.video.AVChatView;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.custom.widget.view.WordImageView;
import com.velveza.dianbo.chat.model.AppGreet;
import com.netease.nim.uikit.session.utils.custommsgattach.CustomAttachmentType;
import com.netease.nim.uikit.session.utils.custommsgattach.ImageUrlAttachment;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.im.event.OnlineStateEventSubscribe;
import com.velveza.dianbo.im.session.SessionMsgHelper;
import com.velveza.dianbo.im.session.avchat.AVChatNotification;
import com.velveza.dianbo.im.session.match.MessageListPanelEx;
import com.velveza.dianbo.im.session.model.input.NewInputPanel;
import com.velveza.dianbo.mine.model.entity.FeedBack;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.relation.UserRelationCb;
import com.velveza.dianbo.tools.relation.UserRelationModel;
import com.velveza.dianbo.tools.utils.DateUtils;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.GenderUtils;
import com.velveza.dianbo.tools.utils.HeadUrlUtils;
import com.velveza.dianbo.tools.utils.InputMethodUtils;
import com.velveza.dianbo.tools.utils.LogUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for the P2P contract and as the listener for dialogs and the call view. Each
 * DialogAlert built here gets this instance as its listener, so the dialog's OK and cancel taps
 * land in the matching on...() methods below.
 */
public class P2PMessageFragment extends MessageFragment implements IP2PMessage.IP2PMessageView,
        DialogAlert.OnLookUserInfoListen, AVChatView.OnGreenBtnStateListen, DialogAlert.OnRequestAVChatListen,
        DialogAlert.OnAVChatDisconnListen, DialogAlert.OnAVChatDisConnTalkListen, MessageListPanelEx.AllListPanelExListener {

    public static final String TAG="P2PMessageFragment";
    /**
     * Tag passed to AVChatView when a call view opens from an incoming notification;
     * refreshGreenState compares avChatView.tag with it when choosing the idle icon path.
     */
    public static String NOTIFICATION = "notification";
    private UserInfoObservable.UserInfoObserver uinfoObserver;//查询对方信息的回调observable
    /**
     * Set in onAttach only when the host is a P2PMessageActivity; used as the presenter host when
     * no play room activity is attached.
     */
    private P2PMessageActivity p2PMessageActivity;
    private IP2PMessage.IP2PMessagePersenter persenter;
    private DialogAlert alertLookUserInfo;
    private Dialog dialogLUserInfo;
    /**
     * True between onResume and onStop; showCommandMessage drops session notifications while it is
     * false.
     */
    private boolean isResume = false;
    private String alias;
    private String nickName;
    /**
     * Server user id of the peer, taken from the arguments. A value of 0 makes taps on the head,
     * title and more icon show the deleted-user toast instead of opening pages.
     */
    private int userId;
    /**
     * Peer NetEase account from the arguments; compared with AudioChatManager's other account to
     * tell whether a running call belongs to this chat.
     */
    private String neteastId;
    private int mOpenType;
    private String playTitle;
    /**
     * Value of the FROM_VIDEO argument; passed on to AVChatView and checked to decide typing
     * forwarding and the back navigation in intentPersonDetail.
     */
    private String tag;
    /**
     * Play room host, non-null only when attached to a PlayRoomActivity; preferred over
     * p2PMessageActivity when the presenter is built.
     */
    private IPlayRoom.IView activity;
    long playId;
    /**
     * Cleared while a friend animation runs, through FriendAnimationState events; in the idle call
     * state the back icon does nothing until it is true again.
     */
    public boolean animaFinish=true;

    long playHallId;

    /**
     * avchatDuration comes from showAVChatDutation and agoraStartDuration from
     * setAgoraStartDuration; their positive difference is the talk time that gets reported and
     * tracked.
     */
    long connectDuration,avchatDuration,agoraStartDuration;//成功通话的时间
    String avChatTime;

    /**
     * chatId is stored by refreshAVChat1v1ChatScuess after an outgoing request succeeds.
     * chatChannelId keeps the chatId key of the last -2 notification and holds its old value if a
     * later one omits the key.
     */
    long chatId,chatChannelId;
    private String avatarUrl;
    private int otherGender;

    /**
     * Peer data from the immessage argument; its gender feeds the greeting request and its
     * nickname is the title fallback when there is no alias.
     */
    private ConnectMessage message;
    /**
     * Runs the delayed reopening of the call view and the mic tip toasts; onDestroy clears its
     * queue so none of these fire afterwards.
     */
    private Handler helloSayHandler=new Handler();

    private QueryDirectionEnum direction = null;//查询模式


    /**
     * agoraChannelId is filled from -2 notifications in the same way as chatChannelId; agoraChatId
     * is not assigned anywhere in this class.
     */
    String agoraChatId,agoraChannelId;

    /**
     * Text that isSendDefaultMsg sends.
     */
    String defauTxt;
    boolean needSend=true;

    /**
     * Maps server user ids to NetEase accounts for both sides of a call; it is handed to
     * AudioChatManager in initView.
     */
    Map<Integer,String> agoraMap;

    /**
     * 处理降权相关的自定义通知，当前会话的通知再交给showCommandMessage
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        // Parses the content as JSON and branches on id. A parse failure is swallowed so that the
        // session check below still runs.
        @Override
        public void onEvent(CustomNotification message) {
            String content = message.getContent();
            try {
                JSONObject json = JSON.parseObject(content);
                int id = json.getIntValue("id");
                switch (id) {
                    // Ids 1100 and 1101 set the own auth-down flag to true or false and forward
                    // the change as 1 or 0 for this session.
                    case 1100:
                        LogUtil.i(TAG, "自己被降权1100");
                        AuthDownManager.setSelfAuthDown(true);
                        ControlMessageSendUtil.sendAuthDownChange(1, sessionId);
                        break;
                    case 1101:
                        LogUtil.i(TAG, "自己被解除1101");
                        AuthDownManager.setSelfAuthDown(false);
                        ControlMessageSendUtil.sendAuthDownChange(0, sessionId);
                        break;
                    // Id 1102 carries the peer's flag in authDown. Any value other than 1 or 0
                    // leaves the peer state unchanged.
                    case 1102:
                        int authDownFlag = json.getIntValue("authDown");
                        if (authDownFlag == 1) {
                            setOtherAuthDown(true);
                            LogUtil.i(TAG, "聊天中对方被降权");
                        } else if (authDownFlag == 0) {
                            setOtherAuthDown(false);
                            LogUtil.i(TAG, "聊天中对方被解除降权");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
            // Only notifications for this P2P session reach showCommandMessage, while the
            // auth-down ids above are handled whatever session they name.
            if (sessionId.equals(message.getSessionId()) && message.getSessionType() == SessionTypeEnum.P2P) {
                showCommandMessage(message);
            }
        }
    };

    @Override
    public long getPlayId() {
        return playId;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof PlayRoomActivity) {
                activity= (IPlayRoom.IView) context;
                playId=activity.getPresenter().getPlayRoomDetail().getId();
                // playHallId takes the same room detail id as playId.
                playHallId=activity.getPresenter().getPlayRoomDetail().getId();
            }
            if(context instanceof P2PMessageActivity){
                p2PMessageActivity= (P2PMessageActivity) context;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setAction() {
        super.setAction();
        type=1;
        PanelType.getInstance().setType(type);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The guard skips a second registration, which EventBus rejects with an exception, if
        // initView runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Resize mode shrinks the window when the keyboard opens, so the input bar stays above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Outside a play room, the chat activity captured in onAttach becomes the presenter's
        // host.
        if(activity==null) {
            persenter = new P2Ppresenter(p2PMessageActivity,getActivity(), this);
        }else{
            persenter=new P2Ppresenter(activity,getActivity(), this);
        }
        // Registers the user-info observer and commandObserver; onDestroy calls
        // registerObservers(false) to remove both.
        registerObservers(true);
        parseIntentBundle();
        persenter.receive1V1Chat();
        // Sends a check-state notification to the peer; the peer answers with a -1 notification,
        // which showCommandMessage handles.
        checkOtherAVChatState();
        checkMessageGuide();

        // Only helloSaySmall does anything here; the keyboard show and hide callbacks are left
        // empty.
        inputPanel.setSoftKeyBoardChangeListener(new NewInputPanel.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {

            }

            @Override
            public void keyBoardHide() {

            }

            @Override
            public void helloSaySmall() {
                setHelloSaySmall();
            }
        });

        // Seeds the map with the own id, cast to int, mapped to the own account; the peer entry is
        // added after the signature check.
        agoraMap=new HashMap<>();
        agoraMap.put((int) UserInfoHelper.getUserId(),UserInfoHelper.getNeteaseId());
        // Reads the peer's cached NetEase profile, whose signature holds JSON. Its status sets the
        // initial peer auth-down flag: 1 or 3 clears it, 4 sets it, and any other value or a parse
        // error leaves it as it is.
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(neteastId);
        if (user != null) {
            String signature = user.getSignature();
            LogUtil.i(TAG,"聊天中对方signature>>"+signature);
            try {
                if (!TextUtils.isEmpty(signature)) {
                    org.json.JSONObject jsonObject=new org.json.JSONObject(signature);
                    if(jsonObject.has("status")) {
                        int status=jsonObject.getInt("status");
                        switch (status) {
                            case 1:
                            case 3:
                                setOtherAuthDown(false);
                                break;
                            case 4://被降权
                                LogUtil.i(TAG,"聊天中对方被降权status");
                                setOtherAuthDown(true);
                                break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The peer entry is keyed by the server user id from the arguments and maps to the base
        // class sessionId.
        agoraMap.put(userId,sessionId);
        AudioChatManager.getInstance().setMemberIdMap(agoraMap);

        // Clears the stored private room owner id whenever a one-to-one chat opens.
        if(getActivity()!=null)
        NeteastPrefUtils.remove(getActivity(),"private_room_owner_neteast_id");
        // This fragment handles the list panel's events, and helloListener handles the hello icon.
        messageListPanel.setAllListPanelExListener(this);
        setmListPanelExListener(helloListener);

        // Subscribes to the peer's online state for 60*60*24*7 = 604800 seconds; showDialogScuess
        // ends the subscription after a blacklist.
        List<String> subAccount=new ArrayList<>();
        subAccount.add(neteastId);
        //订阅对方在线状态，有效期7天（秒）
        OnlineStateEventSubscribe.subscribeOnlineStateEvent(subAccount, 60L * 60 * 24 * 7);

        LogUtil.i("网易云","自己的网易云ID>>>"+UserInfoHelper.getNeteaseId());
        LogUtil.i("网易云","对方网易云ID>>>"+neteastId);
    }

    /**
     * The hello icon sends a greeting from the server: its text, or else its picture. The icon is
     * enabled again after 3 s.
     */
    private final ListPanelExListener helloListener = new ListPanelExListener() {
        // The request sends the peer gender, or 0 when message is null, together with the own
        // gender. The reset runnable is posted at once, so its 3 s delay runs independently of
        // when the response arrives.
        @Override
        public void onHelloSay(final View loadingView, final View helloSayView) {
            ApiHelper.getInstance().getAppGreet(getContext(), 1, message == null ? 0 : message.getGender(), UserInfoHelper.getGender(), 0,
                    new BaseHttpCallback<AppGreet>(AppGreet.class) {
                        @Override
                        public void onSuc(int httpCode, int code, AppGreet data) {
                            // A null data payload gives null content, and nothing is sent. When
                            // both text and picture are present, only the text is sent.
                            Map<String, String> content = data.getData() == null ? null : data.getData().getContent();
                            if (content != null && !TextUtils.isEmpty(content.get("text"))) {
                                sendMessage(MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, content.get("text")));
                            } else if (content != null && !TextUtils.isEmpty(content.get("picture"))) {
                                // The picture goes out as a custom ImageUrlAttachment that carries
                                // the URL rather than an uploaded image.
                                ImageUrlAttachment attachment = new ImageUrlAttachment(CustomAttachmentType.image);
                                attachment.getDate().setImageUrl(content.get("picture"));
                                sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment));
                            }
                        }

                        @Override
                        public void onFai(int httpCode, int code, String msg) {
                            ToastUtils.showToast(getContext(), "请求失败，请检查网络连接");
                        }

                        @Override
                        public void onError(int httpCode) {
                            ToastUtils.showToast(getContext(), "请求失败，请检查网络连接");
                        }
                    });
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                    helloSayView.setEnabled(true);
                }
            }, 3000);
        }
    };

    @Override
    public void parseIntentBundle() {
        parseFragmentIntent();
    }


    @Override
    public void onAddHeart() {
        setThanHeartClick();
    }

    @Override
    public void onSendHasL2Tips() {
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

    /**
     * fromType为0时直接打开个人主页；
     * 否则若上一个页面就是对方的个人主页，则直接关闭当前页面返回
     */
    @Override
    public void intentPersonDetail(int userId,boolean isMyself ,int fromType) {
        // fromType 0 always opens a profile directly; the own-head tap uses it.
        if(fromType==0){
            if(isMyself){
                //直接跳转自己的个人详情
                MyVisitHallActivity.open(getActivity());
            }else {
                // An empty play title is replaced with a default caption before the peer profile
                // opens, and the field keeps that caption afterwards.
                if(TextUtils.isEmpty(playTitle)){
                    playTitle="相聊甚欢并互相比心";
                }
                OtherVisitHallActivity.open(getActivity(), userId, 1, UserRelationModel.HeartSource_CommonChat,playTitle);
            }
        }else{
            try {
                BaseAppManager manager = BaseAppManager.getBaseAppManager();
                // When the chat was not opened from video and the activity just below this one is
                // a visit hall, finishing returns to it instead of stacking a second profile page.
                if (!"FROM_VIDEO".equals(tag) && BaseAppManager.getActivityList().size() > 1 && manager.getAcivity(BaseAppManager.getActivityList().size() - 2) instanceof OtherVisitHallActivity) {
                    getActivity().finish();
                } else {
                    if(isMyself){
                        //直接跳转自己的个人详情
                        MyVisitHallActivity.open(getActivity());
                    }else {
                        if(TextUtils.isEmpty(playTitle)){
                            playTitle="相聊甚欢并互相比心";
                        }
                        OtherVisitHallActivity.open(getActivity(), userId, 1, UserRelationModel.HeartSource_CommonChat, playTitle);
                    }
                }
            } catch (Exception e) {
                // Any error while reading the activity stack falls back to opening the profile
                // exactly as the normal branch would.
                if(isMyself){
                    //直接跳转自己的个人详情
                    MyVisitHallActivity.open(getActivity());
                }else {
                    if(TextUtils.isEmpty(playTitle)){
                        playTitle="相聊甚欢并互相比心";
                    }
                    OtherVisitHallActivity.open(getActivity(), userId, 1, UserRelationModel.HeartSource_CommonChat,playTitle);
                }
                Log.d("LANG", "intentPersonDetail===跳转出错，防止意外");
                e.printStackTrace();
            }

        }
    }

    @Override
    public void popPullToBlackDialog() {

    }

    @Override
    public void setPullBlackDisable() {
        if(alertLookUserInfo!=null){
            alertLookUserInfo.setLookUserInfoPullBlacked();
        }
    }

    @Override
    public void setPullBlackEnable() {
        if(alertLookUserInfo!=null){
            alertLookUserInfo.setLookUserInfoPullBlack();
        }
    }

    @Override
    public void fragmentOnBackPress() {
        if(getActivity()!=null){
            getActivity().onBackPressed();
        }
    }

    /**
     * Sends defauTxt, flags the first connection in prefs, then resets the total, sent and
     * received counters to 0.
     */
    public void isSendDefaultMsg(){
        sendDefMsg(defauTxt);
        NeteastPrefUtils.putBoolean(getActivity(), NeteastPreUtilComment.FIRST_CONNECT,true);
        SendAndReceiveCount.getInstance().setSendReceiveTotalCount(0);
        SendAndReceiveCount.getInstance().sendMsgCount(0);
        SendAndReceiveCount.getInstance().receiveMsgCount(0);
    }

    @Override
    public String getPlayTitle() {
        return playTitle;
    }

    @Override
    public void showDialogScuess(String okMsg) {
        if(getActivity()!=null) {
            ToastUtils.showSuccessToast(getActivity(), getString(R.string.dialog_addblack_scuess));
            try {
                NeteastPrefUtils.putString(getActivity(),neteastId,getResources().getString(R.string.not_friend));
                List<String> accountList=new ArrayList<>();
                accountList.add(neteastId);
                OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(accountList);

                setFriend(false);
            }catch (Exception e){
                e.printStackTrace();
            }
            dismissDialogUserInfo();
            SessionOb.ntyRecentSessionAddNotFriends();
        }

        // Queries the relation again even when the fragment is detached, so the heart and friend
        // UI follow the new state.
        if(persenter!=null){
           persenter.checkRelation(userId);
        }

        // Shows the heart row again and moves the dialog control to the blacklisted state.
        if(messageListPanel!=null && messageListPanel.heartLl!=null){
            messageListPanel.heartLl.setVisibility(View.VISIBLE);
        }

        setPullBlackDisable();
    }


    @Override
    public void showDialogError(String errorMsg) {
        if(getActivity()!=null)
            ToastUtils.showErrorToast(getActivity(),errorMsg);
    }

    @Override
    public void showDialogNetError(String networkMsg) {
        if(getActivity()!=null)
            ToastUtils.showNoNetToast(getActivity(),networkMsg);
    }

    @Override
    public void showDialogUserInfo(HostInfo hostInfo) {
        alertLookUserInfo=new DialogAlert();
        alertLookUserInfo.setmOnLookUserInfoListen(this);
        dialogLUserInfo=alertLookUserInfo.lookUserInfoDialog(getActivity(),hostInfo);
        if(dialogLUserInfo!=null)
            dialogLUserInfo.show();
    }

    @Override
    public void dismissDialogUserInfo() {

        // Dismisses only when both the alert and its dialog exist.
        if(alertLookUserInfo!=null){
            if(dialogLUserInfo!=null)
                dialogLUserInfo.dismiss();
        }

    }

    /**
     * Handles plain string events on the main thread. A tap on the own head opens the own profile,
     * and a tap on the peer's head opens the peer's profile unless this is the system notice chat
     * or the peer was deleted. make_friend switches friend mode on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        switch (event){
            case "myself_head_p2p":
                // Reads the own id from prefs under USEER_ID, defaulting to 1; the self path of
                // intentPersonDetail does not use the id.
                intentPersonDetail(PrefUtils.getInt(getActivity(),"USEER_ID",1),true,0);
                break;
            case "other_head_p2p":
                if(!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(sessionId)) {
                    if (userId == 0) {
                        deleteUserTip();
                    } else {
                        // fromType 1 lets intentPersonDetail return to a profile page that already
                        // sits below this one.
                        intentPersonDetail(userId, false, 1);
                    }
                }
                break;
            case "make_friend":
                setFriend(true);
                break;
        }
    }

    /**
     * 删除用户操作后提示用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteUserEvent event) {
        if(event.isUserDeleted()){
            deleteUserTip();
        }
    }

    /**
     * 删除消息消除历史记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendDeleteMsg event) {
        // Only the send_delete_msg flag removes the given message from the list; other flags are
        // ignored.
        switch (event.getFlag()){
            case "send_delete_msg":
                if(messageListPanel!=null){
                    messageListPanel.deleteItem(event.getMessage(),true);
                }
                break;
        }
    }


    @Override
    public void onLookUserInfoPullBlack(int userId) {
        popPullToBlackDialog();
    }

    @Override
    public void onLookUserInfo(int userId) {
        intentPersonDetail(userId,false,1);
    }


    @Override
    public void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    private void registerUserInfoObserver() {
        // The observer is built once and reused, so unregistering removes the same instance that
        // was registered.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                    }
                }
            };
        }
        com.netease.nim.uikit.uinfo.UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            com.netease.nim.uikit.uinfo.UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Handles session notifications only while resumed. Id -2 opens an incoming call view, -1
     * answers a peer's state check while this side is calling out, 1 forwards typing in chats
     * opened from video, and 4 shows a parsed call notice as a toast.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");



            switch (id) {
                case -2://语音连线
                    // Both keys are optional; a missing key keeps the value from an earlier
                    // notification.
                    if (json.containsKey("chatId")) {
                        chatChannelId = json.getLongValue("chatId");
                    }
                    if(json.containsKey("agoraChannelId")) {
                        agoraChannelId = json.getString("agoraChannelId");
                    }
                    LogUtil.i("showCommandMessage", "接收到语音通知-2>>" + "chatChannelId>>" + chatChannelId+"agoraChannelId>>"+agoraChannelId);
                    intentAVChatNotifFragment(chatChannelId,agoraChannelId);
                    break;
                case -1:
                    LogUtil.i("showCommandMessage","接收到语音通知-1>>");
                    if (persenter != null) {
                        // Resends the call request only during an outgoing call. CHAT_MODE_AGORA
                        // sends chat id -1 with the agora chat id, and CHAT_MODE_NET_EAST sends
                        // the stored chatId with an empty channel. For example, calling out under
                        // NET_EAST with chatId 42 resends (sessionId, 42, "").
                        if (persenter.getAVChatState() == AudioChatManager.CHAT_STATE_1V1_OUT_CALLING) {
                            if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_AGORA) {
                                AVChatNotification.getInstance().sendAVchatRequestNotif(sessionId,-1L,AudioChatManager.getInstance().getAgoraChatId());
                            }else{
                                if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_NET_EAST)
                                    AVChatNotification.getInstance().sendAVchatRequestNotif(sessionId, chatId,"");
                            }
                        }
                    }
                    break;
                case 1:

                    // Typing is forwarded only when the chat was opened from video; errors from
                    // the forwarding call are printed and ignored.
                    if("FROM_VIDEO".equals(tag)) {
                        try {
                            LinkPresenter.notifySessionInputing();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    break;
                case 4:
                    String info=AVChatNotification.getInstance().parserAVChatCustomNotif(json);
                    Toast.makeText(getActivity(),info, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Malformed JSON or a failure in any branch is printed, and the notification is
            // otherwise dropped.
            e.printStackTrace();
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("p2ppresenter","释放资源");
        registerObservers(false);

        if(persenter!=null)
            persenter.remove1V1Chat();

        if (helloSayHandler != null) {
            helloSayHandler.removeCallbacksAndMessages(null);
        }
        getHandler().removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;

        avChatView.setmOnGreenBtnStateListen(this);
        if(!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId))
         persenter.checkRelation(userId);

        alias = NimUserInfoCache.getInstance().getAlias(neteastId);

        if (!TextUtils.isEmpty(alias)) {
            titleTv.setText(alias);
        } else {
            titleTv.setText(message.getNickname());
        }

        if(messageListPanel!=null)
           messageListPanel.refreshMessageList();

        // The system notice chat never shows the heart, even after a reload.
        if(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId)){
            if(messageListPanel!=null)
                messageListPanel.hideOrShowHeart(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing isResume here means that notifications arriving while the page is stopped are
        // dropped, not queued.
        isResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }


    /**
     * Reads the peer from the arguments and caches values in prefs for other screens: the other
     * account id, the nickname, and a not-friend marker for a new peer. It then styles the title
     * bar white on the play room colour and wires the back, more and title clicks.
     */
    private void parseFragmentIntent() {
        // Resets the shared sent-message counter for the new chat.
        MANSendMsgTotal.getInstance().setMsgCount(0);
        // Needs arguments: getArguments is dereferenced directly here and again for immessage.
        tag=getArguments().getString("FROM_VIDEO");


        message = (ConnectMessage) getArguments().getSerializable("immessage");
        if (message != null) {
            neteastId=message.getSessionId();
            if(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId)){
                if(rl_guide!=null)
                    rl_guide.setVisibility(View.GONE);
            }
            alias = NimUserInfoCache.getInstance().getAlias(neteastId);

            // A peer with no stored relation string is marked as not friend; an existing value is
            // kept.
            if(!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId)) {
                String friend=NeteastPrefUtils.getString(getActivity(),neteastId,"");
                if(TextUtils.isEmpty(friend))
                    NeteastPrefUtils.putString(getActivity(),neteastId,getResources().getString(R.string.not_friend));
            }

            NeteastPrefUtils.putString(getActivity(),NeteastPreUtilComment.OTHER_NETEAST_ID,neteastId);
            userId=message.getUserId();

            nickName=message.getNickname();
            NeteastPrefUtils.putString(getActivity(),"other_nickName",nickName);
            LogUtil.i(TAG,"P2PMessageFragment对方聊天者>>"+nickName);
            // The chatting nickname is only set once the list panel exists.
            if(messageListPanel!=null)
            SessionMsgHelper.setChattingNick(nickName);
            DeleteUserIdType.getInstance().setUserId(userId);

            playTitle = message.getPlayTitle();

            avatarUrl=message.getAvatar();

            otherGender=message.getGender();
            // Gender 0 keeps the default sex icon.
            if(otherGender!=0){
                sexIv.setImageResource(GenderUtils.getGender(otherGender));
            }
        }


        // On every open, sets the shared saved user id to -1 and the is_from_video flag to false.
        ConnectSaveUserId.getInstance().setUserId(-1);

        NeteastPrefUtils.putBoolean(getActivity(), "is_from_video",false);

        rl.setVisibility(View.VISIBLE);
        rl.setBackgroundColor(getResources().getColor(R.color.play_room_popup_bg));
        leftIv.setImageResource(R.mipmap.ic_back_white);
        moreIv.setImageResource(R.mipmap.ic_more_white);
        titleTv.setTextColor(Color.WHITE);
        ((WordImageView) leftIv).setTextColor(Color.WHITE);
        ((WordImageView) moreIv).setTextColor(Color.WHITE);

        if (!TextUtils.isEmpty(alias)) {
            titleTv.setText(alias);
        } else {
            titleTv.setText(message.getNickname());
        }

        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What the back icon does depends on the global call state.
                int state = AudioChatManager.getInstance().getChatState();
                switch (state) {
                    // Idle: clears the system notice flag, logs message and sticker counts for
                    // ordinary chats, and finishes only when no friend animation is running.
                    case AudioChatManager.CHAT_STATE_IDEL:
                        NeteastPrefUtils.putBoolean(getActivity(), NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE, false);
                        if(animaFinish) {
                            if(!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(sessionId)
                                    && !NeteastPreUtilComment.FEEDBACK_SERVICE.equals(sessionId)){

                                    MANAndroid.eventByProperty(MANAndroid.SendMessage_GAJ,"Location","Chat_1v1","Count",String.valueOf(sendMsgCount));
                                    if(inputPanel!=null)
                                    MANAndroid.eventByProperty(MANAndroid.SendMeme_GAJ,"Location","Chat_1v1","Count",String.valueOf(inputPanel.sendExpressCount));
                            }


                            getActivity().finish();
                        }
                        break;
                    // Ringing in either direction: hangs up only when the call is with this peer,
                    // then always finishes.
                    case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
                    case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:

                        String otherAccount= AudioChatManager.getInstance().getOtherAccount();
                        if(neteastId.equals(otherAccount)){
                            AudioChatManager.getInstance().hangUp1v1Chat();
                        }


                        getActivity().finish();
                        break;
                    case AudioChatManager.CHAT_STATE_1V1_CONNECTED:
                        // When connected to the peer recorded by refreshAVChatFragment, a
                        // confirmation dialog appears instead of closing; a call with someone else
                        // lets the page close.
                        if(AudioChatManager.getInstance().getChatState()==AudioChatManager.CHAT_STATE_1V1_CONNECTED) {
                            if (PrefUtils.getString(getActivity(), "AVCHAT_CONNECT_SESSIONID", "").equals(neteastId)) {
                                showRecentLeaveDialog();
                                break;
                            }
                        }
                        NeteastPrefUtils.putBoolean(getActivity(), NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE, false);
                        getActivity().finish();
                        break;
                    default:

                        getActivity().finish();
                        break;
                }

            }
        });

        // Bare avatar paths are turned into full URLs, while values that already contain the HTTP
        // prefix are used as they are.
        if (!TextUtils.isEmpty(avatarUrl)) {
            if(!avatarUrl.contains(NeteastPreUtilComment.HTTP_HEAD)){
                avatarUrl=HeadUrlUtils.getHeadUrl(avatarUrl);
            }
            GlideTools.loadCropCircleImg(getActivity(),avatarUrl,headIconIv);
        }


        // Shows the identity badge from the peer's cached profile.
        setOwnerFlag(sessionId);

        // The system notice flag in prefs hides the more, head, owner, heart and call controls.
        // Otherwise the more and title clicks are wired, and both give the deleted-user toast when
        // userId is 0.
        if(NeteastPrefUtils.getBoolean(getActivity(), NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE,false)){
            moreIv.setVisibility(View.INVISIBLE);
            headIconIv.setVisibility(View.GONE);
            ownerIv.setVisibility(View.GONE);
            if(messageListPanel!=null) {
                messageListPanel.heartLl.setVisibility(View.GONE);
                messageListPanel.avChatIv.setVisibility(View.GONE);
            }

            if(inputPanel!=null){
                inputPanel.isHideCall(true);
            }
        }else{
            moreIv.setVisibility(View.VISIBLE);
            headIconIv.setVisibility(View.VISIBLE);
            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(userId==0)
                        deleteUserTip();
                    else
                        MoreActivity.open(getActivity(), 1,userId,neteastId);
                }
            });
            lLtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(userId==0){
                        deleteUserTip();
                    }else {
                        if(persenter!=null)
                            persenter.lookUserInfo("",userId);
                    }
                }
            });
        }

        inputPanel.setCloseListener(closeListener);
        if(NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId)){
            if(framelayoutHellosay!=null)
            framelayoutHellosay.setVisibility(View.GONE);
        }
        // Fetches the fresh profile from the server; on success it replaces the title with the
        // display name and reloads the avatar.
        updatePersonalInfo(neteastId);
    }

    /**
     * Only the call button is handled, and ClickUtils drops fast repeat taps.
     */
    private NewInputPanel.CloseListener closeListener=new NewInputPanel.CloseListener() {
        @Override
        public void onClose(View v) {
            switch (v.getId()){
                case R.id.input_call:
                    if(ClickUtils.isNotFastClick()) {
                        LogUtil.i("P2PMessageFragment>>>","未连点>>"+ClickUtils.isNotFastClick());
                        // Friends always call normally. For non-friends, the call is marked
                        // auth-down when either side is auth-down; for example, not friend, self
                        // clear and peer flagged gives inputCall(true).
                        if (isFriend) {
                            inputCall(false);
                        } else {
                            if (AuthDownManager.hasSelfAuthDown() || otherAuthDown){
                                inputCall(true);
                            }else{
                                inputCall(false);
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Hides the keyboard, then fetches the relation asynchronously; the call view opens only when
     * the result shows no blacklist in either direction.
     */
    private void inputCall(boolean isAuthDown) {
        LogUtil.i("P2PMessageFragment","inputCall_isAuthDown>>"+isAuthDown);
        LogUtil.i("P2PMessageFragment","inputCall_mySelf>>"+AuthDownManager.hasSelfAuthDown());
        LogUtil.i("P2PMessageFragment","inputCall_otherAuthDown>>"+otherAuthDown);

        if(getActivity()!=null){
            InputMethodUtils.hide(getActivity(), avChatView);
        }


        UserRelationModel.fetchRelation(getActivity(), userId, new UserRelationCb() {
            @Override
            public void onGetRelationSuc(long hisId, GetRelation relation) {
                if(!UserRelationModel.isBlackHe(relation) && !UserRelationModel.isBlackMe(relation)) {
                    int state = AudioChatManager.getInstance().getChatState();
                    // Idle opens a new call view. A 1v1 call with this peer reopens its view,
                    // while a 1v1 call with another peer or any group call first asks to
                    // disconnect that call.
                    switch (state) {
                        case AudioChatManager.CHAT_STATE_IDEL:
                            avChatView.setVisibility(View.VISIBLE);
                            avChatView.showAVChatView(neteastId, "",isAuthDown);
                            avChatView.checkAVChatState();
                            refreshGreenState(AudioChatManager.getInstance().getChatState());
                            break;
                        case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
                        case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:
                        case AudioChatManager.CHAT_STATE_1V1_CONNECTED:
                            if(neteastId.equals(AudioChatManager.getInstance().getOtherAccount())){
                                avChatView.setVisibility(View.VISIBLE);
                                avChatView.showAVChatView(neteastId, "",isAuthDown);
                                avChatView.checkAVChatState();
                                refreshGreenState(AudioChatManager.getInstance().getChatState());
                            }else {
                                showDialogDisconectAVChat();
                            }
                            break;
                        case AudioChatManager.CHAT_STATE_GROUP_CONNECTED:
                            showDialogDisconectAVChat();
                            break;
                        default:
                            break;
                    }
                }else{
                    isBlackListToast();
                }
            }
        });

        // Runs at once, before the relation result arrives.
        setHelloSaySmall();
    }

    /**
     * Skipped for the system notice account and while the fragment is detached.
     */
    private void deleteUserTip() {
        if(getActivity()!=null){
         if(!NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE.equals(neteastId))
            ToastUtils.showSystemToast(getActivity(),getString(R.string.delete_user_tips_toast));
        }
    }


    /**
     * Records a heart tap in analytics; only the blacklist-removal path calls it.
     */
    private void addThanHeartAction() {
        MANAndroid.eventByProperty(MANAndroid.KEY_CLICK_HEART_BUTTON_GAJ,"Location","Chat_1v1");
    }

    @Override
    public void showReceiveAVChat(AVChatData data) {
        if(PlayRoomActivity.isMatchConnect){
            if(neteastId!=null && data!=null && neteastId.equals(data.getAccount())){
                inputHiden(getActivity());
                avChatView.setVisibility(View.VISIBLE);
                avChatView.showAVChatView(data.getAccount(), tag,data);
            }
        }else{
            if(neteastId!=null && data!=null && neteastId.equals(data.getAccount())){
                inputHiden(getActivity());
                avChatView.setVisibility(View.VISIBLE);
                avChatView.showAVChatView(data.getAccount(), tag,data);
            }

        }
    }

    @Override
    public void showReceiveAgora(String id, String sessionId) {
        if(PlayRoomActivity.isMatchConnect){
            if(neteastId!=null &&  neteastId.equals(sessionId)){
                inputHiden(getActivity());
                avChatView.setVisibility(View.VISIBLE);
                avChatView.showAVChatView(sessionId, tag,id);
            }
        }else{
            if(neteastId!=null &&  neteastId.equals(sessionId)){
                inputHiden(getActivity());
                avChatView.setVisibility(View.VISIBLE);
                avChatView.showAVChatView(sessionId, tag,id);
            }
        }

    }

    @Override
    public void intentAVChatFragment() {
        inputHiden(getActivity());
        avChatView.setVisibility(View.VISIBLE);
        avChatView.showAVChatView(neteastId, tag);
    }

    @Override
    public void intentAVChatNotifFragment() {
        LogUtil.i("showCommandMessage","收到连麦请求Notifation>>>>>>>>");
        inputHiden(getActivity());
        avChatView.setVisibility(View.VISIBLE);
        if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_AGORA) {
            avChatView.showAVChatView(sessionId, NOTIFICATION, UserInfoHelper.getNeteaseId());
        }else{
            if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_NET_EAST)
            avChatView.showAVChatView(neteastId, chatId, NOTIFICATION);
        }
    }

    /**
     * Picks the call view by priority: a positive chatId first, then a non-empty agora channel id.
     * Failing both, the current chat mode decides. Mode 101 passes the own NetEase id. Mode 100
     * passes the chat id of the field, since the parameter is 0 or less on this path.
     */
    public void intentAVChatNotifFragment(long chatId,String agoraChannelId) {
        // The keyboard is hidden against avChatIv before the call view is shown.
        inputHiden(getActivity());
        avChatView.setVisibility(View.VISIBLE);

        if(chatId>0) {
            avChatView.showAVChatView(sessionId, chatId, NOTIFICATION);
        }else{
            if(!TextUtils.isEmpty(agoraChannelId)) {
                avChatView.showAVChatView(sessionId, NOTIFICATION, agoraChannelId);
            }else {
                if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_AGORA) {
                    avChatView.showAVChatView(sessionId, NOTIFICATION, UserInfoHelper.getNeteaseId());
                }else{
                    if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_NET_EAST)
                        avChatView.showAVChatView(sessionId, this.chatId, NOTIFICATION);
                }
            }
        }
    }

    @Override
    public void isBlackListToast() {
        ToastUtils.showErrorToast(getActivity(),getString(R.string.blacklist_toast));
    }

    @Override
    public void refreshAVChat1v1ChatScuess(long chatId) {

        this.chatId = chatId;
        LogUtil.i(TAG,"连麦请求成功后收到的chatId>>"+chatId);
        if(avChatView.getVisibility()==View.VISIBLE){
            avChatView.refreshReqScuess(chatId);
        }
    }

    @Override
    public void refreshAVChat1V1ChatFail() {
        avChatView.avChatDialogDismis();
        Toast.makeText(getActivity(),"对方不在线",Toast.LENGTH_SHORT).show();
        inputPanel.setCallBg(R.mipmap.ic_input_call);
    }


    @Override
    public void refreshAVChatFragment() {
        LogUtil.i("p2ppresenter","成功>>>>"+avchatDuration);

        PrefUtils.putString(getActivity(),"AVCHAT_CONNECT_SESSIONID",neteastId);

        if(avChatView.getVisibility()==View.VISIBLE){
            avChatView.refreshAVChatState();
        }
    }



    @Override
    public void refreshRemoteCloseAVChat() {
        //收到挂断的通话对方，刷新点绿通话状态
        avChatView.remoteCloseAVChat();

        if(persenter!=null){
            refreshGreenState(AudioChatManager.CHAT_STATE_IDEL);
            if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_AGORA) {
                Activity currentAc=BaseAppManager.getBaseAppManager().getLastActivity();
                if(currentAc!=null && currentAc instanceof P2PMessageActivity)
                exitAvChat();
            }
        }
    }

    @Override
    public void showAVChatDutation(long duration) {
        avchatDuration=duration;
        if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_AGORA) {
            avChatTime =DateUtils.sec2Time(avchatDuration);
        }
    }

    @Override
    public void refreGreenNoAnswer(int chatState) {
        switch (chatState){
            case AudioChatManager.CHAT_STATE_IDEL:
                inputPanel.setCallBg(R.mipmap.ic_input_call);
                break;
            case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
            case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:
                inputPanel.setCallBg(R.mipmap.ic_input_calling);
                break;
        }
    }

    @Override
    public void refreGreenAIDL() {
        if(inputPanel!=null)
        inputPanel.setCallBg(R.mipmap.ic_input_call);
    }

    @Override
    public void checkOtherAVChatState() {
        AVChatNotification.getInstance().sendAVChatCheckStateNotif(sessionId);
    }


    @Override
    public void showDialogDisconectAVChat() {
        DialogAlert alert=new DialogAlert();
        alert.setmOnRequestAVChatListen(this);
        Dialog dialog=alert.requestAVChatDialog(getActivity(),
                getString(R.string.vchat_disconnect_tip),
                getString(R.string.vchat_disconnect_yes),
                getString(R.string.vchat_disconnect_no));
        if(dialog!=null)
            dialog.show();
    }

    @Override
    public void sountChange(String sessionId, Integer sound) {
        if(avChatView.getVisibility()==View.VISIBLE){
            avChatView.setSound(sessionId,sound);
        }
    }

    @Override
    public void refreshGreenState(int chatState) {
        switch (chatState){
            case AudioChatManager.CHAT_STATE_IDEL:
                if(NOTIFICATION.equals(avChatView.tag) && persenter.getHangDown()!=-1) {
                    refreGreenNoAnswer(chatState);
                }else{
                    refreGreenAIDL();
                }
                break;
            case AudioChatManager.CHAT_STATE_1V1_OUT_CALLING:
            case AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING:
                refreGreenNoAnswer(chatState);
                break;
            case AudioChatManager.CHAT_STATE_1V1_CONNECTED:
                inputPanel.setCallBg(R.mipmap.ic_input_calling);
                break;
            default:
                refreGreenAIDL();
                break;
        }
    }

    @Override
    public void refreshSelfMicMult(boolean isMult,String isMyself) {
    }


    @Override
    public void cancleRequest() {
        agoraReceiveRejectMsg("[已取消连麦邀请]");
    }

    @Override
    public void reject() {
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

    /**
     * Reports the duration, then posts the length tip if a time was formatted; the tip clears
     * avChatTime, so it is posted only once.
     */
    public void exitAvChat() {
        LogUtil.i("p2ppresenter","时长1>>"+avchatDuration);
        LogUtil.i("p2ppresenter","时长2>>"+agoraStartDuration);

        exitConnectAvChat();

        if(!TextUtils.isEmpty(avChatTime)){
            agoraReceiveRejectMsg("[连麦时长:"+avChatTime+"]");
        }
    }

    /**
     * Reports the talk time with arguments 4 and 2. For example, avchatDuration 90000 and
     * agoraStartDuration 30000 report 60000; when the difference is 0 or less, the raw
     * avchatDuration is sent.
     */
    private void exitConnectAvChat(){
        //上报本次通话时长
        long duration=0;
        if((avchatDuration-agoraStartDuration)>0){
            duration=avchatDuration-agoraStartDuration;
        }else{
            duration=avchatDuration;
        }
        ApiHelper.getInstance().uploadAudioChatStatistics(new Object(),4,2,duration);
    }

    @Override
    public void onCancleAVChat(Dialog dialog) {

    }

    @Override
    public void onOkAVChat(Dialog dialog) {
        AudioChatManager.getInstance().forceCloseAudioChat();
        helloSayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intentAVChatFragment();
            }
        }, 1000);
    }




    @Override
    public void onCancleAVChatDisconn(Dialog dialog) {

    }

    @Override
    public void onOkAVChatDisconn(Dialog dialog) {
        //通话中挂断
        if(avChatView.getVisibility()==View.VISIBLE){
            avChatView.avChatDialogDismis();
        }else {
            refreshGreenState(AudioChatManager.getInstance().getChatState());
        }

        AudioChatManager.getInstance().hangUp1v1Chat();

    }



    /**
     * Builds the disconnect dialog with the given title; OK goes to onOkAVChatDisconn.
     */
    public void showAVChatBackDialog(String title) {
        DialogAlert alert=new DialogAlert();
        alert.setmOnAVChatDisconnListen(this);
        if(getActivity()!=null) {
            Dialog dialog = alert.aVChatDisConnectDialog(getActivity(),
                    title,
                    getString(R.string.vchat_disconnect_yes),
                    getString(R.string.vchat_disconnect_no));
            if (dialog != null)
                dialog.show();
        }
    }
    @Override
    public void checkMessageGuide(){

    }

    @Override
    public void showRecentLeaveDialog(){
        DialogAlert alert=new DialogAlert();
        alert.setmOnAVChatDisConnTalkListen(this);
        if(getActivity()!=null) {
            Dialog dialog = alert.aVChatDisConnectTalkDialog(getActivity(),
                    getString(R.string.vchat_disconnect_no_talk_tip),
                    getString(R.string.vchat_disconnect_yes),
                    getString(R.string.vchat_disconnect_no));
            if (dialog != null)
                dialog.show();
        }
    }

    @Override
    public String getCurrOtherSessId() {
        return neteastId;
    }

    @Override
    public void avChatRequestFaildToast(int code) {
        avChatView.avChatDialogDismis();
        refreGreenNoAnswer(persenter.getAVChatState());
    }

    @Override
    public void onCancleAVChatDisconnTalk(Dialog dialog) {

    }

    @Override
    public void onOkAVChatDisconnTalk(Dialog dialog) {
        //通话中挂断
        if(avChatView.getVisibility()==View.VISIBLE){
            avChatView.avChatDialogDismis();
        }else {
            refreshGreenState(AudioChatManager.getInstance().getChatState());
        }

        if(!TextUtils.isEmpty(avChatTime)){
            if((avchatDuration-agoraStartDuration)>0){
                MANAndroid.eventByTime(MANAndroid.KEY_JOINED_VOICE_CALL_GAJ,"Location","Chat_1v1",(avchatDuration-agoraStartDuration)/1000);
            }
        }

        AudioChatManager.getInstance().hangUp1v1Chat();

        NeteastPrefUtils.putBoolean(getActivity(), NeteastPreUtilComment.SYSTEM_NOTICE_SERVICE, false);
        getActivity().finish();

    }

    @Override
    public void requestAVChatTimeOut() {
        avChatView.remoteCloseAVChat();
        if(persenter!=null){
            refreshGreenState(persenter.getAVChatState());
            if(AudioChatManager.getInstance().getCurrChatMode()==AudioChatManager.CHAT_MODE_AGORA) {
                agoraReceiveRejectMsg("[超时未接听]");
            }
        }

    }

    @Override
    public void requestAVChatHangDown() {
        refreshRemoteCloseAVChat();
    }

    @Override
    public boolean getRequestCancle() {
        return avChatView.isCancleRequest();
    }

    @Override
    public AVChatView getAVChatView() {
        return avChatView;
    }


    @Override
    public void showAgoraMicTip(final String msg) {

        helloSayHandler.post(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null)
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendAnimationState event) {
        if (event.isAnimFinish()) {
            animaFinish = true;
        } else {
            animaFinish = false;
        }
    }

    /**
     * Hides the keyboard against avChatIv; a null context is skipped.
     */
    private void inputHiden(Context conn){

        if(conn!=null)
            InputMethodUtils.hide(conn, avChatIv);

    }


    /**
     * 发送不保存历史、不漫游、不多端同步的连麦提示文本消息
     */
    @Override
    public void agoraReceiveRejectMsg(String msg) {
        LogUtil.i(TAG,"agoraReceiveRejectMsg");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, sessionType, msg);
        textMessage.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
        if(messageListPanel!=null) {
            messageListPanel.refreshMessageList();
            messageListPanel.doScrollToBottom();
            SessionOb.ntyRecentSessionOb();
        }
        // Cleared so that a length tip built from the same time is not posted twice.
        avChatTime=null;
    }

    @Override
    public void isOrFriend(GetRelation data) {
        if(UserRelationModel.isFriend(data)) {
            setFriend(true);
        }else {
            setFriend(false);
        }
    }

    @Override
    public void setOtherPartyAuthDown(boolean isAuthDown){
        setOtherAuthDown(isAuthDown);
    }

    @Override
    public void setRelationState(int forme, int foryou, int blacklist) {
        if(messageListPanel!=null)
        messageListPanel.setRelationState(forme,foryou,blacklist);
    }

    @Override
    public void setAgoraStartDuration(long duration) {
        agoraStartDuration=duration;
    }

    /**
     *提高聊天页面Hello比心按钮
     */
    @Override
    public void resetHelloBtnHasHeart() {
        if(framelayoutHellosay!=null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) framelayoutHellosay.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dipToPx(getActivity(), 50);
            framelayoutHellosay.setLayoutParams(layoutParams);
        }
        LogUtil.i("显示比心按钮");
    }

    /**
     * 恢复聊天页面Hello比心按钮位置
     */
    @Override
    public void resetHelloBtnNoHeart() {
        if(framelayoutHellosay!=null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) framelayoutHellosay.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dipToPx(getActivity(), 15);
            framelayoutHellosay.setLayoutParams(layoutParams);
        }

        LogUtil.i("隐藏比心按钮");


    }

    /**
     * 显示比心按钮
     */
    @Override
    public void showThanHeart(){
        if(messageListPanel!=null){
            messageListPanel.hideOrShowHeart(true);
        }
        LogUtil.i("网易云","查询关系>>显示比心按钮");
    }



    @Override
    public void hidenThanHeart(){
        if(messageListPanel!=null){
            messageListPanel.hideOrShowHeart(false);
        }
        LogUtil.i("网易云","查询关系>>隐藏比心按钮");
    }

    @Override
    public void hideHeartBtn(){
        if(messageListPanel!=null) {
            if(messageListPanel.heartLl!=null)
                messageListPanel.heartLl.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SaveExpressImage event) {
        // Null events are ignored; otherwise the sticker id, URL and size go to the list panel.
        if(event!=null){
            messageListPanel.saveExpressImage(event.getEmotionId(),
                    event.getImageUrl(),
                    event.getImageWidth(),
                    event.getImageHeight());
        }

    }

    /**
     * Posts Relation_Love, then checks the relation and acts on blackList. 0 sends a heart, with
     * the plain animation when foryou is 0 and the make-friend animation when foryou is 1 or 2. 1
     * or 3 offers to remove the blacklist, and 2 shows the blacklist toast.
     */
    private void setThanHeartClick() {
        EventCenter.postEvent("Relation_Love", true);
        persenter.checkRelation(userId, new P2Ppresenter.OnRelationListen() {
            @Override
            public void onScuess(int foryou, int forme, int blackList) {
                switch (blackList) {
                    case 0:
                        if (foryou == 0) {
                            persenter.addThanHeart(userId, playTitle);
                            messageListPanel.setThanHeartAnimator();
                        } else if (foryou == 1 || foryou == 2) {
                            persenter.addThanHeart(userId, playTitle);
                            // Blocks the back icon until the animation reports that it is done.
                            EventBus.getDefault().post(new FriendAnimationState(false));
                            messageListPanel.setMakeFriendAnimator();
                        }
                        break;
                    case 1:
                    case 3:
                        //移除黑名单
                        DialogAlert alert=new DialogAlert();
                        alert.setmOnDialogCancleBlackListen(onDialogCancleBlackListen);
                        Dialog dialog=alert.cancleBlackListDialog(getActivity(),
                                getString(R.string.blacklist_title),
                                getString(R.string.yes),
                                getString(R.string.no));
                        if(dialog!=null)
                            dialog.show();
                        break;
                    case 2:
                        isBlackListToast();
                        break;
                }

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * OK removes the blacklist and, when blackList comes back 0, sends the heart as
     * setThanHeartClick does, plus an analytics event. Cancel clears the panel's isThanHeartClick
     * flag.
     */
    DialogAlert.OnDialogCancleBlackListen   onDialogCancleBlackListen=new DialogAlert.OnDialogCancleBlackListen() {
        @Override
        public void onCancleBlackOkClick(Dialog dialog) {
            if(persenter!=null)
               persenter.deleteBlackList(userId, sessionId, new P2Ppresenter.OnRelationListen() {
                   @Override
                   public void onScuess(int foryou,int forme,int blackList) {
                       //移除黑名单成功
                       switch (blackList){
                           case 0:
                               if(foryou==0){
                                   persenter.addThanHeart(userId, playTitle);
                                   messageListPanel.setThanHeartAnimator();
                                   addThanHeartAction();
                               }else if(foryou==1 || foryou==2){
                                   messageListPanel.setMakeFriendAnimator();
                                   persenter.addThanHeart(userId, playTitle);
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

        @Override
        public void onCancleBlackClick(Dialog dialog) {
            if(messageListPanel!=null)
                messageListPanel.isThanHeartClick=false;
        }
    };



    /**
     * Removes the given message from the list, if the panel exists.
     */
    public void deletePlayHallTips(IMMessage message) {
        if(messageListPanel!=null){
            messageListPanel.deleteItem(message,true);
        }
    }


    /**
     * Fetches the profile asynchronously. On success, the first user's display name replaces the
     * title and the avatar is reloaded, with a bare path turned into a URL. Failures leave the
     * title taken from the arguments.
     */
    private void updatePersonalInfo(String contactId) {

            List<String> accounts = new ArrayList<>();
            accounts.add(contactId);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> users) {
                            Log.i("USER_CACHE", "fetch userInfo completed, add users size =" + users.size());
                            if (users != null && users.size() > 0) {
                                NimUserInfo userInfo = users.get(0);
                                if (userInfo != null) {
                                    if (userInfo.getGenderEnum() == GenderEnum.MALE || userInfo.getGenderEnum() == GenderEnum.FEMALE) {
                                    }
                                    String nickName = NimUserInfoCache.getInstance().getUserDisplayName(userInfo.getAccount());
                                    String avatar = userInfo.getAvatar();
                                    userInfo.getExtension();

                                    titleTv.setText(nickName);
                                    if (!TextUtils.isEmpty(avatar)) {
                                        if(!avatar.contains(NeteastPreUtilComment.HTTP_HEAD)){
                                            avatar=HeadUrlUtils.getHeadUrl(avatar);
                                        }
                                        if(getActivity()!=null)
                                            GlideTools.loadCropCircleImg(getActivity(),avatar,headIconIv);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });

    }

    /**
     * Reads identity from the JSON signature: 0 hides the badge, 2, 4 or 6 show the V badge, and
     * any other value with bit 0x0008 set shows the red V badge. For example, identity 9 shows the
     * red one and identity 5 leaves the badge unchanged; a signature without the key hides it.
     */
    private void setOwnerFlag(String sessionId) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        if (user != null) {
            String signature = user.getSignature();
            try {
                if (!TextUtils.isEmpty(signature)) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(signature);
                    if(jsonObject.has("identity")) {
                        int identity = jsonObject.getInt("identity");
                        switch (identity) {
                            case 0:
                                ownerIv.setVisibility(View.GONE);
                                break;
                            case 4:
                            case 6:
                            case 2:
                                ownerIv.setImageResource(R.mipmap.v_small);
                                ownerIv.setVisibility(View.VISIBLE);
                                break;
                            default:
                                if((identity & 0x0008)>0){
                                    ownerIv.setImageResource(R.mipmap.icon_red_v_small);
                                    ownerIv.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }else{
                        ownerIv.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        switch (event.getEventCode()) {
            case "feed_back":
                String content= (String) event.getData();
                commitFeedBack(content);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the text under the content key; only success is logged, and failures pass silently.
     */
    private void commitFeedBack(final String content){
        HashMap<String,String> params=new HashMap<>();
        params.put("content",content);
        ApiHelper.getInstance().updateFeedBack(getContext(), params, new BaseHttpCallback<FeedBack>(FeedBack.class) {
            @Override
            public void onSuc(int httpCode, int code, FeedBack data) {
                LogUtil.i("网易云","提交成功");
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
