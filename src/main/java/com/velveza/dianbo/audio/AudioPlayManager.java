/*
 * Keeps a single MediaPlayer: start stops any clip playing, then prepares the new one
 * asynchronously and begins playback once it is ready. Completion, a playback error and a failed
 * setup all end in stop, which releases the player and calls onPlayComplet on the listener passed
 * to start and on every added listener.
 */
package com.velveza.dianbo.audio;

import android.media.MediaPlayer;

import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One voice clip plays at a time. The view that started it, and every added listener, hear when it
 * ends or is stopped.
 */
public class AudioPlayManager {
    private static AudioPlayManager sInstance;
    private MediaPlayer mPlayer;
    private AudioPlayListen mCurrent;
    private final List<AudioPlayListen> mListeners = new ArrayList<>();

    public static synchronized AudioPlayManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayManager();
        }
        return sInstance;
    }

    public void addAudioPlayListener(AudioPlayListen listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAudioPlayListener(AudioPlayListen listener) {
        mListeners.remove(listener);
        // Clearing mCurrent as well keeps a removed listener from being called when the current
        // clip ends.
        if (mCurrent == listener) {
            mCurrent = null;
        }
    }

    public void start(String uri, AudioPlayListen listener) {
        stop();
        mCurrent = listener;
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(uri);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("AudioPlayManager", "play failed: " + e.getMessage());
            stop();
        }
    }

    public void stop() {
        if (mPlayer == null) {
            return;
        }
        MediaPlayer player = mPlayer;
        // Cleared before release, so later stops, e.g. one from start after an error already
        // stopped, return early and listeners hear once per clip.
        mPlayer = null;
        player.release();
        AudioPlayListen current = mCurrent;
        mCurrent = null;
        if (current != null) {
            current.onPlayComplet();
        }
        // Iterates a copy so a listener may remove itself from inside onPlayComplet.
        for (AudioPlayListen listener : new ArrayList<>(mListeners)) {
            listener.onPlayComplet();
        }
    }

    public interface AudioPlayListen {
        void onPlayComplet();
    }
}
