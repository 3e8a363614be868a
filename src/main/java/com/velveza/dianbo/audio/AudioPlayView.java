/*
 * Displays a voice-message bar whose width grows with the clip length and which toggles playback
 * when tapped, with a frame animation and a per-second countdown while playing. The caller passes
 * the length and URI to init(long, String), which sizes the bar and installs the click handler
 * that switches between startPlay and stopPlay. Playback goes through the shared AudioPlayManager,
 * which gets this view as its listener and reports the end through onPlayComplet. A Timer thread
 * lowers the remaining seconds and posts each tick to a Handler, and the handler's thread writes
 * the label.
 */
package com.velveza.dianbo.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放控件
 */

public class AudioPlayView extends FrameLayout implements AudioPlayManager.AudioPlayListen {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 底色LinearLayout
     * */
    private ViewGroup bgLl;

    /**
     * 声波动画ImageView
     * */
    private ImageView animIv;

    /**
     * 时间显示Text
     * */
    private TextView timeTv;

    /**
     * 播放音频语音条最大长度
     * */
    private int maxLength = 230;

    /**
     * 播放音频语音条最小长度
     * */
    private int minlength = 70;

    /**
     * 语音条原长度
     * */
    private int bgWidth = 0;

    /**
     * 语音长度
     */
    private long playTime;

    /**
     * 语音Url
     */
    private String playUri;

    /**
     * 实时时间
     */
    private long tempTime;

    /**
     * 即点即播监听
     */
    OnAudioStartListenerByKB mStartByKb;

    /**
     * 播放状态监听
     */
    OnAudioStartListener mStartListener;

    /**
     * 是否播放
     */
    private boolean isPlaying = false;


    public AudioPlayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this. It inflates with attachToRoot set to true, so the layout's
     * children become children of this FrameLayout and can be looked up here.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_audioplayview, this, true);

        bgLl = (ViewGroup) rootView.findViewById(R.id.audio_play_ll);
        animIv = (ImageView)rootView.findViewById(R.id.audio_play_anim_iv);
        timeTv = (TextView)rootView.findViewById(R.id.audio_play_time_tv);

    }

    /**
     * Must run before the bar is tapped. It stores the clip length in seconds and its URI, resets
     * the displayed time and sizes the bar. Calling it again replaces the click listener instead
     * of adding a second one.
     */
    public void init(long playTime, String playUri) {
        this.playTime = playTime;
        this.playUri = playUri;
        this.tempTime = playTime;

        setData();

    }

    /**
     * 设置数据
     * */
    private void setData() {
        ViewGroup.LayoutParams params = bgLl.getLayoutParams();
        // Width in dp rises by (230-70)/60 for each second above one, and integer division makes
        // that step 2. A 10 s clip gives 2*9+70 = 88 dp, and any clip of 81 s or more is capped at
        // 230 dp. Lengths below 1 get the 70 dp minimum.
        if(playTime >= 1) {
            float mid = Math.min(maxLength, (((maxLength-minlength)/60 * (playTime-1) + minlength)));
            bgWidth = UIUtils.dip2px((int) mid);
        } else {
            bgWidth = UIUtils.dip2px(70);
        }
        params.width = bgWidth;
        bgLl.setLayoutParams(params);

        timeTv.setText(String.valueOf(playTime) + "″");

        bgLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying picks the toggle branch. It becomes true in startPlay and startAnim,
                // and false again in stopAnim and onPlayComplet.
                if(isPlaying) {
                    LogUtil.i("音频播放>>", "正在播放中");
                    stopPlay();
                } else {
                    startPlay();
                }
            }
        });
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        LogUtil.i("音频播放>>", "开始播放");
        // The tap-to-play listener hears of the start before the animation and the manager call.
        // The general start listener hears of it only after isPlaying is set.
        if(mStartByKb != null) {
            mStartByKb.onAudioStartByKb();
        }
        startAnim(playTime);
        AudioPlayManager.getInstance().start(playUri, this);
        isPlaying = true;
        if(mStartListener != null) {
            mStartListener.onAudioStart();
        }
    }

    /**
     * Only asks the manager to stop. isPlaying, the animation and the countdown are left unchanged
     * here and are reset in stopAnim.
     */
    public void stopPlay() {
        LogUtil.i("音频播放>>", "停止播放");
        AudioPlayManager.getInstance().stop();
    }

    /**
     * 设置点击播放监听
     */
    public void setOnAudioStartListener(OnAudioStartListener listener) {
        mStartListener = listener;
    }

    /**
     * 设置即点即播监听
     */
    public void setOnAudioStartListenerByKB(OnAudioStartListenerByKB listener) {
        mStartByKb = listener;
    }

    /**
     * 开始 播放动画
     */
    public void startAnim(long startTime) {
        isPlaying = true;
        if (animIv != null) {
            animIv.setImageResource(R.drawable.audio_play_frame);
            AnimationDrawable startAnim = (AnimationDrawable) animIv.getDrawable();
            startAnim.start();
        }
        tempTime = startTime;
        // Cancelling first keeps a single Timer running when startAnim is called again during a
        // countdown.
        stopTimer();
        startTimer(startTime);
    }

    /**
     * 停止播放动画，以及时间显示为初始值
     */
    public void stopAnim() {
        isPlaying = false;
        if (animIv != null) {
            // Before any start the image is the static icon, so the cast runs only while an
            // animation drawable is showing.
            if (animIv.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable stopAnim = (AnimationDrawable) animIv.getDrawable();
                stopAnim.stop();
            }
            animIv.setImageResource(R.mipmap.ic_video_three);
        }
        if (timeTv != null) {
            // tempTime holds the value last passed to startAnim, normally the full clip length, so
            // the label returns to the total instead of the last countdown value.
            timeTv.setText(String.valueOf(tempTime) + "″");
        }
        stopTimer();
    }

    @Override
    public void onPlayComplet() {
        isPlaying = false;
        stopAnim();
    }


    /**
     * 即点即播监听
     */
    public interface OnAudioStartListenerByKB {
        void onAudioStartByKb();
    }

    /**
     * 播放状态监听
     */
    public interface OnAudioStartListener {
        void onAudioStart();
    }


    /********      时间显示相关      ********/
    long startTime;
    Timer timer;

    TimerTask task;

    /**
     * 倒计时时间
     */
    private long startTempTime;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. That thread
     * is where TimerTask ticks reach the TextView, and message code 1 is the only one handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (timeTv != null) {
                        timeTv.setText(startTempTime + "″");
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开启文字时间显示计时器
     */
    private void startTimer(long startTimerTime) {
        // For a 3 s clip the first tick, after 100 ms, shows 2, then 1 at 1.1 s and 0 at 2.1 s.
        // Later ticks keep showing 0 because the value is clamped.
        startTempTime = startTimerTime;
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                --startTempTime;
                if (startTempTime < 0) {
                    startTempTime = 0;
                }

                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        if (timer != null && task != null) {
            timer.schedule(task, 100, 1000);
        }
    }

    /**
     *   时间停止
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (handler != null) {
            // Dropping queued tick messages stops an already posted tick from overwriting the
            // label that stopAnim has just reset.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
