/*
 * Hosts an ijkplayer video surface together with its overlays (cover, loading view, first-load
 * animation, create-room layout, gesture feedback) and two controller layouts, and turns player
 * events, touches and timers into play/pause, seek, brightness, volume and screen-size changes.
 * Player callbacks from IjkVideoView are posted as messages to PlayerHandler on the main looper,
 * which moves mVideoState and mPlayerState and reports to the host through IPlayerViewCallback and
 * IPlayerEventCallback. Two self-reposting runnables poll the playback position every 500 ms and
 * emit an update tick every 30 s from construction until onDestroy drops the handler. TimerHandler
 * flips controller visibility on delayed toggle messages, and GestureTouchListener sorts drags
 * into brightness, volume or seek. The host is expected to call openVideo to begin, and onDestroy
 * last to release the player, the phone listener and the polling loops.
 */
package com.velveza.dianbo.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velveza.dianbo.R;
import com.velveza.dianbo.db.helper.AppSettingHelper;
import com.velveza.dianbo.home.HomeImgLoader;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.player.waveview.WaveProgressView;
import com.velveza.dianbo.playroom.SampleTimer;
import com.velveza.dianbo.playroom.view.PrMoreDialog;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.NetworkUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.imagepicker.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A FrameLayout so the inflated layout's children stack over the video surface; every constructor
 * funnels into init, so the view is fully wired no matter how it is created.
 */
public class VPlayerView extends FrameLayout {

    /**
     * Drag classifications held in scrollType; a gesture starts as SCROLL_UNKNOWN on ACTION_DOWN
     * and judgeScrollType sets one of the other three during ACTION_MOVE.
     */
    static final int SCROLL_UNKNOWN = 0x3001;
    static final int SCROLL_BRIGHTNESS = 0x3002;
    static final int SCROLL_VOLUME = 0x3003;
    static final int SCROLL_SEEK_VIDEO = 0x3004;
    /**
     * Reasons for buffering, kept in mCurrLoadType; showLoading picks its text from them and the
     * MESSAGE_ON_VIDEO_LOADED branch uses them to toast or report a finished seek before resetting
     * to LOADING_TYPE_NORMAL.
     */
    public static final int LOADING_TYPE_NORMAL = 5001;
    public static final int LOADING_TYPE_SYNC = 5002;
    public static final int LOADING_TYPE_OWNER_SEEK = 5003;
    public static final int LOADING_TYPE_SELF_SEEK = 5004;
    /**
     * What codes 2001 to 2010 have in common is that they are handled by PlayerHandler; 3001 goes
     * to TimerHandler instead.
     */
    public static final int MESSAGE_ON_SCREEN_CHANGED = 2008;
    public static final int MESSAGE_ON_SEEK_COMPLETE = 2009;
    public static final int MESSAGE_ON_AD_COUNT_DOWN = 2010;
    /**
     * Timeouts in milliseconds: the connect timeout is armed by openVideo and disarmed on prepare,
     * the buffer timeout is armed on each buffering start and disarmed when buffering ends.
     */
    private static final long MAX_CONNECT_OVER_TIME = 20 * 1000;
    private static final long MAX_BUFFER_OVER_TIME = 10 * 1000;
    /**
     * Repost periods in milliseconds for updater (position refresh) and eventUpdate (host tick).
     */
    public static final int UPDATE_POST_DELAY = 500;
    public static final int EVENT_UPDATE_POST_DELAY = 30 * 1000; // 30秒
    /**
     * Values passed to ControllerManager.togglePlayBtnState to switch the play/pause button icon.
     */
    public static final int PLAY_BTN_STATE_PLAY = 1001;
    public static final int PLAY_BTN_STATE_PAUSE = 1002;
    public static final int MESSAGE_ON_VIDEO_PREPARED = 2001;
    public static final int MESSAGE_ON_VIDEO_LOADING = 2002;
    public static final int MESSAGE_ON_VIDEO_LOADED = 2003;
    public static final int MESSAGE_ON_VIDEO_ERROR = 2004;
    public static final int MESSAGE_ON_VIDEO_COMPLETE = 2005;
    public static final int MESSAGE_ON_VIDEO_CURRENT_CHANGED = 2006;
    public static final int MESSAGE_ON_VIDEO_SIZE_CHANGED = 2007;
    /**
     * Both delays schedule the same MESSAGE_TOGGLE_CONTROLLER; what it does is decided when it
     * fires from mControllerState, so a 4 s delay after showing acts as auto-hide and a 200 ms
     * delay after a tap acts as show or hide.
     */
    public static final int HIDE_CONTROLLER_DELAY = 4 * 1000;
    public static final int SHOW_CONTROLLER_DELAY = 200;
    public static final int MESSAGE_TOGGLE_CONTROLLER = 3001;
    @BindView(R.id.player_video_ijk)
    IjkVideoView mPlayerVideoIjk;
    @BindView(R.id.view_cover)
    ImageView viewCover;
    @BindView(R.id.view_flag)
    ImageView viewFlag;
    @BindView(R.id.view_loading)
    View viewLoading;
    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.full_controller_layout)
    VLightPlayerFullScreenController mFullControllerLayout;
    @BindView(R.id.small_controller_layout)
    VLightPlayerSmallScreenController mSmallControllerLayout;
    @BindView(R.id.sub_progress_bar)
    ProgressBar mSubProgressBar;
    @BindView(R.id.room_create_layout)
    FrameLayout mRoomCreateLayout;
    @BindView(R.id.create_view_flag)
    View mCreateViewFlag;
    @BindView(R.id.create_title_txt)
    TextView mCreateTitleTxt;
    @BindView(R.id.init_layout)
    FrameLayout mInitLayout;
    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.owner_pause_txt)
    TextView mOwnerPauseTxt;
    @BindView(R.id.touch_view)
    View mTouchView;
    @BindView(R.id.gesture_icon)
    ImageView mGestureIcon;
    @BindView(R.id.gesture_percent)
    TextView mGesturePercent;
    @BindView(R.id.gesture_layout)
    ViewGroup mGestureLayout;
    @BindView(R.id.wave_progress)
    WaveProgressView mWaveProgressView;
    @BindView(R.id.iv_init_private_invite_btn)
    ImageView mInitInviteBtn;
    @BindView(R.id.create_room_img)
    ImageView mCreateRoomImg;
    @BindView(R.id.tv_create_room_tips)
    TextView mCreateRoomTips;
    @BindView(R.id.init_anim_layout)
    ViewGroup mInitAnimLayout;
    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.tv_start_count_down)
    TextView mStartCountDown;
    @BindView(R.id.view_init_play_btn)
    View mInitPlayBtn;
    /**
     * Fed touch events by GestureTouchListener; its listener only reacts to double taps.
     */
    GestureDetectorCompat mDetector;
    /**
     * Playback position captured on ACTION_DOWN; both the seek preview text and the final seek add
     * the drag offset to this base rather than to the live position.
     */
    long seekVideoStartTime;
    /**
     * Shared buffer and formatter for stringForTime, which clears the builder before each format
     * so results do not pile up.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    /**
     * Receives button and layout events from both controllers; UI-only events adjust controller
     * visibility or the hide timer here, and host-level events are forwarded to
     * mPlayerViewCallback when one is set.
     */
    private IPlayerControllerCallback mControllerCallback = new IPlayerControllerCallback() {
        @Override
        public void onBackClick(int screenState) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onBackClick(screenState);
            }
        }

        @Override
        public void onMoreClick() {
            // The dialog is normally created in init; this fallback covers the case where it is
            // missing.
            if (moreDialog == null) {
                moreDialog = new PrMoreDialog(mContext);
            }
            // Data is rebound before each show so the dialog reflects current state, then its
            // layout is switched to match the current screen state.
            moreDialog.bindDatas();
            moreDialog.show();
            if (mScreenState == PlayerState.STATE_SCREEN_FULL) {
                moreDialog.toFull();
            } else {
                moreDialog.toSmall();
            }
        }

        @Override
        public void onStartClick() {
            // needCallback true so the host hears about a user-initiated play; the hide timer is
            // restarted so the controller disappears 4 s after the tap.
            startPlay(true);
            hideControllerDelay();
        }

        @Override
        public void onPauseClick() {
            pausePlay(true);
            hideControllerDelay();
        }

        @Override
        public void onGroupInvoteClick(String currChannelId) {
            // The invite dialog is shown in portrait, so the view is forced back to small screen
            // before asking the host.
            goSmallScreen();
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onRequestShowInvoteDialog(currChannelId);
            }
        }

        @Override
        public void onGoSmallScreenClick() {
            goSmallScreen();
        }

        @Override
        public void onGoFullScreenClick() {
            goFullScreen();
        }

        @Override
        public void onChatLayoutShow() {
            // The chat layout replaces the controller; cancelling the pending toggle keeps a
            // queued message from bringing the controller back over it.
            hideController();
            cancleDelayHide();
        }

        @Override
        public void onChatLayoutHide() {
            showController();
        }

        @Override
        public void onInputShow() {
            // While the input is open the controller must not auto-hide, so the pending toggle is
            // dropped; onInputHide re-arms it.
            cancleDelayHide();
        }

        @Override
        public void onInputHide() {
            hideControllerDelay();
        }

        @Override
        public void onSendMsg(IMMessage msg, int screenState) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onSendMsg(msg, screenState);
            }
        }

        @Override
        public void onRequestShowLoading(boolean show) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onRequestShowLoading(show);
            }
        }

        @Override
        public void requestShowController() {
            showController();
        }

        @Override
        public void requestHideController() {
            hideController();
        }

        @Override
        public void onDetailClick() {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onDetailClick();
            }
        }

        @Override
        public void onSyncClick() {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onSyncClick();
            }
        }

        @Override
        public void onLockStateChange(boolean lock) {
            // mLocked disables both the drag gestures in GestureTouchListener and the double-tap
            // play/pause.
            mLocked = lock;
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onLockStateChanged(lock);
            }
        }

        @Override
        public void requestShow1v1AvChatState() {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.requestShow1v1AvChatState();
            }
        }

        @Override
        public void requestShowGroupAvChatState() {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.requestShowGroupAvChatState();
            }
        }

        @Override
        public void requestToggleController() {
            // Uses the 200 ms show delay, which leaves room for a double tap to cancel the toggle
            // before it fires.
            toggleControllerDelay();
        }

        @Override
        public void requestGroupChat(String roomId) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.requestGroupChat(roomId);
            }
        }
    };
    /**
     * Set to true on the first prepared message and not cleared anywhere in this class, so only
     * the first load shows the init animation.
     */
    private boolean mHasFirstPlay;// 是否已首次播放，首次加载使用初始化动画
    private boolean mLocked;
    /**
     * Current gesture classification; reset on each ACTION_DOWN and fixed for the rest of that
     * gesture once judged.
     */
    int scrollType = VPlayerView.SCROLL_UNKNOWN;
    private Window mWindow;
    IPlayerViewCallback mPlayerViewCallback;
    IPlayerEventCallback mPlayerEventCallback;
    /**
     * Owns the connect and buffer timeout runnables on the main looper; releasePlayer clears
     * everything queued on it.
     */
    Handler mOverTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * True for 800 ms after a screen switch; goFullScreen and goSmallScreen return early while it
     * is set, and a touch that straddles a switch is dropped by screenStateWhenTouch.
     */
    boolean mScreenChanging;
    private TelephonyManager mTm;
    PrMoreDialog moreDialog;
    /**
     * Mirrors the canDrag flag from showSeekBar; horizontal drag seeking is ignored while it is
     * false.
     */
    private boolean mFingerActionEnable;
    /**
     * Only attached when showSeekBar(true) is called, so seek bar drags reach the player only when
     * dragging is allowed.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A user drag enters the seeking state, which makes MESSAGE_ON_VIDEO_CURRENT_CHANGED
            // skip its updates so the 500 ms poll does not pull the thumb back while the finger is
            // down.
            if (fromUser) {
                mControllerState = PlayerState.STATE_CONTROLLER_SEEKING;
                hideControllerDelay();
            }
            // Labels track the thumb for both user and programmatic changes, so polled progress
            // updates also refresh the time text here.
            if (mControllerManager != null) {
                mControllerManager.setCurrPosition(progress);
                String currTimeStr = stringForTime(progress);
                mControllerManager.setCurrTime(currTimeStr);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only a drag that entered the seeking state triggers a seek; programmatic progress
            // changes never reach this branch.
            if (mControllerState == PlayerState.STATE_CONTROLLER_SEEKING) { // 拖动的情况
                long progress = seekBar.getProgress();
                // Keeps the seek at least 3 s before the end on videos longer than 3 s, for
                // example duration 120000 with a drop at 119000 seeks to 117000.
                if (mDuration > 3000 && mDuration - progress <= 3 * 1000) {
                    progress = mDuration - 3 * 1000;
                }
                if (mPlayerVideoIjk != null) {
                    // Marks the coming buffering as self-caused so showLoading shows the buffering
                    // text instead of a sync message.
                    setLoadingType(LOADING_TYPE_SELF_SEEK);
                    LogUtil.w("xxxxx-seek", "invote seekTo 6: " + progress);
                    mPlayerVideoIjk.seekTo((int) progress);
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onSeekProgress(progress);
                    }
                }
                // Returning to SHOWING lets the toggle scheduled in onProgressChanged hide the
                // controller 4 s after the last drag step.
                mControllerState = PlayerState.STATE_CONTROLLER_SHOWING;
            }
        }
    };
    /**
     * Window brightness on a 0 to 255 scale, clamped to 1 to 255 by changeBrightness and written
     * to the window as a fraction.
     */
    private float brightness;
    /**
     * Volumes are in STREAM_MUSIC steps but kept as floats so small drag increments can accumulate
     * between moves.
     */
    private float maxVolume;
    private float currentVolume;
    private AudioManager mAudioManager;
    /**
     * One-shot flag: the prepared handler pauses instead of requesting audio focus, then clears
     * it.
     */
    boolean pauseWhenPrepared = false;
    /**
     * Records the play or pause intent while the player is buffering; startPlay and pausePlay only
     * set it in that state, and the buffering-end handler applies it.
     */
    boolean playWhenLoaded = true;
    private int mCurrLoadType;
    private Context mContext;
    /**
     * Fires 20 s after openVideo unless removed on prepare; it still stays silent if the video
     * already reached the playing state.
     */
    private Runnable connOverTask = new Runnable() {
        @Override
        public void run() {
            if ((mVideoState == PlayerState.STATE_VIDEO_PLAYING) || null == mPlayerViewCallback) {
                return;
            }
            mPlayerViewCallback.onConnectOverTime();
        }
    };
    // 播放器准备完成的时间
    private long prepareOverTime;
    /**
     * Fires 10 s after a buffering start unless buffering ends first.
     */
    private Runnable bufferOverTask = new Runnable() {
        @Override
        public void run() {
            if (null == mPlayerViewCallback) {
                return;
            }

            mPlayerViewCallback.onBufferOverTime();
        }
    };
    private ExtAudioFocusListener audioFocusListener;
    private MyPhoneStateListener mPhoneStateListener = new MyPhoneStateListener();
    /**
     * Identifier generated once per view; getUUID recreates it only if it is null.
     */
    private String mUUID;
    private SampleTimer framStopTimer;
    /**
     * Position seen at the previous frame-stop sample; it starts at -1 so the first sample never
     * counts as stalled.
     */
    private long lastSeek;
    /**
     * Reposts itself every 30 s for as long as mPlayerHandler is non-null, but only reports a tick
     * to the event callback while the video is playing.
     */
    Runnable eventUpdate = new Runnable() {
        @Override
        public void run() {
            if (mVideoState == PlayerState.STATE_VIDEO_PLAYING && mPlayerVideoIjk != null) {
                if (null != mPlayerEventCallback) {
                    mPlayerEventCallback.onUpdateTime();
                }
            }
            if (mPlayerHandler != null) {
                mPlayerHandler.postDelayed(eventUpdate, EVENT_UPDATE_POST_DELAY);
            }
        }
    };
    /**
     * Reposts itself every 500 ms; while playing it fills mDuration the first time it is still
     * unknown and sends the current position as arg1 so PlayerHandler updates labels and bars.
     */
    Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (mVideoState == PlayerState.STATE_VIDEO_PLAYING && mPlayerVideoIjk != null) {
                // Covers the case where getDuration returned 0 at prepare time; the first positive
                // read also updates the controller labels and progress range.
                if (mDuration <= 0) {
                    mDuration = mPlayerVideoIjk.getDuration();
                    if (mControllerManager != null) {
                        String durationStr = stringForTime(mDuration);
                        mControllerManager.setDuration(durationStr);
                        mControllerManager.setProgressDuration(mDuration);
                    }
                }

                if (mPlayerHandler != null) {
                    Message message = mPlayerHandler.obtainMessage(MESSAGE_ON_VIDEO_CURRENT_CHANGED,
                            mPlayerVideoIjk.getCurrentPosition(), 0);
                    mPlayerHandler.sendMessage(message);
                }
            }
            if (mPlayerHandler != null) {
                mPlayerHandler.postDelayed(updater, UPDATE_POST_DELAY);
            }
        }
    };
    PlayerHandler mPlayerHandler;
    private String mVideoListTitle;
    private String mVideoTitle;
    ControllerManager mControllerManager;
    public boolean isAD;
    // 8193 显示, 8194 隐藏, 8196 拖动进度中
    public int mControllerState = PlayerState.STATE_CONTROLLER_HIDEING;
    // 16385 小屏, 16386 全屏
    public int mScreenState = PlayerState.STATE_SCREEN_SMALL;
    // 12289 播放中, 12290 停止
    public int mVideoState = PlayerState.STATE_VIDEO_IDLE;
    // 4097 播放, 4098 暂停, 4099 缓冲, 4101 完成, 4102 出错, 4104 初始
    public int mPlayerState = PlayerState.STATE_PLAYER_IDLE;
    /**
     * Turns each player callback into a PlayerHandler message, so all state changes and view
     * updates happen on the main looper in one place.
     */
    IPlayerListener mPlayerListener = new IPlayerListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // The -100 placeholder is only logged and marks that no player instance was passed.
            long currPosition = -100;
            if (mp != null) {
                currPosition = mp.getCurrentPosition();
            }
            LogUtil.w("xxxxx-player", "------>onCompletion: currposition: " + currPosition);
            mPlayerHandler.sendEmptyMessage(VPlayerView.MESSAGE_ON_VIDEO_COMPLETE);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LogUtil.w("xxxxx-player", "------>onError: what: " + what + " extra: " + extra);
            // what and extra travel in arg1 and arg2 and are handed unchanged to
            // IPlayerViewCallback.onError.
            Message msg = mPlayerHandler.obtainMessage(VPlayerView.MESSAGE_ON_VIDEO_ERROR, what, extra);
            mPlayerHandler.sendMessage(msg);
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Only buffering start and end are mapped; any other info code is ignored.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mPlayerHandler.sendEmptyMessage(VPlayerView.MESSAGE_ON_VIDEO_LOADING);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mPlayerHandler.sendEmptyMessage(VPlayerView.MESSAGE_ON_VIDEO_LOADED);
            }
            return false;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtil.w("xxxxx-player", "------>onPrepared");
            mPlayerHandler.sendEmptyMessage(VPlayerView.MESSAGE_ON_VIDEO_PREPARED);
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            mPlayerHandler.sendEmptyMessage(VPlayerView.MESSAGE_ON_SEEK_COMPLETE);
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Width and height travel in arg1 and arg2; the sample aspect ratio values are not
            // used.
            Message msg = mPlayerHandler.obtainMessage(VPlayerView.MESSAGE_ON_VIDEO_SIZE_CHANGED, width, height);
            mPlayerHandler.sendMessage(msg);
        }
    };
    /**
     * Created in init and recreated by hideControllerDelay if missing; it holds the view only
     * through a weak reference.
     */
    TimerHandler timerHandler;
    /**
     * Receives MSG_AUTO_PROGRESS when the init loading appears and MSG_END_PROGRESS on the first
     * prepared message.
     */
    Handler mInitAnimHandler;
    /**
     * Duration in milliseconds; 0 until the prepared handler or updater obtains a positive value,
     * and seek clamping and preview text depend on it.
     */
    long mDuration;
    /**
     * Recorded by pausePlay and consumed by seekAfterPause on the next real start; 0 means no
     * pause is pending.
     */
    private long pauseTime = 0;
    private long pausePosition = 0;
    /**
     * Video size from the size-changed message; while either is 0 resizePlayerView does nothing.
     */
    public int mVideoHeight;
    public int mVideoWidth;
    /**
     * Raw screen coordinates of the touch; Y is moved forward on each brightness or volume step, X
     * stays at the down point for seeking.
     */
    float gestureStartX;
    float gestureStartY;
    long touchDownTime;

    public VPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters here: views must be bound before the controllers, handlers and listeners that
     * use them are created, and the player listener must be set before any video is opened.
     */
    private void init(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        mContext = contextWeakReference.get();
        // Passing this as the parent attaches the layout and returns this view, so
        // ButterKnife.bind(root) fills this class's own fields and click bindings.
        View root = LayoutInflater.from(context).inflate(R.layout.widget_vlight_player, this);
        ButterKnife.bind(root);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mPlayerHandler = new PlayerHandler(this);
        mControllerManager = new ControllerManager(mFullControllerLayout, mSmallControllerLayout);
        mControllerManager.setControllerCallback(mControllerCallback);
        timerHandler = new TimerHandler(this);
        moreDialog = new PrMoreDialog(mContext);
        mDetector = new GestureDetectorCompat(mContext, new ExtGestureListener());
        mInitAnimHandler = new InitAnimHandler(this);
        initLoadingViewFlipper();
        mWaveProgressView.setWaveColor1("#7C77E2");
        mWaveProgressView.setWaveColor2("#D97C77E2");
        mWaveProgressView.setWaveColor3("#667C77E2");
        if (context instanceof Activity) {
            mWindow = ((Activity) context).getWindow();
        }
        mPlayerVideoIjk.setPlayerListener(mPlayerListener);
        mTouchView.setOnTouchListener(new GestureTouchListener());
        // The polling loops start at construction; they only act once a video is playing.
        mPlayerHandler.post(updater);
        mPlayerHandler.post(eventUpdate);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioFocusListener = new ExtAudioFocusListener();
        }
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // screenBrightness is negative when the window follows the system setting, so the
            // product is not positive and the system value, already on a 0 to 255 scale, is read
            // instead.
            brightness = lp.screenBrightness * 255;
            if (brightness <= 0) {
                try {
                    brightness = Settings.System.getInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // 初始化的时候如果是小播放器状态，直接调整窗口大小
        if (mScreenState == PlayerState.STATE_SCREEN_SMALL) {
            // Posted so the resize runs after the view has been attached and given layout params;
            // goSmallScreen skips the size change when there are none.
            post(new Runnable() {
                @Override
                public void run() {
                    goSmallScreen();
                }
            });
        }
        // 是否允许wifi下自动播放
        if (!isAuotoPlayEnable()) {
            // Without autoplay the flag acts as a play button and no loading is shown; with
            // autoplay the first-load animation or loading view appears immediately.
            viewLoading.setVisibility(View.GONE);
            viewFlag.setVisibility(View.VISIBLE);
        } else {
            showLoading();
        }
        // Starts with the controller hidden; showController would refuse anyway while the video is
        // idle.
        hideController();
        mUUID = UUID.randomUUID().toString();
        // The phone listener mutes playback during calls and is unregistered in onDestroy.
        mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != mTm) {
            mTm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Builds one flipper page per tip text; flipping every 3 s only starts when showInitLoading
     * calls startFlipping.
     */
    private void initLoadingViewFlipper() {
        String[] initTexts = new String[]{
                "影片正在上架中，准备关灯~",
                "想选片、拖进度的请在主导航点 + 号开房噢",
                "遇到色情骚扰请及时举报，不要放过"
        };
        for (int i = 0; i < initTexts.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_player_init_flipper, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_flipper);
            tv.setText(initTexts[i]);
            mViewFlipper.addView(view);
        }
        mViewFlipper.setFlipInterval(3000);
    }

    /**
     * Autoplay requires both a Wi-Fi connection and the user setting; either one false means the
     * user must tap the flag.
     */
    public boolean isAuotoPlayEnable() {
        boolean isWifi = NetworkUtils.isWifiConnected(getContext());
        boolean isWifiAutoEnable = AppSettingHelper.isVideoAutoPlayInWifi(getContext());
        return isWifi && isWifiAutoEnable;
    }

    public void setPlayerViewCallback(IPlayerViewCallback playerViewCallback) {
        this.mPlayerViewCallback = playerViewCallback;
    }

    public void setPlayerEventCallback(IPlayerEventCallback callback) {
        this.mPlayerEventCallback = callback;
    }

    /**
     * The controller shows list and video titles joined by " - " when a list title exists, for
     * example list "S1" and video "E2" give "S1 - E2", otherwise just the video title.
     */
    public void setTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        String fullTitle = videoTitle;
        if (!TextUtils.isEmpty(mVideoListTitle)) {
            fullTitle = mVideoListTitle + " - " + mVideoTitle;
        }
        if (mControllerManager != null) {
            mControllerManager.setTitle(fullTitle);
        }
    }

    /**
     * With a video title already set, an empty list title yields just the video title; without
     * one, the list title alone is used; the init and create layouts always show only the list
     * title.
     */
    public void setVideoListTitle(String title) {
        mVideoListTitle = title;
        String fullTitle = title;
        if (!TextUtils.isEmpty(mVideoTitle)) {
            fullTitle = TextUtils.isEmpty(title) ? mVideoTitle : mVideoListTitle + " - " + mVideoTitle;
        }
        if (mControllerManager != null) {
            mControllerManager.setTitle(fullTitle);
        }
        mTitleTxt.setText(title);
        mCreateTitleTxt.setText(title);
    }

    public String getVideoListTitle() {
        return mVideoListTitle;
    }

    /**
     * Tips text is chosen from the room type even when the layout is being hidden; any type other
     * than the three listed gets the same text as 117.
     */
    public void showCreateLayout(boolean show, int targetCreateRoomType) {
        mRoomCreateLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        switch (targetCreateRoomType) {
            case 115:
                mCreateRoomTips.setText("微光会优先展示友善度高，爱聊天的用户房间，请注意言行噢");
                break;
            case 117:
                mCreateRoomTips.setText("微光会优先展示聊天氛围良好活跃的房间，请注意言行噢");
                break;
            case 118:
                mCreateRoomTips.setText("私密房间仅能通过邀请加入");
                break;
            default:
                mCreateRoomTips.setText("微光会优先展示聊天氛围良好活跃的房间，请注意言行噢");
                break;
        }
    }

    /**
     * Loads the image blurred with radius 24 behind the create layout and shows the flag that asks
     * the user to open a room first.
     */
    public void setCreateVideoImg(String img) {
        if (mContext != null) {
            GlideTools.loadGaussianBlurImg(mContext, Check.imgUrl(img), 24, mCreateRoomImg);
            mCreateViewFlag.setVisibility(View.VISIBLE);
        }
    }

    public void setMaxGroupMember(int size) {
        if (mFullControllerLayout != null) {
            mFullControllerLayout.setMaxMemberSize(size);
        }
    }

    /**
     * Only while the video is idle, so a cover never covers a playing video; the request size is
     * half the screen width at a 1.77 ratio, for example 1080 wide gives 540 by 305.
     */
    public void showCover(String coverUrl) {
        if (mVideoState == PlayerState.STATE_VIDEO_IDLE) {
            int reqWidth = UIUtils.SCREEN_W / 2;
            int reqHeight = (int) (reqWidth / 1.77f);
            GlideTools.loadGaussianBlurImg(getContext(), HomeImgLoader.build(coverUrl, String.valueOf(reqWidth), String.valueOf(reqHeight), "webp"), 14, viewCover);
            viewCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike seekTo, this does not check the video state, so it can set a start position before
     * the prepare finishes.
     */
    public void setSeekWhenPrepared(long seekTo) {
        if (mPlayerVideoIjk != null) {
            LogUtil.w("xxxxx-seek", "invote seekTo 2: " + seekTo);
            mPlayerVideoIjk.seekTo((int) seekTo);
        }
    }

    /**
     * Ignored unless the video is playing.
     */
    public void seekTo(long seekTo) {
        if (mPlayerVideoIjk != null && mVideoState == PlayerState.STATE_VIDEO_PLAYING) {
            LogUtil.w("xxxxx-seek", "invote seekTo 3: " + seekTo);
            mPlayerVideoIjk.seekTo((int) seekTo);
        }
    }

    public void bindCollection() {
        if (moreDialog != null) {
            moreDialog.bindDatas();
        }
    }

    public void setPauseWhenPrepared(boolean pauseWhenPrepared) {
        this.pauseWhenPrepared = pauseWhenPrepared;
    }

    public int getScreenState() {
        return mScreenState;
    }

    public int getVideoState() {
        return mVideoState;
    }

    public String getUUID() {
        if (mUUID == null) {
            mUUID = UUID.randomUUID().toString();
        }
        return mUUID;
    }

    /**
     * Refuses while nothing is loaded unless playback has completed, and while the init layout
     * covers the view; a successful show also arms the 4 s auto-hide and swaps out the thin sub
     * progress bar.
     */
    public void showController() {
        if (mVideoState != PlayerState.STATE_VIDEO_IDLE || mPlayerState == PlayerState.STATE_PLAYER_COMPLETE) {
            if (mInitLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mControllerManager != null) {
                mControllerManager.showController();
                mControllerState = PlayerState.STATE_CONTROLLER_SHOWING;
                hideControllerDelay();
            }
            mSubProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Queues a toggle 200 ms out without removing earlier ones; whether it shows or hides is
     * decided from mControllerState when it fires.
     */
    public void toggleControllerDelay() {
        if (timerHandler != null) {
            timerHandler.sendEmptyMessageDelayed(
                    MESSAGE_TOGGLE_CONTROLLER, SHOW_CONTROLLER_DELAY);
        }
    }

    /**
     * During an ad the controller is kept as it is; otherwise any pending toggle is dropped, and
     * the thin progress bar replaces the controller only while playing in small screen.
     */
    public void hideController() {
        if (isAD) {
            return;
        }
        if (mControllerManager != null) {
            timerHandler.removeMessages(MESSAGE_TOGGLE_CONTROLLER);
            mControllerManager.hideController();
            mControllerState = PlayerState.STATE_CONTROLLER_HIDEING;
            if ((mVideoState == PlayerState.STATE_VIDEO_PLAYING) && (mScreenState == PlayerState.STATE_SCREEN_SMALL)) {
                mSubProgressBar.setVisibility(View.VISIBLE);
            } else {
                mSubProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any pending toggle with one 4 s out, which hides a showing controller after a
     * period without interaction.
     */
    public void hideControllerDelay() {
        if (timerHandler == null) {
            timerHandler = new TimerHandler(this);
        }
        timerHandler.removeMessages(MESSAGE_TOGGLE_CONTROLLER);
        timerHandler.sendEmptyMessageDelayed(
                MESSAGE_TOGGLE_CONTROLLER, HIDE_CONTROLLER_DELAY);
    }

    public void cancleDelayHide() {
        if (timerHandler != null) {
            timerHandler.removeMessages(MESSAGE_TOGGLE_CONTROLLER);
        }
    }

    /**
     * Order matters: the load-begin event is reported before the path is set, and the 20 s connect
     * timeout is armed only after the player starts opening.
     */
    public void openVideo(String videoPath, Map<String, String> headers, int startPosition) {
        if (mPlayerVideoIjk != null) {
            if (mPlayerEventCallback != null) {
                mPlayerEventCallback.onLoadVideoBegin();
            }
            mPlayerVideoIjk.setVideoPath(videoPath, headers, startPosition);
            mPlayerVideoIjk.initRenders();
            setConnOverTask(true);
        }
    }

    /**
     * Does nothing for a completed video or one never prepared or already released, and lets the
     * host veto playback through shouldInterceptPlay.
     */
    public void startPlay(boolean needCallback) {
        if (mPlayerState == PlayerState.STATE_PLAYER_COMPLETE || mVideoState == PlayerState.STATE_VIDEO_IDLE) {
            return;
        }

        if (mPlayerViewCallback != null && mPlayerViewCallback.shouldInterceptPlay()) {
            return;
        }

        if (mPlayerVideoIjk != null) {
            mControllerManager.togglePlayBtnState(PLAY_BTN_STATE_PLAY);
            // While buffering, only the intent is stored; the buffering-end handler calls
            // startPlay(false) to actually resume.
            if (mPlayerState != PlayerState.STATE_PLAYER_LOADING) {
                mPlayerState = PlayerState.STATE_PLAYER_PLAYING;
                hideLoading();
                playWhenLoaded = true;
                mPlayerVideoIjk.start();
                if (mPlayerEventCallback != null) {
                    mPlayerEventCallback.onPlay();
                }
                // Before seekAfterPause, the host may opt out of the catch-up seek, passing on
                // whether the start came from the user.
                if (mPlayerViewCallback == null || !mPlayerViewCallback.dontNeedSeekWhenStartPlay(needCallback)) {
                    seekAfterPause();
                }
                if (mAudioManager != null) {
                    mAudioManager.requestAudioFocus(audioFocusListener,
                            AudioManager.USE_DEFAULT_STREAM_TYPE,
                            AudioManager.AUDIOFOCUS_GAIN);
                }
            } else {
                playWhenLoaded = true;
            }

            // Flag and cover are hidden in both branches, so the view stops looking paused even
            // while still buffering.
            viewFlag.setVisibility(View.GONE);
            viewCover.setVisibility(View.GONE);

            // Internal callers from PlayerHandler pass false, so the host is told only about
            // starts it or the user requested.
            if (mPlayerViewCallback != null && needCallback) {
                mPlayerViewCallback.onStartPlay();
            }
        }
    }

    /**
     * While buffering, the player is not paused; clearing playWhenLoaded makes the buffering-end
     * handler pause it instead.
     */
    public void pausePlay(boolean needCallback) {
        if (mPlayerVideoIjk != null) {
            if (mPlayerState == PlayerState.STATE_PLAYER_LOADING) {
                playWhenLoaded = false;
            } else {
                mPlayerState = PlayerState.STATE_PLAYER_PAUSING;
                mPlayerVideoIjk.pause();
                if (mPlayerEventCallback != null) {
                    mPlayerEventCallback.onPause();
                }
                playWhenLoaded = false;
                // Time and position of the pause, read by seekAfterPause to skip ahead by the time
                // spent paused.
                pauseTime = System.currentTimeMillis();
                pausePosition = mPlayerVideoIjk.getCurrentPosition();
                if (mAudioManager != null) {
                    mAudioManager.abandonAudioFocus(audioFocusListener);
                }
            }
            if (mControllerManager != null) {
                mControllerManager.togglePlayBtnState(PLAY_BTN_STATE_PAUSE);
            }
            if (mPlayerViewCallback != null && needCallback) {
                mPlayerViewCallback.onPausePlay();
            }
        }
    }

    public void showSyncBtn() {
        if (mControllerManager != null) {
            mControllerManager.showSyncBtn(true);
        }
    }

    public void showOwnerPause(boolean hasOwnerIn) {
        mOwnerPauseTxt.setVisibility(hasOwnerIn ? View.VISIBLE : View.GONE);
    }

    public void hideMoreBtn(boolean hide) {
        if (mControllerManager != null) {
            mControllerManager.hideMoreBtn(hide);
        }
        mInitInviteBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setActionDialogShow(boolean hasDownload, boolean hasCollection, boolean hasShare) {
        if (moreDialog == null) {
            moreDialog = new PrMoreDialog(mContext);
        }
        moreDialog.showTipsLayout(hasDownload);
        moreDialog.showCollLayout(hasCollection);
        moreDialog.showShareLayout(hasShare);
    }

    /**
     * Read by showLoading for the text and by the buffering-end handler, which resets it to
     * LOADING_TYPE_NORMAL.
     */
    public void setLoadingType(int loadingType) {
        mCurrLoadType = loadingType;
    }

    public void refreshOwnerIcon() {
        if (mFullControllerLayout != null) {
            mFullControllerLayout.setOwnerImgShow();
        }
    }

    /**
     * Cancels any running countdown first; for an ad the count is shown right away and a chain of
     * one-second messages follows, so with 5 the label reads 5, 5, 4, 3, 2, 1, 0 and completion
     * fires at the seventh message.
     */
    public void setIsAd(boolean isAD, String title, int defaultCountDown) {
        this.isAD = isAD;
        mPlayerHandler.removeMessages(MESSAGE_ON_AD_COUNT_DOWN);
        if (null != mControllerManager) {
            mControllerManager.changeADMode(isAD);
            if (isAD) {
                if (null != mPlayerHandler) {
                    mControllerManager.setADCountDown(title, defaultCountDown);
                    Message msg = mPlayerHandler.obtainMessage(MESSAGE_ON_AD_COUNT_DOWN);
                    msg.arg1 = defaultCountDown;
                    msg.obj = title;
                    mPlayerHandler.sendMessageDelayed(msg, 1 * 1000);
                }
            }
        }
    }

    /**
     * After the first play, the plain loading view is shown with text chosen by mCurrLoadType;
     * before it, the init animation is used instead; the flag is hidden either way.
     */
    public void showLoading() {
        LogUtil.w("xxxxx-loading", "show loading 1");
        if (mHasFirstPlay) {
            if (mInitAnimLayout.isShown()) {
                return;
            }
            LogUtil.w("xxxxx-loading", "show loading 2");
            if (viewLoading != null) {
                viewLoading.setVisibility(View.VISIBLE);
                switch (mCurrLoadType) {
                    case LOADING_TYPE_NORMAL:
                        // A load type outside the four listed leaves the previous text in place.
                        loadingText.setText("");
                        break;
                    case LOADING_TYPE_SYNC:
                        loadingText.setText("进度同步中...");
                        break;
                    case LOADING_TYPE_OWNER_SEEK:
                        loadingText.setText("房主拖动了进度，同步中...");
                        break;
                    case LOADING_TYPE_SELF_SEEK:
                        loadingText.setText("正在缓冲...");
                        break;
                }
            }
        } else {
            LogUtil.w("xxxxx-loading", "show loading 3");
            showInitLoading();
        }
        viewFlag.setVisibility(View.GONE);
    }

    /**
     * Returns early if the animation layout is already on screen so the scale animation and
     * progress messages are not restarted.
     */
    private void showInitLoading() {
        if (mInitAnimLayout.isShown()) {
            return;
        }
        LogUtil.w("xxxxx-loading", "show loading 4");
        if (viewLoading != null) {
            viewLoading.setVisibility(View.GONE);
        }
        if (mInitAnimLayout != null) {
            LogUtil.w("xxxxx-loading", "show loading 5");
            mInitAnimLayout.setVisibility(View.VISIBLE);
            mViewFlipper.setVisibility(View.VISIBLE);
            mInitPlayBtn.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scale_zoomin_zoomout));
            if (mInitAnimHandler != null) {
                mInitAnimHandler.sendEmptyMessage(InitAnimHandler.MSG_AUTO_PROGRESS);
            }
            mViewFlipper.startFlipping();
        }
    }

    /**
     * The init layout and flipping are stopped here only before the first prepare; afterwards only
     * the plain loading view and flipper are hidden.
     */
    public void hideLoading() {
        if (viewLoading != null) {
            viewLoading.setVisibility(View.GONE);
        }
        if ((mInitAnimLayout != null) && !mHasFirstPlay) {
            mInitAnimLayout.setVisibility(View.GONE);
            mViewFlipper.stopFlipping();
        }
        if (null != mViewFlipper) {
            mViewFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cover with normal loading, before the first prepare this is the init animation.
     */
    public void setBufferViewInit() {
        if (viewCover != null) {
            viewCover.setVisibility(View.VISIBLE);
            setLoadingType(LOADING_TYPE_NORMAL);
            showLoading();

        }
    }

    /**
     * Shows the cover and the play flag with no loading, a paused look.
     */
    public void setBufferViewPause() {
        if (viewCover != null) {
            viewCover.setVisibility(View.VISIBLE);
            hideLoading();
            viewFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shown when the video is not playing, and the controller is hidden so it does not sit
     * above the invite layout.
     */
    public void showPrivateInvite() {
        if (mVideoState != PlayerState.STATE_VIDEO_PLAYING) {
            mInitLayout.setVisibility(View.VISIBLE);
            hideController();
        }
    }

    /**
     * canDrag controls both the seek bar and the horizontal drag gesture; detaching the listener
     * keeps the seek bar from seeking.
     */
    public void showSeekBar(boolean canDrag) {
        if (mControllerManager != null) {
            mFingerActionEnable = canDrag;
            mControllerManager.showSeekBar(canDrag);
            if (canDrag) {
                mControllerManager.setSeekBarListener(mSeekBarChangeListener);
            } else {
                mControllerManager.setSeekBarListener(null);
            }
        }
    }

    /**
     * Setting the idle state first stops updater reports and makes startPlay, showController and
     * gestures refuse until a new video is prepared; queued timeouts are dropped as well.
     */
    public void releasePlayer() {
        mVideoState = PlayerState.STATE_VIDEO_IDLE;
        mSubProgressBar.setVisibility(View.GONE);
        if (mPlayerVideoIjk != null) {
            mPlayerVideoIjk.pause();
            mPlayerVideoIjk.release(true);
        }
        if (null != framStopTimer) {
            framStopTimer.shutDown();
        }
        mOverTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Wall-clock time of the last prepared message, 0 until then or after initPrepareOverTime.
     */
    public long getPrepareOverTime() {
        return prepareOverTime;
    }

    public void initPrepareOverTime() {
        prepareOverTime = 0;
    }

    /**
     * Uses h:mm:ss only from one hour up, for example 3725000 ms gives "1:02:05" and 65000 ms
     * gives "01:05".
     */
    private String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Asks the player directly; mDuration is the cached copy used elsewhere.
     */
    public long getDuration() {
        if (mPlayerVideoIjk != null) {
            return mPlayerVideoIjk.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (mPlayerVideoIjk != null) {
            return mPlayerVideoIjk.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Needs an Activity host and no switch in progress; the new state is set before the lockout
     * and host callbacks, so onScreenChange sees the full-screen state.
     */
    public void goFullScreen() {
        if ((mScreenChanging) || (!(mContext instanceof Activity))) {
            return;
        }
        LogUtil.w("xxxxx", "go full screen");
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.beforeScreenChange(mScreenState);
        }
        mScreenState = PlayerState.STATE_SCREEN_FULL;
        updateScreenChanging();
        Activity container = (Activity) mContext;
        // Sensor landscape allows either landscape direction; the fullscreen window flag hides the
        // status bar.
        container.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        container.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewGroup.LayoutParams p = this.getLayoutParams();
        if (null != p) {
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(p);
        }
        // Dialogs built for the small layout are closed before the controller swap.
        if ((null != moreDialog) && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (mFullControllerLayout != null) {
            mFullControllerLayout.hideUserInfoDialog();
        }
        if (mControllerManager != null) {
            mControllerManager.showFullScreenController();
            showController();
        }
        // The video surface is refitted to the landscape window after the controller swap.
        resizePlayerView();
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onScreenChange(mScreenState);
        }
    }

    /**
     * Mirror of goFullScreen: portrait, status bar restored, and the view height fixed to a 16:9
     * band.
     */
    public void goSmallScreen() {
        if ((mScreenChanging) || (!(mContext instanceof Activity))) {
            return;
        }

        LogUtil.w("xxxxx", "go small screen");
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.beforeScreenChange(mScreenState);
        }
        mScreenState = PlayerState.STATE_SCREEN_SMALL;
        updateScreenChanging();
        Activity container = (Activity) mContext;
        container.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        container.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewGroup.LayoutParams p = this.getLayoutParams();
        if (null != p) {
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Uses the shorter screen side so the result is correct whichever orientation is
            // current, for example 1080 by 1920 gives 1080 / 1.777, about 607 px.
            p.height = (int) (Math.min(ScreenResolution.getResolution(mContext).first, ScreenResolution.getResolution(mContext).second)
                    / 1.777f);
            setLayoutParams(p);
        }

        //变小 也有软键盘 的逻辑！
        if (null != mFullControllerLayout) {
            // The full-screen input, user dialog and lock are cleared so none of them carries over
            // into small screen.
            mFullControllerLayout.hideInput();
            mFullControllerLayout.hideUserInfoDialog();
            mFullControllerLayout.toggleLockMode(false);
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (mControllerManager != null) {
            mControllerManager.showSmallScreenController();
            showController();
        }
        resizePlayerView();
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onScreenChange(mScreenState);
        }
    }

    // 按视频宽高比和当前屏幕状态调整播放器大小
    public void resizePlayerView() {
        // A zero video size would divide by zero in the ratio below, so resizing waits for the
        // size-changed message.
        if ((mPlayerVideoIjk == null) || (mVideoWidth == 0) || (mVideoHeight == 0) || (mContext == null)) {
            return;
        }
        ViewGroup.LayoutParams lp = mPlayerVideoIjk.getLayoutParams();
        int windowWidth;
        int windowHeight;
        // Full screen uses the longer side as width; small screen takes the first resolution value
        // as width and a 16:9 height.
        if (mScreenState == PlayerState.STATE_SCREEN_FULL) {
            windowWidth = Math.max(ScreenResolution.getResolution(mContext).first, ScreenResolution.getResolution(mContext).second);
            windowHeight = Math.min(ScreenResolution.getResolution(mContext).first, ScreenResolution.getResolution(mContext).second);
        } else {
            windowWidth = ScreenResolution.getResolution(mContext).first;
            windowHeight = (int) (windowWidth / (16 / 9.0f));
        }
        float windowRatio = (float) windowWidth / windowHeight;
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        // Fits inside the window keeping aspect ratio, for example a 1920 by 1080 window with a
        // 1440 by 1080 video gives 1440 by 1080, and a 2.35 video gives 1920 by 817.
        if (videoRatio >= windowRatio) {
            lp.width = windowWidth;
            lp.height = (int) (windowWidth / videoRatio);
        } else {
            lp.width = (int) (windowHeight * videoRatio);
            lp.height = windowHeight;
        }
        mPlayerVideoIjk.setLayoutParams(lp);
    }

    /**
     * Releases the player before unregistering listeners; nulling the handler also keeps updater
     * and eventUpdate from reposting if one is mid-run.
     */
    public void onDestroy() {
        releasePlayer();
        if (mControllerManager != null) {
            mControllerManager.release();
        }
        if (mTm != null) {
            mTm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(audioFocusListener);
        }
        if (mPlayerHandler != null) {
            mPlayerHandler.removeCallbacksAndMessages(null);
            mPlayerHandler = null;
        }
    }

    /**
     * Ignored while the player is idle; unmuting restores the ratio of current to max stream
     * volume, for example 10 of 15 gives about 0.67.
     */
    public void muteVideoPlayer(boolean mute) {
        if (mPlayerState == PlayerState.STATE_PLAYER_IDLE) {
            return;
        }

        if (mute) {
            if (mPlayerVideoIjk != null) {
                mPlayerVideoIjk.setVolume(0);
            }
        } else {
            if (mPlayerVideoIjk != null) {
                mPlayerVideoIjk.setVolume(currentVolume / maxVolume);
            }
        }
    }

    // 打开或关闭连接超时检测
    private void setConnOverTask(boolean hasSetConnOverTask) {
        if ((null == connOverTask)) {
            return;
        }
        // Timeout is counted from the openVideo call; the prepared handler removes it.
        if (hasSetConnOverTask) {
            if (null != mOverTimeHandler) {
                mOverTimeHandler.postDelayed(connOverTask, MAX_CONNECT_OVER_TIME);
            }
        } else {
            if (null != mOverTimeHandler) {
                mOverTimeHandler.removeCallbacks(connOverTask);
            }
        }
    }

    /**
     * Arms the buffer timeout on buffering start and removes it on buffering end.
     */
    private void dealWithBuffering(boolean isBuffering) {
        if ((null == bufferOverTask)) {
            return;
        }
        if (isBuffering) {
            if (null != mOverTimeHandler) {
                mOverTimeHandler.postDelayed(bufferOverTask, MAX_BUFFER_OVER_TIME);
            }
        } else {
            if (null != mOverTimeHandler) {
                mOverTimeHandler.removeCallbacks(bufferOverTask);
            }
        }
    }

    /**
     * Every 8 s while playing, the live position is compared with the previous sample; two equal
     * reads, for example 40000 then 40000, report onFrameStop.
     */
    private void setVideoFrameStopCheckTimer(boolean open) {
        if (null == framStopTimer) {
            framStopTimer = new SampleTimer(SampleTimer.MODE_LOOP);
        }
        if (open) {
            lastSeek = -1;
            framStopTimer.submitLoopDelay(new SampleTimer.Task(
                    8 * 1000L) {
                @Override
                public void excute() {
                    if (mPlayerState != PlayerState.STATE_PLAYER_PLAYING) {
                        return;
                    }
                    boolean isStop = (getCurrentPosition() == lastSeek);
                    lastSeek = getCurrentPosition();
                    if (isStop && (null != mPlayerViewCallback)) {
                        mPlayerViewCallback.onFrameStop();
                    }
                }
            });
        } else {
            framStopTimer.shutDown();
        }
    }

    /**
     * After a pause longer than 3 s the position skips ahead by the time spent paused, for example
     * paused at 60000 for 10000 ms seeks to 70000; if that reaches the duration the host gets
     * onSeekOver instead.
     */
    private void seekAfterPause() {
        if (pauseTime > 0 && pausePosition > 0) {
            long seekOffset = System.currentTimeMillis() - pauseTime;
            if (3 * 1000L < seekOffset) {
                boolean seekOver = (pausePosition + seekOffset >= getDuration());
                if (seekOver) {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onSeekOver();
                    }
                } else {
                    if (mPlayerVideoIjk != null) {
                        LogUtil.w("xxxxx-seek", "invote seekTo 4: " + (pausePosition + seekOffset));
                        mPlayerVideoIjk.seekTo((int) (pausePosition + seekOffset));
                        if (mPlayerEventCallback != null) {
                            mPlayerEventCallback.onSeekBegin();
                        }
                    }
                }
            }
            // Any pending pause record is cleared even when no seek happened, so it applies only
            // to the first start after a pause.
            pauseTime = 0;
            pausePosition = 0;
        }
    }

    /**
     * The 800 ms lockout is lifted by MESSAGE_ON_SCREEN_CHANGED in PlayerHandler.
     */
    private void updateScreenChanging() {
        mScreenChanging = true;
        mPlayerHandler.sendEmptyMessageDelayed(MESSAGE_ON_SCREEN_CHANGED, 800);
    }

    private void turnOnFullscreen() {
        if (!(mContext instanceof Activity)) {
            return;
        }

        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions ^= 0x00001000;
        }
        Activity container = (Activity) mContext;
        container.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void turnOffFullscreen() {
        if (!(mContext instanceof Activity)) {
            return;
        }

        Activity container = (Activity) mContext;
        container.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void showCountDown() {
        mStartCountDown.setVisibility(View.VISIBLE);
    }

    public void hideCountDown() {
        mStartCountDown.setVisibility(View.GONE);
    }

    /**
     * Text is built in place and not reformatted, so the number appears as passed.
     */
    public void setCountDownNum(int countDown) {
        String countDownStr = "即将开始播放，" + countDown + "s";
        mStartCountDown.setText(countDownStr);
    }

    @OnClick({R.id.view_flag, R.id.touch_view, R.id.iv_init_back_btn, R.id.iv_init_private_invite_btn, R.id
            .create_view_flag, R.id.iv_create_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_flag:
                // With nothing loaded the host decides what a tap on the flag means; otherwise it
                // acts as the play button.
                if (mPlayerVideoIjk != null) {
                    if (mVideoState == PlayerState.STATE_VIDEO_IDLE) {
                        if (mPlayerViewCallback != null) {
                            mPlayerViewCallback.onFlagClickWhenVideoStop();
                        }
                    } else {
                        startPlay(true);
                    }
                }
                break;
            // Only reached for taps that GestureTouchListener did not consume, that is short
            // presses the double-tap detector did not take.
            case R.id.touch_view:
                if (mFullControllerLayout != null) {
                    mFullControllerLayout.hideInput();
                }
                toggleControllerDelay();
                break;
            case R.id.iv_init_back_btn:
            case R.id.iv_create_back_btn:
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onBackClick(mScreenState);
                }
                break;
            case R.id.iv_init_private_invite_btn:
                // The private-invite button on the init layout opens the same more dialog as the
                // controller's more button.
                mControllerCallback.onMoreClick();
                break;
            case R.id.create_view_flag:
                if (mContext != null) {
                    ToastUtils.showToast(mContext, "请先开启房间");
                }
                break;
        }
    }

    /**
     * Eight dp of horizontal drag equal one second, for example 400 px at 480 dpi is 133 dp,
     * giving 16 s.
     */
    private int translateTime(float dx) {
        int second = convertPixelToDp(getContext(), dx) / 8;
        return second;
    }

    /**
     * Clamps the preview target to 0 and, past the end, to one second before the end; it only
     * shows when the duration is known.
     */
    private void showDeltaTimeText(int second) {
        if (mDuration > 0) {
            long targetPosition = seekVideoStartTime + 1000L * second;
            if (targetPosition > mDuration) {
                targetPosition = mDuration - 1000L;
            }
            if (targetPosition < 0) {
                targetPosition = 0;
            }
            String mainText = stringForTime(targetPosition) + " / " + stringForTime(mDuration);
            mGestureLayout.setVisibility(View.VISIBLE);
            mGestureIcon.setVisibility(View.GONE);
            mGesturePercent.setText(mainText);
        }
    }

    /**
     * Clamps the seek to 3 s before the end for videos longer than 3 s and to 0 at the start, then
     * marks the buffering as self-caused.
     */
    private void seekVideoForward(int second) {
        int duration = mPlayerVideoIjk.getDuration();
        int targetPosition = (int) (seekVideoStartTime + 1000L * second);
        if (duration > 3000 && targetPosition > duration - 3 * 1000) {
            targetPosition = duration - 3 * 1000;
        }
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (mPlayerVideoIjk != null) {
            setLoadingType(LOADING_TYPE_SELF_SEEK);
            LogUtil.w("xxxxx-seek", "invote seekTo 5: " + targetPosition);
            mPlayerVideoIjk.seekTo(targetPosition);
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onSeekProgress(targetPosition);
            }
        }
    }

    /**
     * Truncates toward zero, so drags under one dp count as 0.
     */
    public int convertPixelToDp(Context context, float pixel) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = pixel / (metrics.densityDpi / 160f);
        return (int) dp;
    }

    /**
     * A horizontal drag must exceed 24 dp before seek is chosen, so it stays unknown and is judged
     * again on later moves; a vertical drag is chosen at once, brightness on the left half of the
     * screen and volume on the right.
     */
    private void judgeScrollType(float downX, float dx, float dy) {
        if ((dx == 0) && (dy == 0)) {
            return;
        }

        if (Math.abs(dx) >= Math.abs(dy)) {
            LogUtil.w("xxxxx-finger", "SCROLL_SEEK_VIDEO");
            if (Math.abs(dx) > Utils.dp2px(mContext, 24f)) {
                scrollType = SCROLL_SEEK_VIDEO;
            }
        } else if (downX <= UIUtils.getScreenWidthPixels(getContext()) / 2) {
            scrollType = SCROLL_BRIGHTNESS;
        } else {
            scrollType = SCROLL_VOLUME;
        }
    }

    private void onSlidingBrightness(float dy) {
        showLightLayout();
        changeBrightness(dy);
    }

    private void onSlidingVolume(float dy) {
        showVolumLayout();
        changeVolume(dy);
    }

    public void showLightLayout() {
        mGestureLayout.setVisibility(View.VISIBLE);
        mGestureIcon.setImageResource(R.mipmap.ic_video_ctl_light);
        mGestureIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the drag delta, clamps to 1 to 255 and writes it as a fraction, for example 128 shows
     * 50% and sets about 0.502.
     */
    public void changeBrightness(float dy) {
        brightness += translateBrightness(dy);
        if (brightness > 255) {
            brightness = 255;
        } else if (brightness < 1) {
            brightness = 1f;
        }
        int bright = (int) ((brightness / 255) * 100);
        mGesturePercent.setText(bright + "%");
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.screenBrightness = brightness / 255;
        mWindow.setAttributes(lp);
    }

    public void showVolumLayout() {
        mGestureLayout.setVisibility(View.VISIBLE);
        mGestureIcon.setImageResource(R.mipmap.ic_video_ctl_voice);
        mGestureIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps to 0 to max, shows a percent and sets the stream to the truncated step, for example
     * 7.5 of 15 shows 50% and sets step 7.
     */
    public void changeVolume(float dy) {
        currentVolume += translateVolume(dy);
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        } else if (currentVolume < 0) {
            currentVolume = 0;
        }
        int volume = (int) (currentVolume / maxVolume * 100);
        mGesturePercent.setText(volume + "%");
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onVolumeChanged(currentVolume);
        }
    }

    /**
     * Clamped the same way as changeVolume, without touching the stream or the player.
     */
    public void setCurrVolume(float volume) {
        currentVolume = volume;
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        } else if (currentVolume < 0) {
            currentVolume = 0;
        }
    }

    /**
     * 1.25 units per dp on the 0 to 255 scale, so a 40 dp upward drag adds 50.
     */
    private float translateBrightness(float dy) {
        return UIUtils.px2dip(dy) * 1.25f;
    }

    /**
     * 250 dp of drag spans the whole range, for example with a max of 15 a 50 dp drag adds 3.
     */
    private float translateVolume(float dy) {
        return UIUtils.px2dip(dy) * maxVolume / 250f;
    }

    private void hideGestureLayout() {
        mGestureLayout.setVisibility(View.GONE);
    }

    /**
     * Host hooks; shouldInterceptPlay can veto startPlay and dontNeedSeekWhenStartPlay can
     * suppress the catch-up seek after a pause.
     */
    public interface IPlayerViewCallback {
        void onBackClick(int screenState);

        void onLockStateChanged(boolean locked);

        void onRequestShowInvoteDialog(String currGroupId);

        void onDetailClick();

        void onSendMsg(IMMessage chatRoomMessage, int screenState);

        void requestShow1v1AvChatState();

        void requestShowGroupAvChatState();

        void requestGroupChat(String chatId);

        void onRequestShowLoading(boolean show);

        void onStartPlay();

        void onPausePlay();

        boolean shouldInterceptPlay();

        boolean dontNeedSeekWhenStartPlay(boolean needCallback);

        void onCompletion();

        void onError(int what, int extra);

        void onPrepared();

        void onFrameStop();

        void onVolumeChanged(float currentVolume);

        void onSeekProgress(long progress);

        void onRequestShowPrivateInvite();

        void onSyncClick();

        void beforeScreenChange(int screenState);

        void onScreenChange(int screenState);

        void onSeekEnd();

        void onSeekOver();

        void onBufferEnd();

        void onBufferOverTime();

        void onConnectOverTime();

        void onFlagClickWhenVideoStop();
    }

    /**
     * Playback tracking events; onBufferEnd receives the buffering time in milliseconds, 0 when no
     * start time was recorded.
     */
    public interface IPlayerEventCallback {
        void onUpdateTime();

        void onPlay();

        void onPause();

        void onLoadVideoBegin();

        void onLoadVideoEnd();

        void onBufferBegin();

        void onBufferEnd(long bufferTime);

        void onSeekBegin();

        void onSeekEnd();
    }

    /**
     * Handles only MESSAGE_TOGGLE_CONTROLLER; in the seeking state a toggle does nothing, so a
     * drag keeps the controller up.
     */
    public static final class TimerHandler extends Handler {
        WeakReference<VPlayerView> reference;

        public TimerHandler(VPlayerView controller) {
            reference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if ((reference == null) || (reference.get() == null)) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_TOGGLE_CONTROLLER:
                    if (reference.get().mControllerState == PlayerState.STATE_CONTROLLER_SHOWING) {
                        reference.get().hideController();
                    } else if (reference.get().mControllerState == PlayerState.STATE_CONTROLLER_HIDEING) {
                        reference.get().showController();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bound to the main looper so every player callback, poll and timer result changes view state
     * on the UI thread.
     */
    private static class PlayerHandler extends Handler {
        private long mBufferStartTime;
        private VPlayerView playerView;

        public PlayerHandler(VPlayerView controller) {
            super(Looper.getMainLooper());
            WeakReference<VPlayerView> weakReference = new WeakReference<>(controller);
            playerView = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (playerView == null) {
                return;
            }

            switch (msg.what) {
                // 准备完成
                case VPlayerView.MESSAGE_ON_VIDEO_PREPARED:
                    // Prepared means playing for both state fields, and the connect timeout is
                    // removed.
                    playerView.mVideoState = PlayerState.STATE_VIDEO_PLAYING;
                    playerView.mPlayerState = PlayerState.STATE_PLAYER_PLAYING;
                    playerView.setConnOverTask(false);
                    // Must run before mHasFirstPlay becomes true, so the init animation is ended
                    // only on the first prepare.
                    if (!playerView.mHasFirstPlay) {
                        playerView.mInitAnimHandler.sendEmptyMessage(InitAnimHandler.MSG_END_PROGRESS);
                    }
                    playerView.mHasFirstPlay = true;
                    if (playerView.mAudioManager != null) {
                        float currentVolume = playerView.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        playerView.mAudioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
                    }
                    // Duration is read once here; if the player returns 0 at this point, updater
                    // fills it in later.
                    playerView.prepareOverTime = System.currentTimeMillis();
                    playerView.mDuration = playerView.getDuration();
                    if (playerView.mControllerManager != null) {
                        String durationStr = playerView.stringForTime(playerView.mDuration);
                        playerView.mControllerManager.setDuration(durationStr);
                        playerView.mControllerManager.togglePlayBtnState(PLAY_BTN_STATE_PLAY);
                        playerView.mControllerManager.setProgressDuration(playerView.mDuration);
                        // The thin bar uses milliseconds as units so progress from
                        // MESSAGE_ON_VIDEO_CURRENT_CHANGED maps directly onto it.
                        playerView.mSubProgressBar.setMax((int) playerView.mDuration);
                    }
                    playerView.hideLoading();
                    playerView.viewFlag.setVisibility(View.GONE);
                    playerView.viewCover.setVisibility(View.GONE);
                    playerView.mInitLayout.setVisibility(View.GONE);
                    playerView.showController();
                    playerView.setVideoFrameStopCheckTimer(true);
                    // A requested pause is applied right after prepare and then cleared; otherwise
                    // audio focus is taken for playback.
                    if (playerView.pauseWhenPrepared) {
                        playerView.pausePlay(true);
                        playerView.pauseWhenPrepared = false;
                    } else {
                        playerView.mAudioManager.requestAudioFocus(playerView.audioFocusListener,
                                AudioManager.USE_DEFAULT_STREAM_TYPE,
                                AudioManager.AUDIOFOCUS_GAIN);
                    }
                    if (playerView.mPlayerViewCallback != null) {
                        playerView.mPlayerViewCallback.onPrepared();
                    }
                    if (playerView.mPlayerEventCallback != null) {
                        playerView.mPlayerEventCallback.onLoadVideoEnd();
                    }
                    break;
                // 出现loading
                case VPlayerView.MESSAGE_ON_VIDEO_LOADING:
                    // The loading state makes startPlay and pausePlay record intent only, and
                    // pauses position updates.
                    playerView.mPlayerState = PlayerState.STATE_PLAYER_LOADING;
                    if (playerView.mPlayerEventCallback != null) {
                        playerView.mPlayerEventCallback.onBufferBegin();
                    }
                    // Kept on the handler so the matching buffering end can report how long it
                    // lasted.
                    mBufferStartTime = System.currentTimeMillis();
                    playerView.showLoading();
                    playerView.dealWithBuffering(true);
                    break;
                // 关闭loading
                case VPlayerView.MESSAGE_ON_VIDEO_LOADED:
                    playerView.mPlayerState = PlayerState.STATE_PLAYER_PLAYING;
                    playerView.hideLoading();
                    // Sync and owner-seek buffers report completion differently: a toast for a
                    // sync, onSeekEnd for an owner seek.
                    if (playerView.mCurrLoadType == LOADING_TYPE_SYNC) {
                        ToastUtils.showToast(playerView.mContext, "同步完成");
                    }
                    if (playerView.mCurrLoadType == LOADING_TYPE_OWNER_SEEK && (null != playerView
                            .mPlayerViewCallback)) {
                        playerView.mPlayerViewCallback.onSeekEnd();
                    }
                    // Resetting here means the next buffering without an explicit type shows the
                    // plain loading text.
                    playerView.mCurrLoadType = LOADING_TYPE_NORMAL;
                    playerView.mInitLayout.setVisibility(View.GONE);
                    playerView.dealWithBuffering(false);
                    long bufferEndTime = 0;
                    if (mBufferStartTime > 0) {
                        bufferEndTime = (System.currentTimeMillis() - mBufferStartTime);
                        mBufferStartTime = 0;
                    }
                    if (playerView.mPlayerEventCallback != null) {
                        playerView.mPlayerEventCallback.onBufferEnd(bufferEndTime);
                    }
                    // Applies the intent recorded during buffering with needCallback false, so the
                    // host is not told about a play or pause it did not request.
                    if (!playerView.playWhenLoaded) {
                        playerView.pausePlay(false);
                    } else {
                        playerView.startPlay(false);
                    }
                    if (playerView.mPlayerViewCallback != null) {
                        playerView.mPlayerViewCallback.onBufferEnd();
                    }
                    break;
                // Error and completion both release the player, which marks the video idle before
                // the host is told.
                case VPlayerView.MESSAGE_ON_VIDEO_ERROR:
                    playerView.mPlayerState = PlayerState.STATE_PLAYER_ERROR;
                    playerView.releasePlayer();
                    if (playerView.mPlayerViewCallback != null) {
                        playerView.mPlayerViewCallback.onError(msg.arg1, msg.arg2);
                    }
                    break;
                case VPlayerView.MESSAGE_ON_VIDEO_COMPLETE:
                    playerView.mPlayerState = PlayerState.STATE_PLAYER_COMPLETE;
                    playerView.releasePlayer();
                    if (playerView.mPlayerViewCallback != null) {
                        playerView.mPlayerViewCallback.onCompletion();
                    }
                    break;
                case VPlayerView.MESSAGE_ON_VIDEO_CURRENT_CHANGED:
                    // Skipped while buffering and while the user drags the seek bar, so neither
                    // the labels nor the thumb jump.
                    if (playerView.mPlayerState == PlayerState.STATE_PLAYER_LOADING ||
                            playerView.mControllerState == PlayerState.STATE_CONTROLLER_SEEKING) {
                        return;
                    }
                    // A position more than 2 s past a known duration is treated as completion, for
                    // example 122500 with duration 120000.
                    if ((playerView.mDuration > 0) && (msg.arg1 > playerView.mDuration + 2 * 1000)) {
                        sendEmptyMessage(MESSAGE_ON_VIDEO_COMPLETE);
                    }
                    if (playerView.mControllerManager != null) {
                        int currTimeMillSec = msg.arg1;
                        String currTimeStr = playerView.stringForTime(currTimeMillSec);
                        playerView.mControllerManager.setCurrTime(currTimeStr);
                        playerView.mControllerManager.setCurrPosition(currTimeMillSec);
                        playerView.mSubProgressBar.setProgress(currTimeMillSec);
                    }
                    break;
                case VPlayerView.MESSAGE_ON_VIDEO_SIZE_CHANGED:
                    playerView.mVideoWidth = msg.arg1;
                    playerView.mVideoHeight = msg.arg2;
                    playerView.resizePlayerView();
                    break;
                case VPlayerView.MESSAGE_ON_SCREEN_CHANGED:
                    playerView.mScreenChanging = false;
                    break;
                case VPlayerView.MESSAGE_ON_SEEK_COMPLETE:
                    if (null != playerView.mPlayerEventCallback) {
                        playerView.mPlayerEventCallback.onSeekEnd();
                    }
                    break;
                // Counts down once per second; a negative value ends the ad like a normal
                // completion.
                case VPlayerView.MESSAGE_ON_AD_COUNT_DOWN:
                    int countDown = msg.arg1;
                    String source = "";
                    if (msg.obj instanceof String) {
                        source = (String) msg.obj;
                    }
                    if (countDown >= 0) {
                        if (null != playerView.mControllerManager) {
                            playerView.mControllerManager.setADCountDown(source, countDown);
                        }
                        Message message = obtainMessage(VPlayerView.MESSAGE_ON_AD_COUNT_DOWN);
                        countDown = countDown - 1;
                        message.arg1 = countDown;
                        message.obj = source;
                        sendMessageDelayed(message, 1 * 1000);
                    } else {
                        playerView.mPlayerState = PlayerState.STATE_PLAYER_COMPLETE;
                        playerView.releasePlayer();
                        if (playerView.mPlayerViewCallback != null) {
                            playerView.mPlayerViewCallback.onCompletion();
                        }
                    }
                    break;
            }
        }
    }// end of PlayerHandler class

    /**
     * Double tap toggles play and pause, except when locked, during an ad or while buffering.
     */
    private class ExtGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mLocked || isAD) {
                return false;
            }
            if (mPlayerState == PlayerState.STATE_PLAYER_LOADING) {
                return false;
            }
            // Drops the single-tap toggle queued 200 ms earlier so a double tap does not also flip
            // the controller, then re-arms auto-hide if it is showing.
            timerHandler.removeMessages(MESSAGE_TOGGLE_CONTROLLER);
            if (mPlayerState == PlayerState.STATE_PLAYER_PLAYING) {
                pausePlay(true);
            } else if (mPlayerState == PlayerState.STATE_PLAYER_PAUSING) {
                startPlay(true);
            }
            if (mControllerState == PlayerState.STATE_CONTROLLER_SHOWING) {
                timerHandler.sendEmptyMessageDelayed(
                        MESSAGE_TOGGLE_CONTROLLER, HIDE_CONTROLLER_DELAY);
            }
            return true;
        }
    }

    /**
     * Mutes during ringing or an active call and restores the volume ratio for idle or any other
     * state.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.w("xxxxx-audio", "手机空闲");
                    if (null != mPlayerVideoIjk) {
                        mPlayerVideoIjk.setVolume(currentVolume / maxVolume);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtil.w("xxxxx-audio", "电话被挂起了");
                    if (null != mPlayerVideoIjk) {
                        mPlayerVideoIjk.setVolume(0);
                    }
                    break;
                default:
                    if (null != mPlayerVideoIjk) {
                        mPlayerVideoIjk.setVolume(currentVolume / maxVolume);
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    private class ExtAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 音频焦点变化时不做处理
        }
    }

    /*
        OnTouchListener
        只能判断 view 的点击状态 ACTION_DOWN, ACTION_UP,ACTION_MOVE
        手势分离 相对于 OnTouchListener 更复杂的 GestureDetector
        手势分离  是依赖 用户的touch事件  来精确细分 各种用户触摸的事件state（如：scroll fling ##onDoubleTap ##onDoubleTapEvent　等）
        自己定义方法 来table 调用
     */
    private class GestureTouchListener implements View.OnTouchListener {
        /**
         * Screen state at ACTION_DOWN; a move after a screen switch hides the gesture layout and
         * ends that gesture.
         */
        private int screenStateWhenTouch;

        /**
         * Drags are handled here by hand; down and short moves also go to the gesture detector for
         * double taps, and returning true consumes the event so the view's own click is not
         * performed.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean findGesture = false;
            // Gestures are ignored with nothing loaded, after an error or while locked, and the
            // touch then passes through unconsumed.
            if (mVideoState != PlayerState.STATE_VIDEO_IDLE && mPlayerState != PlayerState.STATE_PLAYER_ERROR
                    && !mLocked) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 与 MOVE/UP 一致，使用相对于屏幕的坐标
                        gestureStartX = event.getRawX();
                        gestureStartY = event.getRawY();
                        seekVideoStartTime = mPlayerVideoIjk.getCurrentPosition();
                        touchDownTime = System.currentTimeMillis();
                        scrollType = VPlayerView.SCROLL_UNKNOWN;
                        screenStateWhenTouch = mScreenState;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (screenStateWhenTouch != mScreenState) {
                            hideGestureLayout();
                            return false;
                        }
                        // The first 150 ms of a press never count as a drag, which keeps taps and
                        // double taps from moving brightness or volume.
                        if (System.currentTimeMillis() - touchDownTime >= 150) {
                            hideController();
                            float x = event.getRawX(); //获取触摸点相对于屏幕左上角的坐标
                            float y = event.getRawY();
                            float dx = x - gestureStartX;
                            float dy = y - gestureStartY;
                            if (scrollType == VPlayerView.SCROLL_UNKNOWN) {
                                judgeScrollType(gestureStartX, dx, dy);
                            }
                            switch (scrollType) {
                                case VPlayerView.SCROLL_BRIGHTNESS:
                                    // dy is negated so an upward drag increases the value, and the
                                    // start Y moves so the next move only adds the new delta.
                                    onSlidingBrightness(-dy);
                                    gestureStartY = y;
                                    break;
                                case VPlayerView.SCROLL_VOLUME:
                                    onSlidingVolume(-dy);
                                    gestureStartY = y;
                                    break;
                                case VPlayerView.SCROLL_SEEK_VIDEO:
                                    // Seek drags keep the original start X, so the preview shows
                                    // the total offset from the position at touch down.
                                    if (!mFingerActionEnable || isAD) {
                                        break;
                                    }
                                    int second = translateTime(dx);
                                    if (Math.abs(second) >= 1) {
                                        showDeltaTimeText(second);
                                    }
                                    break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing a seek drag of at least one second seeks and consumes the
                        // event; shorter drags fall through to the tap handling below.
                        if (scrollType == VPlayerView.SCROLL_SEEK_VIDEO && mFingerActionEnable && !isAD) {
                            float x = event.getRawX();
                            float dx = x - gestureStartX;
                            int second = translateTime(dx);
                            hideGestureLayout();
                            if (Math.abs(second) >= 1) {
                                seekVideoForward(second);
                                return true;
                            }
                        }
                        hideGestureLayout();
                        // 按住超过150ms视为滑动并消费事件，否则交给手势检测，未处理时按点击处理
                        return System.currentTimeMillis() - touchDownTime >= 150
                                || mDetector.onTouchEvent(event);
                }
                // Down and move events reach the detector here; UP only reaches it through the
                // return above.
                findGesture = mDetector.onTouchEvent(event);
            }
            return findGesture;
        }
    }
}
