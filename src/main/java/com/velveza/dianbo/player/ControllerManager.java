/*
 * Sends each controller command to both the full-screen and the small-screen controller views, so
 * both stay in step whichever one is visible. Each method checks each controller for null on its
 * own, so a manager built with only one controller still works and calls to the missing one are
 * skipped. Visibility is kept exclusive: the two show...ScreenController methods make one
 * controller VISIBLE and the other GONE. The manager keeps no state beyond the two references.
 */
package com.velveza.dianbo.player;

import android.view.View;
import android.widget.SeekBar;

/**
 * 控制ControllerView
 */
public class ControllerManager {
    /**
     * Either may be null; the constructor stores whatever it is given and nothing replaces it
     * later.
     */
    private VLightPlayerFullScreenController mFullScreenController;
    private VLightPlayerSmallScreenController mSmallScreenController;

    public ControllerManager(VLightPlayerFullScreenController full, VLightPlayerSmallScreenController small) {
        this.mFullScreenController = full;
        this.mSmallScreenController = small;
    }

    /**
     * Both controllers get the same callback, so a click on either one reaches the same handler.
     */
    public void setControllerCallback(IPlayerControllerCallback callback) {
        if (mFullScreenController != null) {
            mFullScreenController.setControllerCallback(callback);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setControllerCallback(callback);
        }
    }

    /**
     * The same state is pushed to both, so the play button already shows the right state after a
     * screen switch.
     */
    public void togglePlayBtnState(int state) {
        if (mFullScreenController != null) {
            mFullScreenController.togglePlayBtnState(state);
        }
        if (mSmallScreenController != null) {
            mSmallScreenController.toggelPlayBtnState(state);
        }
    }

    public void showSyncBtn(boolean isShow) {
        if (mFullScreenController != null) {
            mFullScreenController.showSyncBtn(isShow);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.showSyncBtn(isShow);
        }
    }

    public void showController() {
        if (mFullScreenController != null) {
            mFullScreenController.showController();
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.showController();
        }
    }

    public void hideController() {
        if (mFullScreenController != null) {
            mFullScreenController.hideController();
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.hideController();
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden controller takes no layout space.
     */
    public void showFullScreenController() {
        if (mFullScreenController != null) {
            mFullScreenController.setVisibility(View.VISIBLE);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setVisibility(View.GONE);
        }
    }

    public void showSmallScreenController() {
        if (mFullScreenController != null) {
            mFullScreenController.setVisibility(View.GONE);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrTime(String time) {
        if (mFullScreenController != null) {
            mFullScreenController.setCurrTime(time);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setCurrTime(time);
        }
    }

    public void setDuration(String duration) {
        if (mFullScreenController != null) {
            mFullScreenController.setDuration(duration);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setDuration(duration);
        }
    }

    public void setTitle(String title) {
        if (mFullScreenController != null) {
            mFullScreenController.setTitle(title);
        }
        if (mSmallScreenController != null) {
            mSmallScreenController.setTitle(title);
        }
    }

    /**
     * Unlike setTitle, only the small controller gets this title; the full-screen title is left as
     * it was.
     */
    public void setVideoListTitle(String videoName) {
        if (mSmallScreenController != null) {
            mSmallScreenController.setTitle(videoName);
        }
    }

    public void release() {
        if (mFullScreenController != null) {
            mFullScreenController.release();
        }
        if (mSmallScreenController != null) {
            mSmallScreenController.release();
        }
    }

    /**
     * The isLive flag is forwarded unchanged; each controller decides from it how to show its seek
     * bar.
     */
    public void showSeekBar(boolean isLive) {
        if (mFullScreenController != null) {
            mFullScreenController.showSeekBar(isLive);
        }
        if (mSmallScreenController != null) {
            mSmallScreenController.showSeekBar(isLive);
        }
    }

    /**
     * One listener serves both seek bars, so it receives changes from whichever controller the
     * user drags.
     */
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        if (mFullScreenController != null) {
            mFullScreenController.setSeekListener(listener);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setSeekListener(listener);
        }
    }

    /**
     * Position and progress duration are long values, unlike the strings given to setCurrTime and
     * setDuration, which carry display text.
     */
    public void setCurrPosition(long position) {
        if (mFullScreenController != null) {
            mFullScreenController.setCurrentPosition(position);
        }
        if (mSmallScreenController != null) {
            mSmallScreenController.setCurrentPosition(position);
        }
    }

    public void setProgressDuration(long progressDuration) {
        if (mFullScreenController != null) {
            mFullScreenController.setProgressDuration(progressDuration);
        }
        if (mSmallScreenController != null) {
            mSmallScreenController.setProgressDuration(progressDuration);
        }
    }

    public void hideMoreBtn(boolean isHide) {
        if (mFullScreenController != null) {
            mFullScreenController.hideMoreBtn(isHide);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.hideMoreBtn(isHide);
        }
    }

    public void changeADMode(boolean isHide) {
        if (mFullScreenController != null) {
            mFullScreenController.changeADMode(isHide);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.changeADMode(isHide);
        }
    }

    /**
     * Both controllers get the same ad id and countdown on each call.
     */
    public void setADCountDown(String adId, int countDown) {
        if (mFullScreenController != null) {
            mFullScreenController.setADCountDown(adId, countDown);
        }

        if (mSmallScreenController != null) {
            mSmallScreenController.setADCountDown(adId, countDown);
        }
    }
}
