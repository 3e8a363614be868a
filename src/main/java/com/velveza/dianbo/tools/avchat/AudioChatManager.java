/*
 * Runs one-to-one and group voice chat over two interchangeable backends, the NetEase AVChat SDK
 * and the Agora RtcEngine, through a single lazily created instance. Before each outgoing call or
 * room, a server lookup picks the backend and stores it in mCurrChatMode. enableRTC then prepares
 * that backend and the call or join is started, while mChatState tracks idle, calling, ringing,
 * connected and group phases and teardown paths set it back to idle. Incoming NetEase calls arrive
 * through SDK observers registered by prepareChat, while Agora invitations, rejections, busy
 * replies and hang-ups travel as JSON custom notifications. A 45-second main-looper handler ends
 * unanswered calls, a phone-state listener ends chat when a phone call goes off-hook, and outcomes
 * reach registered SimpleChatCallback listeners.
 */
package com.velveza.dianbo.tools.avchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.tools.avchat.bean.ChatMode;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared chat state lives in this one object. Incoming calls are only seen after prepareChat
 * registers its observers. Listeners added with addChatCallback receive only the events fired
 * after they are added.
 */
public class AudioChatManager {
    /**
     * Backend selectors stored in mCurrChatMode. Each getChatMode success handler maps a server
     * function value of 2 to CHAT_MODE_AGORA and every other value, for example 0 or 1, to
     * CHAT_MODE_NET_EAST.
     */
    public static final int CHAT_MODE_NET_EAST = 100;
    public static final int CHAT_MODE_AGORA = 101;

    /**
     * Role arguments for changeUserCharacterRole. Any value other than
     * CHAT_CHARACTER_ROLE_AUDIENCE takes the speaking-role branch, so CHAT_CHARACTER_ROLE_NORMAL
     * and an unknown value such as 5 behave the same.
     */
    public static final int CHAT_CHARACTER_ROLE_NORMAL = 1;
    public static final int CHAT_CHARACTER_ROLE_AUDIENCE = 2;

    /**
     * Idle state. mChatState returns here after hang-up, failure, timeout, remote hang-up and
     * disconnect. Incoming NetEase calls and Agora invitations are only taken while the state is
     * idle; otherwise a busy reply is sent.
     */
    public static final int CHAT_STATE_IDEL = 0;

    /**
     * A 1v1 call starts in OUT_CALLING (we dialled) or RECEIVE_CALLING (we are ringing) and moves
     * to CONNECTED when the backend reports the peer. GROUP_CONNECTED is set after a room join
     * succeeds. The timeout handler acts only in the two calling states.
     */
    public static final int CHAT_STATE_1V1_OUT_CALLING = 1;
    public static final int CHAT_STATE_1V1_RECEIVE_CALLING = 2;
    public static final int CHAT_STATE_1V1_CONNECTED = 3;
    public static final int CHAT_STATE_GROUP_CONNECTED = 4;

    /**
     * Public volume levels. onAudioVolumeIndication multiplies Agora volumes by 20, so raw volumes
     * of 5, 50 and 100 become exactly these three values.
     */
    public static final int SOUND_LEVEL_1 = 100;
    public static final int SOUND_LEVEL_2 = 1000;
    public static final int SOUND_LEVEL_3 = 2000;

    /**
     * The same what-code is used to post the call timeout and to remove it. The removeMessages
     * calls on answer, hang-up and failure depend on this value matching.
     */
    private static final int MSG_TIME_OUT = 999;

    /**
     * The current NetEase chat id and room name are stored under these keys so forceCloseAudioChat
     * can still hang up or leave using the stored values. forceCloseAudioChat reads 0 and an empty
     * string as nothing stored.
     */
    private static final String SP_KEY_CHAT_ID = "audioChatId";
    private static final String SP_KEY_ROOM_NAME = "audioRoomName";

    /**
     * Passed to RtcEngine.create both in the constructor and when enableRTC rebuilds a missing
     * engine.
     */
    private static final String RTC_APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * 45 000 ms. Outgoing and incoming calls that are still in a calling state after this delay
     * are hung up by TimeOutHandler.
     */
    private static final int TIME_OUT_LIMIT = 45 * 1000;

    /**
     * Listeners in registration order. The list is walked with for-each on the calling thread, so
     * a listener that adds or removes a listener from inside a notification changes the list
     * during iteration, which ArrayList rejects.
     */
    private List<SimpleChatCallback> mCallbacks;
    private AVChatManager mAvChatManager;

    /**
     * Created on the first getInstance call; the constructor is private, so getInstance is the way
     * in.
     */
    private static AudioChatManager sInstance;

    /**
     * 当前聊天模式
     */
    private int mCurrChatMode = CHAT_MODE_AGORA;

    /**
     * 当前聊天id
     */
    private long mChatId = -1;

    /**
     * 对方的帐号
     */
    private String mOtherAccount = "";

    /**
     * 成员id表，网易+agora
     */
    private Map<Integer, String> mMemberIdMap;

    /**
     * 声网聊天id
     */
    private String agoraChatId = "";

    /**
     * 当前聊天状态
     */
    private int mChatState = CHAT_STATE_IDEL;

    /**
     * 当前房间名
     */
    private String mRoomName;

    /**
     * 电话状态监听
     */
    private TelephonyManager mTm;
    /**
     * Registered with TelephonyManager in the constructor for LISTEN_CALL_STATE, so it keeps
     * listening as long as the instance exists.
     */
    private MyPhoneStateListener mPhoneStateListener;

    /**
     * 声网实例
     */
    private RtcEngine mRtcEngine;

    /**
     * 呼叫超时处理
     */
    private TimeOutHandler mTimeOutHandler;

    /**
     * 是否加载聊天模式
     */
    private boolean mLoadingChatMode;

    /**
     * 麦克状态，默认开启发言
     */
    private boolean mIsLocalMute;

    /**
     * 是否已开启rtc
     */
    private boolean mHasEnableRTC = false;

    /**
     * 是否已经注册接收通知
     */
    private boolean isReceiveRegister = false;

    /**
     * Creates the instance on the first call and returns the same one afterwards. The check and
     * assignment are not synchronized, so the first call is made from one thread.
     */
    public static AudioChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioChatManager();
        }
        return sInstance;
    }

    /**
     * Builds the Agora engine, the NetEase manager, the timeout handler and the phone listener
     * once. If RtcEngine.create throws an Exception or LinkageError, mRtcEngine stays null and
     * enableRTC tries again in Agora mode.
     */
    private AudioChatManager() {
        mMemberIdMap = new HashMap<>();
        try {
            // The event handler passed here is an inner class, so Agora events run against this
            // instance's fields such as mChatState and mMemberIdMap.
            mRtcEngine = RtcEngine.create(MyApplication.getInstance(), RTC_APP_ID, new RtcEventHandler());
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
        if (mRtcEngine != null) {
            mRtcEngine.enableAudio();
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            mRtcEngine.setAudioProfile(2, 2);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // Volume reports every 1000 ms with smoothing 3 and no local voice detection. An
            // engine rebuilt by enableRTC reports every 500 ms instead.
            mRtcEngine.enableAudioVolumeIndication(1000, 3, false);

            // Turns on noise suppression through a raw engine parameter string.
            mRtcEngine.setParameters("{\"che.audio.enable.ns\":true}");
        }
        mAvChatManager = AVChatManager.getInstance();
        mCallbacks = new ArrayList<>();
        mTimeOutHandler = new TimeOutHandler();
        mPhoneStateListener = new MyPhoneStateListener();
        // The system service can be null, and then no phone-state listening happens.
        mTm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (mTm != null) {
            mTm.listen(mPhoneStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 切换聊天模式
     */
    public void changeChatMode(int mode) {
        // Only records the backend; it does not tear down the other one. disableRTC branches on
        // this field, so the mode should not change between enableRTC and disableRTC or the
        // NetEase observers stay registered.
        this.mCurrChatMode = mode;
    }

    public int getCurrChatMode() {
        return mCurrChatMode;
    }

    /**
     * Merges uid-to-account pairs into the existing map. Shown code only adds entries, never
     * removes them, and a repeated uid keeps the newest account. Agora uids missing from this map
     * are treated as strangers by onUserJoined and are ignored by the volume, mute and offline
     * handlers.
     */
    public void setMemberIdMap(Map<Integer, String> map) {
        if (map != null) {
            if (mMemberIdMap == null) {
                mMemberIdMap = new HashMap<>();
            }
            mMemberIdMap.putAll(map);
        }
    }

    public List<String> checkPermission(Context context) {
        return AVChatManager.checkPermission(context);
    }

    /**
     * ArrayList.add accepts duplicates and null. A listener added twice is notified twice; null
     * entries are skipped by the notify helpers but not by openMic and closeMic.
     */
    public void addChatCallback(SimpleChatCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Removes a single occurrence, so a listener added twice needs two calls.
     */
    public void removeChatCallback(SimpleChatCallback callback) {
        if (mCallbacks != null && mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    public int getChatState() {
        return mChatState;
    }

    /**
     * NetEase mode unmutes through the SDK and tells listeners via onSelfMicMute. Agora mode only
     * stores the flag and unmutes the local stream, with no listener callback.
     */
    public void openMic() {
        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
            mAvChatManager.setMicrophoneMute(false);
            if (mCallbacks != null && mCallbacks.size() > 0) {
                for (SimpleChatCallback callback : mCallbacks) {
                    callback.onSelfMicMute(false);
                }
            }
        } else {
            mIsLocalMute = false;
            if (mRtcEngine != null) {
                mRtcEngine.muteLocalAudioStream(mIsLocalMute);
            }
        }
    }

    /**
     * Mirror of openMic. In Agora mode the flag is kept even when mRtcEngine is null, so isMicMute
     * reports the requested state.
     */
    public void closeMic() {
        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
            mAvChatManager.setMicrophoneMute(true);
            if (mCallbacks != null && mCallbacks.size() > 0) {
                for (SimpleChatCallback callback : mCallbacks) {
                    callback.onSelfMicMute(true);
                }
            }
        } else {
            mIsLocalMute = true;
            if (mRtcEngine != null) {
                mRtcEngine.muteLocalAudioStream(mIsLocalMute);
            }
        }
    }

    /**
     * NetEase asks the SDK; Agora returns the flag last set by openMic or closeMic, which starts
     * out false.
     */
    public boolean isMicMute() {
        return mCurrChatMode == CHAT_MODE_NET_EAST ? mAvChatManager.isMicrophoneMute() :
                mIsLocalMute;
    }

    /**
     * Registers the incoming-call and custom-notification observers once. isReceiveRegister makes
     * repeat calls do nothing. Shown code never unregisters these observers, so incoming calls
     * keep arriving after chats end.
     */
    public void prepareChat() {
        if (!isReceiveRegister) {
            isReceiveRegister = true;
            mAvChatManager.observeIncomingCall(mReceiveCallEventObserver, true);
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, true);
        }
    }

    public String getOtherAccount() {
        return mOtherAccount;
    }

    /**
     * Leaves a group room if one is joined, otherwise hangs up any 1v1 state, and then releases
     * the backend. For an idle state, only disableRTC runs.
     */
    public void onDestory() {
        if (mChatState == CHAT_STATE_GROUP_CONNECTED) {
            leaveGroupChatRoom(mRoomName);
        } else if (mChatState != CHAT_STATE_IDEL) {
            hangUp1v1Chat();
        }
        disableRTC();
    }

    /**
     * Works from persisted values rather than fields, so it can hang up a NetEase call or leave a
     * room left over from an earlier session. A stored chat id of 0 or an empty room name skips
     * that step. The Agora channel is left whenever the engine exists.
     */
    public void forceCloseAudioChat() {
        long chatId = PrefUtils.getLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, 0);
        String roomName = PrefUtils.getString(MyApplication.getInstance(), SP_KEY_ROOM_NAME, "");
        if (chatId != 0) {
            // The pending timeout is dropped first so it cannot call hangUp1v1Chat after the
            // forced hang-up.
            LogUtil.w("xxxxx-1v1ChatState", "-----------强制挂断1v1通话：chat id：" + chatId);
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            mAvChatManager.hangUp2(chatId, mHangUpCallChatCallback);
        }
        if (!TextUtils.isEmpty(roomName)) {
            LogUtil.w("xxxxx-groupChatState", "-----------强制挂断群聊通话：room name：" + roomName);
            mAvChatManager.leaveRoom2(roomName, mLeaveGroupChatCallback);
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        // Resets fields directly instead of through hangUp1v1Chat, so no listener is notified
        // here.
        mOtherAccount = "";
        agoraChatId = "";
        mChatState = CHAT_STATE_IDEL;
    }

    /**
     * 修改用户角色
     * @param characterRole	观众/主播
     */
    public void changeUserCharacterRole(int characterRole) {
        // NetEase takes user role 1 for a listener and 0 for a speaker through
        // KEY_SESSION_MULTI_MODE_USER_ROLE. Agora switches between audience and broadcaster client
        // roles. A mode value other than the two constants changes nothing.
        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
            if (characterRole == CHAT_CHARACTER_ROLE_AUDIENCE) { // 观众
                if (mAvChatManager != null) {
                    mAvChatManager.setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
                }
            } else { // 主播
                if (mAvChatManager != null) {
                    mAvChatManager.setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
                }
            }
        } else if (mCurrChatMode == CHAT_MODE_AGORA) {
            if (characterRole == CHAT_CHARACTER_ROLE_AUDIENCE) { // 观众
                if (mRtcEngine != null) {
                    mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                }
            } else { // 主播
                if (mRtcEngine != null) {
                    mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                }
            }
        }
    }

    public String getOtherUserAccount() {
        return mOtherAccount;
    }

    public String getAgoraChatId() {
        return agoraChatId;
    }

    public long getChatId() {
        return mChatId;
    }

    /** =============================== 公共逻辑 =============================== */
    private void notifyOnRemoteSoundChanged(Map<String, Integer> changedSet) {
        // Listeners get account-to-volume maps: the NetEase SDK map unchanged, or for Agora a new
        // map built from mMemberIdMap.
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onRemoteSoundChanged(changedSet);
                }
            }
        }
    }

    /**
     * NetEase passes sessionDuration as reported; Agora passes totalDuration times 1000.
     */
    private void notifyOnAVChatDurationChanged(long duration) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onAVChatDurationChange(duration);
                }
            }
        }
    }

    private void showTipToast() {
        ToastUtils.showToast(MyApplication.getInstance(), "使用耳机连麦效果更好");
    }

    /**
     * Does nothing while idle. Exceptions from either SDK are caught and printed, so callers get
     * no failure signal.
     */
    public void muteRemoteAudio(boolean mute) {
        try {
            if (mChatState != CHAT_STATE_IDEL) {
                if (mCurrChatMode == CHAT_MODE_NET_EAST) {
                    if (mAvChatManager != null) {
                        mAvChatManager.muteAllRemoteAudio(mute);
                    }
                } else if (mCurrChatMode == CHAT_MODE_AGORA) {
                    if (mRtcEngine != null) {
                        mRtcEngine.muteAllRemoteAudioStreams(mute);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** =============================== 1v1连麦 =============================== */

    public void enableRTC() {
        // mHasEnableRTC makes this run once until disableRTC clears the flag, so the repeated
        // calls from request, accept and incoming-call paths are harmless.
        if (!mHasEnableRTC) {
            // Writes VOICE_GUIDE = false into the guide preferences on every first enable,
            // whichever backend is used.
            SharedPreferences mSp = MyApplication.getInstance().getSharedPreferences("guide", Context.MODE_PRIVATE);
            mSp.edit().putBoolean("VOICE_GUIDE", false).apply();
            mHasEnableRTC = true;
            // Order matters for NetEase: enableRtc starts the engine, enableChat registers state,
            // callee-ack and hang-up observers before a call begins, and the audio parameters,
            // speaker and mic state follow.
            if (mCurrChatMode == CHAT_MODE_NET_EAST) {
                boolean rtc = mAvChatManager.enableRtc();
                LogUtil.w("xxxxx-ChatState", "-----------rtc 启动：" + rtc);
                enableChat();
                mAvChatManager.setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                mAvChatManager.setParameter(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
                mAvChatManager.setParameter(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
                mAvChatManager.setParameter(AVChatParameters.KEY_AUDIO_HOWLING_SUPPRESS, true);
                mAvChatManager.setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
                mAvChatManager.setParameter(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, false);
                mAvChatManager.setSpeaker(true);
                // openMic also notifies listeners with onSelfMicMute(false), so each NetEase
                // enable reports an unmuted mic.
                openMic();
                mAvChatManager.muteLocalAudio(false);
            } else {
                // The Agora engine normally already exists from the constructor; this only
                // rebuilds it when creation failed there. Success leaves it configured like the
                // constructor but with 500 ms volume reports.
                if (mRtcEngine == null) {
                    try {
                        mRtcEngine = RtcEngine.create(MyApplication.getInstance(), RTC_APP_ID, new RtcEventHandler());
                    } catch (Exception | LinkageError e) {
                        e.printStackTrace();
                    }
                    if (mRtcEngine != null) {
                        mRtcEngine.enableAudio();
                        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
                        mRtcEngine.setAudioProfile(2, 2);
                        mRtcEngine.enableAudioVolumeIndication(500, 3, false);
                        mRtcEngine.setParameters("{\"che.audio.enable.ns\":true}");
                    }
                }
            }
        }
    }

    /**
     * Clears agoraChatId even when RTC was never enabled. For NetEase, observers are removed
     * before the SDK RTC is turned off; the Agora engine is kept alive and only its channel is
     * left elsewhere.
     */
    private void disableRTC() {
        agoraChatId = "";
        if (mHasEnableRTC) {
            if (mCurrChatMode == CHAT_MODE_NET_EAST) {
                disableChat();
                mAvChatManager.disableRtc();
            }
            mHasEnableRTC = false;
        }
    }

    /**
     * Registered by enableRTC and removed by disableChat with the same observer objects, so add
     * and remove pair up.
     */
    private void enableChat() {
        mAvChatManager.observeAVChatState(mChatStateObserver, true);
        mAvChatManager.observeCalleeAckNotification(mCalleeAckEventObserver, true);
        mAvChatManager.observeHangUpNotification(mCallHangupObserver, true);
    }

    private void disableChat() {
        mAvChatManager.observeAVChatState(mChatStateObserver, false);
        mAvChatManager.observeCalleeAckNotification(mCalleeAckEventObserver, false);
        mAvChatManager.observeHangUpNotification(mCallHangupObserver, false);
    }

    /**
     * Sets OUT_CALLING and notifies listeners before the backend is known, then asks the server
     * for the mode. The peer's user info must already be cached in the NetEase user service; the
     * extension field of that info is sent as the server uid.
     */
    public void request1v1Chat(final String sessionId) {
        showTipToast();
        // Setting the state first makes incoming calls and invitations reply busy while the lookup
        // runs.
        mChatState = CHAT_STATE_1V1_OUT_CALLING;
        notifyOnRequest1v1Chat();

        UserService uService = NIMClient.getService(UserService.class);
        NimUserInfo userInfo = uService.getUserInfo(sessionId);
        if (userInfo != null) {
            String uid = userInfo.getExtension();
            // Requests are tagged with this object, which is what hangUp1v1Chat passes to cancel
            // while mLoadingChatMode is true.
            ApiHelper.getInstance().getChatMode(this, uid, "", "",
                    new BaseHttpCallback<ChatMode>(ChatMode.class) {

                        @Override
                        public void onStart(Request<ChatMode, ? extends Request> request) {
                            // onStart and onFinish bracket the HTTP request; hangUp1v1Chat reads
                            // this flag to decide whether to cancel the request instead of hanging
                            // up a call.
                            mLoadingChatMode = true;
                        }

                        @Override
                        public void onFinish() {
                            mLoadingChatMode = false;
                        }

                        @Override
                        public void onSuc(int presenterStatus, int errno, ChatMode data) {
                            // An empty body is handled like a server failure: state reset,
                            // analytics event, toast and onRequest1v1ChatFail(-1).
                            if (data == null || data.getData() == null) {
                                mChatState = CHAT_STATE_IDEL;
                                mOtherAccount = "";
                                mLoadingChatMode = false;
                                forceCloseAudioChat();
                                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                        "myId", UserInfoHelper.getNeteaseId(),
                                        "otherId", mOtherAccount,
                                        "sdk", "0",
                                        "errorCode", "data == null");
                                ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                                notifyOnRequest1v1ChatFail(-1);
                                return;
                            }
                            // version is kept final for the Agora branch, where it decides the
                            // channel name.
                            int function = data.getData().getFunction();
                            final int version = data.getData().getVersion();
                            switch (function) {
                                case 2: // 声网
                                    changeChatMode(CHAT_MODE_AGORA);
                                    break;
                                default:
                                    changeChatMode(CHAT_MODE_NET_EAST);
                                    break;
                            }

                            // Cleared here as well as in onFinish so enableRTC and the call below
                            // run with the lookup marked done.
                            mLoadingChatMode = false;
                            enableRTC();

                            if (mCurrChatMode == CHAT_MODE_NET_EAST) {
                                // NetEase places the call directly; the chat id arrives later in
                                // mOutCallChatCallback.onSuccess, and the 45 s timeout starts now.
                                mAvChatManager.call2(sessionId, AVChatType.AUDIO, null,
                                        mOutCallChatCallback);
                                mTimeOutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT_LIMIT);
                            } else {
                                // Agora mode first sends a test message to the peer; the channel
                                // is only joined when that send succeeds.
                                ControlMessageSendUtil.sendTestMessage(sessionId, new ControlMessageSendUtil.MessageSendCallback() {
                                    @Override
                                    public void onSuccess() {
                                        LogUtil.w("xxxxx-sendMessage", "test success: sessionId: " + sessionId);
                                        // With no engine, the send success is turned into the
                                        // failure path via onFail(-1).
                                        if (mRtcEngine == null) {
                                            disableRTC();
                                            onFail(-1);
                                            return;
                                        }
                                        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                                        String channel;
                                        // Example: own NetEase id "100" calling session "200"
                                        // gives channel "100200" when version > 0, or "200" when
                                        // version is 0 or less.
                                        if (version > 0) {
                                            // new agora aduio-chat
                                            channel = UserInfoHelper.getNeteaseId() + sessionId;
                                        } else {
                                            // old agora audio-chat
                                            channel = sessionId;
                                        }
                                        // The local Agora uid is the app user id cast to int; the
                                        // peer's uid must appear in mMemberIdMap for onUserJoined
                                        // to recognise them.
                                        int error = mRtcEngine.joinChannel(null, channel,
                                                "", (int) UserInfoHelper.getUserId());
                                        if (error == 0) {
                                            // For Agora, success here means the join request
                                            // returned 0, not that the peer answered; the chat id
                                            // reported is -1.
                                            notifyOnRequest1v1ChatSuccess(-1);
                                            mOtherAccount = sessionId;
                                            // Audio stays off while ringing; onUserJoined turns it
                                            // back on 500 ms after the expected peer joins.
                                            mRtcEngine.disableAudio();
                                            agoraChatId = channel;
                                            // The invite carries the channel name so the peer can
                                            // call accept1v1Chat(String) with it.
                                            ControlMessageSendUtil.sendInvite1v1AudioChat(channel, sessionId);
                                            // The timeout is armed only after the invite is sent;
                                            // a failed join never arms it.
                                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT_LIMIT);
                                        } else {
                                            mChatState = CHAT_STATE_IDEL;
                                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                                                    "myId", UserInfoHelper.getNeteaseId(),
                                                    "otherId", mOtherAccount,
                                                    "sdk", "2",
                                                    "errorCode", String.valueOf(error));
                                            mOtherAccount = "";
                                            agoraChatId = "";
                                            ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                                            notifyOnRequest1v1ChatFail(-1);
                                        }
                                    }

                                    @Override
                                    public void onFail(int code) {
                                        // Send failure, or the missing-engine case above, resets
                                        // to idle; it does not call disableRTC, so RTC stays
                                        // enabled.
                                        LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: " + sessionId + " code: " + code);
                                        mChatState = CHAT_STATE_IDEL;
                                        MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                                "myId", UserInfoHelper.getNeteaseId(),
                                                "otherId", mOtherAccount,
                                                "sdk", "2",
                                                "errorCode", String.valueOf(code));
                                        agoraChatId = "";
                                        mOtherAccount = "";
                                        ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                                        notifyOnRequest1v1ChatFail(-1);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFai(int presenterStatus, int errno, String errMsg) {
                            mChatState = CHAT_STATE_IDEL;
                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                    "myId", UserInfoHelper.getNeteaseId(),
                                    "otherId", mOtherAccount,
                                    "sdk", "0",
                                    "errorCode", String.valueOf(errno));
                            mOtherAccount = "";
                            agoraChatId = "";
                            mLoadingChatMode = false;
                            forceCloseAudioChat();
                            // Status 422 shows the server's own message; other failures show the
                            // generic network toast.
                            if (presenterStatus == 422) {
                                ToastUtils.showToast(MyApplication.getInstance(), errMsg);
                            } else {
                                ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                            }
                            notifyOnRequest1v1ChatFail(-1);
                        }

                        @Override
                        public void onError(int presenterStatus) {
                            mChatState = CHAT_STATE_IDEL;
                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                    "myId", UserInfoHelper.getNeteaseId(),
                                    "otherId", mOtherAccount,
                                    "sdk", "0",
                                    "errorCode", String.valueOf(presenterStatus));
                            mOtherAccount = "";
                            agoraChatId = "";
                            mLoadingChatMode = false;
                            forceCloseAudioChat();
                            ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                            notifyOnRequest1v1ChatFail(-1);
                        }
                    });
        } else {
            // Without cached user info no request is made; the failure path runs synchronously
            // inside request1v1Chat.
            mChatState = CHAT_STATE_IDEL;
            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                    "myId", UserInfoHelper.getNeteaseId(),
                    "otherId", mOtherAccount,
                    "sdk", "0",
                    "errorCode", "UserInfo is null");
            mOtherAccount = "";
            agoraChatId = "";
            mLoadingChatMode = false;
            forceCloseAudioChat();
            ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
            notifyOnRequest1v1ChatFail(-1);
        }
    }

    /**
     * NetEase answer. Ignored in Agora mode. It cancels the ring timeout, enables RTC and stores
     * the chat id in memory and preferences before accepting, so forceCloseAudioChat can find it
     * if the accept fails.
     */
    public void accept1v1Chat(final long chatId) {
        LogUtil.w("xxxxx-1v1ChatState", "-----------接听通话：chat id：" + chatId);
        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            enableRTC();
            showTipToast();
            this.mChatId = chatId;
            PrefUtils.putLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, chatId);
            mAvChatManager.accept2(chatId, mAcceptCallChatCallback);
        }
    }

    /**
     * Agora answer for an invitation received through commandObserver. Ignored in NetEase mode. A
     * successful join tells the caller with an accept message; state changes to CONNECTED later,
     * when onUserJoined sees the caller.
     */
    public void accept1v1Chat(final String channel) {
        if (mCurrChatMode == CHAT_MODE_AGORA) {
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            enableRTC();
            if (mRtcEngine != null) {
                mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                // joinChannel returns 0 on success; any other code is logged with the analytics
                // event below.
                int error = mRtcEngine.joinChannel(null, channel, "", (int) UserInfoHelper.getUserId());
                if (error == 0) {
                    showTipToast();
                    ControlMessageSendUtil.sendAcceptAudioChat(mOtherAccount);
                    return;
                }
                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                        "myId", UserInfoHelper.getNeteaseId(),
                        "otherId", mOtherAccount,
                        "sdk", "2",
                        "errorCode", String.valueOf(error));
            }
            // Reached on a non-zero join code or a missing engine; listeners get
            // on1v1ChatConnectFail. RTC is not disabled here.
            mChatState = CHAT_STATE_IDEL;
            mOtherAccount = "";
            ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
            notifyOn1v1ChatConnectFail();
        }
    }

    /**
     * Ends a 1v1 call on whichever path is active. A pending mode lookup is cancelled; a NetEase
     * call is hung up by mChatId; an Agora call leaves the channel and signals the peer. All three
     * then reset state, notify onChatDisconnect and disable RTC.
     */
    public void hangUp1v1Chat() {
        // Checked before the mode because during the lookup mCurrChatMode still holds the previous
        // call's backend.
        if (mLoadingChatMode) {
            ApiHelper.getInstance().cancel(this);
            mChatState = CHAT_STATE_IDEL;
            notifyOn1v1ChatDisconnect();
            disableRTC();
        } else if (mCurrChatMode == CHAT_MODE_NET_EAST) {
            LogUtil.w("xxxxx-1v1ChatState", "-----------挂断通话：chat id：" + mChatId);
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            mAvChatManager.hangUp2(mChatId, mHangUpCallChatCallback);
        } else {
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            // Clears every pending main-handler task, including the delayed connect runnable from
            // onUserJoined, so a late connect cannot bring the state back to CONNECTED.
            mainHandler.removeCallbacksAndMessages(null);
            if (mRtcEngine != null) {
                mRtcEngine.leaveChannel();
            }
            // 声网场景，主动离开房间发云信消息给对方
            if (!TextUtils.isEmpty(mOtherAccount)) {
                // Only the calling states need a message: ringing sends a rejection, dialling
                // sends a remote hang-up. A connected call relies on the peer's onUserOffline.
                if (mChatState == CHAT_STATE_1V1_RECEIVE_CALLING) {
                    /** 拒绝接听 */
                    ControlMessageSendUtil.sendRejectAudioChat(mOtherAccount);
                } else if(mChatState == CHAT_STATE_1V1_OUT_CALLING) {
                    /** 对方还未接听前，主动挂断 */
                    ControlMessageSendUtil.sendAudioChatRemoteHangup(mOtherAccount);
                }
                mOtherAccount = "";
            }
        }
        // Runs for all three branches, so the loading branch notifies and disables twice;
        // disableRTC's flag makes the second call a no-op.
        mChatState = CHAT_STATE_IDEL;
        mOtherAccount = "";
        notifyOn1v1ChatDisconnect();
        disableRTC();
    }

    /**
     * Each notify helper follows the same pattern: skip an empty list, skip null entries, call the
     * listeners in registration order on the current thread.
     */
    private void notifyOnRequest1v1Chat() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onRequest1v1Chat();
                }
            }
        }
    }

    private void notifyOnRequest1v1ChatSuccess(long chatId) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onRequest1v1ChatSuccess(chatId);
                }
            }
        }
    }

    private void notifyOnRequest1v1ChatFail(int code) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onRequest1v1ChatFail(code);
                }
            }
        }
    }

    private void notifyOn1v1ChatConnect() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.on1v1ChatConnect();
                }
            }
        }
    }

    private void notifyOn1v1ChatConnectFail() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.on1v1ChatConnectFail();
                }
            }
        }
    }

    private void notifyOn1v1ChatDisconnect() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.on1v1ChatDisconnect();
                }
            }
        }
    }

    private void notifyOn1v1ChatReject() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.on1v1ChatReject();
                }
            }
        }
    }

    private void notifyOn1v1ChatRemoteHangUp() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.on1v1ChatRemoteHangUp();
                }
            }
        }
    }

    /**
     * Fired by TimeOutHandler just before it calls hangUp1v1Chat, so listeners see the timeout
     * before the disconnect.
     */
    private void notifyOn1v1ChatTimeOut() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.on1v1ChatTimeout();
                }
            }
        }
    }

    /** =============================== 多人连麦 =============================== */

    public void createGroupChatRoom(final String name, @Nullable final String customInfo,
                                    String roomId, String tenantId) {
        // Looks up the backend for the room, then either creates a NetEase room (and joins it in
        // mCreateGroupChatCallback) or joins an Agora channel named after the room. Requests are
        // tagged with this object like the 1v1 lookup.
        ApiHelper.getInstance().getChatMode(this, "", roomId, tenantId,
                new BaseHttpCallback<ChatMode>(ChatMode.class) {

                    @Override
                    public void onStart(Request<ChatMode, ? extends Request> request) {
                        mLoadingChatMode = true;
                    }

                    @Override
                    public void onFinish() {
                        mLoadingChatMode = false;
                    }

                    @Override
                    public void onSuc(int presenterStatus, int errno, ChatMode data) {
                        // As in request1v1Chat, empty response data is treated as a failure.
                        if (data == null || data.getData() == null) {
                            // Delegates to onError, so an empty body ends in
                            // notifyOnGroupRequestFail with the status code in the analytics
                            // event.
                            onError(presenterStatus);
                            return;
                        }
                        int function = data.getData().getFunction();
                        switch (function) {
                            case 2: // 声网
                                changeChatMode(CHAT_MODE_AGORA);
                                break;
                            default:
                                changeChatMode(CHAT_MODE_NET_EAST);
                                break;
                        }

                        // Same mode switch as the 1v1 path, then enableRTC before the room call so
                        // NetEase observers are registered in time.
                        mLoadingChatMode = false;
                        enableRTC();

                        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
                            showTipToast();
                            // Stored before createRoom because mCreateGroupChatCallback reads
                            // mRoomName to join the room it just created.
                            mRoomName = name;
                            PrefUtils.putString(MyApplication.getInstance(), SP_KEY_ROOM_NAME,
                                    mRoomName);
                            mAvChatManager.createRoom(name, customInfo, mCreateGroupChatCallback);
                        } else {
                            if (mRtcEngine != null) {
                                mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                                // The channel name is the room name itself; joinChannel returning
                                // 0 is taken as connected at once, with no wait for an Agora join
                                // event.
                                int error = mRtcEngine.joinChannel(null, name, "",
                                        (int) UserInfoHelper.getUserId());
                                if (error == 0) {
                                    mChatState = CHAT_STATE_GROUP_CONNECTED;
                                    showTipToast();
                                    notifyOnCreateGroupChat();
                                } else {
                                    // A failed join reports onJoinGroupChatFail, while a failed
                                    // lookup reports onRequestGroupChatFail.
                                    mChatState = CHAT_STATE_IDEL;
                                    MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                                            "myId", UserInfoHelper.getNeteaseId(),
                                            "otherId", mOtherAccount,
                                            "sdk", "2",
                                            "errorCode", String.valueOf(error));
                                    mOtherAccount = "";
                                    ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                                    disableRTC();
                                    notifyOnJoinGroupChatFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFai(int presenterStatus, int errno, String errMsg) {
                        // Lookup failures reset state, release RTC and report a group request
                        // failure; no forced close is made here, unlike the 1v1 path.
                        mChatState = CHAT_STATE_IDEL;
                        MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                "myId", UserInfoHelper.getNeteaseId(),
                                "otherId", mOtherAccount,
                                "sdk", "0",
                                "errorCode", String.valueOf(errno));
                        mOtherAccount = "";
                        mLoadingChatMode = false;
                        ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                        disableRTC();
                        notifyOnGroupRequestFail();
                    }

                    @Override
                    public void onError(int presenterStatus) {
                        mChatState = CHAT_STATE_IDEL;
                        MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                "myId", UserInfoHelper.getNeteaseId(),
                                "otherId", mOtherAccount,
                                "sdk", "0",
                                "errorCode", String.valueOf(presenterStatus));
                        mOtherAccount = "";
                        mLoadingChatMode = false;
                        ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                        disableRTC();
                        notifyOnGroupRequestFail();
                    }
                });
    }

    /**
     * Joins an existing room after the same mode lookup. It is also called by
     * mCreateGroupChatCallback with the room name as roomId and an empty tenantId, which triggers
     * a second lookup.
     */
    public void joinGroupChatRoom(final String name, String roomId, String tenantId) {
        ApiHelper.getInstance().getChatMode(this, "", roomId, tenantId,
                new BaseHttpCallback<ChatMode>(ChatMode.class) {

                    @Override
                    public void onStart(Request<ChatMode, ? extends Request> request) {
                        mLoadingChatMode = true;
                    }

                    @Override
                    public void onFinish() {
                        mLoadingChatMode = false;
                    }

                    @Override
                    public void onSuc(int presenterStatus, int errno, ChatMode data) {
                        if (data == null || data.getData() == null) {
                            onError(presenterStatus);
                            return;
                        }
                        int function = data.getData().getFunction();
                        switch (function) {
                            case 2: // 声网
                                changeChatMode(CHAT_MODE_AGORA);
                                break;
                            default:
                                changeChatMode(CHAT_MODE_NET_EAST);
                                break;
                        }

                        mLoadingChatMode = false;
                        enableRTC();

                        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
                            // The room name is persisted so forceCloseAudioChat can leave it
                            // later. mRoomName is updated too, for onDestory and the phone listener.
                            mRoomName = name;
                            PrefUtils.putString(MyApplication.getInstance(), SP_KEY_ROOM_NAME,
                                    name);
                            // For NetEase the group state is set only in
                            // mJoinGroupChatCallback.onSuccess, not here.
                            mAvChatManager.joinRoom2(name, AVChatType.AUDIO,
                                    mJoinGroupChatCallback);
                        } else {
                            if (mRtcEngine != null) {
                                mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                                // Agora joins the channel named after the room with the app user
                                // id as uid, the same scheme as the create path.
                                int error = mRtcEngine.joinChannel(null, name, "", (int) UserInfoHelper.getUserId());
                                if (error == 0) {
                                    mChatState = CHAT_STATE_GROUP_CONNECTED;
                                    showTipToast();
                                    notifyOnJoinGroupChat();
                                } else {
                                    mChatState = CHAT_STATE_IDEL;
                                    MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                                            "myId", UserInfoHelper.getNeteaseId(),
                                            "otherId", mOtherAccount,
                                            "sdk", "2",
                                            "errorCode", String.valueOf(error));
                                    mOtherAccount = "";
                                    ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                                    disableRTC();
                                    notifyOnJoinGroupChatFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFai(int presenterStatus, int errno, String errMsg) {
                        mChatState = CHAT_STATE_IDEL;
                        MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                "myId", UserInfoHelper.getNeteaseId(),
                                "otherId", mOtherAccount,
                                "sdk", "0",
                                "errorCode", String.valueOf(errno));
                        mOtherAccount = "";
                        mLoadingChatMode = false;
                        ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                        disableRTC();
                        notifyOnJoinGroupChatFail();
                    }

                    @Override
                    public void onError(int presenterStatus) {
                        mChatState = CHAT_STATE_IDEL;
                        MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "HostError",
                                "myId", UserInfoHelper.getNeteaseId(),
                                "otherId", mOtherAccount,
                                "sdk", "0",
                                "errorCode", String.valueOf(presenterStatus));
                        mOtherAccount = "";
                        mLoadingChatMode = false;
                        ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
                        disableRTC();
                        notifyOnJoinGroupChatFail();
                    }
                });
    }

    /**
     * Leaves and resets to idle at once, without waiting for the NetEase leave result, which
     * mLeaveGroupChatCallback only logs.
     */
    public void leaveGroupChatRoom(final String name) {
        if (mCurrChatMode == CHAT_MODE_NET_EAST) {
            mAvChatManager.leaveRoom2(name, mLeaveGroupChatCallback);
        } else {
            if (mRtcEngine != null) {
                mRtcEngine.leaveChannel();
            }
        }
        mChatState = CHAT_STATE_IDEL;
        disableRTC();
        notifyOnLeaveGroupChat();
    }

    private void notifyOnCreateGroupChat() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onCreateGroupChat();
                }
            }
        }
    }

    /**
     * Used for create and lookup failures, while join failures use notifyOnJoinGroupChatFail.
     */
    private void notifyOnGroupRequestFail() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onRequestGroupChatFail();
                }
            }
        }
    }

    private void notifyOnJoinGroupChat() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onJoinGroupChat();
                }
            }
        }
    }

    private void notifyOnJoinGroupChatFail() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onJoinGroupChatFail();
                }
            }
        }
    }

    private void notifyOnGroupMemberJoin(String account) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onGroupChatMemberJoin(account);
                }
            }
        }
    }

    private void notifyOnGroupMemberLeave(String account) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onGroupChatMemberLeave(account);
                }
            }
        }
    }

    private void notifyOnLeaveGroupChat() {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onLeaveGroupChat();
                }
            }
        }
    }

    private void notifyOnMemberMute(String sessionId, boolean muted) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (SimpleChatCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onRemoteMicMute(sessionId, muted);
                }
            }
        }
    }

    /**
     * Lets callers set the NetEase chat id from outside, and persists it so forceCloseAudioChat
     * can hang it up later.
     */
    public void setChatId(long id) {
        mChatId = id;
        PrefUtils.putLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, mChatId);
    }

    /**
     * Agora event sink. Most listener notifications from it are posted through mainHandler so they
     * run on the main looper, while state fields are changed directly in the callback.
     */
    class RtcEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtil.w("xxxxx-ChatState", "-----AGORA------onJoinChannelSuccess");
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtil.w("xxxxx-ChatState", "-----AGORA------onRejoinChannelSuccess");
        }

        @Override
        public void onWarning(int warn) {
            LogUtil.w("xxxxx-ChatState", "-----AGORA------onWarning : " + warn);
        }

        @Override
        public void onError(int err) {
            // Only the listed error codes, in Agora mode and outside idle, end the chat; every
            // other code is ignored. Both group and 1v1 disconnect notices are posted because the
            // handler does not know which kind of chat was active.
            if (mCurrChatMode == CHAT_MODE_AGORA) {
                switch (err) {
                    case 3:
                    case 7:
                    case 19:
                    case 101:
                    case 102:
                    case 110:
                    case 1001:
                    case 1002:
                        if (mChatState != CHAT_STATE_IDEL) {
                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                                    "myId", UserInfoHelper.getNeteaseId(),
                                    "otherId", mOtherAccount,
                                    "sdk", "2",
                                    "errorCode", String.valueOf(err));
                            LogUtil.w("xxxxx-ChatState", "-----AGORA------服务器断开");
                            // The notices are posted while the teardown below runs at once, so
                            // listeners see the state already idle.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyOnLeaveGroupChat();
                                    notifyOn1v1ChatDisconnect();
                                }
                            });
                            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                            if (mRtcEngine != null) {
                                mRtcEngine.leaveChannel();
                            }
                            mChatState = CHAT_STATE_IDEL;
                            disableRTC();
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Also fires after our own leaveChannel calls, so a hang-up can produce a second
            // disconnect notice a little later.
            LogUtil.w("xxxxx-ChatState", "-----AGORA------离开频道");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyOn1v1ChatDisconnect();
                }
            });
            mChatState = CHAT_STATE_IDEL;
        }

        @Override
        public void onRtcStats(final RtcStats stats) {
            // 通话时长
            if (stats != null) {
                // Agora reports totalDuration in seconds; multiplying by 1000 gives milliseconds,
                // for example 12 s becomes 12000.
                LogUtil.w("xxxxx-ChatState", "-----AGORA------通话时长" + stats.totalDuration);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnAVChatDurationChanged(stats.totalDuration * 1000);
                    }
                });
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {

        }

        @Override // 收到音量变化
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            LogUtil.w("xxxxx-ChatState", "-----AGORA------音量变化: 总音量: " + totalVolume);
            // Only speakers whose uid is in mMemberIdMap are reported, and nothing is posted when
            // none match.
            if (speakers != null && speakers.length > 0) {
                final HashMap<String, Integer> speakerMap = new HashMap<>();
                for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
                    int uid = info.uid;
                    LogUtil.w("xxxxx-ChatState", "-----AGORA------音量变化: uid: " + uid);
                    if (mMemberIdMap.containsKey(uid)) {
                        String id = mMemberIdMap.get(uid);
                        // Example: a raw volume of 30 is passed on as 600.
                        int changeVolume = info.volume * 20;
                        LogUtil.w("xxxxx-ChatState", "-----AGORA------音量变化: id: " + id + " vol: " + changeVolume);
                        speakerMap.put(id, changeVolume);
                    }
                }
                if (!speakerMap.isEmpty()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyOnRemoteSoundChanged(speakerMap);
                        }
                    });
                }
            }
        }

        @Override // 用户加入
        public void onUserJoined(int uid, int elapsed) {
            LogUtil.w("xxxxx-ChatState", "-----AGORA------用户加入:" + uid);
            // Handles the peer's arrival in a 1v1 call. Uids that are zero or equal to our own
            // user id are skipped. The expected peer connects the call; any other user makes us
            // leave and report a rejection.
            if (mChatState == CHAT_STATE_1V1_OUT_CALLING
                    || mChatState == CHAT_STATE_1V1_RECEIVE_CALLING) {
                if (uid > 0 && uid != UserInfoHelper.getUserId()) {
                    LogUtil.w("xxxxx-ChatState", "-----AGORA------用户加入1v1:" + uid);
                    if (mMemberIdMap.containsKey(uid)) {
                        String id = mMemberIdMap.get(uid);
                        // A uid mapped to an account other than mOtherAccount means someone else
                        // is in the channel, so the call is ended with a busy toast.
                        if (mOtherAccount.equalsIgnoreCase(id)) {
                            if (mChatState == CHAT_STATE_1V1_OUT_CALLING
                                    || mChatState == CHAT_STATE_1V1_RECEIVE_CALLING) {
                                // The state check is repeated inside this branch, and the connect
                                // step waits 500 ms on the main looper; hangUp1v1Chat and the busy
                                // path cancel it with removeCallbacksAndMessages.
                                mainHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mChatState = CHAT_STATE_1V1_CONNECTED;
                                        // Reverses the disableAudio done while ringing, so audio
                                        // only flows once the peer is present.
                                        mRtcEngine.enableAudio();
                                        notifyOn1v1ChatConnect();
                                    }
                                }, 500);
                            }
                        } else {
                            // 对方开启错误的频道
                            mChatState = CHAT_STATE_IDEL;
                            // Pending timeout and main-handler tasks are cleared before leaving so
                            // neither can act on the abandoned call.
                            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                            mainHandler.removeCallbacksAndMessages(null);
                            if (mRtcEngine != null) {
                                mRtcEngine.leaveChannel();
                            }
                            disableRTC();
                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "JoinError1v1Room",
                                    "myId", UserInfoHelper.getNeteaseId(),
                                    "otherId", mOtherAccount,
                                    "sdk", "2",
                                    "errorCode", "");
                            mOtherAccount = "";
                            ToastUtils.showToast(MyApplication.getInstance(), "TA正在连麦中，稍等一下吧~");
                            notifyOn1v1ChatReject();
                        }
                    } else {
                        // An unknown uid is handled exactly like a wrong peer, with a different
                        // analytics error code.
                        mChatState = CHAT_STATE_IDEL;
                        mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                        mainHandler.removeCallbacksAndMessages(null);
                        if (mRtcEngine != null) {
                            mRtcEngine.leaveChannel();
                        }
                        disableRTC();
                        MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "JoinError1v1Room",
                                "myId", UserInfoHelper.getNeteaseId(),
                                "otherId", mOtherAccount,
                                "sdk", "2",
                                "errorCode", "mMemberIdMap not containsKey(uid)");
                        mOtherAccount = "";
                        ToastUtils.showToast(MyApplication.getInstance(), "TA正在连麦中，稍等一下吧~");
                        notifyOn1v1ChatReject();
                    }
                }
            } else if (mChatState == CHAT_STATE_GROUP_CONNECTED) {
                // In group mode, joins by unmapped uids are ignored.
                if (mMemberIdMap.containsKey(uid)) {
                    LogUtil.w("xxxxx-ChatState", "-----AGORA------用户加入群聊:" + uid);
                    final String id = mMemberIdMap.get(uid);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyOnGroupMemberJoin(id);
                        }
                    });
                }
            }
        }

        @Override // 用户退出（掉线、静默超时、主动退出）
        public void onUserOffline(int uid, int reason) {
            // Group mode reports a member leaving; outside group mode only the current 1v1 peer
            // ends the call, matched case-insensitively. An unmapped uid gives null and is ignored
            // by the isEmpty check.
            if (mChatState == CHAT_STATE_GROUP_CONNECTED) {
                if (mMemberIdMap.containsKey(uid)) {
                    final String id = mMemberIdMap.get(uid);
                    LogUtil.w("xxxxx-ChatState", "-----AGORA------用户退出:" + id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyOnGroupMemberLeave(id);
                        }
                    });
                }
            } else {
                // This branch also runs while idle, but mOtherAccount is empty then, so no mapped
                // account matches.
                String id = mMemberIdMap.get(uid);
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(mOtherAccount)) {
                    mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                    if (mRtcEngine != null) {
                        mRtcEngine.leaveChannel();
                    }
                    mChatState = CHAT_STATE_IDEL;
                    MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherHangUp",
                            "myId", UserInfoHelper.getNeteaseId(),
                            "otherId", mOtherAccount,
                            "sdk", "2",
                            "errorCode", "reason: " + reason);
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            notifyOn1v1ChatDisconnect();
                        }
                    });
                    disableRTC();
                }
            }
        }

        @Override
        public void onUserMuteAudio(int uid, final boolean muted) {
            // Mute changes are forwarded for mapped uids in any state, including idle.
            if (mMemberIdMap.containsKey(uid)) {
                final String id = mMemberIdMap.get(uid);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnMemberMute(id, muted);
                    }
                });
            }
        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onConnectionInterrupted() {

        }

        @Override
        public void onConnectionBanned() {
            LogUtil.w("xxxxx-ChatState", "-----AGORA------连接断开");
            // In Agora mode a ban is torn down like the fatal errors in onError, notifying both
            // group and 1v1 listeners.
            if (mCurrChatMode == CHAT_MODE_AGORA) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnLeaveGroupChat();
                        notifyOn1v1ChatDisconnect();
                    }
                });
                mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                if (mRtcEngine != null) {
                    mRtcEngine.leaveChannel();
                }
                mChatState = CHAT_STATE_IDEL;
                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                        "myId", UserInfoHelper.getNeteaseId(),
                        "otherId", mOtherAccount,
                        "sdk", "2",
                        "errorCode", "ConnectionBanned");
                disableRTC();
            }
        }

        @Override
        public void onAudioEffectFinished(int soundId) {

        }
    }

    /** =============================== 网易云信回调 =============================== */
    /**
     * 拨打回调
     */
    private AVChatCallback<AVChatData> mOutCallChatCallback = new AVChatCallback<AVChatData>() {

        @Override
        public void onSuccess(AVChatData data) {
            // The SDK supplies the chat id and peer account, both needed later by hang-up and by
            // mCallHangupObserver's chat id match.
            LogUtil.w("xxxxx-1v1ChatState", "-----------拨打回调成功");
            if (data != null) {
                mChatId = data.getChatId();
                mOtherAccount = data.getAccount();
                PrefUtils.putLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, mChatId);
                notifyOnRequest1v1ChatSuccess(mChatId);
            }
        }

        @Override
        public void onFailed(int code) {
            LogUtil.w("xxxxx-1v1ChatState", "-----------拨打回调失败：" + code);
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                    "myId", UserInfoHelper.getNeteaseId(),
                    "otherId", mOtherAccount,
                    "sdk", "1",
                    "errorCode", String.valueOf(code),
                    "chatId", String.valueOf(mChatId));
            // Code 9 also makes a forced close from the persisted chat id and room name; this
            // comes before the local reset below.
            if (code == 9) {
                forceCloseAudioChat();
            }
            // Example: code 11002 shows the network toast, while 11001 or lower shows none. The
            // failure code itself is passed to listeners.
            if (code > 11001) {
                ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
            }
            disableRTC();
            mOtherAccount = "";
            mChatState = CHAT_STATE_IDEL;
            notifyOnRequest1v1ChatFail(code);
        }

        @Override
        public void onException(Throwable throwable) {
            LogUtil.w("xxxxx-1v1ChatState", "-----------拨打回调异常：" + throwable.toString());
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                    "myId", UserInfoHelper.getNeteaseId(),
                    "otherId", mOtherAccount,
                    "sdk", "1",
                    "errorCode", throwable.toString(),
                    "chatId", String.valueOf(mChatId));
            ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
            disableRTC();
            mOtherAccount = "";
            mChatState = CHAT_STATE_IDEL;
            notifyOnRequest1v1ChatFail(-1);
        }
    };

    /**
     * 接听回调
     */
    private AVChatCallback<Void> mAcceptCallChatCallback = new AVChatCallback<Void>() {

        @Override
        public void onSuccess(Void aVoid) {
            // Accepting only logs; the connected state comes from
            // mChatStateObserver.onCallEstablished.
            LogUtil.w("xxxxx-1v1ChatState", "-----------接听回调成功");
        }

        @Override
        public void onFailed(int code) {
            // Accept failure ends in on1v1ChatConnectFail, while an outgoing call failure ends in
            // onRequest1v1ChatFail.
            LogUtil.w("xxxxx-1v1ChatState", "-----------接听回调失败：" + code);
            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                    "myId", UserInfoHelper.getNeteaseId(),
                    "otherId", mOtherAccount,
                    "sdk", "1",
                    "errorCode", String.valueOf(code),
                    "chatId", String.valueOf(mChatId));
            // Same code 9 and code above 11001 handling as the outgoing call callback.
            if (code == 9) {
                forceCloseAudioChat();
            }
            if (code > 11001) {
                ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
            }
            disableRTC();
            notifyOn1v1ChatConnectFail();
            mChatState = CHAT_STATE_IDEL;
        }

        @Override
        public void onException(Throwable throwable) {
            LogUtil.w("xxxxx-1v1ChatState", "-----------接听回调异常：" + throwable.toString());
            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                    "myId", UserInfoHelper.getNeteaseId(),
                    "otherId", mOtherAccount,
                    "sdk", "1",
                    "errorCode", throwable.toString(),
                    "chatId", String.valueOf(mChatId));
            ToastUtils.showToast(MyApplication.getInstance(), "当前网络不佳，请检查网络后重试");
            disableRTC();
            notifyOn1v1ChatConnectFail();
            mChatState = CHAT_STATE_IDEL;
        }
    };

    /**
     * 通话挂断
     */
    private AVChatCallback<Void> mHangUpCallChatCallback = new AVChatCallback<Void>() {

        @Override
        public void onSuccess(Void aVoid) {
            // Hang-up results are only logged; every caller resets local state itself without
            // waiting for this callback.
            LogUtil.w("xxxxx-1v1ChatState", "-----------挂断回调成功");
        }

        @Override
        public void onFailed(int code) {
            LogUtil.w("xxxxx-1v1ChatState", "-----------挂断回调失败：" + code);
        }

        @Override
        public void onException(Throwable throwable) {
            LogUtil.w("xxxxx-1v1ChatState", "-----------挂断回调异常：" + throwable.toString());
        }
    };

    /**
     * 创建房间
     */
    private AVChatCallback<AVChatChannelInfo> mCreateGroupChatCallback = new AVChatCallback<AVChatChannelInfo>() {

        @Override
        public void onSuccess(AVChatChannelInfo info) {
            // A created room is not yet joined; the join below runs a new mode lookup and
            // joinRoom2.
            LogUtil.w("xxxxx-GroupChatState", "-----------创建房间回调成功: room name:" + mRoomName);
            notifyOnCreateGroupChat();
            joinGroupChatRoom(mRoomName, mRoomName, "");
        }

        @Override
        public void onFailed(int code) {
            LogUtil.w("xxxxx-GroupChatState", "-----------创建房间回调失败：" + code);
            // Code 417 still joins the room by name and keeps RTC enabled for that join. Listeners
            // still get onRequestGroupChatFail for it.
            if (code == 417) {
                joinGroupChatRoom(mRoomName, mRoomName, "");
            }
            if (code == 9) {
                forceCloseAudioChat();
            }
            if (code != 417) {
                disableRTC();
            }
            // Runs for every failure code, including 417.
            notifyOnGroupRequestFail();
        }

        @Override
        public void onException(Throwable throwable) {
            LogUtil.w("xxxxx-GroupChatState", "-----------创建房间回调异常：" + throwable.toString());
            disableRTC();
            notifyOnGroupRequestFail();
        }
    };

    /**
     * 进入房间
     */
    private AVChatCallback<AVChatData> mJoinGroupChatCallback = new AVChatCallback<AVChatData>() {

        @Override
        public void onSuccess(AVChatData data) {
            // Group state and the persisted chat id are set only when the NetEase join succeeds.
            LogUtil.w("xxxxx-GroupChatState", "-----------加入房间回调成功: room name:" + mRoomName);
            // data is dereferenced without a check, so the SDK is relied on to pass a non-null
            // result on success.
            mChatId = data.getChatId();
            PrefUtils.putLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, mChatId);
            mChatState = CHAT_STATE_GROUP_CONNECTED;
            notifyOnJoinGroupChat();
        }

        @Override
        public void onFailed(int code) {
            LogUtil.w("xxxxx-GroupChatState", "-----------加入房间回调失败：" + code);
            if (code == 9) {
                forceCloseAudioChat();
            }
            disableRTC();
            notifyOnJoinGroupChatFail();
        }

        @Override
        public void onException(Throwable throwable) {
            LogUtil.w("xxxxx-GroupChatState", "-----------加入房间回调异常：" + throwable.toString());
            disableRTC();
            notifyOnJoinGroupChatFail();
        }
    };

    /**
     * 离开房间
     */
    private AVChatCallback<Void> mLeaveGroupChatCallback = new AVChatCallback<Void>() {

        @Override
        public void onSuccess(Void aVoid) {
            // Leave results are only logged; leaveGroupChatRoom has already reset state.
            LogUtil.w("xxxxx-GroupChatState", "-----------离开房间回调成功");
        }

        @Override
        public void onFailed(int code) {
            LogUtil.w("xxxxx-GroupChatState", "-----------离开房间回调失败：" + code);
        }

        @Override
        public void onException(Throwable throwable) {
            LogUtil.w("xxxxx-GroupChatState", "-----------离开房间回调异常：" + throwable.toString());
        }
    };

    /**
     * NetEase session observer, registered by enableChat and removed by disableChat, so it is only
     * active between enableRTC and disableRTC in NetEase mode.
     */
    private SimpleAVChatStateObserver mChatStateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
            LogUtil.w("xxxxx-ChatState", "-----------语音链接成功：" + code + " 耗时：" + elapsed);
        }

        @Override
        public void onUserJoined(String account) {
            LogUtil.w("xxxxx-ChatState", "-----------用户加入:" + account);
            notifyOnGroupMemberJoin(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            LogUtil.w("xxxxx-ChatState", "-----------用户退出:" + account);
            // Outside group mode any leaving user ends the 1v1 call: hang up by mChatId, reset to
            // idle and release RTC.
            if (mChatState == CHAT_STATE_GROUP_CONNECTED) {
                notifyOnGroupMemberLeave(account);
            } else {
                mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                mAvChatManager.hangUp2(mChatId, mHangUpCallChatCallback);
                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherHangUp",
                        "myId", UserInfoHelper.getNeteaseId(),
                        "otherId", mOtherAccount,
                        "sdk", "1",
                        "errorCode", "",
                        "chatId", String.valueOf(mChatId));
                mChatState = CHAT_STATE_IDEL;
                notifyOn1v1ChatDisconnect();
                mOtherAccount = "";
                disableRTC();
            }
        }

        @Override
        public void onLeaveChannel() {
            LogUtil.w("xxxxx-ChatState", "-----------离开频道");
            // Notifies a 1v1 disconnect even when a group room was active; it does not disable
            // RTC.
            notifyOn1v1ChatDisconnect();
            mOtherAccount = "";
            mChatState = CHAT_STATE_IDEL;
        }

        @Override
        public void onDisconnectServer(int code) {
            // Both group and 1v1 listeners are told, since either kind of NetEase session can be
            // cut.
            LogUtil.w("xxxxx-ChatState", "-----------服务器断开");
            notifyOnLeaveGroupChat();
            notifyOn1v1ChatDisconnect();
            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
            mAvChatManager.hangUp2(mChatId, mHangUpCallChatCallback);
            mChatState = CHAT_STATE_IDEL;
            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "SdkError",
                    "myId", UserInfoHelper.getNeteaseId(),
                    "otherId", mOtherAccount,
                    "sdk", "1",
                    "errorCode", "DisconnectServer " + String.valueOf(code),
                    "chatId", String.valueOf(mChatId));
            mOtherAccount = "";
            disableRTC();
        }

        @Override
        public void onCallEstablished() {
            LogUtil.w("xxxxx-ChatState", "----------- 会话成功建立 -----------");
            // The same callback fires for group rooms, so GROUP_CONNECTED is kept there, but
            // listeners still receive on1v1ChatConnect.
            if (mChatState != CHAT_STATE_GROUP_CONNECTED) {
                mChatState = CHAT_STATE_1V1_CONNECTED;
            }
            notifyOn1v1ChatConnect();
        }

        @Override
        public void onDeviceEvent(int code, String desc) {
            LogUtil.w("xxxxx-ChatState", "-----------onDeviceEvent: code:" + code + " desc: " + desc);
        }

        @Override
        public void onConnectionTypeChanged(int netType) {
            LogUtil.w("xxxxx-ChatState", "-----------onConnectionTypeChanged: netType:" + netType);
        }

        @Override
        public void onAudioDeviceChanged(int device) {
            LogUtil.w("xxxxx-ChatState", "-----------onAudioDeviceChanged: device:" + device);
        }

        @Override
        public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
            // 声音变化
            notifyOnRemoteSoundChanged(speakers);
        }

        @Override
        public void onSessionStats(AVChatSessionStats sessionStats) {
            // 通话时长
            LogUtil.w("xxxxx-ChatState", "----------- 通话时长" + sessionStats.sessionDuration);
            // sessionDuration is passed through without the seconds-to-milliseconds scaling used
            // on the Agora side.
            if (sessionStats != null) {
                notifyOnAVChatDurationChanged(sessionStats.sessionDuration);
            }
        }
    };

    /**
     * Incoming NetEase call. While busy it only sends control command 9 back for that chat id.
     * Otherwise it switches to NetEase, enters RECEIVE_CALLING, stores the chat id, arms the
     * timeout, enables RTC and hands the AVChatData to listeners.
     */
    private Observer<AVChatData> mReceiveCallEventObserver = new Observer<AVChatData>() {

        @Override
        public void onEvent(AVChatData data) {
            // 收到呼叫通知
            if (data != null) {
                if (mChatState != CHAT_STATE_IDEL) {
                    LogUtil.w("xxxxx-ChatState", "----------->>接到来电, 当前正忙：" + data.getAccount());
                    // 回复对方正忙
                    mAvChatManager.sendControlCommand(data.getChatId(), (byte) 9, null);
                } else {
                    // The mode is forced to NetEase before enableRTC so the NetEase branch
                    // registers its observers.
                    changeChatMode(CHAT_MODE_NET_EAST);

                    mChatState = CHAT_STATE_1V1_RECEIVE_CALLING;
                    mOtherAccount = data.getAccount();
                    LogUtil.w("xxxxx-ChatState", "----------->>接到来电：" + data.getAccount());
                    mChatId = data.getChatId();
                    // Persisted at once so forceCloseAudioChat can hang up a ringing call the app
                    // no longer tracks.
                    PrefUtils.putLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, mChatId);
                    mTimeOutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT_LIMIT);
                    enableRTC();
                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (SimpleChatCallback callback : mCallbacks) {
                            if (callback != null) {
                                callback.on1v1ChatReceive(data);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Called on the caller side while NetEase RTC is enabled. Busy and reject both hang up by
     * mChatId, release RTC and report on1v1ChatReject, with different toasts and analytics labels.
     */
    private Observer<AVChatCalleeAckEvent> mCalleeAckEventObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent event) {
            // 被叫方的响应（接听、拒绝、忙）
            AVChatEventType ackType = event.getEvent();
            if (ackType == AVChatEventType.CALLEE_ACK_BUSY) {
                // 对方忙
                LogUtil.w("xxxxx-ChatState", "-----------收到接听方信息：对方正忙");
                mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                mAvChatManager.hangUp2(mChatId, mHangUpCallChatCallback);
                disableRTC();
                mOtherAccount = "";
                mChatState = CHAT_STATE_IDEL;
                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherBusy",
                        "myId", UserInfoHelper.getNeteaseId(),
                        "otherId", mOtherAccount,
                        "sdk", "1",
                        "errorCode", "",
                        "chatId", String.valueOf(mChatId));
                ToastUtils.showToast(MyApplication.getInstance(), "TA正在连麦中，稍等一下吧~");
                notifyOn1v1ChatReject();
            } else if (ackType == AVChatEventType.CALLEE_ACK_REJECT) {
                LogUtil.w("xxxxx-ChatState", "-----------收到接听方信息：对方拒绝接听");
                mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                mAvChatManager.hangUp2(mChatId, mHangUpCallChatCallback);
                disableRTC();
                mOtherAccount = "";
                mChatState = CHAT_STATE_IDEL;
                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherReject",
                        "myId", UserInfoHelper.getNeteaseId(),
                        "otherId", mOtherAccount,
                        "sdk", "1",
                        "errorCode", "",
                        "chatId", String.valueOf(mChatId));
                ToastUtils.showToast(MyApplication.getInstance(), "TA正在忙碌中，请稍后再试~");
                notifyOn1v1ChatReject();
            } else {
                // An accept only logs here; connection is signalled by onCallEstablished.
                LogUtil.w("xxxxx-ChatState", "-----------收到接听方信息：接听成功");
            }
        }
    };

    /**
     * Acts only when the hang-up's chat id equals mChatId, so notices for an earlier or different
     * call are ignored.
     */
    private Observer<AVChatCommonEvent> mCallHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            LogUtil.w("xxxxx-1v1chat test", "挂断来电通知：当前chatId：" + mChatId + " 本次回调chatId：" + avChatHangUpInfo.getChatId());
            if (mChatId == avChatHangUpInfo.getChatId()) {
                mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                mChatState = CHAT_STATE_IDEL;
                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherHangUp",
                        "myId", UserInfoHelper.getNeteaseId(),
                        "otherId", mOtherAccount,
                        "sdk", "1",
                        "errorCode", "",
                        "chatId", String.valueOf(mChatId));
                mOtherAccount = "";
                notifyOn1v1ChatRemoteHangUp();
                disableRTC();
            }
        }
    };

    /**
     * Runs on the main looper whatever thread posts the timeout, so hangUp1v1Chat runs on the main
     * thread.
     */
    private class TimeOutHandler extends Handler {

        public TimeOutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_TIME_OUT:
                    // A call that connected, or was already reset to idle, ignores the timeout.
                    if (mChatState == CHAT_STATE_1V1_OUT_CALLING
                            || mChatState == CHAT_STATE_1V1_RECEIVE_CALLING) {
                        notifyOn1v1ChatTimeOut();
                        hangUp1v1Chat();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 电话状态监听
     */
    class MyPhoneStateListener extends PhoneStateListener {

        /**
         * Only the off-hook state acts: a non-group chat is hung up, and a group room is left by
         * mRoomName. Ringing and idle are only logged.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.w("xxxxx-audio", "手机空闲");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtil.w("xxxxx-audio", "来电响铃中");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtil.w("xxxxx-audio", "电话中");
                    if (mChatState != CHAT_STATE_IDEL) {
                        // 自动挂断
                        if (mChatState != CHAT_STATE_GROUP_CONNECTED) {
                            hangUp1v1Chat();
                        } else {
                            // 自动挂断
                            leaveGroupChatRoom(mRoomName);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Posts Agora callbacks and the delayed connect step to the main looper; hangUp1v1Chat,
     * onUserJoined and the busy notice clear all its pending tasks.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Handles JSON custom notifications for the Agora flow. The integer id picks invitation (100),
     * group invite (101, logged only), rejection (102), busy (103) or remote hang-up (104); parse
     * errors are caught and printed, and empty content is ignored.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject json = JSON.parseObject(content);
                    // fastjson's getIntValue yields 0 when the key is missing, which falls to the
                    // default branch.
                    int id = json.getIntValue("id");
                    switch (id) {
                        case 100:
                            // 1v1请求连麦
                            LogUtil.w("xxxxx-chat event", "收到1v1连麦邀请：" + json);
                            // While busy, a busy reply goes to the sender when its account is
                            // known; a busy state with an empty sender is dropped without reply.
                            if (mChatState != CHAT_STATE_IDEL) {
                                String otherId = message.getFromAccount();
                                if (!TextUtils.isEmpty(otherId)) {
                                    ControlMessageSendUtil.sendAudioChatBusy(otherId);
                                    return;
                                }

                            } else {
                                // An invitation without voiceInvitation is ignored and leaves the
                                // state idle. The field's value is the channel name later passed
                                // to accept1v1Chat(String).
                                if (json.containsKey("voiceInvitation")) {
                                    changeChatMode(CHAT_MODE_AGORA);

                                    agoraChatId = json.getString("voiceInvitation");
                                    mChatState = CHAT_STATE_1V1_RECEIVE_CALLING;
                                    LogUtil.w("xxxxx-ChatState", "-----AGORA------>>接到来电：" + agoraChatId);
                                    // Stores the current NetEase mChatId under the chat id key;
                                    // the Agora channel name is kept only in agoraChatId.
                                    PrefUtils.putLong(MyApplication.getInstance(), SP_KEY_CHAT_ID, mChatId);
                                    enableRTC();
                                    String otherId = message.getFromAccount();
                                    // mOtherAccount must be set before accept1v1Chat, which sends
                                    // the accept message to it and matches the peer's uid against
                                    // it in onUserJoined.
                                    mOtherAccount = otherId;
                                    mTimeOutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT_LIMIT);
                                    if (mCallbacks != null && mCallbacks.size() > 0) {
                                        for (SimpleChatCallback callback : mCallbacks) {
                                            if (callback != null) {
                                                callback.on1v1ChatReceive(agoraChatId, otherId);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 101:
                            // 群聊请求连麦
                            LogUtil.w("xxxxx-chat event", "收到群聊连麦邀请：" + json);
                            break;
                        case 102:
                            // 1v1对方拒绝
                            LogUtil.w("xxxxx-ChatState", "-----AGORA------收到接听方信息：对方拒绝接听" + json);
                            // Rejection and busy are processed in any state, without checking the
                            // sender against mOtherAccount.
                            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                            if (mRtcEngine != null) {
                                mRtcEngine.leaveChannel();
                            }
                            disableRTC();
                            mChatState = CHAT_STATE_IDEL;
                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherReject",
                                    "myId", UserInfoHelper.getNeteaseId(),
                                    "otherId", mOtherAccount,
                                    "sdk", "2",
                                    "errorCode", "");
                            mOtherAccount = "";
                            ToastUtils.showToast(MyApplication.getInstance(), "TA正在忙碌中，请稍后再试~");
                            notifyOn1v1ChatReject();
                            break;
                        case 103:
                            // 1v1对方忙
                            LogUtil.w("xxxxx-ChatState", "-----AGORA------收到接听方信息：对方正忙" + json);
                            mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                            // Clears pending main-handler tasks, including a delayed connect,
                            // before leaving the channel.
                            mainHandler.removeCallbacksAndMessages(null);
                            if (mRtcEngine != null) {
                                mRtcEngine.leaveChannel();
                            }
                            disableRTC();
                            mChatState = CHAT_STATE_IDEL;
                            MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherBusy",
                                    "myId", UserInfoHelper.getNeteaseId(),
                                    "otherId", mOtherAccount,
                                    "sdk", "2",
                                    "errorCode", "");
                            mOtherAccount = "";
                            ToastUtils.showToast(MyApplication.getInstance(), "TA正在连麦中，稍等一下吧~");
                            notifyOn1v1ChatReject();
                            break;
                        case 104:
                            // 1v1对方挂断
                            String otherId = message.getFromAccount();
                            // Hang-up is honoured only from the current peer, compared
                            // case-insensitively; other senders are ignored.
                            if (mOtherAccount.equalsIgnoreCase(otherId)) {
                                LogUtil.w("xxxxx-chat event", "收到主叫方主动挂断电话：" + json);
                                mTimeOutHandler.removeMessages(MSG_TIME_OUT);
                                if (mRtcEngine != null) {
                                    mRtcEngine.leaveChannel();
                                }
                                disableRTC();
                                mChatState = CHAT_STATE_IDEL;
                                MANAndroid.eventByProperty(MANAndroid.KEY_AUDIO_CHAT_EVENT, "disconnect", "OtherHangUp",
                                        "myId", UserInfoHelper.getNeteaseId(),
                                        "otherId", mOtherAccount,
                                        "sdk", "2",
                                        "errorCode", "");
                                mOtherAccount = "";
                                notifyOn1v1ChatRemoteHangUp();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
