/*
 * Runs a shared video-watching room in which an Android activity drives the player, the room's
 * video list, the chat fragment and, for open type 116, a room-creation flow. The static launchers
 * pack an open type (110 to 121) and room ids into an intent. initRoomState copies them into the
 * static fields before the layout is built, and init then wires either create mode or the chat
 * fragment, the control-message observer and autoplay. In private rooms, NIM custom notifications
 * keep members' players in step with the owner, while the owner's player callbacks post starts,
 * pauses and seeks through the presenter. Player telemetry is queued in a list and sent on each
 * periodic update and on destroy, and leaveRoom undoes the room's server, float-window and
 * preference state.
 */
package com.velveza.dianbo.playroom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.ob.UserInfoOb;
import com.velveza.dianbo.chat.model.ChatEventEnum;
import com.velveza.dianbo.chat.model.ConnectMessage;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.config.UrlConfig;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.main.util.MainInterceptUtil;
import com.velveza.dianbo.main.view.MainActivity;
import com.velveza.dianbo.mine.view.SearchMovieActivity;
import com.velveza.dianbo.network.ConnectSocketUtil;
import com.velveza.dianbo.player.PlayerState;
import com.velveza.dianbo.player.VPlayerView;
import com.velveza.dianbo.player.bean.PlayerEvent;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.TempChatRoom;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.presenter.LinkPresenter;
import com.velveza.dianbo.playroom.presenter.PlayRoomPresenter;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.FloatWindowManager;
import com.velveza.dianbo.playroom.utils.FloatWindowService;
import com.velveza.dianbo.playroom.utils.PlayerForegroundPlayUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.DialogAlert;
import com.velveza.dianbo.tools.utils.NetSpeed;
import com.velveza.dianbo.tools.utils.PrefUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The play room: player on top, the room's chat fragment (PrRootFragment) below, the video list
 * and, in create mode (116), the video picker and room settings. The open type chosen by the
 * launcher decides which of these show; the room state other screens read is kept in the static
 * fields.
 */
@BindEventBus
public class PlayRoomActivity extends BaseActivity implements IPlayRoom.IView, IPlayRoom.DataStOb,
        VPlayerView.IPlayerViewCallback,
        PrVideoListLayout.VideoListListener, SelectPlayListLayout.SelectListListener,
        CreateRoomReadyLayout.OnCreateRoomListener, ChangeRoomStatePopup.OnRoomStateClickListener {

    /**
     * Copied from mOpenType in initRoomState, so other screens can read the current room kind
     * without holding this activity.
     */
    public static int currOpenType;
    /**
     * Read from "key_channel_id", and -1 when the extra is absent, as in the friend-room create
     * launcher. Create mode passes it to the picker cast to int.
     */
    public static long currChannelId;
    /**
     * Read from "prid" (-1 when absent); showPage later overwrites it with any positive room id
     * the presenter reports.
     */
    public static long currPlayListId;
    /**
     * Group session id from "key_group_session_id". Group rooms use it as the recipient of sync
     * notices and add-video messages.
     */
    public static String currGSID;
    public static long currDiffuseId;
    public static String currMovieName;
    /**
     * Set by openByRandomMatchingRoom just before it starts the activity, so it already holds the
     * other user's id when the room opens.
     */
    public static long currMatchingUserId;
    /**
     * Filled only for the group open types 117 to 119 and null otherwise. A group visitor's sync
     * request is addressed to it.
     */
    public static String currRoomOwnerWYYID;
    /**
     * Read for every open type, so it is null whenever the launcher did not pass
     * "key_room_owner_name".
     */
    public static String currRoomOwnerName;
    /** 0 invite a friend, 1 wait for anyone (chosen before a 1v1 room is created). */
    public static int mTentState;
    /** Owner's room state: 1 chat, 2 wait for voice, 3 quiet, 4 about to leave. */
    public static int sCurrRoomState;
    public static boolean isMatchConnect;
    /**
     * Reset to false for each room entered. onStartPlay sets it on the first start, and a 2008
     * message clears it again.
     */
    public static boolean hasFirstPlay;
    public static String currChatRoomId;
    /**
     * Non-null only for open type 120, where the launcher stores the owner session id under
     * "key_room_owner_id".
     */
    public static String currChatRoomOwnerSessionId;
    /**
     * Set to null, along with the member list below, each time initRoomState runs, so a previous
     * room's admins never carry over.
     */
    public static List<String> currChatRoomAdminIds;
    public static List<ChatBoxesMember> currChatRoomMembers;
    /**
     * Replaced with a new empty map for every room entered, rather than cleared in place.
     */
    public static Map<String, String> currWebHistory = new HashMap<>();
    public static int sRopeId;
    public static int sPlayModeVersion;
    /**
     * Holds the movie title of a start tip that the chat fragment refused to send, and is reset to
     * null when a room starts.
     */
    public static String sStartPlayTipTitle;
    public static boolean sSendRoomStateTipsSuccess;
    public static boolean sNeedRequestAudioChat;
    public static int maxRoomUserNum;
    /**
     * Chosen in createRoomType and read by onRoomCreated to pick the launcher. Any value other
     * than 113, 117 or 118 opens a public 1v1 room (115), which is also the initial value.
     */
    public static int targetCreateOpenType = 115;
    /** 0 plus sign, 1 channel page, 2 play-with-friend page. */
    public static int createRoomFrom;
    /**
     * Milliseconds since the epoch, taken when a random-matching room (121) is launched.
     */
    public static long startRandomMatchingStamp;

    /**
     * Intent extra keys for the open type and for the "from" value that getFrom reads back.
     */
    private static final String KEY_OPEN_TYPE = "open_type", KEY_FROM = "key_from";

    /**
     * Created only outside create mode, because init returns early for 116. Every method that
     * dereferences it therefore assumes a normal room.
     */
    public PrRootFragment mRootFragment;
    public VPlayerView mPlayerView;
    public boolean isPeopleMatch;
    private PrVideoListLayout mVideoListLayout;
    private SelectPlayListLayout mSelectListLayout;
    private CreateRoomReadyLayout mCreateRoomLayout;
    private ChangeRoomStatePopup mRoomStatePopup;
    private PlayRoomPresenter presenter;
    private int mOpenType;
    /**
     * True when setADMode received a non-null name.
     */
    private boolean isAD;
    /**
     * Mirrors the player's lock; while true, leftBack ignores back presses and the player's back
     * button.
     */
    private boolean mLocked;
    private int maxUserNum;
    /**
     * The collection bean of the last video picked in create mode, which createRoomType passes to
     * the room dialog. It can be null.
     */
    private CollectionBean mPendingBean;
    /**
     * Non-null only while the five-second hold countdown is running. stopCountDown cancels it and
     * nulls it.
     */
    private CountDownTimer mHoldTimer;
    private final NetSpeed mNetSpeed = new NetSpeed();
    /**
     * Player events waiting to be sent. flushPlayerEvents sends a copy and empties it.
     */
    private final List<PlayerEvent> mEvents = new ArrayList<>();

    // ------------------------------ launchers ------------------------------

    private static Intent intent(Context context, int openType) {
        // Every launcher builds its intent here, so the open type extra is always present.
        Intent it = new Intent(context, PlayRoomActivity.class);
        it.putExtra(KEY_OPEN_TYPE, openType);
        // Starting an activity from a non-Activity context (a service or the application) requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return it;
    }

    /**
     * Shared by the 1v1 launchers. from is stored under KEY_FROM and read back by getFrom, for
     * example 1 from the main page, 2 from search and 3 after an error.
     */
    private static void openTent(Context context, int openType, String tentId, int from) {
        context.startActivity(intent(context, openType).putExtra("tentid", tentId).putExtra(KEY_FROM, from));
    }

    /**
     * Open type 110, carrying the playlist id, the channel and a match token.
     */
    public static void openByAutoLink(Context context, long playlistId, long channelId, String matchToken) {
        context.startActivity(intent(context, 110).putExtra("prid", playlistId)
                .putExtra("key_channel_id", channelId).putExtra("key_match_token", matchToken));
    }

    /**
     * Open type 113, the private 1v1 room as seen by its owner. isRoomOwner counts it as an owner
     * type.
     */
    public static void openByPrivate1v1RoomCreate(Context context, String tentId) {
        openTent(context, 113, tentId, 0);
    }

    /**
     * Open type 115, the public 1v1 room as seen by its owner. It also shows the room-state button
     * in init.
     */
    public static void openByPublic1v1RoomCreate(Context context, String tentId) {
        openTent(context, 115, tentId, 0);
    }

    /**
     * Open type 114, a visitor joining a 1v1 room. The visitor is not an owner, so the control
     * observer routes owner messages to it.
     */
    public static void openBy1v1RoomJoin(Context context, String tentId, int from) {
        openTent(context, 114, tentId, from);
    }

    /**
     * Same as the plain join, but also records who sent the invitation.
     */
    public static void openBy1v1RoomJoin(Context context, String tentId, int from, String inviterId) {
        context.startActivity(intent(context, 114).putExtra("tentid", tentId).putExtra(KEY_FROM, from)
                .putExtra("key_gs_inviter_id", inviterId));
    }

    public static void openBy1v1RoomJoinFromMain(Context context, String tentId) {
        openTent(context, 114, tentId, 1);
    }

    public static void openBy1v1RoomJoinFromSearch(Context context, String tentId) {
        openTent(context, 114, tentId, 2);
    }

    public static void openBy1v1RoomErrorJoin(Context context, String tentId) {
        openTent(context, 114, tentId, 3);
    }

    /**
     * createRoomFrom becomes 1 for a positive channel and 0 otherwise, so a channelId of 0 counts
     * as the plus-sign entry. The id is widened to long because initRoomState reads it with
     * getLongExtra, and an int extra would be read as the -1 default.
     */
    public static void openByRoomCreate(Context context, int channelId) {
        createRoomFrom = channelId > 0 ? 1 : 0;
        context.startActivity(intent(context, 116).putExtra("key_channel_id", (long) channelId));
    }

    /**
     * Create mode without a channel extra, so currChannelId is -1, and with "key_friend_room" set
     * for the room settings.
     */
    public static void openByFriendRoomCreate(Context context) {
        createRoomFrom = 2;
        context.startActivity(intent(context, 116).putExtra("key_friend_room", true));
    }

    /**
     * Besides the create-mode extras, passes an album and a video. initCreateMode opens the room
     * settings directly whenever the album id is 0 or more.
     */
    public static void openByRoomCreateFromH5(Context context, boolean isFriendRoom, int channelId, int albumId, int videoId, int from) {
        createRoomFrom = from;
        context.startActivity(intent(context, 116).putExtra("key_friend_room", isFriendRoom)
                .putExtra("key_channel_id", (long) channelId).putExtra("key_album_id", albumId).putExtra("key_video_id", videoId));
    }

    /**
     * The creator is the owner, so the current user's NIM id and name become the room owner
     * extras.
     */
    private static void openGroup(Context context, int openType, String tentId, String nteamId) {
        context.startActivity(intent(context, openType).putExtra("tentid", tentId).putExtra("key_group_session_id", nteamId)
                .putExtra("key_room_owner_id", UserInfoHelper.getNeteaseId()).putExtra("key_room_owner_name", UserInfoHelper.getUName()));
    }

    /**
     * Open type 117: public group room, as owner.
     */
    public static void openByPublicGroupRoomCreate(Context context, String tentId, String nteamId) {
        openGroup(context, 117, tentId, nteamId);
    }

    /**
     * Open type 118: private group room, as owner.
     */
    public static void openByPrivateGroupRoomCreate(Context context, String tentId, String nteamId) {
        openGroup(context, 118, tentId, nteamId);
    }

    /**
     * Delegates with a null inviter, so "key_gs_inviter_id" is stored as null.
     */
    public static void openByGroupRoomJoin(Context context, String tentId, String nteamId, String nickname, String neteaseId, int type) {
        openByGroupRoomJoin(context, tentId, nteamId, nickname, neteaseId, type, null);
    }

    /**
     * Open type 119, a group visitor. Here the owner id and name come from the caller, unlike
     * openGroup, and initRoomState copies the id into currRoomOwnerWYYID.
     */
    public static void openByGroupRoomJoin(Context context, String tentId, String nteamId, String nickname, String neteaseId, int type, String inviterId) {
        context.startActivity(intent(context, 119).putExtra("tentid", tentId).putExtra("key_group_session_id", nteamId)
                .putExtra("key_room_owner_id", neteaseId).putExtra("key_room_owner_name", nickname)
                .putExtra("key_tent_type", type).putExtra("key_gs_inviter_id", inviterId));
    }

    /**
     * Open type 120. The owner session id travels under "key_room_owner_id", which initRoomState
     * reads as currChatRoomOwnerSessionId only for this type.
     */
    public static void openByChatRoom(Context context, long playlistId, String chatRoomId, String ownerSessionId) {
        context.startActivity(intent(context, 120).putExtra("prid", playlistId)
                .putExtra("key_chat_room_id", chatRoomId).putExtra("key_room_owner_id", ownerSessionId));
    }

    /**
     * Open type 121. The other user's profile is packed into a ConnectMessage inside a Bundle, and
     * initRoomState reads its "account" entry as the peer session id.
     */
    public static void openByRandomMatchingRoom(Context context, String tentId, String otherNeteaseId, String nickname, int gender, String avatar, int userId) {
        ConnectMessage message = new ConnectMessage();
        message.setSessionId(otherNeteaseId);
        message.setSessionType(SessionTypeEnum.P2P);
        message.setNickname(nickname);
        message.setGender(gender);
        message.setAvatar(avatar);
        message.setUserId(userId);
        Bundle other = new Bundle();
        other.putString("account", otherNeteaseId);
        other.putSerializable("immessage", message);
        other.putSerializable("type", SessionTypeEnum.P2P);
        currMatchingUserId = userId;
        startRandomMatchingStamp = System.currentTimeMillis();
        context.startActivity(intent(context, 121).putExtra("tentid", tentId)
                .putExtra("key_random_matching_other_status", other));
    }

    /**
     * Preference flag that marks the room list as stale. leaveRoom and onRoomCreated both set it
     * to true.
     */
    public static boolean getRoomListNeedRefresh(Context context) {
        return PrefUtils.getBoolean(context, "room_list_need_refresh", false);
    }

    public static void setRoomListNeedRefresh(Context context, boolean needRefresh) {
        PrefUtils.putBoolean(context, "room_list_need_refresh", needRefresh);
    }

    // ------------------------------ life cycle ------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The player's controllers read the open type while the layout is inflated.
        initRoomState(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before super.onCreate, and again after recreate from onNewIntent, so every static room
     * field is reset for the incoming intent. A missing open type defaults to 111.
     */
    private void initRoomState(Intent it) {
        mOpenType = it.getIntExtra(KEY_OPEN_TYPE, 111);
        currOpenType = mOpenType;
        currPlayListId = it.getLongExtra("prid", -1);
        currChannelId = it.getLongExtra("key_channel_id", -1);
        currGSID = it.getStringExtra("key_group_session_id");
        currChatRoomId = it.getStringExtra("key_chat_room_id");
        currChatRoomOwnerSessionId = mOpenType == 120 ? it.getStringExtra("key_room_owner_id") : null;
        // The range check limits the owner id to the group types 117, 118 and 119; for 120 the
        // same extra feeds the chat room owner instead.
        currRoomOwnerWYYID = mOpenType >= 117 && mOpenType <= 119 ? it.getStringExtra("key_room_owner_id") : null;
        currRoomOwnerName = it.getStringExtra("key_room_owner_name");
        currChatRoomAdminIds = null;
        currChatRoomMembers = null;
        currWebHistory = new HashMap<>();
        hasFirstPlay = false;
        sSendRoomStateTipsSuccess = false;
        sStartPlayTipTitle = null;
        // Every room starts in state 1 (chat) until the owner picks another state from the popup.
        sCurrRoomState = 1;
        String tentId = it.getStringExtra("tentid");
        // A non-empty tent id is saved as PRIVATE_ROOM_ID. Without one, the saved id is removed,
        // except in create mode (116), which leaves it untouched.
        if (!TextUtils.isEmpty(tentId)) {
            PrefUtils.putString(this, "PRIVATE_ROOM_ID", tentId);
        } else if (mOpenType != 116) {
            PrefUtils.remove(this, "PRIVATE_ROOM_ID");
        }
        // A chat room (120) is recorded at once without cover or title. onPlayRoomDetailRefresh
        // saves it again with both once the detail arrives.
        if (mOpenType == 120) {
            saveTempChatRoom(null, null);
        } else if (mOpenType == 121) {
            // Type 121 is only launched by openByRandomMatchingRoom, which always adds this
            // bundle, so the chained call assumes it is present.
            PrivateRoomSessionUtil.currOtherSessionId = it.getBundleExtra("key_random_matching_other_status").getString("account");
        }
    }

    /**
     * Serialises the current chat room ids and the join time as JSON under "temp_chat_room".
     * leaveRoom removes that entry for type 120.
     */
    private void saveTempChatRoom(String cover, String title) {
        TempChatRoom room = new TempChatRoom();
        room.setRoomId(currPlayListId);
        room.setChatRoomId(currChatRoomId);
        room.setOwnerSessionId(currChatRoomOwnerSessionId);
        room.setJoinTimeStamp(System.currentTimeMillis());
        room.setAlbumCover(cover);
        room.setTitle(title);
        PrefUtils.putString(this, "temp_chat_room", JSON.toJSONString(room));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_play_room;
    }

    /**
     * Finds the views and creates the presenter for every type. Create mode then stops early, so
     * it gets no root fragment, no control observer and no autoplay.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mPlayerView = (VPlayerView) findViewById(R.id.pr_player_view);
        mVideoListLayout = (PrVideoListLayout) findViewById(R.id.pr_video_list_layout);
        mSelectListLayout = (SelectPlayListLayout) findViewById(R.id.pr_select_list_layout);
        mCreateRoomLayout = (CreateRoomReadyLayout) findViewById(R.id.pr_create_room_layout);
        presenter = new PlayRoomPresenter(this, this);
        mPlayerView.setPlayerViewCallback(this);
        mPlayerView.setPlayerEventCallback(mEventCallback);
        if (mOpenType == 116) {
            initCreateMode();
            return;
        }
        mVideoListLayout.setVideoListListener(this);
        mVideoListLayout.setOnDataStOb(this);
        mRootFragment = new PrRootFragment();
        // commitNow attaches the fragment synchronously, so mRootFragment.init() below runs on an
        // attached fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.pr_root_container, mRootFragment).commitNow();
        mRootFragment.init();
        // Registered with true here and removed with false in onDestroy, so each room instance
        // receives control messages only while it exists.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mControlObserver, true);
        // Only the 1v1 owner types get the room-state button and its popup.
        if (mOpenType == 113 || mOpenType == 115) {
            View stateBtn = findViewById(R.id.pr_room_state_btn);
            stateBtn.setVisibility(View.VISIBLE);
            mRoomStatePopup = new ChangeRoomStatePopup(this);
            mRoomStatePopup.setOnRoomstateClickListener(this);
            stateBtn.setOnClickListener(v -> mRoomStatePopup.showAsDropDown(v));
        }
        // Playback is started by the presenter once the views and listeners are in place.
        presenter.autoPlay();
    }

    /**
     * Hides the chat container, shows the create cover in the player and loads the channel picker,
     * starting from currChannelId.
     */
    private void initCreateMode() {
        findViewById(R.id.pr_root_container).setVisibility(View.GONE);
        mPlayerView.showCreateLayout(true, targetCreateOpenType);
        mSelectListLayout.setVisibility(View.VISIBLE);
        mSelectListLayout.showCloseBtn(true);
        mSelectListLayout.setSelectListListener(this);
        mSelectListLayout.setInitChannelId((int) currChannelId);
        mSelectListLayout.loadChannelList();
        mCreateRoomLayout.setOnCreateRoomListener(this);
        int albumId = getIntent().getIntExtra("key_album_id", -1);
        // Only the H5 launcher supplies an album. With an album the settings open immediately for
        // that single video, which defaults to id 0 when "key_video_id" is absent.
        if (albumId >= 0) {
            showCreateReady(albumId, new ArrayList<>(Arrays.asList(getIntent().getIntExtra("key_video_id", 0))));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The float button and the splash bring this room back with its own intent; another
        // room replaces this one.
        if (intent.getIntExtra(KEY_OPEN_TYPE, 111) != mOpenType || intent.getLongExtra("prid", -1) != getIntent().getLongExtra("prid", -1)
                || !TextUtils.equals(intent.getStringExtra("tentid"), getIntent().getStringExtra("tentid"))) {
            leaveRoom();
            setIntent(intent);
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the control-message observer registered in init.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mControlObserver, false);
        if (mHoldTimer != null) {
            mHoldTimer.cancel();
        }
        // presenter is null if init never ran, hence the check.
        if (presenter != null) {
            presenter.release();
            presenter.cancleRequest();
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        // The video list is never set up in create mode, so it is only destroyed for real rooms.
        if (mVideoListLayout != null && mOpenType != 116) {
            mVideoListLayout.destroy();
        }
        if (mSelectListLayout != null) {
            mSelectListLayout.onViewDestroy();
        }
        // Sends whatever telemetry is still queued before the activity goes away.
        flushPlayerEvents();
        PlayerForegroundPlayUtil.stopForegroundPlay(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        // A deleted room shows a notice and then leaves and closes this page.
        if ("roomDeleted".equals(event.getEventCode())) {
            DialogUi.notice(this, R.mipmap.ic_notice_fai, "来晚了，房间已关闭QAQ。试试其他好玩的功能吧~");
            doForceFinishPlayRoom();
        } else if ("peopleMatched".equals(event.getEventCode()) && mOpenType == 114) {
            // the visitor tells the owner at once, who otherwise learns of it on the next poll
            ControlMessageSendUtil.sendJoinMessage(PrivateRoomSessionUtil.currOtherSessionId, UserInfoHelper.getUName(),
                    UserInfoHelper.getAvatar(), UserInfoHelper.getGender(), (int) UserInfoHelper.getUserId());
        }
    }

    /**
     * The room's control messages (ids of ControlMessageSendUtil, times in seconds): members follow
     * the owner's player and list; the owner takes joins and answers sync requests.
     */
    private final Observer<CustomNotification> mControlObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            final String from = message.getFromAccount();
            JSONObject json;
            try {
                // Content that is not valid JSON is dropped without further handling.
                json = JSON.parseObject(message.getContent());
            } catch (Exception e) {
                return;
            }
            // A null parse result gives id 0, which the check below rejects.
            int id = json == null ? 0 : json.getIntValue("id");
            // the add message each adder sends to its own account refreshes its own list too
            boolean ownAdd = id == 1006 && TextUtils.equals(from, UserInfoHelper.getNeteaseId());
            // Drops id 0 and all messages outside private rooms. Then, unless ownAdd holds, it
            // drops messages sent by this user and any message addressed to the other role. Ids
            // 1001, 2002 and 2006 are handled only by owners, and all other ids only by
            // non-owners. For example, an owner receiving 1003 gives true != false, so the message
            // is dropped.
            if (id == 0 || !presenter.isPrivateRoom() || !ownAdd && (TextUtils.equals(from, UserInfoHelper.getNeteaseId())
                    || isRoomOwner() != (id == 1001 || id == 2002 || id == 2006))) {
                return;
            }
            // Position in seconds. fastjson's getLongValue returns 0 when the key is missing.
            long seconds = json.getLongValue("currentPlaybackTime");
            switch (id) {
                case 1000:
                    ToastUtils.showToast(PlayRoomActivity.this, getString(R.string.pr_kicked));
                    doForceFinishPlayRoom();
                    break;
                // The first joiner is recorded and announced as a people-matched event. The
                // isConnect flag makes later 1001 messages no-ops while it stays set.
                case 1001:
                    if (!PrivateRoomSessionUtil.isConnect) {
                        PrivateRoomSessionUtil.isConnect = true;
                        PrivateRoomSessionUtil.currOtherSessionId = from;
                        json.put("neteaseId", from);
                        EventCenter.postEvent(ChatEventEnum.PEOPLEMATCHED.getPing(), json.toJSONString());
                    }
                    break;
                // The owner started. The member resumes at the owner's position, stamps the seek
                // clock, and either starts at once or plays once the video is prepared.
                case 1003:
                    presenter.setOwnerPlayComplete(false);
                    presenter.setCanPlayPrivate(true);
                    stopCountDown();
                    followOwner(seconds, VPlayerView.LOADING_TYPE_NORMAL);
                    presenter.getPrEntity().setMovieSeekInitTime(System.currentTimeMillis());
                    mPlayerView.setPauseWhenPrepared(false);
                    if (isVideoLoaded()) {
                        mPlayerView.startPlay(false);
                    } else {
                        presenter.toPlayVideoWhenPrepared();
                    }
                    break;
                // The owner paused. A zero seek clock stops followOwner from restamping it, and an
                // unloaded video is set to stay paused when it becomes ready.
                case 1004:
                    presenter.setCanPlayPrivate(false);
                    followOwner(seconds, VPlayerView.LOADING_TYPE_NORMAL);
                    presenter.getPrEntity().setMovieSeekInitTime(0);
                    if (isVideoLoaded()) {
                        mPlayerView.pausePlay(false);
                    } else {
                        mPlayerView.setPauseWhenPrepared(true);
                    }
                    break;
                // The owner moved on, so the member follows to the next movie with playback
                // allowed.
                case 1005:
                    presenter.setOwnerPlayComplete(false);
                    presenter.setCanPlayPrivate(true);
                    presenter.toNextMovie();
                    break;
                // Removes deleteId from the list and refreshes the room detail. If that video is
                // the one playing, it skips to the next movie.
                case 1006:
                    long deleted = json.getLongValue("deleteId");
                    mVideoListLayout.deleteData(deleted);
                    presenter.refreshDetail();
                    if (presenter.getPlayingEnitity() != null && presenter.getPlayingEnitity().getVideoId() == deleted) {
                        presenter.toNextMovie();
                    }
                    break;
                case 1007:
                case 2003:
                    followOwner(seconds, id == 1007 ? VPlayerView.LOADING_TYPE_OWNER_SEEK : VPlayerView.LOADING_TYPE_SYNC);
                    break;
                // If the owner plays a different video, the member moves to the next movie.
                // Otherwise it resyncs only when the drift exceeds five seconds. For example, a
                // local 62000 ms against the owner's 55 s gives 7000, so it seeks; 58000 ms gives
                // 3000, so it does not.
                case 2001:
                    if (presenter.getPlayingEnitity() != null && json.getLongValue("videoId") != presenter.getPlayingEnitity().getId()) {
                        presenter.toNextMovie();
                    } else if (Math.abs(getCurrentPlayPosition() - seconds * 1000) > 5000) {
                        followOwner(seconds, VPlayerView.LOADING_TYPE_SYNC);
                    }
                    break;
                // Owner side: answers a member's sync request with the owner's own position in
                // whole seconds.
                case 2002:
                    ControlMessageSendUtil.sendResponseNeedSyncMessage(from, getCurrentPlayPosition() / 1000);
                    break;
                case 2006:
                    ControlMessageSendUtil.cancelOverTimeSeek();
                    break;
                // The owner's video ended. Playback is blocked and first-play is cleared, so the
                // next start announces again.
                case 2008:
                    presenter.setOwnerPlayComplete(true);
                    presenter.setCanPlayPrivate(false);
                    setHasFirstPlay(false);
                    stopVideo();
                    break;
                // A skip request. Agreeing answers 1 and also posts the switch; refusing answers
                // 0.
                case 2010:
                    final String title = json.getString("videoTitle");
                    final long videoId = json.getLongValue("videoId");
                    new DialogAlert().openNotificationDialog(PlayRoomActivity.this, getString(R.string.pr_skip_ask, title),
                            getString(R.string.pr_skip_agree), getString(R.string.pr_skip_refuse), new DialogAlert.OnOpenNotificationListener() {
                                @Override
                                public void onOpenNotification(Dialog dialog) {
                                    ControlMessageSendUtil.sendRandomMatchingSkipResponse(from, 1, title, videoId);
                                    presenter.postPrivatePlayNext(videoId, title);
                                }

                                @Override
                                public void onCancel() {
                                    ControlMessageSendUtil.sendRandomMatchingSkipResponse(from, 0, title, videoId);
                                }
                            }).show();
                    break;
                // The answer to this user's own skip request; any result other than 1 counts as a
                // refusal.
                case 2011:
                    if (json.getIntValue("result") != 1) {
                        ToastUtils.showToast(PlayRoomActivity.this, getString(R.string.pr_skip_refused));
                    }
                    break;
            }
        }
    };

    /**
     * Takes the owner's position (seconds): a loaded video seeks there, the next load of the
     * current video starts there, and a running clock restarts from it.
     */
    private void followOwner(long seconds, int loadingType) {
        presenter.getPrEntity().setMovieSeek(seconds);
        // Restamps the seek clock only when one is running, so a paused state keeps its 0 from the
        // 1004 handler.
        if (presenter.getPrEntity().getMovieSeekInitTime() != 0) {
            presenter.getPrEntity().setMovieSeekInitTime(System.currentTimeMillis());
        }
        if (presenter.getPlayingEnitity() != null) {
            presenter.getPlayingEnitity().setCurrentPlaybackTime(seconds);
        }
        // Only a video in the playing state is seeked now. Otherwise the stored seek and playback
        // time apply when the video loads.
        if (isVideoLoaded()) {
            mPlayerView.setLoadingType(loadingType);
            mPlayerView.seekTo(seconds * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the player's back button.
        leftBack();
    }

    @Override
    public void leftBack() {
        // Checked in order: a locked player ignores back, full screen shrinks, and an open list
        // closes. A real room with float permission is minimised behind the main page; otherwise
        // the room is left and closed. Create mode therefore never minimises.
        if (mLocked) {
            return;
        }
        if (isLand()) {
            mPlayerView.goSmallScreen();
        } else if (mVideoListLayout.getVisibility() == View.VISIBLE && mOpenType != 116) {
            hideSelectList();
        } else if (mOpenType != 116 && FloatWindowManager.checkFloatPermission(this)) {
            minimizePlayRoom();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            doForceFinishPlayRoom();
        }
    }

    /**
     * Keeps the room playing behind the floating button while another screen is shown.
     */
    public void minimizePlayRoom() {
        // The activity is not finished, so the room keeps running while the float window shows its
        // cover and list title.
        mPlayerView.goSmallScreen();
        startService(new Intent(this, FloatWindowService.class));
        FloatWindowManager.setImg(presenter.getPrEntity().getCover());
        FloatWindowManager.resetMsg(getVideoListTitle());
    }

    /**
     * Leaves the room on the server and closes the page.
     */
    public void doForceFinishPlayRoom() {
        leaveRoom();
        finish();
    }

    /**
     * Stops the float service and foreground play, then tells the server according to the room
     * kind. Group types call quitMultiRoom with true for owners (117 and 118) and false for 119.
     * Private 1v1 rooms first notify the peer, if there is one. Other non-create rooms leave the
     * socket, and create mode has no server call.
     */
    private void leaveRoom() {
        stopService(new Intent(this, FloatWindowService.class));
        PlayerForegroundPlayUtil.stopForegroundPlay(this);
        String tentId = getIntent().getStringExtra("tentid");
        if (mOpenType >= 117 && mOpenType <= 119) {
            MainInterceptUtil.quitMultiRoom(this, mOpenType != 119, tentId, null);
        } else if (presenter.isPrivateRoom()) {
            if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                ControlMessageSendUtil.sendLeaveMessage(PrivateRoomSessionUtil.currOtherSessionId);
            }
            MainInterceptUtil.quit1v1Room(this, tentId, null);
        } else if (mOpenType != 116) {
            ConnectSocketUtil.leftRoom();
        }
        PrefUtils.remove(this, "PRIVATE_ROOM_ID");
        // Only a chat room (120) owns the temp chat room entry saved by saveTempChatRoom.
        if (mOpenType == 120) {
            PrefUtils.remove(this, "temp_chat_room");
        }
        LinkPresenter.notifySessionClose();
        setRoomListNeedRefresh(this, true);
    }

    // ------------------------------ members used by other screens ------------------------------

    @Override
    public PlayRoomPresenter getPresenter() {
        return presenter;
    }

    public boolean isInSessionConneted() {
        // Connected means a link state of exactly 1.
        return LinkPresenter.getLinkSt() == 1;
    }

    public boolean isGroupRoom() {
        return presenter.isGroupRoom();
    }

    public boolean isInGs() {
        // True only for a group room whose root fragment holds a room message fragment.
        return isGroupRoom() && mRootFragment != null && mRootFragment.getRoomMessageFragment() != null;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    /**
     * Keeps the limit here and shows it on the player.
     */
    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
        mPlayerView.setMaxGroupMember(maxUserNum);
    }

    public void setPlayerMute(boolean mute) {
        mPlayerView.muteVideoPlayer(mute);
    }

    /**
     * Setting a volume always unmutes the player as well.
     */
    public void setPlayerVolume(int volume) {
        mPlayerView.setCurrVolume(volume);
        mPlayerView.muteVideoPlayer(false);
    }

    public void goSmallScreen() {
        mPlayerView.goSmallScreen();
    }

    /**
     * A video picked outside the picker (web page): show the room settings for it.
     */
    public void showCreateRoomTypeDialog(int albumId, List<Integer> videoIds) {
        showCreateReady(albumId, videoIds);
    }

    /**
     * Creates the room of the given open type (113, 115, 117 or 118) for the picked videos.
     */
    public void createRoomType(int roomType, int albumId, List<Integer> videoIds) {
        targetCreateOpenType = roomType;
        mSelectListLayout.interDialog(this, albumId, videoIds, roomType == 115 || roomType == 117 ? 1 : 0,
                mPendingBean, roomType == 117 || roomType == 118, null);
    }

    /**
     * A video chosen in the search screen: picked for the new room in create mode, otherwise added
     * to this room's list.
     */
    public void itemOnclick(int albumId, List<Integer> videoIds, int channelId, CollectionBean collectionBean) {
        // In create mode the pick goes into the room settings. Otherwise the bean, when present,
        // is inserted into the play data and the videos are posted to this room with its title, or
        // an empty title when there is no bean.
        if (mOpenType == 116) {
            onVideoClick(albumId, videoIds, collectionBean);
        } else {
            if (collectionBean != null) {
                presenter.insertPlayData(collectionBean);
            }
            presenter.postAddVideo(albumId, videoIds, channelId, collectionBean == null ? "" : collectionBean.getTitle());
        }
    }

    private boolean isRoomOwner() {
        // Owner types are the four room kinds opened from creation: 113, 115, 117 and 118.
        return mOpenType == 113 || mOpenType == 115 || mOpenType == 117 || mOpenType == 118;
    }

    /**
     * The friend flag comes from the launching intent and is false when absent.
     */
    private void showCreateReady(int albumId, List<Integer> videoIds) {
        mCreateRoomLayout.setVisibility(View.VISIBLE);
        mCreateRoomLayout.setPreCreateVideoDetail(albumId, videoIds, getIntent().getBooleanExtra("key_friend_room", false));
    }

    // ------------------------------ IPlayRoom.IView ------------------------------

    @Override
    public void setSrouceSwitch(boolean showOrHide) {
    }

    @Override
    public void stopVideo() {
        // Pausing is the only stop the view performs.
        mPlayerView.pausePlay(false);
    }

    @Override
    public void setScreenOn(boolean on) {
        if (on) {
            // The screen stays on while a video plays: onStartPlay turns the flag on and
            // onPausePlay turns it off.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public long getNetSpeed() {
        // Traffic is measured for this app's uid.
        return mNetSpeed.getNetSpeed(getApplicationInfo().uid);
    }

    @Override
    public void setHasFirstPlay(boolean first) {
        // Updates the static flag and the list's copy together.
        hasFirstPlay = first;
        mVideoListLayout.setHasFirstPlay(first);
    }

    @Override
    public boolean hasFirstPlay() {
        return hasFirstPlay;
    }

    @Override
    public boolean isGuideEnable() {
        return false;
    }

    @Override
    public void notifyColl() {
        mPlayerView.bindCollection();
    }

    @Override
    public void postPlayerEvent(String str) {
        // A one-argument event counts as successful.
        postPlayerEvent(str, true);
    }

    /**
     * Queues one player event; the queue goes out on the player's periodic update and on close.
     */
    @Override
    public void postPlayerEvent(String str, boolean success) {
        PlayerEvent event = new PlayerEvent();
        event.event = str;
        event.success = success;
        event.type = mOpenType;
        event.playListId = (int) presenter.getPrEntity().getRoomId();
        event.tentId = presenter.getPrEntity().getTentId();
        if (presenter.getPlayingEnitity() != null) {
            event.videoId = (int) presenter.getPlayingEnitity().getId();
        }
        event.playbackId = mPlayerView.getUUID();
        event.localTime = System.currentTimeMillis();
        event.playbackTime = mPlayerView.getCurrentPosition() / 1000f;
        event.serverPlaybackTime = presenter.getSeekMsToPlay() / 1000f;
        event.env = 1;
        mEvents.add(event);
    }

    private void flushPlayerEvents() {
        if (!mEvents.isEmpty()) {
            // Sends a copy so that clearing the queue cannot affect the request. The queue is
            // emptied without waiting for the reply, and the reply is ignored.
            ApiHelper.getInstance().postPlayerEventBatch(this, new ArrayList<>(mEvents), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }
            });
            mEvents.clear();
        }
    }

    @Override
    public void changePlayingVideo(long videoId) {
        mVideoListLayout.showPlayingVideo(videoId);
    }

    @Override
    public void showSelectList() {
        mVideoListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelectList() {
        mVideoListLayout.setVisibility(View.GONE);
    }

    /**
     * A visitor whose owner has not started waits five seconds, then plays the room's video.
     */
    @Override
    public void postHoldVideoCountDown() {
        stopCountDown();
        mPlayerView.showCountDown();
        // Five seconds in one-second ticks. The tick shows the whole seconds left plus one, so
        // 4990 ms left shows 5 and 990 ms shows 1.
        mHoldTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mPlayerView.setCountDownNum((int) (millisUntilFinished / 1000) + 1);
            }

            @Override
            public void onFinish() {
                mPlayerView.hideCountDown();
                presenter.toPlayVideoWhenPrepared();
            }
        }.start();
    }

    @Override
    public void stopCountDown() {
        // Hides the countdown only if a timer existed.
        if (mHoldTimer != null) {
            mHoldTimer.cancel();
            mHoldTimer = null;
            mPlayerView.hideCountDown();
        }
    }

    @Override
    public void setVideoBufferView(int what) {
        // A value of 1 shows the paused buffer view; any other value resets it.
        if (what == 1) {
            mPlayerView.setBufferViewPause();
        } else {
            mPlayerView.setBufferViewInit();
        }
    }

    @Override
    public void showCurVideoInList(long videoId) {
        mVideoListLayout.showPlayingVideo(videoId);
    }

    @Override
    public void setVideoTitle(String videoTitle) {
        mPlayerView.setTitle(videoTitle);
    }

    @Override
    public void setRoomTitle(String roomTitle) {
        mPlayerView.setVideoListTitle(roomTitle);
    }

    @Override
    public int openType() {
        return mOpenType;
    }

    @Override
    public int getFrom() {
        return getIntent().getIntExtra(KEY_FROM, 0);
    }

    @Override
    public void setADMode(String adName, int countDown) {
        isAD = adName != null;
        mPlayerView.setIsAd(isAD, adName, countDown);
    }

    @Override
    public boolean isAD() {
        return isAD;
    }

    @Override
    public boolean isLand() {
        return mPlayerView.getScreenState() == PlayerState.STATE_SCREEN_FULL;
    }

    @Override
    public void showCover(String cover) {
        mPlayerView.showCover(cover);
    }

    @Override
    public boolean isVideoLoaded() {
        // Only the playing state counts as loaded, so followOwner and the control handlers treat
        // every other player state as not yet loaded.
        return mPlayerView.getVideoState() == PlayerState.STATE_VIDEO_PLAYING;
    }

    @Override
    public String getFullTitle() {
        String movie = Check.str(presenter.getPrEntity().getMovieName());
        // With a list title the result is "list - movie"; without one it is the movie name alone.
        return TextUtils.isEmpty(getVideoListTitle()) ? movie : getVideoListTitle() + " - " + movie;
    }

    @Override
    public String getVideoListTitle() {
        return mPlayerView.getVideoListTitle();
    }

    @Override
    public PlayRomDetailEntity getDetailDatas() {
        return mVideoListLayout.getDetailData();
    }

    @Override
    public void showNetJudgeDialog() {
        // Continuing the playback on mobile data plays once the video is prepared; cancelling does
        // nothing.
        new DialogAlert().openNotificationDialog(this, "当前不是WiFi网络，继续播放将消耗流量", "继续播放", "取消",
                new DialogAlert.OnOpenNotificationListener() {
                    @Override
                    public void onOpenNotification(Dialog dialog) {
                        presenter.toPlayVideoWhenPrepared();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    @Override
    public long getCurrentPlayPosition() {
        return mPlayerView.getCurrentPosition();
    }

    /**
     * Called with the room, tent, playing video, its index, the page and page size and the video
     * count; shows the list around the playing video.
     */
    @Override
    public void showPage(long roomId, String tentId, long videoId, int index, int page, int size, int videoCount) {
        // Room ids of 0 or less leave the current playlist id unchanged.
        if (roomId > 0) {
            currPlayListId = roomId;
        }
        mVideoListLayout.init(roomId, tentId, videoId, index, page, size, videoCount, mOpenType);
    }

    /**
     * startMs is where playback starts, in milliseconds.
     */
    @Override
    public void showVideo(String url, Map<String, String> option, long startMs) {
        mPlayerView.setTitle(presenter.getPrEntity().getMovieName());
        // A negative start is clamped to 0 before the int cast.
        mPlayerView.openVideo(url, option, (int) Math.max(0, startMs));
    }

    @Override
    public void showVideoLoading() {
        mPlayerView.showLoading();
    }

    // ------------------------------ IPlayRoom.DataStOb ------------------------------

    @Override
    public void onPlayRoomDetailRefresh(PlayRomDetailEntity entity) {
        // Shows the room title, refreshes the favourite state, and for chat rooms saves the cover
        // and title. It then tells the match fragment, or failing that the room message fragment,
        // that the detail has loaded.
        setRoomTitle(entity.getTitle());
        mPlayerView.bindCollection();
        if (mOpenType == 120) {
            saveTempChatRoom(entity.getCover(), entity.getTitle());
        }
        if (mRootFragment.getMatchFragment() != null) {
            mRootFragment.getMatchFragment().playRoomDetailLoadFinish();
        } else if (mRootFragment.getRoomMessageFragment() != null) {
            mRootFragment.getRoomMessageFragment().playRoomDetailLoadFinish();
        }
    }

    @Override
    public void onPlayRoomNotFound() {
        // A room missing on the server shows a notice and then leaves and closes the page, as a
        // deleted room does.
        DialogUi.notice(this, R.mipmap.ic_notice_fai, "房间已关闭");
        doForceFinishPlayRoom();
    }

    // ------------------------------ VPlayerView.IPlayerViewCallback ------------------------------

    @Override
    public void onBackClick(int screenState) {
        leftBack();
    }

    @Override
    public void onLockStateChanged(boolean locked) {
        // Stored for leftBack, which ignores back while locked.
        mLocked = locked;
    }

    @Override
    public void onRequestShowInvoteDialog(String currGroupId) {
        // The group id is ignored; the invite follows the private invite path.
        onRequestShowPrivateInvite();
    }

    @Override
    public void onDetailClick() {
        mPlayerView.goSmallScreen();
        showSelectList();
    }

    /**
     * Text typed in full screen goes out through the room's chat fragment, which also lists it.
     */
    @Override
    public void onSendMsg(IMMessage msg, int screenState) {
        // The first fragment present wins, in the order P2P, room message, chat room.
        // LinkPresenter is told about the message in every case.
        if (mRootFragment.getP2PMessageFragment() != null) {
            mRootFragment.getP2PMessageFragment().sendMessage(msg);
        } else if (mRootFragment.getRoomMessageFragment() != null) {
            mRootFragment.getRoomMessageFragment().sendMessage(msg);
        } else if (mRootFragment.getChatRoomFragment() != null) {
            mRootFragment.getChatRoomFragment().sendMessage(msg);
        }
        LinkPresenter.notifySendMsg(msg);
    }

    @Override
    public void requestShow1v1AvChatState() {
        mPlayerView.goSmallScreen();
    }

    @Override
    public void requestShowGroupAvChatState() {
        mPlayerView.goSmallScreen();
    }

    @Override
    public void requestGroupChat(String chatId) {
        mPlayerView.goSmallScreen();
    }

    @Override
    public void onRequestShowLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The owner's start goes to the server and the members; the first start is announced in the
     * chat.
     */
    @Override
    public void onStartPlay() {
        // The owner's start posts whether this is a resume (hasFirstPlay true) or the first start.
        // A random-matching user posts only the first start.
        if (isRoomOwner()) {
            presenter.postPrivatePlayStart(hasFirstPlay);
        } else if (mOpenType == 121 && !hasFirstPlay) {
            presenter.postRandomMatchingStartPlay();
        }
        if (!hasFirstPlay) {
            String title = presenter.getPrEntity().getMovieName();
            // If the chat fragment cannot send the tip, the title is kept in sStartPlayTipTitle.
            if (!mRootFragment.sendStartPlayTip(title)) {
                sStartPlayTipTitle = title;
            }
            setHasFirstPlay(true);
        }
        setScreenOn(true);
    }

    @Override
    public void onPausePlay() {
        if (isRoomOwner()) {
            // Only owners report pauses; the screen may sleep again for everyone.
            presenter.postPrivatePlayPause();
        }
        setScreenOn(false);
    }

    /**
     * Visitors of a private room play only after the owner has started.
     */
    @Override
    public boolean shouldInterceptPlay() {
        if (presenter.isPrivateRoom() && !isRoomOwner() && mOpenType != 121 && !presenter.isCanPlayPrivate()) {
            ToastUtils.showToast(this, "等待房主开始放映");
            return true;
        }
        return false;
    }

    /**
     * Private rooms resume where they paused; public rooms catch up with the shared timeline.
     */
    @Override
    public boolean dontNeedSeekWhenStartPlay(boolean needCallback) {
        // needCallback is not consulted.
        return presenter.isPrivateRoom();
    }

    @Override
    public void onCompletion() {
        presenter.onCompletion(mPlayerView);
    }

    /**
     * With no source left to try the failure is shown; otherwise the presenter retries.
     */
    @Override
    public void onError(int what, int extra) {
        if (presenter.isNoVideoSourceValid()) {
            DialogUi.videoPlayFail(this);
            setVideoBufferView(1);
        } else {
            presenter.onError(what, extra);
        }
    }

    @Override
    public void onPrepared() {
        // An owner's first prepare counts as a start, so members receive the start without the
        // owner pressing play.
        presenter.onVideoPrepared(mPlayerView);
        if (isRoomOwner() && !hasFirstPlay) {
            onStartPlay();
        }
    }

    @Override
    public void onFrameStop() {
        // A stalled frame makes the presenter reload the current video.
        presenter.retryPlayingVideo();
    }

    @Override
    public void onVolumeChanged(float currentVolume) {
    }

    @Override
    public void onSeekProgress(long progress) {
        // Only the owner's seeks are sent to the room.
        if (isRoomOwner()) {
            presenter.postPrivatePlaySeek(progress);
        }
    }

    @Override
    public void onRequestShowPrivateInvite() {
        mPlayerView.goSmallScreen();
        // Group rooms invite through the room message fragment. Otherwise the 1v1 invite dialog
        // opens, but only once the room detail has loaded, because it needs the cover.
        if (mRootFragment.getRoomMessageFragment() != null) {
            mRootFragment.getRoomMessageFragment().inviteFriends();
        } else if (presenter.getPlayRoomDetail() != null) {
            InviteDialogFragment.show1v1InviteDialog(getSupportFragmentManager(), presenter.getPrEntity().getTentId(),
                    presenter.getPrEntity().getMovieName(), presenter.getPlayRoomDetail().getCover(), 0);
        }
    }

    /**
     * Visitors ask the owner for the position; public rooms reload the shared position.
     */
    @Override
    public void onSyncClick() {
        // A private-room visitor asks the owner: the group owner id in a group room, or the peer
        // in a 1v1 room. Owners and public rooms reload the video instead.
        if (presenter.isPrivateRoom() && !isRoomOwner()) {
            ControlMessageSendUtil.sendRequestNeedSyncMessage(isGroupRoom() ? currRoomOwnerWYYID : PrivateRoomSessionUtil.currOtherSessionId);
        } else {
            presenter.retryPlayingVideo();
        }
    }

    @Override
    public void beforeScreenChange(int screenState) {
    }

    @Override
    public void onScreenChange(int screenState) {
        // The chat container is hidden in full screen and always in create mode.
        findViewById(R.id.pr_root_container).setVisibility(screenState == PlayerState.STATE_SCREEN_FULL || mOpenType == 116 ? View.GONE : View.VISIBLE);
    }

    /**
     * The owner's seek (1007) has played through; a 1v1 owner waits for this answer.
     */
    @Override
    public void onSeekEnd() {
        if (!isGroupRoom()) {
            ControlMessageSendUtil.sendSeekSuccessMessage(PrivateRoomSessionUtil.currOtherSessionId);
        }
    }

    @Override
    public void onSeekOver() {
        presenter.onSeekOver();
    }

    @Override
    public void onBufferEnd() {
        presenter.onBufferEnd(mPlayerView);
    }

    @Override
    public void onBufferOverTime() {
        presenter.onBufferOverTime();
    }

    @Override
    public void onConnectOverTime() {
        // A connection timeout moves playback to the next video source.
        presenter.toNextVideoSource();
    }

    @Override
    public void onFlagClickWhenVideoStop() {
        presenter.toPlayVideoWhenPrepared();
    }

    /**
     * Player telemetry: each step is queued, the queue goes out on the player's periodic update.
     */
    private final VPlayerView.IPlayerEventCallback mEventCallback = new VPlayerView.IPlayerEventCallback() {
        @Override
        public void onUpdateTime() {
            postPlayerEvent("updateTime");
            flushPlayerEvents();
            String members = isGroupRoom() ? currGSID : PrivateRoomSessionUtil.currOtherSessionId;
            if (isRoomOwner() && !TextUtils.isEmpty(members) && presenter.getPlayingEnitity() != null) {
                ControlMessageSendUtil.sendSyncNoticeMessage(members, getCurrentPlayPosition() / 1000, presenter.getPlayingEnitity().getId(), isGroupRoom());
            }
        }

        @Override
        public void onPlay() {
            postPlayerEvent("play");
        }

        @Override
        public void onPause() {
            postPlayerEvent("pause");
        }

        @Override
        public void onLoadVideoBegin() {
            postPlayerEvent("loadBegin");
        }

        @Override
        public void onLoadVideoEnd() {
            postPlayerEvent("loadEnd");
        }

        @Override
        public void onBufferBegin() {
            postPlayerEvent("bufferBegin");
        }

        @Override
        public void onBufferEnd(long bufferTime) {
            postPlayerEvent("bufferEnd");
        }

        @Override
        public void onSeekBegin() {
            postPlayerEvent("seekBegin");
        }

        @Override
        public void onSeekEnd() {
            postPlayerEvent("seekEnd");
        }
    };

    // ------------------------------ video list ------------------------------

    @Override
    public void onVideoClick(long videoId, String videoTitle) {
        // Owners switch the video directly. In a random-matching room either side sends a skip
        // request that the other answers. Everyone else only sees a toast.
        if (isRoomOwner()) {
            presenter.postPrivatePlayNext(videoId, videoTitle);
        } else if (mOpenType == 121) {
            ControlMessageSendUtil.sendRandomMatchingSkip(PrivateRoomSessionUtil.currOtherSessionId, videoTitle, videoId, null);
            ToastUtils.showToast(this, getString(R.string.pr_skip_sent));
        } else {
            ToastUtils.showToast(this, "只有房主可以换片哦");
        }
    }

    @Override
    public void onAddVideoClick() {
        SearchMovieActivity.openSearchActivity(this);
    }

    @Override
    public void onDeleteVideoClick(long videoId, int videosCount, boolean isPlaying, String videoTitle) {
        // Records the new count, notifies the members or the peer through sendAddVideoMessage, and
        // moves on if the deleted video was playing.
        presenter.setVideoCount(videosCount);
        ControlMessageSendUtil.sendAddVideoMessage(isGroupRoom() ? currGSID : PrivateRoomSessionUtil.currOtherSessionId,
                isGroupRoom(), String.valueOf(videoId), videosCount, videoTitle);
        if (isPlaying) {
            presenter.toNextMovie();
        }
    }

    @Override
    public void onShareClick() {
        PlayRomDetailEntity detail = presenter.getPlayRoomDetail();
        // Private rooms share through the invite flow. Public rooms open a share dialog once the
        // detail is loaded, and its link replaces {room_id} with the room id and adds the user id
        // as the Inviter parameter.
        if (presenter.isPrivateRoom()) {
            onRequestShowPrivateInvite();
        } else if (detail != null) {
            ShareDialog dialog = new ShareDialog(this);
            dialog.setParams(this, presenter.getPrEntity().getMovieName(), getString(R.string.share_1v1_hall), Check.imgUrl(detail.getCover()),
                    UrlConfig.SHARE_PLAY_ROOM.replace("{room_id}", String.valueOf(detail.getId())) + "?Inviter=" + UserInfoHelper.getUserId(), 3);
            dialog.show();
        }
    }

    @Override
    public void onSubClick() {
        PlayRomDetailEntity detail = getDetailDatas();
        // Nothing happens until the list holds the room detail.
        if (detail == null) {
            return;
        }
        IFixedCb<String> cb = new IFixedCb<String>() {
            @Override
            public void onSuc(String datas) {
                UserInfoOb.ntyCollectOb();
            }

            @Override
            public void onFail(int netCode, int customCode) {
                DialogUi.netWorkError(PlayRoomActivity.this);
            }
        };
        // An isFavorite value of 1 removes the favourite; any other value adds it. Success
        // notifies collection observers, and failure shows a network error.
        if (detail.getIsFavorite() == 1) {
            new PlayRoomModel(this).deleteFravorite(detail.getId(), cb);
        } else {
            new PlayRoomModel(this).postFavorite(detail.getId(), cb);
        }
    }

    // ------------------------------ create mode (116) ------------------------------

    @Override
    public void onVideoClick(int albumId, List<Integer> videoIds, CollectionBean collectionBean) {
        // Keeps the picked bean for createRoomType and inserts it into the play data before the
        // settings are shown.
        mPendingBean = collectionBean;
        if (collectionBean != null) {
            presenter.insertPlayData(collectionBean);
        }
        showCreateReady(albumId, videoIds);
    }

    @Override
    public void onCloseClick() {
        // Closing the picker only finishes the page; leaveRoom is not called.
        finish();
    }

    @Override
    public void onSearchClick() {
        SearchMovieActivity.openSearchActivity(this);
    }

    @Override
    public void onRequestShowLoading() {
        showLoading();
    }

    @Override
    public void onRequestHideLoading() {
        hideLoading();
    }

    @Override
    public void onRoomCreated(String tentId, String teamId) {
        // Opens the new room as its owner, marks the room list stale, and finishes this create
        // page.
        switch (targetCreateOpenType) {
            case 113:
                openByPrivate1v1RoomCreate(this, tentId);
                break;
            case 117:
                openByPublicGroupRoomCreate(this, tentId, teamId);
                break;
            case 118:
                openByPrivateGroupRoomCreate(this, tentId, teamId);
                break;
            default:
                openByPublic1v1RoomCreate(this, tentId);
                break;
        }
        setRoomListNeedRefresh(this, true);
        finish();
    }

    /**
     * state 1 public, 0 private; member 0 is 1v1, 1 a group.
     */
    @Override
    public void onClickCreateRoom(int state, int member, long albumId, List<Integer> videoIds) {
        // Maps state and member to the room type: public group 117, private group 118, public 1v1
        // 115, private 1v1 113.
        createRoomType(member == 1 ? (state == 1 ? 117 : 118) : (state == 1 ? 115 : 113), (int) albumId, videoIds);
    }

    @Override
    public void onVideoCoverGet(String videoCover) {
        mPlayerView.setCreateVideoImg(videoCover);
    }

    @Override
    public void onCreateRoomFail() {
        // Hides the room settings, so the user can pick again.
        mCreateRoomLayout.setVisibility(View.GONE);
        ToastUtils.showToast(this, "获取视频信息失败，请重试");
    }

    // ------------------------------ room state popup ------------------------------

    private void changeRoomState(int state) {
        // The static state changes before the server replies, and the reply is ignored. The peer,
        // if any, is told the new state directly.
        sCurrRoomState = state;
        String tentId = presenter.getPrEntity().getTentId();
        ApiHelper.getInstance().postChangeRoomState(this, tentId, state, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
        if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
            ControlMessageSendUtil.sendToggle1v1RoomStateMessage(PrivateRoomSessionUtil.currOtherSessionId, state);
        }
    }

    @Override
    public void onChatClick() {
        // The popup's four choices map to states 1 to 4 in order: chat, wait for voice, quiet,
        // about to leave.
        changeRoomState(1);
    }

    @Override
    public void onWaitAudioClick() {
        changeRoomState(2);
    }

    @Override
    public void onQuietClick() {
        changeRoomState(3);
    }

    @Override
    public void onLeaveClick() {
        changeRoomState(4);
    }
}
