/*
 * Drives the full-screen video overlay that combines playback controls with an IM chat panel:
 * one-to-one sessions, group sessions, voice-call prompts and a scrolling message list. init
 * inflates the layout, binds the views and creates a SessionLandPresenter that calls back into
 * this view through IVideoFullController. Button clicks go either to that presenter or to the
 * host's IPlayerControllerCallback, which must be set through setControllerCallback before those
 * clicks can reach the host. Several flags are read across methods to decide what may be shown:
 * mShowingInput, mLocked, mIsAD and showingChatCallLayout. Notice animations run in order on one
 * SampleTimer queue, while a second timer auto-hides the message list; release tears down the
 * observer, the queue and the presenter.
 */
package com.velveza.dianbo.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.util.MANAndroid;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.chatroom.ChatBoxesMember;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.playroom.SampleTimer;
import com.velveza.dianbo.playroom.SystemUI;
import com.velveza.dianbo.playroom.entity.SessionUserInfo;
import com.velveza.dianbo.playroom.presenter.SessionLandAdapter;
import com.velveza.dianbo.playroom.presenter.SessionLandPresenter;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 全屏状态下的视频控制器 带IM功能
 */
public class VLightPlayerFullScreenController extends FrameLayout implements IVideoFullController, ChatRoomChanger.ChangeObserver {

    /**
     * Used as the context for presenter calls, the avatar adapters and dp conversions, and
     * returned by getPlayerContext.
     */
    Context mContext;
    @BindView(R.id.top_bar_layout)
    ViewGroup mTopBarLayout;
    @BindView(R.id.iv_lock_btn_locked)
    ImageView mIvLockedBtn;
    @BindView(R.id.iv_mine_chat_state_simple)
    ImageView mIvMineChatStateSimple;
    @BindView(R.id.iv_chat_state_simple)
    ImageView mIvChatStateSimple;

    @BindView(R.id.bottom_bar_layout)
    ViewGroup mBottomBarLayout;
    @BindView(R.id.session_avatar_layout)
    ViewGroup mSessionAvatarLayout;

    @BindView(R.id.center_right_layout)
    ViewGroup mCenterRightLayout;
    @BindView(R.id.center_right_layout_locked)
    ViewGroup mCenterRightLayoutLocked;
    @BindView(R.id.controller_layout)
    ViewGroup mControllerLayout;

    @BindView(R.id.time_layout_left)
    ViewGroup mTimeLayoutLeft;
    @BindView(R.id.tv_title)
    MarqueeTextView mTvTitle;

    @BindView(R.id.center_frame_layout)
    FrameLayout mCenterFrameLayout;

    //播放控制
    @BindView(R.id.view_curr_position_left)
    TextView mViewCurrPositionLeft;
    @BindView(R.id.view_duration_left)
    TextView mViewDurationLeft;

    @BindView(R.id.progress_seek_bar)
    UnclickableSeekBar mProgressSeekBar;

    @BindView(R.id.play_btn_layout)
    FrameLayout mPlayBtnLayout;
    @BindView(R.id.btn_full_detail)
    ImageView mBtnFullDetail;
    @BindView(R.id.btn_full_sync)
    View mBtnFullSync;

    @BindView(R.id.view_avatar)
    ImageView mViewSingleAvatar;
    @BindView(R.id.view_chat_sound_level)
    ImageView mViewSingleChatSoundLevel;

    @BindView(R.id.view_heart)
    ImageView mViewHeart;
    @BindView(R.id.view_msg)
    ImageView mViewMsg;
    @BindView(R.id.view_mine_avatar)
    ImageView mViewMineAvatar;
    @BindView(R.id.view_other_avatar_layout)
    ViewGroup mOtherAvatarLayout;

    @BindView(R.id.view_singel_bot_bar)
    LinearLayout mSingelBotBar;

    @BindView(R.id.view_notice)
    TextView mViewNotice;

    @BindView(R.id.iv_avchat_btn)
    ImageView mIvAvchatBtn;

    @BindView(R.id.iv_match_layout)
    FrameLayout matchFrameLayout;

    @BindView(R.id.iv_connect_headIcon)
    ImageView ivConnectHeadIcon;

    @BindView(R.id.iv_connect_faceIcon)
    ImageView ivConnectFaceIcon;

    @BindView(R.id.iv_owner_mine)
    ImageView mIvOwnerMine;

    @BindView(R.id.view_mine_chat_sound_level)
    ImageView mViewMineChatSoundLevel;


    @BindView(R.id.iv_owner_other)
    ImageView mIvOwnerOther;



    /**
     * Both avatar adapters are created in init, but only one is attached to mSgViewAvatar, chosen
     * by the open type; the member and sound-level updates below still go to both.
     */
    ChatAvatarAdapter chatAvatarAdapter;
    SgAvatarAdapter avatarAdapter;

    @BindView(R.id.item_gs)
    LinearLayout mGourpBotBar;
    @BindView(R.id.sg_btn_invite)
    ImageView mSgBtnInvite;
    @BindView(R.id.sg_view_avatar)
    RecyclerView mSgViewAvatar;

    @BindView(R.id.chat_call_layout)
    LinearLayout mChatCallLayout;
    @BindView(R.id.chat_call_avatar)
    ImageView mChatCallAvatar;
    @BindView(R.id.chat_call_name)
    TextView mChatCallName;
    @BindView(R.id.chat_call_tip)
    TextView mChatCallTip;
    @BindView(R.id.chat_call_accept_btn)
    ImageView mChatCallAcceptBtn;
    @BindView(R.id.chat_call_hang_up_btn)
    ImageView mChatCallHangUpBtn;

    @BindView(R.id.ad_bottom)
    ViewGroup mADBottom;
    @BindView(R.id.normal_bottom)
    ViewGroup mNormalBottom;
    @BindView(R.id.ad_count_down)
    TextView mADCountDown;

    /**
     * Host callback; it may be null until setControllerCallback is called, so every use checks it
     * first.
     */
    IPlayerControllerCallback mControllerCallback;
    /**
     * Created in init with this view as its target, so the presenter drives the chat UI through
     * the IVideoFullController methods below.
     */
    SessionLandPresenter mPresenter;
    @BindView(R.id.btn_start)
    ImageView mBtnStart;
    @BindView(R.id.btn_pause)
    ImageView mBtnPause;

    @BindView(R.id.iv_more_btn)
    ImageView mIvMoreBtn;
    /**
     * Remembers the host's choice so that changeADMode does not bring back a more button the host
     * has hidden.
     */
    private boolean mHideMoreBtn;

    SessionLandAdapter sessionLandAdapter;
    @BindView(R.id.view_session)
    RecyclerView mViewSession;

    /**
     * 输入框模块
     */
    @BindView(R.id.view_input)
    EditText mMsgInput;
    @BindView(R.id.view_msg_locked)
    ImageView mViewMsgLocked;

    /**
     * True while the text input replaces the bottom bar; showInput and hideInput change it only on
     * a real state change, which keeps their callbacks from firing twice.
     */
    private boolean mShowingInput;


    String mVideoTitle;

    /**
     * Set by changeADMode and read by showController, which keeps the message list and the side
     * panels hidden during an ad.
     */
    private boolean mIsAD;

    private View footView;


    /**
     * Each constructor only passes its arguments to the matching FrameLayout constructor and then
     * runs the shared init.
     */
    public VLightPlayerFullScreenController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VLightPlayerFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLightPlayerFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, which is why it carries
     * this target annotation.
     */
    @TargetApi(21)
    public VLightPlayerFullScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife binds the fields, and the
     * presenter must exist before the avatar adapters, which take it as an argument.
     */
    private void init(Context context) {
        mContext =  new WeakReference<Context>(context).get();
        View root = LayoutInflater.from(context).inflate(R.layout.widget_player_full_controller, this);
        ButterKnife.bind(root);
        mPresenter = new SessionLandPresenter(this);

        // The message list starts empty and is filled later by showOldMsgs, showSendMsg and
        // showReceiveMsg.
        sessionLandAdapter = new SessionLandAdapter(context, new ArrayList<IMMessage>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the newest message next to the bottom edge, which fits the
        // scrollToPosition(last) calls that follow each append.
        layoutManager.setStackFromEnd(true);
        mViewSession.setLayoutManager(layoutManager);
        mViewSession.setHasFixedSize(true);
        mViewSession.setAdapter(sessionLandAdapter);

        avatarAdapter = new SgAvatarAdapter(mContext, mPresenter);
        chatAvatarAdapter = new ChatAvatarAdapter(mContext, mPresenter);
        mSgViewAvatar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // With open type 120 the avatar row shows chat-room members, and this view registers with
        // ChatRoomChanger to receive setMembers and setChatRoomUserCount; release unregisters it.
        if (PlayRoomActivity.currOpenType == 120) {
            mSgViewAvatar.setAdapter(chatAvatarAdapter);
            ChatRoomChanger.registerObserver(this);
        } else {
            mSgViewAvatar.setAdapter(avatarAdapter);
        }


        // Routes IME actions to checkInputAciton, so the keyboard's send key sends the message.
        mMsgInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return checkInputAciton(actionId, event);
            }
        });
        // When the input loses focus, input mode closes and the bottom bar comes back.
        mMsgInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideInput();
                }
            }
        });

    }


    /**
     * Handles only IME_ACTION_SEND: it closes the input, sends the current text through the
     * presenter and then clears the field. It returns true so the action is consumed, and false
     * for any other action so the default handling still runs. hideInput leaves the text alone, so
     * reading it after that call still finds the typed message.
     */
    private boolean checkInputAciton(int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:// 发送
                hideInput();
                mPresenter.toSendMsg(mMsgInput.getText().toString(), mContext);
                mMsgInput.getText().clear();
                return true;
        }
        return false;
    }

    public void setControllerCallback(IPlayerControllerCallback callback) {
        this.mControllerCallback = callback;
    }


    /**
     * The title is also kept in mVideoTitle so that getVideoTitle can return it.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
        mVideoTitle = title;
    }


    /**
     * PLAY_BTN_STATE_PLAY means playback is running, so the pause button is the one shown; PAUSE
     * shows the start button instead. Any other value leaves both buttons as they are.
     */
    public void togglePlayBtnState(int state) {
        switch (state) {
            case VPlayerView.PLAY_BTN_STATE_PLAY:
                mBtnStart.setVisibility(GONE);
                mBtnPause.setVisibility(VISIBLE);
                break;
            case VPlayerView.PLAY_BTN_STATE_PAUSE:
                mBtnStart.setVisibility(VISIBLE);
                mBtnPause.setVisibility(GONE);
                break;
        }
    }

    public void setCurrTime(String time) {
        mViewCurrPositionLeft.setText(time);
    }


    public void setDuration(String time) {
        mViewDurationLeft.setText(time);
    }

    public void hideUserInfoDialog() {
        if (mPresenter != null) {
            mPresenter.hideUserInfoDialog();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the seek bar's space, so the bottom bar layout does not
     * shift.
     */
    public void showSeekBar(boolean show) {
        mProgressSeekBar.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        mProgressSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void hideMoreBtn(boolean hide) {
        this.mHideMoreBtn = hide;
        mIvMoreBtn.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * The position is narrowed to int for SeekBar. It must use the same unit as
     * setProgressDuration and stay within int range for the bar to track it.
     */
    public void setCurrentPosition(long pos) {
        mProgressSeekBar.setProgress((int) pos);
    }

    /**
     * Sets the seek bar maximum; together with setCurrentPosition this fixes where the thumb sits,
     * for example a position of 30000 out of 120000 places it a quarter of the way along.
     */
    public void setProgressDuration(long duration) {
        mProgressSeekBar.setMax((int) duration);
    }

    /**
     * Switches between the ad bottom bar and the normal one. The more button shows only when this
     * is not an ad and the host has not hidden it. The center frame becomes INVISIBLE rather than
     * GONE, so the layout around it keeps its size.
     */
    public void changeADMode(boolean playAd) {
        this.mIsAD = playAd;
        mNormalBottom.setVisibility(playAd ? GONE : VISIBLE);
        mADBottom.setVisibility(playAd ? VISIBLE : GONE);
        mIvMoreBtn.setVisibility(playAd || mHideMoreBtn ? GONE : VISIBLE);
        mCenterFrameLayout.setVisibility(playAd ? INVISIBLE : VISIBLE);
    }

    /**
     * Builds the label from the name, a fixed text and the seconds; for example "X" with 5 gives
     * "X广告·5S". An empty name or a negative count is ignored, so the previous text stays.
     */
    public void setADCountDown(String adName, int countDownTime) {
        if (!TextUtils.isEmpty(adName) && countDownTime >= 0) {
            mADCountDown.setText(adName + "广告" + "·" + countDownTime + "S");
        }
    }


    /**
     * Single click dispatcher for all the bound buttons; host-facing actions are skipped silently
     * while no callback is set.
     */
    @OnClick({R.id.view_avatar, R.id.sg_btn_invite, R.id.view_mine_avatar,

            R.id.view_heart, R.id.iv_back_btn, R.id.iv_more_btn, R.id.iv_avchat_btn, R.id.iv_lock_btn_unlock, R.id.view_msg,
            R.id.btn_start, R.id.btn_pause, R.id.btn_full_sync, R.id.btn_full_detail, R.id.btn_full_screen_exit,
            R.id.btn_full_screen_exit_ad,R.id.chat_call_hang_up_btn,R.id.chat_call_accept_btn,R.id.iv_lock_btn_locked,R.id.view_msg_locked})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // -1L is passed to the presenter for the other party's avatar, while the own avatar
            // below passes the logged-in user id.
            case R.id.view_avatar:
                mPresenter.toUserInfo(mContext, -1L);
                break;
            case R.id.sg_btn_invite:
                if (mControllerCallback != null) {
                    mControllerCallback.onGroupInvoteClick(mPresenter.getCurGsId());
                }
                break;
            case R.id.view_mine_avatar:
                mPresenter.toUserInfo(mContext, UserInfoHelper.getUserId());
                break;

            case R.id.view_heart:
                mPresenter.checkHeart(mContext);
                break;
            // Back first closes the text input if it is open; only a second press reaches the host
            // as a back from the full-screen state.
            case R.id.iv_back_btn:
                if (mShowingInput) {
                    hideInput();
                } else {
                    if (mControllerCallback != null) {
                        mControllerCallback.onBackClick(PlayerState.STATE_SCREEN_FULL);
                    }
                }
                break;
            case R.id.iv_more_btn:
                if (mControllerCallback != null) {
                    mControllerCallback.onMoreClick();
                }
                break;
            // The voice button depends on the session state. In a one-to-one session an idle call
            // is started and a connected call asks the host to show its state. In a group session
            // an idle state either creates the mixed chat room or asks the host to start a group
            // chat, depending on the current chat mode, and any other state asks the host to show
            // the group call state. Other session states do nothing.
            case R.id.iv_avchat_btn:

                if (mPresenter.getSessionSt() == SessionLandPresenter.st_sess_connected){//一对一
                    LogUtil.w("xxxxx-1v1chat test","点击语音按钮，当前语音状态："+mPresenter.getChatState());
                    if (mPresenter.getChatState() == AudioChatManager.CHAT_STATE_IDEL) {
                        mPresenter.call1v1AVChat();
                    } else if (mPresenter.getChatState() == AudioChatManager.CHAT_STATE_1V1_CONNECTED){
                        if (mControllerCallback != null) {
                            mControllerCallback.requestShow1v1AvChatState();
                        }
                    }
                }else if (mPresenter.getSessionSt() == SessionLandPresenter.st_sess_sg){//多人
                    int state = mPresenter.getChatState();
                    if (state == AudioChatManager.CHAT_STATE_IDEL) { //当前未连麦
                        if (AudioChatManager.getInstance().getCurrChatMode() == AudioChatManager.CHAT_MODE_NET_EAST) {//全员混聊模式
                            mPresenter.createAVChatRoom();
                        } else {
                            if (mControllerCallback != null) {
                                mControllerCallback.requestGroupChat(mPresenter.getCurGsIdWYY());
                            }
                        }
                    } else {
                        if (mControllerCallback != null) {
                            mControllerCallback.requestShowGroupAvChatState();
                        }
                    }
                }
                break;
            // The unlock-looking button turns lock mode on, and the locked button below turns it
            // off again.
            case R.id.iv_lock_btn_unlock:
                toggleLockMode(true);
                break;
            // The normal and locked message buttons both open the same text input.
            case R.id.view_msg:
            case R.id.view_msg_locked:
                showInput();
                break;

            case R.id.btn_start:
                if (mControllerCallback != null) {
                    mControllerCallback.onStartClick();
                }
                break;
            case R.id.btn_pause:
                if (mControllerCallback != null) {
                    mControllerCallback.onPauseClick();
                }
                break;

            case R.id.btn_full_sync:
                if (mControllerCallback != null) {
                    mControllerCallback.onSyncClick();
                }
                break;
            case R.id.btn_full_detail:
                if (mControllerCallback != null) {
                    mControllerCallback.onDetailClick();
                }
                break;
            case R.id.btn_full_screen_exit:
            case R.id.btn_full_screen_exit_ad:
                if (mControllerCallback != null) {
                    mControllerCallback.onGoSmallScreenClick();
                }
                break;

            // The refusal event is recorded only while an incoming one-to-one call is ringing. The
            // presenter hangs up only in a connected one-to-one session, but the call layout is
            // hidden in every case.
            case R.id.chat_call_hang_up_btn:
                if (AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_1V1_RECEIVE_CALLING) {
                    MANAndroid.eventByProperty(MANAndroid.Voice_ReceiveInvitation_ClickButton_Choice_ZHJ,"Chose","refuse");
                }
                if (mPresenter != null && mPresenter.getSessionSt() == SessionLandPresenter.st_sess_connected) {
                    mPresenter.hangUp1v1AVChat();
                }
                hideChatCallLayout();
                break;
            // Accepting joins a one-to-one call or the group room, depending on the session state.
            // The layout is hidden and the accept event recorded even when the presenter is null.
            case R.id.chat_call_accept_btn:
                if (mPresenter != null) {
                    if (mPresenter.getSessionSt() == SessionLandPresenter.st_sess_connected) {//当前能1v1通话的界面accept
                        mPresenter.accept1v1AVChat();
                    } else if (mPresenter.getSessionSt() == SessionLandPresenter.st_sess_sg) {//组聊能全员混讯的界面accept
                        mPresenter.joinAVChatRoom();
                    }
                }
                hideChatCallLayout();
                MANAndroid.eventByProperty(MANAndroid.Voice_ReceiveInvitation_ClickButton_Choice_ZHJ,"Chose","accept");
                break;
            case R.id.iv_lock_btn_locked:
                toggleLockMode(false);
                break;
        }
    }


    /**
     * Lock state; while it is true, showController shows only the locked side panel and hideInput
     * keeps the bottom bar hidden.
     */
    private boolean mLocked;
    /**
     * 切换锁定状态
     */
    public void toggleLockMode(boolean open) {
        if (mLocked != open) {
            mLocked = open;
            if (mControllerCallback != null) mControllerCallback.onLockStateChange(open);
            mCenterRightLayout.setVisibility(open ? GONE : VISIBLE);
            mCenterRightLayoutLocked.setVisibility(open ? VISIBLE : GONE);

            if (open) {
                if (mControllerCallback != null) {
                    mControllerCallback.requestHideController();
                    mControllerCallback.requestShowController();
                }
            } else {
                if (mControllerCallback != null) mControllerCallback.requestShowController();
            }
        }
    }

    /**
     * 是否显示同步按钮
     */
    public void showSyncBtn(boolean show) {
        // GONE removes the sync button from the layout entirely when it is not wanted.
        mBtnFullSync.setVisibility(show ? VISIBLE : GONE);
    }
    /**
     * Member limit for the group avatar row; at 0 or below, setAvatarDatas never hides the invite
     * button.
     */
    private int maxMemberSize = 10;

    public void setMaxMemberSize(int size) {
        this.maxMemberSize = size;
    }

    /**
     * Swaps the voice button icon between the calling and the idle image.
     */
    @Override
    public void changeGroupAVChatBtnState(boolean calling) {
        if (calling) {
            mIvAvchatBtn.setImageResource(R.mipmap.ic_input_calling);
        } else {
            mIvAvchatBtn.setImageResource(R.mipmap.ic_full_screen_avchat_call);
        }
    }

    /**
     * Forwards a member's sound level to both avatar adapters; the same forwarding pattern is used
     * by the group call member methods that follow.
     */
    @Override
    public void changeGroupMemberChatSoundLevel(String sessionId, int level) {
        if (avatarAdapter != null) {
            avatarAdapter.changeMemberChatSoundLevel(sessionId, level);
        }
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.changeMemberChatSoundLevel(sessionId,level);
        }
    }

    @Override
    public void addGroupAVChatMember(String sessionId) {
        if (avatarAdapter != null) {
            avatarAdapter.addAVChatMember(sessionId);
        }
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.addAVChatMember(sessionId);
        }
    }

    @Override
    public void removeGroupAVChatMember(String sessionId) {
        if (avatarAdapter != null) {
            avatarAdapter.removeAVChatMember(sessionId);
        }
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.removeAVChatMember(sessionId);
        }
    }

    @Override
    public void setGroupAVChatMembers(List<String> sessionIds) {
        if (avatarAdapter != null) {
            avatarAdapter.setAVChatMembers(sessionIds);
        }
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.setAVChatMembers(sessionIds);
        }

    }

    @Override
    public void changeGroupAVChatMemberState(String sessionId, int state) {
        if (avatarAdapter != null) {
            avatarAdapter.changeAVChatMemberState(sessionId, state);
        }
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.changeAVChatMemberState(sessionId,state);
        }
    }

    @Override
    public void showController() {

        if (showingChatCallLayout) {
            return;
        } else {
            if (mShowingInput) {//如果正在输入键盘状态。隐藏
                hideInput();
            }
            mSessionAvatarLayout.setAlpha(1);
            showSessionView();
            if (mLocked){
                mCenterRightLayoutLocked.setVisibility(VISIBLE);
                mCenterRightLayout.setVisibility(GONE);
            }else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCenterFrameLayout.getLayoutParams();
                if (params != null) {
                    params.bottomMargin = com.velveza.imagepicker.util.Utils.dp2px(mContext, 0);
                }

                ViewGroup.LayoutParams ps = mViewSession.getLayoutParams();
                if (ps != null){
                    ps.height = com.velveza.imagepicker.util.Utils.dp2px(mContext, 200);
                    mViewSession.setLayoutParams(ps);
                }
                mCenterFrameLayout.setLayoutParams(params);
                mTopBarLayout.setVisibility(VISIBLE);
                mBottomBarLayout.setVisibility(VISIBLE);
                if (mIsAD) {
                    mViewSession.setVisibility(GONE);
                    mCenterRightLayout.setVisibility(GONE);
                    mCenterRightLayoutLocked.setVisibility(GONE);
                }else {
                    mViewSession.setVisibility(VISIBLE);
                    mCenterRightLayout.setVisibility(VISIBLE);
                }
                mTvTitle.startMarquee();
            }

        }

    }

    @Override
    public void hideController() {
        if (mShowingInput) {//如果正在输入键盘状态。隐藏
            hideInput();
        }
        mSessionAvatarLayout.setAlpha(0.4f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCenterFrameLayout.getLayoutParams();
        if (params != null) {
            params.bottomMargin = com.velveza.imagepicker.util.Utils.dp2px(mContext, 15);
        }
        ViewGroup.LayoutParams ps = mViewSession.getLayoutParams();
        if (ps != null){
            ps.height = com.velveza.imagepicker.util.Utils.dp2px(mContext, 250);
            mViewSession.setLayoutParams(ps);
        }
        hideSessionView();
        mCenterFrameLayout.setLayoutParams(params);
        mTopBarLayout.setVisibility(GONE);
        mBottomBarLayout.setVisibility(GONE);
        mCenterRightLayout.setVisibility(GONE);
        mCenterRightLayoutLocked.setVisibility(GONE);
        mTvTitle.stopMarquee();
    }

    @Override
    public Context getPlayerContext() {
        return mContext;
    }


    @Override
    public void showSendMsg(IMMessage msgs) {
        sessionLandAdapter.appendData(msgs);
        if (sessionLandAdapter.getItemCount() > 0) {
            mViewSession.scrollToPosition(sessionLandAdapter.getItemCount() - 1);
            showSessionView();
        }
    }

    @Override
    public void removeMsg(IMMessage msg) {
        if (sessionLandAdapter != null){
            this.sessionLandAdapter.removeData(msg);
        }
    }

    /**
     * Data of the call prompt currently on screen; the fields are filled by showChatCallLayout and
     * cleared by hideChatCallLayout.
     */
    String chatCallName;
    String chatCallAvatar;
    boolean isOutCall;

    @Override
    public void showChatCallLayout(String avatar, String name, boolean out) {
        LogUtil.w("xxxxx-1v1chat test","显示1v1通话框体：avatar:"+avatar+" name:"+name+" isOutCall:"+out);
        if (showingChatCallLayout || TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name)) return;
        if (mControllerCallback != null) mControllerCallback.onChatLayoutShow();
        showingChatCallLayout = true;
        mChatCallLayout.setVisibility(VISIBLE);
        HomeImgLoader.loadOvalWebp(avatar, mChatCallAvatar, UIUtils.dip2px(36), UIUtils.dip2px(36));
        mChatCallName.setText(name);
        if (out) {
            mChatCallAcceptBtn.setVisibility(View.GONE);
            mChatCallTip.setText(R.string.chat_1v1_out_call_tip);
        } else {
            mChatCallAcceptBtn.setVisibility(View.VISIBLE);
            mChatCallTip.setText(R.string.chat_1v1_receive_call_tip);
        }
        chatCallAvatar = avatar;
        chatCallName = name;
        isOutCall = out;
    }

    @Override
    public void hideChatCallLayout() {
        if (!showingChatCallLayout) return;
        showingChatCallLayout = false;
        if (mControllerCallback != null) mControllerCallback.onChatLayoutHide();
        mChatCallLayout.setVisibility(GONE);
        chatCallName = null;
        chatCallAvatar = null;
        isOutCall = false;
    }

    /**
     * True between showChatCallLayout and hideChatCallLayout; while it is true showController
     * returns early.
     */
    boolean showingChatCallLayout;


    @Override
    public void showInput() {
        if (!mShowingInput) {
            mBottomBarLayout.setVisibility(GONE);
            mMsgInput.setVisibility(VISIBLE);
            SystemUI.showInputSoft(mMsgInput);
            if (mControllerCallback != null) mControllerCallback.onInputShow();
            mShowingInput = true;
        }
    }

    @Override
    public void showInput(String hint) {
        if (!mShowingInput) {
            mBottomBarLayout.setVisibility(GONE);
            mMsgInput.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(hint)) {
                mMsgInput.setText(mMsgInput.getText().append(hint));
            }

            SystemUI.showInputSoft(mMsgInput);
            mMsgInput.setSelection(mMsgInput.getText().length());
            if (mControllerCallback != null) mControllerCallback.onInputShow();
            mShowingInput = true;
        }
    }

    /**
     * The bottom bar comes back only when not locked, because lock mode keeps it hidden. Typed
     * text is kept, so the next showInput continues where the user left off.
     */
    public void hideInput() {
        if (mShowingInput) {
            if (!mLocked){
                mBottomBarLayout.setVisibility(VISIBLE);
            }
            SystemUI.hideInputSoft(mMsgInput);
            mMsgInput.setVisibility(GONE);
            if (mControllerCallback != null) mControllerCallback.onInputHide();
            mShowingInput = false;
        }
    }

    /**
     * Both owner badges are first reset to GONE and are filled only in a connected one-to-one
     * session. Which badges appear depends on the open type: 113 and 115 show the own badge and
     * read the other user's, 114 shows the other badge and reads the own, and 121 reads both. Each
     * read parses the user's signature as JSON and shows the badge only when "identity" is above
     * 0. Bit 0x0008 picks the red icon: 9 gives 9 & 8 = 8, so red, while 2 gives 2 & 8 = 0, so the
     * plain icon.
     */
    public void setOwnerImgShow(){
        mIvOwnerMine.setVisibility(GONE);
        mIvOwnerOther.setVisibility(GONE);
        if (mPresenter.getSessionSt() == SessionLandPresenter.st_sess_connected) {
            if (PlayRoomActivity.currOpenType == 113 || PlayRoomActivity.currOpenType == 115){
                mIvOwnerMine.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                    // The user info can be null; then the other badge keeps the state set just
                    // above.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(PrivateRoomSessionUtil.currOtherSessionId);

                    if (userInfo != null) {
                        String sign = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(sign)) {
                                JSONObject json = new JSONObject(sign);
                                if (json.has("identity")) {
                                    int identity = json.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity & 0x0008) > 0) {
                                            mIvOwnerOther.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            mIvOwnerOther.setImageResource(R.mipmap.v_small);
                                        }
                                        mIvOwnerOther.setVisibility(VISIBLE);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (PlayRoomActivity.currOpenType == 114) {
                // The other badge is made visible here without an image being set in this branch,
                // while the own badge is driven by the logged-in user's signature.
                mIvOwnerOther.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(UserInfoHelper.getNeteaseId())) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(UserInfoHelper.getNeteaseId());

                    if (userInfo != null) {
                        String sign = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(sign)) {
                                JSONObject json = new JSONObject(sign);
                                if (json.has("identity")) {
                                    int identity = json.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity & 0x0008) > 0) {
                                            mIvOwnerMine.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            mIvOwnerMine.setImageResource(R.mipmap.v_small);
                                        }
                                        mIvOwnerMine.setVisibility(VISIBLE);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (PlayRoomActivity.currOpenType == 121){
                // In this branch both badges are read from signatures, first the other user's and
                // then the logged-in user's.
                if (!TextUtils.isEmpty(PrivateRoomSessionUtil.currOtherSessionId)) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(PrivateRoomSessionUtil.currOtherSessionId);

                    if (userInfo != null) {
                        String sign = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(sign)) {
                                JSONObject json = new JSONObject(sign);
                                if (json.has("identity")) {
                                    int identity = json.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity & 0x0008) > 0) {
                                            mIvOwnerOther.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            mIvOwnerOther.setImageResource(R.mipmap.v_small);
                                        }
                                        mIvOwnerOther.setVisibility(VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!TextUtils.isEmpty(UserInfoHelper.getNeteaseId())) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(UserInfoHelper.getNeteaseId());

                    if (userInfo != null) {
                        String sign = userInfo.getSignature();
                        try {
                            if (!TextUtils.isEmpty(sign)) {
                                JSONObject json = new JSONObject(sign);
                                if (json.has("identity")) {
                                    int identity = json.getInt("identity");
                                    if (identity > 0) {
                                        if ((identity & 0x0008) > 0) {
                                            mIvOwnerMine.setImageResource(R.mipmap.icon_red_v_small);
                                        } else {
                                            mIvOwnerMine.setImageResource(R.mipmap.v_small);
                                        }
                                        mIvOwnerMine.setVisibility(VISIBLE);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void toggle1v1AVChatBtn(boolean calling) {
        if (calling) {
            mIvAvchatBtn.setImageResource(R.mipmap.ic_input_calling);
        } else {
            mIvAvchatBtn.setImageResource(R.mipmap.ic_full_screen_avchat_call);
        }
    }

    @Override
    public void toggle1v1ChatState(int type) {
        if (type == SessionLandPresenter.CHAT_STATE_IDLE) {
            mViewSingleChatSoundLevel.setVisibility(GONE);
            mViewMineChatSoundLevel.setVisibility(GONE);
            mIvChatStateSimple.setVisibility(GONE);
            mIvMineChatStateSimple.setVisibility(GONE);

        } else {
            mIvChatStateSimple.setVisibility(VISIBLE);
            mIvMineChatStateSimple.setVisibility(VISIBLE);
            if (type == SessionLandPresenter.CHAT_STATE_CHATTING) {//正常通话
                mIvChatStateSimple.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
                mIvMineChatStateSimple.setImageResource(R.mipmap.ic_full_screen_avchat_state_chatting);
            } else if (type == SessionLandPresenter.CHAT_STATE_MUTE) {//对方静音
                mIvChatStateSimple.setImageResource(R.mipmap.ic_full_screen_avchat_state_mute);
            }
        }
    }

    @Override
    public void toggleSelfChatMute(boolean mute) {
        mIvMineChatStateSimple.setImageResource(mute ? R.mipmap.ic_full_screen_avchat_state_mute : R.mipmap.ic_full_screen_avchat_state_chatting);
    }

    /**
     * -1 marks the time as not yet set, so the first sound-level update on each side passes the
     * 500 ms throttle.
     */
    private long lastOtherSoundLevelChangeTime = -1L;
    private long lastMySoundLevelChangeTime = -1L;
    /**
     * -1 marks the level as not yet drawn; checkSoundLevelChanged compares it to the new value by
     * bucket.
     */
    private int currMySoundLevel = -1;
    private int currOtherSoundLevel = -1;

    @Override
    public void change1v1SoundLevel(int mine, int other) {
        if (lastOtherSoundLevelChangeTime < 0 || System.currentTimeMillis() - lastOtherSoundLevelChangeTime > 500) {
            if (checkSoundLevelChanged(currOtherSoundLevel, other)) {
                if (other < 100) {
                    mViewSingleChatSoundLevel.setVisibility(View.GONE);
                } else {
                    mViewSingleChatSoundLevel.setVisibility(View.VISIBLE);
                    if (other < 1000) {//一级
                        mViewSingleChatSoundLevel.setImageResource(R.mipmap.ic_avchat_voice_1);
                    } else if (other < 2000) {//二级
                        mViewSingleChatSoundLevel.setImageResource(R.mipmap.ic_avchat_voice_2);
                    } else {//三级
                        mViewSingleChatSoundLevel.setImageResource(R.mipmap.ic_avchat_voice_3);
                    }
                }

                currOtherSoundLevel = other;
            }
            lastOtherSoundLevelChangeTime = System.currentTimeMillis();
        }

        if (lastMySoundLevelChangeTime < 0 || System.currentTimeMillis() - lastMySoundLevelChangeTime > 500) {
            if (checkSoundLevelChanged(currMySoundLevel, mine)) {
                if (mine < 100) {
                    mViewMineChatSoundLevel.setVisibility(View.GONE);
                } else {
                    mViewMineChatSoundLevel.setVisibility(View.VISIBLE);
                    if (mine < 1000) {//一级
                        mViewMineChatSoundLevel.setImageResource(R.mipmap.ic_avchat_voice_1);
                    } else if (mine < 2000) {
                        mViewMineChatSoundLevel.setImageResource(R.mipmap.ic_avchat_voice_2);
                    } else {//三级
                        mViewMineChatSoundLevel.setImageResource(R.mipmap.ic_avchat_voice_3);
                    }
                }
                currMySoundLevel = mine;
            }
            lastMySoundLevelChangeTime = System.currentTimeMillis();
        }

    }

    /**
     * Compares buckets rather than raw values, so small volume changes inside one bucket cause no
     * redraw.
     */
    private boolean checkSoundLevelChanged(int oldLevel, int newLevel) {
        return getSoundLevel(oldLevel) != getSoundLevel(newLevel);
    }

    /**
     * Maps a raw level to a bucket from 0 to 3 by testing the highest AudioChatManager threshold
     * first; a value below SOUND_LEVEL_1 gives 0.
     */
    private int getSoundLevel(int level) {
        return level >= AudioChatManager.SOUND_LEVEL_3 ? 3 : level >= AudioChatManager.SOUND_LEVEL_2 ? 2 : level >= AudioChatManager.SOUND_LEVEL_1 ? 1 : 0;
    }


    @Override
    public void setAvatarDatas(List<TeamMember> avatarDatas) {
        if (maxMemberSize > 0 && avatarDatas.size() >= maxMemberSize)
            mSgBtnInvite.setVisibility(GONE);
        else mSgBtnInvite.setVisibility(VISIBLE);
        avatarAdapter.setDatas(avatarDatas);
    }

    /**
     * For chat-room members the invite button is always shown. The same list goes to the avatar
     * adapter and to the message adapter, which receives the members through setChatMembers.
     */
    public void setChatMemberDatas(List<ChatBoxesMember> avatarDatas) {
        if (mSgBtnInvite !=null){
            mSgBtnInvite.setVisibility(VISIBLE);
            if (chatAvatarAdapter != null){
                chatAvatarAdapter.setDatas(avatarDatas);
            }
            if (sessionLandAdapter != null){
                sessionLandAdapter.setChatMembers(avatarDatas);
            }
        }

    }


    /**
     * Shows the one-to-one bar and hides its four child views, except the one passed in; with null
     * all four are hidden.
     */
    private void hideChatBarBut(View excludeView) {
        mSingelBotBar.setVisibility(VISIBLE);
        mOtherAvatarLayout.setVisibility(mOtherAvatarLayout == excludeView ? VISIBLE : GONE);
        mViewHeart.setVisibility(mViewHeart == excludeView ? VISIBLE : GONE);
        mViewMsg.setVisibility(mViewMsg == excludeView ? VISIBLE : GONE);
        mViewMsgLocked.setVisibility(mViewMsgLocked == excludeView ? VISIBLE : GONE);
    }

    /**
     * Two separate queue timers, so the message list's auto-hide does not wait behind the notice
     * animation steps queued on sampleTimer.
     */
    SampleTimer sampleTimer = new SampleTimer(SampleTimer.MODE_QUEUE);
    SampleTimer sessionTimer = new SampleTimer(SampleTimer.MODE_QUEUE);

    @Override
    public void showNobody() {
        sampleTimer.submitQueue(new SampleTimer.Task(50) {
            @Override
            public void excute() {
                hideChatCallLayout();
                if (mControllerCallback != null) {
                    mControllerCallback.requestShowController();//由于隐藏所有数据，避免锁屏状态。
                }
                mIvOwnerMine.setVisibility(GONE);
                mIvOwnerOther.setVisibility(GONE);
                mViewNotice.setVisibility(GONE);
                mIvAvchatBtn.setVisibility(GONE);
                matchFrameLayout.setVisibility(GONE);
                mIvMineChatStateSimple.setVisibility(GONE);
                mViewMineChatSoundLevel.setVisibility(GONE);
                mViewMineAvatar.setVisibility(GONE);
                hideChatBarBut(null);
                mViewSession.setVisibility(View.GONE);
                hideGroupBottomBar();
            }
        });
    }


    @Override
    public void showWait() {
        LogUtil.i("abcd","show_wait_view");
        anim(mViewNotice, true, new UiTask() {
            @Override
            public void beforeAnim() {
                showWaitView();
                mViewSession.setVisibility(View.GONE);
            }

            @Override
            public void afterAnim() {

            }
        });
    }

    @Override
    public void showJoin(SessionUserInfo userInfo) {
        ivConnectHeadIcon.setVisibility(VISIBLE);
        mSingelBotBar.setVisibility(VISIBLE);
        Animation rorate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
        ivConnectHeadIcon.setImageResource(R.mipmap.bg_connec_loading);
        ivConnectHeadIcon.startAnimation(rorate);
        anim(mViewNotice, true, new UiTask() {
            @Override
            public void beforeAnim() {
                LogUtil.i("abcd","show_join_notice_view:"+System.currentTimeMillis());
                mViewNotice.setVisibility(View.VISIBLE);
                mViewNotice.setText("有人来了(=ﾟωﾟ)ﾉ");
            }
        });
        anim(mViewNotice, false, new UiTask() {
            @Override
            public void beforeAnim() {
                LogUtil.i("abcd","hide_join_notice_view:"+System.currentTimeMillis());
            }

            @Override
            public void afterAnim() {
            }
        });
        anim(mViewNotice, true, new UiTask() {
            @Override
            public void beforeAnim() {
                LogUtil.i("abcd","show_join_info_view:"+System.currentTimeMillis());
                mViewNotice.setVisibility(View.VISIBLE);
                if (userInfo.getGender() == 0) {
                    mViewNotice.setText(Check.str(userInfo.getNickname(), "有人") + "加入聊天");
                } else {
                    mViewNotice.setText(Check.buildImgStr(Check.str(userInfo.getNickname()), userInfo.getGender() == 1 ? R.mipmap.ic_chatlist_man : R.mipmap.ic_chatlist_woman, " 加入聊天"));
                }
            }
        });
        anim(mViewNotice, false, new UiTask() {
            @Override
            public void beforeAnim() {
                LogUtil.i("abcd","hide_join_info_view:"+System.currentTimeMillis());
            }

            @Override
            public void afterAnim() {
                mViewNotice.setVisibility(GONE);
                matchFrameLayout.setVisibility(GONE);
                showConnectedView(userInfo);
                mViewSingleAvatar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_out_fast));
            }
        });
    }

    @Override
    public void showHeart(boolean hasHeart) {
        if (mPresenter != null && mPresenter.getSessUserInfo() == null) {
            mViewHeart.setVisibility(View.GONE);
        } else {
            mViewHeart.setVisibility(hasHeart ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void sendMsg(IMMessage msg) {
        if (mControllerCallback != null && mPresenter != null) {
            mControllerCallback.onSendMsg(msg, mPresenter.getSessionSt());
        }
    }

    @Override
    public void showGroupBottomBar() {
        mGourpBotBar.setVisibility(VISIBLE);
        mViewSession.setVisibility(VISIBLE);
        mSingelBotBar.setVisibility(GONE);
        changeGroupAVChatBtnState(AudioChatManager.getInstance().getChatState() == AudioChatManager.CHAT_STATE_GROUP_CONNECTED);
        mViewMsg.setVisibility(VISIBLE);
        mViewMsgLocked.setVisibility(VISIBLE);
    }


    @Override
    public void hideGroupBottomBar() {
        mGourpBotBar.setVisibility(GONE);
        mViewMsg.setVisibility(GONE);
        mViewMsgLocked.setVisibility(GONE);
    }

    @Override
    public void checkStatus() {
        switch (mPresenter.getSessionSt()) {
            // State 0 resets to the waiting layout with no call prompt, no chat buttons and no
            // message list.
            case 0: //等待接入时或者 validate会话
                mSingelBotBar.setVisibility(VISIBLE);
                hideChatCallLayout();
                hideChatBarBut(null);
                hideGroupBottomBar();
                mViewSession.setVisibility(View.GONE);

                showWaitView();
                break;
            // State 1 shows the connected one-to-one layout for the presenter's session user, with
            // the message list and the heart button.
            case 1:
                mSingelBotBar.setVisibility(VISIBLE);
                hideChatBarBut(null);
                hideGroupBottomBar();
                showConnectedView(mPresenter.getSessUserInfo());

                mViewSession.setVisibility(View.VISIBLE);
                showHeart(mPresenter.hasHeart());

                break;
            // State 3 shows only the empty one-to-one bar: no message list, no voice button and no
            // chat buttons.
            case 3:
                mSingelBotBar.setVisibility(VISIBLE);
                mViewSession.setVisibility(View.GONE);
                mIvAvchatBtn.setVisibility(View.GONE);
                hideGroupBottomBar();
                hideChatBarBut(null);
                break;
            // State 4 is the group layout; with open type 120 the voice button stays hidden.
            case 4://组聊
                mSingelBotBar.setVisibility(GONE);
                mViewSession.setVisibility(View.VISIBLE);
                if (PlayRoomActivity.currOpenType == 120){
                    mIvAvchatBtn.setVisibility(View.GONE);
                }else {
                    mIvAvchatBtn.setVisibility(View.VISIBLE);
                }
                showGroupBottomBar();
                break;
        }
    }


    @Override
    public void showOldMsgs(List<IMMessage> session) {
        sessionLandAdapter.setDatas(session);
        if (sessionLandAdapter.getItemCount() > 0) {
            mViewSession.scrollToPosition(sessionLandAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void release() {
        ChatRoomChanger.unregisterObserver();
        sampleTimer.shutDown();
        mPresenter.release();
    }

    @Override
    public void showReceiveMsg(List<IMMessage> msgList) {
        showSessionView();
        if (sessionLandAdapter != null) {
            sessionLandAdapter.appendDatas(msgList);
            if (sessionLandAdapter.getItemCount() > 0) {
                mViewSession.scrollToPosition(sessionLandAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * sessionTimer.shutDown runs before each new hide task is queued, and hideSessionView calls it
     * as well. This ties the pending hide to the latest call, so a steady flow of messages keeps
     * the list on screen.
     */
    private void showSessionView() {
        if (mViewSession != null) {
            mViewSession.setVisibility(VISIBLE);
            sessionTimer.shutDown();
            sessionTimer.submitQueueDelay(new SampleTimer.Task(4000) {
                @Override
                public void excute() {
                    if (mViewSession != null) {
                        mViewSession.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Hides the list at once and stops the pending auto-hide, so a later timer cannot interfere.
     */
    private void hideSessionView() {
        if (mViewSession != null) {
            sessionTimer.shutDown();
            mViewSession.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarEnable(boolean avatarEnable) {
        if (mViewSingleAvatar != null) {
            mViewSingleAvatar.setEnabled(avatarEnable);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (mControllerCallback != null) {
            mControllerCallback.onRequestShowLoading(loading);
        }
    }


    @Override
    public String getVideoTitle() {
        return mVideoTitle;
    }

    @Override
    public void showInputState(final String sessionId) {
        if (avatarAdapter != null) {
            avatarAdapter.changeMemberChatInputState(sessionId,1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (avatarAdapter != null){
                        avatarAdapter.changeMemberChatInputState(sessionId,0);
                    }
                }
            },2000);
        }
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.changeMemberChatInputState(sessionId,1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatAvatarAdapter != null){
                        chatAvatarAdapter.changeMemberChatInputState(sessionId,0);
                    }
                }
            },2000);
        }
    }

    /**
     * Resets the one-to-one area to the waiting state. Only the own avatar stays, all chat
     * buttons, badges and call icons are hidden, the one-to-one icons return to idle, the notice
     * reads "等待连接...", the loading rotation stops and the match frame shows.
     */
    private void showWaitView() {

        mSingelBotBar.setVisibility(VISIBLE);
        if (mControllerCallback != null) {
            // As the inline comment says, the controller is forced visible because this view hides
            // most of its content and lock mode must not hide what is left.
            mControllerCallback.requestShowController();//由于隐藏所有数据，避免锁屏状态。
        }
        hideGroupBottomBar();
        hideChatCallLayout();
        mIvOwnerMine.setVisibility(GONE);
        mIvOwnerOther.setVisibility(GONE);
        mOtherAvatarLayout.setVisibility(View.GONE);
        mViewMineAvatar.setVisibility(View.VISIBLE);
        mViewHeart.setVisibility(View.GONE);
        mViewMsg.setVisibility(View.GONE);
        mViewMsgLocked.setVisibility(View.GONE);
        mIvAvchatBtn.setVisibility(View.GONE);

        mIvChatStateSimple.setVisibility(View.GONE);
        mViewSingleChatSoundLevel.setVisibility(View.GONE);

        mIvMineChatStateSimple.setVisibility(View.GONE);
        mViewMineChatSoundLevel.setVisibility(View.GONE);

        toggle1v1AVChatBtn(false);
        toggle1v1ChatState(SessionLandPresenter.CHAT_STATE_IDLE);

        mViewNotice.setVisibility(View.VISIBLE);
        mViewNotice.setText("等待连接...");
        ivConnectHeadIcon.clearAnimation();
        ivConnectHeadIcon.setVisibility(GONE);
        matchFrameLayout.setVisibility(View.VISIBLE);
        HomeImgLoader.loadOvalWebp(UserInfoHelper.getAvatar(), mViewMineAvatar, UIUtils.dip2px(30), UIUtils.dip2px(30));
    }

    /**
     * Shows the full one-to-one layout for the given user: badges from setOwnerImgShow, both
     * avatars at 30dp, the message buttons, the voice button and the heart, with the notice
     * hidden.
     */
    private void showConnectedView(SessionUserInfo userInfo) {
        mSingelBotBar.setVisibility(VISIBLE);
        if (mControllerCallback != null) {
            mControllerCallback.requestShowController();//由于隐藏所有数据，避免锁屏状态。
        }
        hideGroupBottomBar();
        hideChatCallLayout();

        setOwnerImgShow();

        mViewSession.setVisibility(View.VISIBLE);
        mOtherAvatarLayout.setVisibility(View.VISIBLE);
        mViewMineAvatar.setVisibility(View.VISIBLE);
        showHeart(mPresenter.hasHeart());
        mViewMsg.setVisibility(View.VISIBLE);
        mViewMsgLocked.setVisibility(View.VISIBLE);
        mIvAvchatBtn.setVisibility(View.VISIBLE);
        mViewNotice.setVisibility(View.GONE);
        HomeImgLoader.loadOvalWebp(userInfo.getAvatar(), mViewSingleAvatar, UIUtils.dip2px(30), UIUtils.dip2px(30));
        HomeImgLoader.loadOvalWebp(UserInfoHelper.getAvatar(), mViewMineAvatar, UIUtils.dip2px(30), UIUtils.dip2px(30));
    }


    /**
     * Queues one animation step on sampleTimer, built with 1500 for a slide-in and 500 for a
     * slide-out. When the step runs it closes the call prompt, forces the controller visible and
     * calls beforeAnim before the view becomes visible. afterAnim runs after the final visibility
     * is set: VISIBLE after a slide-in, INVISIBLE after a slide-out, so the space is kept.
     */
    private void anim(final View animaView, final boolean animIn, final UiTask gogo) {
        sampleTimer.submitQueue(new SampleTimer.Task(animIn ? 1500 : 500) {
            @Override
            public void excute() {
                if (animaView != null) {
                    hideChatCallLayout();
                    if (mControllerCallback != null) {
                        mControllerCallback.requestShowController();//由于隐藏所有数据，避免锁屏状态。
                    }
                    if (gogo != null) {
                        gogo.beforeAnim();
                    }
                    animaView.setVisibility(View.VISIBLE);
                    Animation translate = AnimationUtils.loadAnimation(animaView.getContext(), animIn ? R.anim.translate_right_fade_in :
                            R.anim.translate_left_fade_out);
                    translate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animaView.setVisibility(animIn ? View.VISIBLE : View.INVISIBLE);
                            if (gogo != null) {
                                gogo.afterAnim();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animaView.startAnimation(translate);
                }
            }
        });
    }


    @Override
    public void setMembers(List<ChatBoxesMember> members) {
        if (members != null){
            this.setChatMemberDatas(members);
        }
    }

    @Override
    public void setChatRoomUserCount(int userCount) {
        if (chatAvatarAdapter != null){
            chatAvatarAdapter.setChatRoomUserCount(userCount);
        }
    }

    /**
     * Hooks for anim with empty default bodies, so callers override only the ones they need.
     */
    public static class UiTask {
        public void beforeAnim() {
        }

        public void afterAnim() {
        }
    }
}
