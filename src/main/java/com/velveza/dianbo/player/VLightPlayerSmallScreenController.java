/*
 * Small-screen player control overlay. It inflates its layout into itself, binds the child views
 * with ButterKnife, and forwards every button tap to one IPlayerControllerCallback. The player
 * pushes play state, times, progress and title into it through setters. The bottom bars, the more
 * button and the sync button are shown or hidden by both changeADMode and hideMoreBtn. The flag
 * stored by hideMoreBtn is read again by changeADMode, so turning ad mode on or off never brings
 * back a more button the caller hid. Seek progress needs setProgressDuration for the maximum and
 * setCurrentPosition for the value, and both narrow the long to an int.
 */
package com.velveza.dianbo.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveza.dianbo.R;

public class VLightPlayerSmallScreenController extends FrameLayout {

    @BindView(R.id.controller_layout)
    FrameLayout     mControllerLayout;
    @BindView(R.id.btn_start)
    ImageView       mBtnStart;
    @BindView(R.id.btn_pause)
    ImageView       mBtnPause;
    @BindView(R.id.tv_curr_time)
    TextView        mTvCurrTime;
    @BindView(R.id.tv_total_time)
    TextView        mTvTotalTime;
    @BindView(R.id.iv_more_btn)
    ImageView       mIvMoreBtn;
    @BindView(R.id.btn_small_sync)
    ViewGroup       mBtnSmallSync;
    @BindView(R.id.progress_seek_bar)
    UnclickableSeekBar mProgressSeekBar;
    @BindView(R.id.tv_title)
    MarqueeTextView mTvTitle;
    @BindView(R.id.ad_bottom)
    ViewGroup mADBottom;
    @BindView(R.id.normal_bottom)
    ViewGroup mNormalBottom;
    @BindView(R.id.ad_count_down)
    TextView mADCountDown;

    /**
     * Stays null until setControllerCallback is called, and every click branch checks for that, so
     * taps made earlier are dropped without a callback.
     */
    IPlayerControllerCallback mControllerCallback;
    /**
     * Remembered so that changeADMode(false) keeps the more button hidden when hideMoreBtn(true)
     * was called before it.
     */
    private boolean mHideMoreBtn;
    private boolean mIsAD;

    public VLightPlayerSmallScreenController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VLightPlayerSmallScreenController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLightPlayerSmallScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VLightPlayerSmallScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_player_small_controller, this);
        ButterKnife.bind(view);

    }

    public void setControllerCallback(IPlayerControllerCallback controllerCallback) {
        mControllerCallback = controllerCallback;
    }


    /**
     * The marquee runs only while the layout is shown: showController starts it and hideController
     * stops it as it sets GONE.
     */
    public void showController() {
        mControllerLayout.setVisibility(View.VISIBLE);
        mTvTitle.startMarquee();
    }

    public void hideController() {
        mControllerLayout.setVisibility(GONE);
        mTvTitle.stopMarquee();
    }

    /**
     * PLAY shows the pause button and hides start, and PAUSE does the reverse. Any other value
     * leaves both buttons as they were.
     */
    public void toggelPlayBtnState(int playBtnState) {
        switch (playBtnState) {
            case VPlayerView.PLAY_BTN_STATE_PLAY://开始
                mBtnStart.setVisibility(View.GONE);
                mBtnPause.setVisibility(View.VISIBLE);
                break;
            case VPlayerView.PLAY_BTN_STATE_PAUSE://暂停
                mBtnStart.setVisibility(View.VISIBLE);
                mBtnPause.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    public void showSyncBtn(boolean needShow) {
        mBtnSmallSync.setVisibility(needShow ? VISIBLE : GONE);
    }

    /**
     * The flag is stored as well as applied, because changeADMode recomputes this button's
     * visibility from it.
     */
    public void hideMoreBtn(boolean hide) {
        mHideMoreBtn = hide;
        mIvMoreBtn.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setCurrTime(String currTime) {
        mTvCurrTime.setText(currTime);
    }

    /**
     * The cast to int keeps only the low 32 bits, so a position above Integer.MAX_VALUE comes out
     * wrong. Its units must match the maximum given to setProgressDuration.
     */
    public void setCurrentPosition(long position) {
        mProgressSeekBar.setProgress((int) position);
    }

    public void setDuration(String duration) {
        mTvTotalTime.setText(duration);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
     */
    public void showSeekBar(boolean show) {
        mProgressSeekBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Several ids share one handler, and each branch calls a different callback method. Back
     * reports STATE_SCREEN_SMALL so the callback knows which screen mode it came from. Both
     * full-screen buttons, the normal one and the ad-phase one, end in onGoFullScreenClick.
     */
    @OnClick({R.id.iv_back_btn, R.id.iv_more_btn, R.id.btn_start, R.id.btn_pause, R.id.btn_go_full_screen ,
            R.id.btn_small_sync, R.id.btn_go_full_screen_ad})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back_btn://返回

                if (mControllerCallback != null) {
                    mControllerCallback.onBackClick(PlayerState.STATE_SCREEN_SMALL);
                }

                break;
            case R.id.iv_more_btn://更多
                if (mControllerCallback != null) {
                    mControllerCallback.onMoreClick();
                }
                break;
            case R.id.btn_start://开始
                if (mControllerCallback != null) {
                    mControllerCallback.onStartClick();
                }

                break;
            case R.id.btn_pause://暂停
                if (mControllerCallback != null) {
                    mControllerCallback.onPauseClick();
                }
                break;
            case R.id.btn_small_sync://同步
                if (mControllerCallback != null) {
                    mControllerCallback.onSyncClick();
                }
                break;
            case R.id.btn_go_full_screen://普通状态
            case R.id.btn_go_full_screen_ad://广告阶段
                if (mControllerCallback != null) {
                    mControllerCallback.onGoFullScreenClick();
                }
                break;
            default:
                break;
        }

    }


    public void setSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        mProgressSeekBar.setOnSeekBarChangeListener(listener);
    }



    /**
     * In ad mode the ad bottom bar replaces the normal one, and the more and sync buttons are
     * hidden. Example: with mHideMoreBtn true, changeADMode(false) evaluates false||true, so the
     * more button stays GONE. The sync button has no stored flag, so leaving ad mode always shows
     * it until showSyncBtn is called again.
     */
    public void changeADMode(boolean isADMode) {
        mIsAD = isADMode;
        mNormalBottom.setVisibility(isADMode?GONE:VISIBLE);
        mADBottom.setVisibility(isADMode?VISIBLE:GONE);
        mIvMoreBtn.setVisibility(isADMode||mHideMoreBtn?GONE:VISIBLE);
        mBtnSmallSync.setVisibility(isADMode?GONE:VISIBLE);
    }

    /**
     * A null or empty ad text, or a negative countDown, leaves the previous text unchanged.
     * Otherwise ad "X" with countDown 5 displays "X广告·5S".
     */
    public void setADCountDown(String ad  , int countDown) {
        if(!TextUtils.isEmpty(ad) &&  countDown>=0) {
            mADCountDown.setText(ad+"广告" + "·" + countDown + "S");
        }
    }

    /**
     * Sets the seek bar maximum, with the same int narrowing as setCurrentPosition.
     */
    public void setProgressDuration(long duration) {
        mProgressSeekBar.setMax((int) duration);
    }

    public void release() {
        
    }
}
