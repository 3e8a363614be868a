/*
 * Records microphone audio into an AAC file on external storage and reports loudness while
 * recording. startRecord builds a fresh MediaRecorder on a new unique file path, starts it, then
 * begins a 100 ms polling loop that turns peak amplitude into decibels for the OnDbChange
 * listener. stopRecord stops and releases the recorder, ends the loop, and stores the file path
 * and elapsed milliseconds in the shared DynamicVideoInstance. getInstance hands out a lazily
 * created shared object, and the Handler ties each instance to the Looper of the thread that
 * creates it.
 */
package com.velveza.dianbo.message.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.velveza.dianbo.message.tool.DynamicVideoInstance;

import java.io.File;

/**
 * 录音 管理类
 *
 */

public class MediaRecorderManager {

    private MediaRecorder mRecorder = null;
    private String mFileName = null;
    private String mFilePath = null;
    private long mStartingTimeMillis = 0;
    private long mElapsedMillis = 0;
    //data
    private DynamicVideoInstance instance = DynamicVideoInstance.getInstance();

    private static MediaRecorderManager sInstance;
    private final Handler mHandler = new Handler();
    //handler runable
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    private OnDbChange onDbChange;
    /**
     * Amplitude that maps to 0 dB; anything at or below it reports 0.
     */
    private int BASE = 600;
    /**
     * Milliseconds between loudness polls.
     */
    private int SPACE = 100;

    /**
     * Lazy creation is not synchronized, so the first call should come from a single thread.
     */
    public static MediaRecorderManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaRecorderManager();
        }
        return sInstance;
    }

    public MediaRecorderManager() {
    }

    public interface OnDbChange {
        void dbChange(double db);
    }

    public void setOnDbChange(OnDbChange onDbChange) {
        this.onDbChange = onDbChange;
    }

    private void initMediaRecord() {
        mRecorder = new MediaRecorder();
        setFileNameAndPath();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        //设置录音60S
        mRecorder.setMaxDuration(60000);
    }

    /**
     * If setup, prepare or start fails, the recorder is released and set to null before the
     * exception is rethrown, so a later stopRecord does nothing.
     */
    public void startRecord(Context mContext) throws Exception{
        try {
            initMediaRecord();
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            throw e;
        }
        // Timing starts only after start succeeds, and the first poll runs immediately.
        mStartingTimeMillis = System.currentTimeMillis();
        updateMicStatus();
    }

    /**
     * The finally block releases the recorder and stops polling even when stop throws; in that
     * case the exception propagates and no path or duration is stored.
     */
    public void stopRecord(Context context) throws Exception{
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
                mHandler.removeCallbacksAndMessages(null);
            }
            mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
            instance.setmFilePath(mFilePath);
            instance.setVoiceDuration(mElapsedMillis);
        }
    }

    // 获取数据，更新界面（定时器每隔100ms获取一次数据，更新一次界面）
    private void updateMicStatus() {
        // 判断MediaRecorder是否正常启动，录音状态
        if (mRecorder != null) {
            // Example: a peak of 6000 divided by 600 gives ratio 10, which is 20 * log10(10) = 20
            // dB. getMaxAmplitude returns the peak since its previous call, so each value covers
            // roughly the last poll interval.
            double ratio = (double) mRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            if (onDbChange != null) {
                onDbChange.dbChange(db);
            }
            // The loop reposts itself only while mRecorder is non-null; stopRecord nulls it and
            // removes the pending post.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * Builds a timestamped path and retries with a new timestamp while it names an existing file,
     * then creates the parent folder.
     */
    private void setFileNameAndPath() {
        File f;
        do {
            mFileName = "DynamicRecording_" + System.currentTimeMillis() + ".aac";
            mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFilePath += "/SoundRecorder/" + mFileName;
            f = new File(mFilePath);
        } while (f.exists() && !f.isDirectory());
        f.getParentFile().mkdirs();
    }

}
