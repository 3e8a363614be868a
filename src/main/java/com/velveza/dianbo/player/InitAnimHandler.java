/*
 * Drives the startup loading animation of a VPlayerView on the main thread. An auto-progress
 * message moves a wave progress view forward step by step, an end message jumps it to 100, and a
 * hide message fades the startup layout out and stops the flipper. Callers send these message
 * codes, and the handler reschedules itself between steps.
 */
package com.velveza.dianbo.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velveza.dianbo.R;

import java.lang.ref.WeakReference;

public class InitAnimHandler extends Handler {
    public static final int MSG_AUTO_PROGRESS = 100;
    public static final int MSG_END_PROGRESS = 200;
    public static final int MSG_HIDE_PROGRESS = 300;

    /**
     * Held as a plain field for the handler's life; each step checks it for null before touching
     * the view.
     */
    private VPlayerView mPlayerView;
    private int currProgress = 0;

    public InitAnimHandler(VPlayerView playerView) {
        // Bound to the main looper, so handleMessage may touch views whatever thread created the
        // handler.
        super(Looper.getMainLooper());
        WeakReference<VPlayerView> weakReference = new WeakReference<>(playerView);
        mPlayerView = weakReference.get();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_PROGRESS:
                // Adds 5 every 500 ms and stops rescheduling at 70. From 0 it reaches 70 after 14
                // steps, about 7 s; the next message then finds 70 and does nothing, leaving the
                // rest to MSG_END_PROGRESS.
                if(currProgress < 70) {
                    currProgress += 5;
                    if(mPlayerView != null) {
                        mPlayerView.mWaveProgressView.setCurrent(currProgress, "");
                        sendEmptyMessageDelayed(MSG_AUTO_PROGRESS, 500);
                    }
                }
                break;
            case MSG_END_PROGRESS:
                // Cancelling pending steps first stops a queued auto step from pulling the bar
                // back below 100; resetting to 0 lets a later run start over.
                removeMessages(MSG_AUTO_PROGRESS);
                currProgress = 0;
                if(mPlayerView != null) {
                    mPlayerView.mWaveProgressView.setCurrent(100, "");
                    sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 500);
                }
                break;
            case MSG_HIDE_PROGRESS:
                if(mPlayerView != null) {
                    Animation outAnimation = AnimationUtils.loadAnimation(mPlayerView.getContext(), R.anim.fade_out);
                    outAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Both views are hidden only after the fade ends, so the fade stays
                            // visible.
                            mPlayerView.mInitAnimLayout.setVisibility(View.GONE);

                            mPlayerView.mViewFlipper.setVisibility(View.GONE);
                            mPlayerView.mViewFlipper.stopFlipping();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mPlayerView.mInitAnimLayout.startAnimation(outAnimation);
                }
                break;
        }

    }
}
