package com.velveza.dianbo.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video surface of the player. No frames are decoded: the view keeps the
 * playback clock (path, start position, play/pause, seek) and reports the player events to the
 * listener on the main thread, with no IMediaPlayer instance behind them.
 */
public class IjkVideoView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPlayerListener mListener;
    private String mPath;
    private long mBasePosition;
    private long mStartedAt;
    private boolean mPlaying;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerListener(IPlayerListener listener) {
        mListener = listener;
    }

    public void setVideoPath(String path, Map<String, String> headers, int startPosition) {
        release(true);
        mPath = path;
        mBasePosition = Math.max(0, startPosition);
    }

    /**
     * Opens the path set last; an empty path is reported as an error.
     */
    public void initRenders() {
        final String path = mPath;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null || path == null || !path.equals(mPath)) {
                    return;
                }
                if (path.isEmpty()) {
                    mListener.onError(null, 1, 0);
                    return;
                }
                start();
                mListener.onPrepared(null);
            }
        });
    }

    public void start() {
        if (mPath != null && !mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
        }
    }

    public void pause() {
        mBasePosition = getCurrentPosition();
        mPlaying = false;
    }

    public void seekTo(int msec) {
        mBasePosition = Math.max(0, msec);
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mPath != null) {
                    mListener.onSeekComplete(null);
                }
            }
        });
    }

    public int getCurrentPosition() {
        return (int) (mPlaying ? mBasePosition + SystemClock.uptimeMillis() - mStartedAt : mBasePosition);
    }

    /**
     * The length is not known without a decoder; 0 as for a live stream.
     */
    public int getDuration() {
        return 0;
    }

    public void setVolume(float volume) {
        // No audio output without a decoder.
    }

    public void release(boolean clearTargetState) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPath = null;
        mBasePosition = 0;
    }
}
