/*
 * Runs a voice-recording widget as a small state machine held in curType. Clicks on the record,
 * stop and start icons move between states, and each transition calls updateImage to choose which
 * icon is visible. RoundProgressBar counts down, and its onFinish callback ends recording or
 * playback when the time runs out. While recording, setOtherVideo silences remote audio, the
 * play-room player and the microphone, then restores them afterwards. The delete and save buttons
 * appear once a recording stops, and they report back through OnClickHandlerCb.
 */
package com.velveza.dianbo.custom.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.audio.AudioPlayManager;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.message.model.MediaRecorderManager;
import com.velveza.dianbo.message.tool.DynamicVideoInstance;
import com.velveza.dianbo.message.tool.PermissionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.avchat.AudioChatManager;
import com.velveza.dianbo.tools.utils.ToastUtils;
import com.velveza.dianbo.tools.utils.UIUtils;

import java.io.File;

public class DynamicRecordView extends RelativeLayout implements View.OnClickListener{

    private int curType = 1;                  //  1 : 开始 2：录音 3：停止  4：播放

    ImageView   record;
    ImageView   stop;
    ImageView   start;
    RoundProgressBar roundBar;

    FrameLayout del;
    FrameLayout save;

    View        videoLevel;
    TextView    tvTime;

    /**
     * Shared singleton that holds the recorded file's path and duration. initView clears it, and
     * playback reads both values from it.
     */
    private DynamicVideoInstance instance = DynamicVideoInstance.getInstance();

    /**
     * Time of the last accepted record-start or stop click. Any record or stop click within 1000
     * ms of it is ignored.
     */
    private long curTime = 0;

    /**
     * When false, the next onFinish does nothing except set this flag back to true. This stops a
     * manual stop from being handled a second time by the countdown's own stop path.
     */
    private boolean isAutoStop = true;

    /**
     * Mic mute state captured once in initView. If the mic was already muted then, setOtherVideo
     * never opens or closes it.
     */
    private boolean myselfMicState;

    public DynamicRecordView(Context context) {
        super(context);

        inflaterView(context);
    }

    public DynamicRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflaterView(context);
    }

    public DynamicRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflaterView(context);
    }

    /**
     * Children attach directly to this layout. They are only looked up in initView, which runs
     * from onFinishInflate, and the framework calls that when this view is inflated from XML.
     */
    private void inflaterView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_dynamic_record, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private OnClickHandlerCb onClickHandlerCb;

    public void setOnClickHandlerCb(OnClickHandlerCb onClickHandlerCb) {
        this.onClickHandlerCb = onClickHandlerCb;
    }

    public interface OnClickHandlerCb {
        void onOk();
        void onCancel();
    }

    /**
     * 重置  外部使用
     * */
    public void reset() {
        // Returns to idle. It stops playback and the countdown, clears the progress and restores
        // the 60 000 ms recording limit that setRoundBar replaced with the clip length. The
        // negative time brings back the grey prompt text. The delete and save buttons stay visible
        // here.
        curType = 1;
        updateImage();

        onStopPlay();
        roundBar.stop();
        roundBar.setProgress(0);
        roundBar.setCountDownTimeMillis(60 * 1000);

        setTvTimeType(-1);
    }

    /**
     * 停止播放 , 外部使用
     * */
    public void stopPlay() {
        // Clearing the flag makes the next onFinish only reset it. curType becomes 3 whatever the
        // current state is.
        isAutoStop = false;
        onStopPlay();
        roundBar.stop();

        curType = 3;
        updateImage();
    }

    /**
     * 停止录音
     * */
    public void stopRecord() {

        // Acts only while recording. If stopping throws, curType stays at 2 and the permission
        // toast is shown.
        if (curType == 2) {
            try {
                isAutoStop = false;
                onStopRecord();
                curType = 3;
                updateImage();
            } catch (Exception e) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.recorder_permission));
                e.printStackTrace();
            }
        }
    }

    public int getCurType () {
        return curType;
    }


    private void initView() {
        instance.clear();

        // Snapshot of whether the user's own mic was muted before this widget started changing it.
        myselfMicState = AudioChatManager.getInstance().isMicMute();

        tvTime = (TextView) findViewById(R.id.tv_time);

        record = (ImageView) findViewById(R.id.img_video_record);
        stop = (ImageView) findViewById(R.id.img_video_stop);
        start = (ImageView) findViewById(R.id.img_video_start);
        roundBar = (RoundProgressBar) findViewById(R.id.roundBar);

        videoLevel = findViewById(R.id.video_level);

        del = (FrameLayout) findViewById(R.id.fl_del);
        save = (FrameLayout) findViewById(R.id.fl_save);

        record.setOnClickListener(this);
        stop.setOnClickListener(this);
        start.setOnClickListener(this);
        del.setOnClickListener(this);
        save.setOnClickListener(this);

        roundBar.setProgressChangeListener(new RoundProgressBar.ProgressChangeListener() {
            @Override
            public void onFinish() {
                // Reached only when the countdown ends by itself. Recording moves to state 3 and
                // shows delete and save, playback stops and returns to state 3, and any other
                // state does nothing.
                if (isAutoStop) {
                    if (curType == 2) {
                        try {
                            onStopRecord();
                            curType = 3;
                            updateImage();
                        } catch (Exception e) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.recorder_permission));
                            e.printStackTrace();
                        }
                    } else if (curType == 4) {
                        onStopPlay();
                        curType = 3;
                        updateImage();
                    }
                } else {
                    isAutoStop = true;
                }

            }

            @Override
            public void onProgressChanged(int progress) {
                int maxTime = roundBar.getTimeMillis();

                // Elapsed time from percent progress. For example, with a 60 000 ms limit and
                // progress 25, the result is 60000*25/100 = 15000 ms, which is shown as 15.
                int curTIme = maxTime * progress / 100;

                setTvTimeType(curTIme / 1000);
            }
        });

        MediaRecorderManager.getInstance().setOnDbChange(new MediaRecorderManager.OnDbChange() {
            @Override
            public void dbChange(double db) {
                changeAnimal(db);
            }
        });
    }

    private void changeAnimal(double db) {

        ViewGroup.LayoutParams lp = videoLevel.getLayoutParams();

        // Grows the level indicator with loudness. At db 0 it is 95 dp, at db 30 it is 95+14 = 109
        // dp, and at db 60 it is 95+28 = 123 dp. Width and height are the same, so it stays
        // square.
        lp.width = UIUtils.dip2px((int) (95 + db / 30 * 14));
        lp.height = UIUtils.dip2px((int) (95 + db / 30 * 14));

        videoLevel.setLayoutParams(lp);
    }

    private void setTvTimeType(int time) {
        // Negative values show the grey placeholder prompt; zero or more shows whole seconds in
        // white.
        if (time < 0) {
            tvTime.setTextColor(Color.parseColor("#FF5D5E66"));
            tvTime.setText("点击录音");
        } else {
            tvTime.setTextColor(Color.WHITE);
            tvTime.setText( time + "″");
        }
    }


    private void onStartRecord() throws Exception {
        // Other audio is muted before the recorder starts. If startRecord throws, the countdown
        // and muting are undone and the exception is rethrown, so onClick shows the toast and
        // leaves curType unchanged.
        setOtherVideo(true);
        // The return value of mkdir is ignored, and only this single folder level is created.
        File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        if (!folder.exists()) {
            //在SD卡上创建SoundRecorder文件夹
            folder.mkdir();
        }

        roundBar.start();
        try {
            MediaRecorderManager.getInstance().startRecord(getContext());
        } catch (Exception e) {
            roundBar.stop();
            roundBar.setProgress(0);
            setOtherVideo(false);
            throw e;
        }
    }

    private void onStopRecord() throws Exception {
        // If the recorder throws here, the audio restore, countdown stop and button reveal below
        // are all skipped, and the exception reaches the caller.
        MediaRecorderManager.getInstance().stopRecord(getContext());

        setOtherVideo(false);
        roundBar.stop();
        hideOrShowHandel(true);
    }

    private void onStartPlay() {
        // With a null or empty path nothing plays, but the caller still switches to state 4 and
        // starts the countdown.
        if (!TextUtils.isEmpty(instance.getmFilePath())) {
            AudioPlayManager.getInstance().start(instance.getmFilePath(), null);
        }
    }

    private void onStopPlay() {
        AudioPlayManager.getInstance().stop();
    }

    private void setRoundBar() {

        // The countdown is set to the clip's duration, cast to int, so the ring empties when
        // playback should end and onFinish moves to state 3.
        roundBar.setCountDownTimeMillis((int) instance.getVoiceDuration());
        roundBar.start();
    }

    private void updateImage() {
        // States 2 and 4 show the same stop icon, and the stop click tells them apart by curType.
        // Any other value leaves the icons as they are.
        switch (curType) {
            case 1:
                stop.setVisibility(GONE);
                start.setVisibility(GONE);
                record.setVisibility(VISIBLE);
                break;

            case 2:
                stop.setVisibility(VISIBLE);
                start.setVisibility(GONE);
                record.setVisibility(GONE);
                break;

            case 3:
                stop.setVisibility(GONE);
                start.setVisibility(VISIBLE);
                record.setVisibility(GONE);
                break;

            case 4:
                stop.setVisibility(VISIBLE);
                start.setVisibility(GONE);
                record.setVisibility(GONE);
                break;
        }
    }

    public void hideOrShowHandel(boolean b) {
        if (b) {
            del.setVisibility(VISIBLE);
            save.setVisibility(VISIBLE);
        } else {
            del.setVisibility(GONE);
            save.setVisibility(GONE);
        }
    }

    /**
     * true stops local playback, mutes remote audio and the play-room player, and closes the mic.
     * false reverses the mute and reopens the mic, but it does not restart local playback.
     */
    public void setOtherVideo(boolean isMute) {

        if (isMute) {
            AudioPlayManager.getInstance().stop();
        }

        AudioChatManager.getInstance().muteRemoteAudio(isMute);

        PlayRoomActivity playRoomActivity = BaseAppManager.getPlayRoomActivity();
        if (playRoomActivity != null) {
            playRoomActivity.setPlayerMute(isMute);
        }

        if (!myselfMicState) {
            if(isMute) {
                AudioChatManager.getInstance().closeMic();
            }else {
                AudioChatManager.getInstance().openMic();
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_video_record:

                // If permission is missing, it is requested only when the context is an Activity.
                // Otherwise the click does nothing.
                if (PermissionUtil.checkAudioPermission(getContext())) {

                    if ((System.currentTimeMillis() - curTime) > 1000) {
                        try {
                            onStartRecord();
                            // curType changes only after onStartRecord has succeeded.
                            curType = 2;

                            updateImage();

                            curTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.recorder_permission));
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (getContext() instanceof Activity) {
                        PermissionUtil.requestPermissions((Activity) getContext());
                    }
                }

                break;

            case R.id.img_video_start:

                // No state check here; the start icon is visible only in state 3.
                onStartPlay();

                curType = 4;
                updateImage();
                setRoundBar();
                break;

            case R.id.img_video_stop:
                // This shares the debounce timestamp with the record click, so a stop within one
                // second of starting to record is ignored.
                if ((System.currentTimeMillis() - curTime) > 1000) {

                    if (curType == 2) {

                        try {
                            isAutoStop = false;
                            onStopRecord();
                            curType = 3;
                            updateImage();
                        } catch (Exception e) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.recorder_permission));
                            e.printStackTrace();
                        }
                    } else if (curType == 4) {

                        isAutoStop = false;
                        onStopPlay();
                        roundBar.stop();

                        curType = 3;
                        updateImage();
                    }

                    curTime = System.currentTimeMillis();
                }
                break;

            case R.id.fl_del:
                // Delete returns to idle, hides delete and save, then notifies the callback. Save
                // only notifies and leaves the state as it is.
                reset();

                hideOrShowHandel(false);

                if (onClickHandlerCb != null) {
                    onClickHandlerCb.onCancel();
                }
                break;

            case R.id.fl_save:
                if (onClickHandlerCb != null) {
                    onClickHandlerCb.onOk();
                }
                break;
        }
    }
}
