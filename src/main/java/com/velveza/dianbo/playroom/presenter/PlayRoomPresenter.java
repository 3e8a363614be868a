/*
 * Drives playback for a play room: it loads the entry the server reports as playing, resolves that
 * entry's video sources one at a time through JSUrlParser, and hands the resulting URL, headers
 * and seek position to the view. Failures feed a recovery loop on retryHandler that parses each
 * source up to three times, moves to the next source, and gives up once errors have lasted over
 * ten seconds. A separate eight-second timer on handler can jump to the source that isAliyun
 * matches. All paths share prEntity and the list-complete, owner-complete and can-play flags. In
 * private and group rooms, start, pause, seek, next-video and add-video actions go to peers
 * through ControlMessageSendUtil and to the server through ApiHelper, and a local history table is
 * trimmed by its oldest row once it holds 100 or more.
 */
package com.velveza.dianbo.playroom.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.util.MANAndroid;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.app.MyApplication;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.mvp.model.SampleICb;
import com.velveza.dianbo.base.mvp.view.IBaseView;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.gen.CollectionBeanDao;
import com.velveza.dianbo.db.helper.AppSettingHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.db.manager.DbManager;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.player.VPlayerView;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.IVideoParseCb;
import com.velveza.dianbo.playroom.JSUrlParser;
import com.velveza.dianbo.playroom.entity.AddVideoEntity;
import com.velveza.dianbo.playroom.entity.LandInfoOfMine;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.PrEntity;
import com.velveza.dianbo.playroom.entity.PrGsMember;
import com.velveza.dianbo.playroom.entity.VideoEntity;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.playroom.entity.wrap.WrapAddVideoEntity;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.model.PrGsModel;
import com.velveza.dianbo.playroom.utils.ControlMessageSendUtil;
import com.velveza.dianbo.playroom.utils.PlayerForegroundPlayUtil;
import com.velveza.dianbo.playroom.utils.PrivateRoomSessionUtil;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.eventbus.EventCenter;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.NetworkUtils;
import com.velveza.dianbo.tools.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Player callbacks such as onBufferEnd, onSeekOver, onVideoPrepared, onCompletion and onError
 * arrive here with the VPlayerView or error codes. Every decision is answered through
 * IPlayRoom.IView calls like showVideo, stopVideo and setVideoBufferView.
 */
public class PlayRoomPresenter implements IPlayRoom.IPresenter, JSUrlParser.IJSParserCallback {

    private static final String tag = "PlayRoomPresenter";
    /**
     * Supplies the activity used for intent extras, dialogs, toasts, Glide loads and foreground
     * play.
     */
    IBaseView baseView;
    /**
     * Mutable play state shared by every path: room and session ids from the intent, the current
     * VideoListEntity, its source list and current source index, the parse try count, and the seek
     * base read by getSeekMsToPlay. It is assigned only in the constructor.
     */
    private PrEntity prEntity;
    IPlayRoom.IView playRoomView;
    /**
     * PlayRoomModel built on the activity; it loads the playing entry and reports video errors.
     */
    IPlayRoom.IModel model;
    /**
     * Resolves a source id into a playable URL. release, cancleRequest and the fallback task
     * cancel its request; the fallback task does so before it starts a new parse.
     */
    JSUrlParser mJSUrlParser;
    /**
     * Created with the no-argument constructor, so it uses the looper of the constructing thread.
     * It carries the fallback timer and the delayed page close, and release drops both.
     */
    Handler handler;
    /**
     * Carries only the pending retry or next-source runnable. Every postDelayed on it is preceded
     * by removeCallbacksAndMessages(null), so at most one such runnable waits at a time, and each
     * fresh load clears it.
     */
    Handler retryHandler;

    /**
     * 当前正在播放的视频index
     */
    private int mCurrVideoIndex;
    /**
     * 当前播放列表视频总数量
     */
    private int mVideoCount;
    /**
     * 列表视频是否已经播放完毕
     */
    private boolean mHasListComplete;
    /**
     * Reset to false at the start of autoPlay. A load sets it true when it finds a running video
     * to resume or when a creator resets finished progress, and false when the list has ended for
     * open types 114 and 119. The view reads it through isCanPlayPrivate.
     */
    private boolean mCanPlayPrivate;
    /**
     * 发起者是否已经播放完毕
     */
    private boolean mHasOwnerComplete;

    /**
     * 第一次出错的时间，用于判断重试是否超时
     */
    private long mErrorStartTime;

    /**
     * prEntity is created before updateIntentExtra because that call writes into it. The model and
     * the parser both receive the hosting activity.
     */
    public PlayRoomPresenter(IBaseView view, IPlayRoom.IView playRoomView) {
        this.baseView = view;
        this.playRoomView = playRoomView;
        model = new PlayRoomModel(view.getBaseActivity());
        mJSUrlParser = new JSUrlParser(view.getBaseActivity(), this);
        handler = new Handler();
        retryHandler = new Handler(Looper.getMainLooper());
        this.prEntity = new PrEntity();
        updateIntentExtra();
    }

    /**
     * Removes every pending message on both handlers, since a null token matches all of them, and
     * cancels an in-flight parse. Model requests are cancelled separately through cancleRequest.
     */
    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mJSUrlParser != null) {
            mJSUrlParser.cancelRequest();
        }
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Copies intent extras into prEntity. Missing extras fall back to -1 for the room and channel
     * ids, 111 for the open type and null for the strings. Calling it again overwrites all eight
     * fields.
     */
    @Override
    public void updateIntentExtra() {
        prEntity.setRoomId(baseView.getBaseActivity().getIntent().getLongExtra("prid", -1L));
        prEntity.setTentId(baseView.getBaseActivity().getIntent().getStringExtra("tentid"));
        prEntity.setGroupSessionId(baseView.getBaseActivity().getIntent().getStringExtra("key_group_session_id"));
        prEntity.setChannelId(baseView.getBaseActivity().getIntent().getLongExtra("key_channel_id", -1L));
        prEntity.setOpenType(baseView.getBaseActivity().getIntent().getIntExtra("open_type", 111));
        prEntity.setMatchToken(baseView.getBaseActivity().getIntent().getStringExtra("key_match_token"));
        prEntity.setGsInviterId(baseView.getBaseActivity().getIntent().getStringExtra("key_gs_inviter_id"));
        prEntity.setRoomOwnerSessionId(baseView.getBaseActivity().getIntent().getStringExtra("key_room_owner_id"));
    }

    /**
     * True for seven open types: 113, 114, 115, 117, 118, 119 and 121. The default 111 and the
     * type 116 handled by findHistoryPlayVideo are not private, so those rooms skip the list-end
     * checks in onSeekOver, checkPlayNext, toNextMovie and retryPlayingVideo.
     */
    @Override
    public boolean isPrivateRoom() {
        return getPrEntity() != null && (getPrEntity().getOpenType() == 115 ||
                getPrEntity().getOpenType() == 113 ||
                getPrEntity().getOpenType() == 114 ||
                getPrEntity().getOpenType() == 117 ||
                getPrEntity().getOpenType() == 118 ||
                getPrEntity().getOpenType() == 119 ||
                getPrEntity().getOpenType() == 121);
    }

    @Override
    public boolean isCanPlayPrivate() {
        return mCanPlayPrivate;
    }

    @Override
    public void setCanPlayPrivate(boolean can) {
        mCanPlayPrivate = can;
    }

    @Override
    public void autoPlay() {
        // 刚进入，初始化状态
        prEntity.setTryCount(0);
        // Drops any retry still queued from an earlier video, so it cannot reparse stale sources
        // after the new load.
        retryHandler.removeCallbacksAndMessages(null);
        // Zero means no error window is open. isRetryOvertime treats zero as already expired until
        // an error path sets a start time.
        mErrorStartTime = 0L;
        mCanPlayPrivate = false;
        // Loads the entry the server reports as playing for this room and passes whether the room
        // is private. On success, the open type decides between playing now, asking about mobile
        // data, resuming a running video, or declaring the list finished.
        model.loadPlayingVideo(prEntity.getRoomId(), prEntity.getTentId(), isPrivateRoom(), new IFixedCb<VideoListEntity>() {

            @Override
            public void onSuc(final VideoListEntity datas) {

                // The entry, title and cover stored here are what the parse callbacks,
                // postVideoError and getPlayingEnitity read later.
                prEntity.setCurVideo(datas);
                prEntity.setMovieName(datas.getTitle());
                prEntity.setCover(datas.getCover());
                LogUtil.w("xxxxx-prepare play", "Cover:" + datas.getCover());
                // The index and count feed the last-video test in onSeekOver and checkPlayNext,
                // which is index + 1 >= count.
                mCurrVideoIndex = datas.getIndex();
                mVideoCount = datas.getVideoCount();
                mHasListComplete = false;
                // 显示封面
                playRoomView.showCover(datas.getCover());
                // 更新视频序号
                playRoomView.showPage(prEntity.getRoomId(), prEntity.getTentId(), datas.getId(), datas.getIndex(), datas.getPage(), datas.getSize(), datas.getVideoCount());

                // Foreground play starts only when the view has a list title. The cover comes from
                // the entry, or from the room detail when the entry has none, and the notification
                // appears once Glide delivers the bitmap.
                if (!TextUtils.isEmpty(playRoomView.getVideoListTitle())) {
                    final String title = playRoomView.getVideoListTitle();
                    String imgStr = datas.getCover();
                    if (TextUtils.isEmpty(imgStr) && getPlayRoomDetail() != null) {
                        imgStr = getPlayRoomDetail().getCover();
                    }
                    Glide.with(baseView.getBaseActivity())
                            .asBitmap()
                            .load(Check.imgUrl(imgStr))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    PlayerForegroundPlayUtil.startForegroundPlay(baseView.getBaseActivity(), resource, title, datas.getTitle());
                                }
                            });
                }

                // 记录当前频道id
                if (datas.getChannelId() > 0) {
                    // This is a static on the activity. Here a missing or non-positive channel id
                    // clears it to 0, whereas the other reload paths keep the previous value.
                    PlayRoomActivity.currChannelId = datas.getChannelId();
                } else {
                    PlayRoomActivity.currChannelId = 0;
                }

                // Total list length in ms. startPoint and pausePoint are compared with
                // System.currentTimeMillis below, so they are epoch milliseconds. The list counts
                // as finished when the elapsed span exceeds this total, measured up to the pause
                // if paused and up to now otherwise.
                double durationSet = datas.getTotalDuration() * 1000;
                long startPoint = datas.getStartPoint();
                long pausePoint = datas.getPausePoint();
                // Open types 114 and 119 take the else branch. Every other type updates local
                // history first, then splits into the creator types (113, 115, 117, 118) and the
                // rest.
                if (prEntity.getOpenType() != 114 && prEntity.getOpenType() != 119) {
                    findHistoryPlayVideo(prEntity.getOpenType(), datas);
                    if (prEntity.getOpenType() != 113 && prEntity.getOpenType() != 115
                            && prEntity.getOpenType() != 118 && prEntity.getOpenType() != 117) {
                        // Types outside the creator set play at once when autoplay applies.
                        // Clearing forcePlay first means later isAutoPlayEnable checks no longer
                        // see an earlier toPlayVideoWhenPrepared request.
                        if (isAutoPlayEnable()) {
                            prEntity.setForcePlay(false);
                            updateAndPlay(datas);
                        } else {
                            // Autoplay is off here, so forcePlay is false and the case of Wi-Fi
                            // with the setting on is ruled out. The dialog therefore shows only
                            // when Wi-Fi is absent. On Wi-Fi the setting must be off, which makes
                            // both operands false.
                            if (!NetworkUtils.isWifiConnected(baseView.getBaseActivity()) ||
                                    AppSettingHelper.isVideoAutoPlayInWifi(baseView.getBaseActivity())) {
                                playRoomView.showNetJudgeDialog();
                            }
                            playRoomView.setVideoBufferView(1);
                        }
                    } else {
                        // 房间创建者
                        playRoomView.setVideoBufferView(1);
                        // Example: a total of 3,600 s gives 3,600,000 ms. With startPoint S, no
                        // pause, and now at S + 3,700,000, the span 3,700,000 exceeds the total,
                        // so the list is finished. With pausePoint S + 1,000,000 instead, the span
                        // is under the total and the resume branch is tried.
                        if (startPoint > 0 && (
                                pausePoint > 0 && pausePoint - startPoint > durationSet || pausePoint <= 0 && System.currentTimeMillis() - startPoint > durationSet
                        )) {
                            // 列表已经播放完毕，重置播放进度
                            if (isGroupRoom()) {
                                // Tells the other side to reset progress, through the group
                                // session in group rooms or the other party's session otherwise.
                                // It then asks the server to reset too, and the server's result is
                                // ignored.
                                ControlMessageSendUtil.sendPlayProgressResetMessage(getPrEntity().getGroupSessionId(), false);
                            } else {
                                ControlMessageSendUtil.sendPlayProgressResetMessage(PrivateRoomSessionUtil.currOtherSessionId, true);
                            }
                            ApiHelper.getInstance().postResetPlayProgress(this, prEntity.getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                                @Override
                                public void onSuc(int httpCode, int code, BaseResponse data) {

                                }

                                @Override
                                public void onFai(int httpCode, int code, String message) {

                                }

                                @Override
                                public void onError(int httpCode) {

                                }
                            });
                            // The creator may start the list again. mHasListComplete is set, so a
                            // video added later through postAddVideo switches straight to it via
                            // checkNeedContinuePlayVideo.
                            setCanPlayPrivate(true);
                            playRoomView.setHasFirstPlay(false);
                            mHasListComplete = true;
                            ToastUtils.showToast(baseView.getBaseActivity(), "视频已全部播放完毕");
                        } else if (datas.getCurrentPlaybackTime() > 0 && datas.getPlayStatus() == 1) {
                            // A running server-side session (positive playback time and status 1)
                            // lets the creator resume. stopCountDown runs before playback starts,
                            // and the mobile-data dialog follows the same rule as above.
                            mCanPlayPrivate = true;
                            playRoomView.stopCountDown();
                            if (isAutoPlayEnable()) {
                                toPlayVideoWhenPrepared();
                            } else {
                                if (!NetworkUtils.isWifiConnected(baseView.getBaseActivity()) ||
                                        AppSettingHelper.isVideoAutoPlayInWifi(baseView.getBaseActivity())) {
                                    playRoomView.showNetJudgeDialog();
                                }
                            }
                        }
                    }
                } else {
                    // For open types 114 and 119, list end also counts when the owner has already
                    // reported completion. This applies only when sPlayModeVersion > 0.
                    playRoomView.setVideoBufferView(1);
                    if (PlayRoomActivity.sPlayModeVersion > 0 && (mHasOwnerComplete ||
                            startPoint > 0 && (pausePoint > 0 && pausePoint - startPoint > durationSet || pausePoint <= 0 && System.currentTimeMillis() - startPoint > durationSet))) {
                        setCanPlayPrivate(false);
                        playRoomView.setHasFirstPlay(false);
                        mHasListComplete = true;
                        ToastUtils.showToast(baseView.getBaseActivity(), "视频已全部播放完毕");
                    } else if (datas.getCurrentPlaybackTime() > 0 && datas.getPlayStatus() == 1) {
                        mCanPlayPrivate = true;
                        playRoomView.stopCountDown();
                        if (isAutoPlayEnable()) {
                            toPlayVideoWhenPrepared();
                        } else {
                            if (!NetworkUtils.isWifiConnected(baseView.getBaseActivity()) ||
                                    AppSettingHelper.isVideoAutoPlayInWifi(baseView.getBaseActivity())) {
                                playRoomView.showNetJudgeDialog();
                            }
                        }
                    } else if (PlayRoomActivity.currOpenType == 119) {
                        playRoomView.postHoldVideoCountDown();
                    }
                }
            }

            @Override
            public void onFail(int responseCode, int code) {
                // A 404 means the room is gone, so dealWithPrDismiss(true) shows a notice and
                // closes the page. Any other failure only resets the buffer view.
                if (responseCode == 404) {
                    dealWithPrDismiss(true);
                } else {
                    if (playRoomView != null) {
                        playRoomView.setVideoBufferView(1);
                    }
                }
            }
        });
    }

    /**
     * Resyncs when buffering ends far from where shared playback should be. Example:
     * getSeekMsToPlay gives 125,000 ms and the player is at 80,000 ms; the gap of 45,000 exceeds
     * 30,000. Playback then stops, and either the fallback source is parsed at once or the entry
     * is reloaded from the server.
     */
    @Override
    public void onBufferEnd(VPlayerView player) {
        LogUtil.i("播放逻辑", "缓冲结束");
        if (getPrEntity() == null) {
            return;
        }
        long currposition = player.getCurrentPosition();
        long targetposition = getSeekMsToPlay();
        LogUtil.i("PlayRoomPresenter", "curposition:" + currposition + "、targetposition:" + targetposition);
        if (Math.abs(currposition - targetposition) > 30 * 1000) {
            LogUtil.i("播放逻辑", "缓冲结束  当前进度和目标进度相差过大 ");
            playRoomView.stopVideo();
            if (hasAliyun()) {
                LogUtil.i("播放逻辑", "切阿里云资源");
                // A zero delay clears mHasAliyunDelay and posts the fallback task to run
                // immediately on handler.
                playAliyunDelay(true, 0);
            } else {
                LogUtil.i("播放逻辑", "重新加载");
                toNextMovie();
            }
        }
    }

    /**
     * Handles the player reporting a seek past the end. At the last video of a private room with
     * sPlayModeVersion > 0, outside an ad, it ends the list exactly as checkPlayNext does;
     * otherwise it reloads through toNextMovie. Example: index 4 with count 5 gives 4 + 1 >= 5, so
     * the list ends.
     */
    @Override
    public void onSeekOver() {
        // 新版放映单，当前播放第几个视频，是否是最后一个
        if (PlayRoomActivity.sPlayModeVersion > 0 && isPrivateRoom()
                && mCurrVideoIndex + 1 >= mVideoCount && !playRoomView.isAD()) {
            if (prEntity == null || playRoomView == null) {
                return;
            }
            // Viewers in these two types lose permission to play and have their first-play flag
            // reset. Creators keep mCanPlayPrivate as it was.
            if (PlayRoomActivity.currOpenType == 119 ||
                    PlayRoomActivity.currOpenType == 114) {
                setCanPlayPrivate(false);
                playRoomView.setHasFirstPlay(false);
            }
            ToastUtils.showToast(baseView.getBaseActivity(), "视频已全部播放完毕");
            prEntity.setTryCount(0);
            playRoomView.setVideoBufferView(1);
            mHasListComplete = true;
            // Only creators broadcast the reset, but every client sends the server reset below.
            if (isRoomCreater()) {
                if (isGroupRoom()) {
                    ControlMessageSendUtil.sendPlayProgressResetMessage(getPrEntity().getGroupSessionId(), false);
                } else {
                    ControlMessageSendUtil.sendPlayProgressResetMessage(PrivateRoomSessionUtil.currOtherSessionId, true);
                }
            }
            ApiHelper.getInstance().postResetPlayProgress(this, prEntity.getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                }

                @Override
                public void onFai(int httpCode, int code, String message) {

                }

                @Override
                public void onError(int httpCode) {

                }
            });
        } else {
            LogUtil.i("播放逻辑", "播放异常 播放进度越界，重新加载");
            toNextMovie();
        }
    }

    /**
     * Opens the error window if none is open, then moves straight to the next source. This skips
     * the same-source retries that onError goes through.
     */
    @Override
    public void onBufferOverTime() {
        LogUtil.i("播放逻辑", "播放异常 缓冲超时");
        LogUtil.i("播放逻辑", "播放异常 缓冲超时，切换下一个源");
        if (mErrorStartTime == 0) {
            mErrorStartTime = System.currentTimeMillis();
        }
        toNextVideoSource();
    }

    /**
     * Cancels the fallback timer (a delay of -1 clears mHasAliyunDelay and posts nothing),
     * highlights the entry in the list and sets the title. The server duration is in seconds and
     * the player's in ms. Example: 1,500 s against 1,380,000 ms gives a gap of 120 > 60, which is
     * reported unless an ad is showing.
     */
    @Override
    public void onVideoPrepared(VPlayerView player) {
        playAliyunDelay(false, -1);
        playRoomView.showCurVideoInList(getPlayingEnitity().getId());

        if (getPrEntity() != null && getPrEntity().getCurVideo() != null) {
            playRoomView.setVideoTitle(getPrEntity().getMovieName());
            double durationServer = getPrEntity().getCurVideo().getVideoDuration();// 服务器提供的时长（秒）
            float durationLocal = (float) player.getDuration() / 1000;  // 视频实际时长
            LogUtil.i("播放逻辑", "视频时长 服务器时长:" + durationServer + "、真实时长：" + durationLocal);
            if (Math.abs(durationServer - durationLocal) > 60 && !playRoomView.isAD()) {
                postVideoError("android:服务器提供的视频时长：" + durationServer + "、播放时长：" + durationLocal);
                LogUtil.i("播放逻辑", "加载结束  服务器时长和真实时长相差过大 ");
            }
        }
    }

    @Override
    public void onCompletion(VPlayerView player) {
        LogUtil.i("播放逻辑", "播放完成");
        // When getPrepareOverTime is zero, the completion returns without advancing the list.
        if (player.getPrepareOverTime() == 0) {
            return;
        }
        checkPlayNext();
    }

    /**
     * At the last video of a private room with sPlayModeVersion > 0, outside an ad, it marks the
     * list complete, resets the try count and buffer view, broadcasts the reset if this client is
     * a creator, and resets server progress. In every other case it reloads the playing entry with
     * toNextMovie.
     */
    @Override
    public void checkPlayNext() {
        // 新版放映单，当前播放第几个视频，是否是最后一个
        if (PlayRoomActivity.sPlayModeVersion > 0 && isPrivateRoom()
                && mCurrVideoIndex + 1 >= mVideoCount
                && !playRoomView.isAD()) {
            if (prEntity == null || playRoomView == null) {
                return;
            }
            if (PlayRoomActivity.currOpenType == 119 ||
                    PlayRoomActivity.currOpenType == 114) {
                setCanPlayPrivate(false);
                playRoomView.setHasFirstPlay(false);
            }
            ToastUtils.showToast(baseView.getBaseActivity(), "视频已全部播放完毕");
            prEntity.setTryCount(0);
            playRoomView.setVideoBufferView(1);
            mHasListComplete = true;
            if (isRoomCreater()) {
                if (isGroupRoom()) {
                    ControlMessageSendUtil.sendPlayProgressResetMessage(getPrEntity().getGroupSessionId(), false);
                } else {
                    ControlMessageSendUtil.sendPlayProgressResetMessage(PrivateRoomSessionUtil.currOtherSessionId, true);
                }
            }
            ApiHelper.getInstance().postResetPlayProgress(this, prEntity.getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                }

                @Override
                public void onFai(int httpCode, int code, String message) {

                }

                @Override
                public void onError(int httpCode) {

                }
            });
        } else {
            LogUtil.i("播放逻辑", "播放完成 播放下一个视频");
            toNextMovie();
        }
    }

    /**
     * Reports the player codes, opens the error window if none is open, and enters
     * retryWhenPlayError. That path reparses the same source until its third attempt before moving
     * on.
     */
    @Override
    public void onError(int code, int extra) {
        postVideoError("该视频源无法播放 c: " + code + " e: " + extra);
        LogUtil.i("播放逻辑", "播放器错误 重试");
        if (mErrorStartTime == 0) {
            mErrorStartTime = System.currentTimeMillis();
        }
        retryWhenPlayError();
    }

    /**
     * 阿里源延迟播放是否正在等待
     */
    private boolean mHasAliyunDelay;

    /**
     * 是否打开阿里源延迟播放逻辑
     * 延迟到时仍未载入视频，则改为播放阿里源
     *
     * @param openTimeTask true：开始延迟播放倒计时，false：中断倒计时
     * @param delayMillis  延迟时间（毫秒）
     */
    @Override
    public void playAliyunDelay(boolean openTimeTask, long delayMillis) {

        // Any earlier timer is removed first, so only one fallback is ever pending.
        // mHasAliyunDelay is true only for a positive delay; while it is true,
        // isNoVideoSourceValid returns false and retry paths keep retrying past the ten-second
        // window. playById arms 8,000 ms, onVideoPrepared cancels with (false, -1), and
        // onBufferEnd fires at once with (true, 0).
        handler.removeCallbacks(aliyunDelayPlayTask);
        if (delayMillis > 0) {
            mHasAliyunDelay = true;
        } else {
            mHasAliyunDelay = false;
        }
        if (openTimeTask) {
            handler.postDelayed(aliyunDelayPlayTask, delayMillis);
        }
    }

    /**
     * 延迟播放阿里源Task
     */
    private Runnable aliyunDelayPlayTask = new Runnable() {
        // Runs when the timer from playAliyunDelay expires. It closes the error window and drops
        // queued retries, then stops if a video is already loaded or no fallback source exists.
        // Example: sources [A, B, fallback] give index 2. The running parse is cancelled, the
        // player is stopped and the try count is reset, so that source gets three attempts.
        @Override
        public void run() {
            LogUtil.i("播放逻辑", "十秒容错 播放阿里源");
            mHasAliyunDelay = false;
            retryHandler.removeCallbacksAndMessages(null);
            mErrorStartTime = 0;
            // The fallback only replaces a source that has not yet produced a loaded video.
            if (playRoomView.isVideoLoaded()) {
                LogUtil.i("播放逻辑", "十秒容错 已经载入了视频源");
                return;
            }
            if (prEntity.getCurSources() == null || prEntity.getCurSources().size() < 1) {
                LogUtil.i("播放逻辑", "十秒容错 当前视频源为空");
                return;
            }
            int aliyunIndex = -1;
            for (int i = 0; i < prEntity.getCurSources().size(); i++) {
                if (isAliyun(prEntity.getCurSources().get(i))) {
                    aliyunIndex = i;
                    break;
                }
            }
            if (aliyunIndex < 0) {
                LogUtil.i("播放逻辑", "十秒容错 找不到阿里源");
                return;
            }
            if (mJSUrlParser != null) {
                mJSUrlParser.cancelRequest();
            }
            playRoomView.stopVideo();
            prEntity.setTryCount(0);
            parseVideoUrlAndPlay(prEntity.getCurSources(), aliyunIndex);
        }
    };

    /**
     * Sets the seek base to the server's playback time in seconds, with now as the start instant.
     * getSeekMsToPlay therefore keeps advancing with wall time while the source is parsed. Parsing
     * then starts at source 0.
     */
    private void updateAndPlay(VideoListEntity entity) {

        if (entity == null) {
            return;
        }
        // 设置刚开始播放的时间点
        prEntity.setMovieSeekInitTime(System.currentTimeMillis());
        prEntity.setMovieSeek(entity.getCurrentPlaybackTime());
        prEntity.setMovieName(entity.getTitle());
        LogUtil.i("播放逻辑", "更新下标和进度成功\n" +
                "进度：" + entity.getCurrentPlaybackTime() + "\n" +
                "视频总时长:" + entity.getDuration() + "\n" +
                "视频标题：" + entity.getTitle());
        playById(entity);
    }

    /**
     * Same as the one-argument form, except that needRetry adds 5 seconds to the server playback
     * time; only retryPlayingVideo passes true. Example: a server time of 200 s gives a seek base
     * of 205 s.
     */
    private void updateAndPlay(VideoListEntity entity, boolean needRetry) {

        if (entity == null) {
            return;
        }
        // 设置刚开始播放的时间点
        prEntity.setMovieSeekInitTime(System.currentTimeMillis());
        if (needRetry) {
            prEntity.setMovieSeek(entity.getCurrentPlaybackTime() + 5);
        } else {
            prEntity.setMovieSeek(entity.getCurrentPlaybackTime());
        }

        prEntity.setMovieName(entity.getTitle());
        LogUtil.i("播放逻辑", "更新下标和进度成功\n" +
                "进度：" + entity.getCurrentPlaybackTime() + "\n" +
                "视频总时长:" + entity.getDuration() + "\n" +
                "视频标题：" + entity.getTitle());
        playById(entity);
    }

    /**
     * 从第一个视频源开始解析并播放指定视频
     */
    private void playById(VideoListEntity entity) {
        // Stores the sources for the retry paths, arms the 8,000 ms fallback timer, starts with
        // the first source and refreshes local history for the open type.
        LogUtil.i("播放逻辑", "加载视频资源 成功");
        final List<VideoEntity> sources = entity.getVideoSources();
        prEntity.setCurSources(sources);
        playAliyunDelay(true, 8000);
        parseVideoUrlAndPlay(sources, 0);
        //更新放映历史
        findHistoryPlayVideo(prEntity.getOpenType(), entity);
    }

    /**
     * 是否有阿里资源
     */
    private boolean hasAliyun() {

        // Linear scan of the current sources; returns false when there are none.
        if (prEntity != null && prEntity.getCurSources() != null && prEntity.getCurSources().size() >= 1) {
            for (int i = 0; i < prEntity.getCurSources().size(); i++) {
                if (isAliyun(prEntity.getCurSources().get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 解析指定下标的视频源并播放
     *
     * @param htmlIndex 所处列表中的下标
     */
    private void parseVideoUrlAndPlay(final List<VideoEntity> sources, final int htmlIndex) {

        // Requires a current entry and an htmlIndex inside the list. Otherwise it reports the
        // error, shows the failure dialog and resets, with no further retry queued.
        final VideoListEntity entity = prEntity.getCurVideo();
        if (sources == null || entity == null || sources.size() <= htmlIndex) {
            postVideoError("解析错误: 视频源列表为空");
            DialogUi.videoPlayFail(baseView.getBaseActivity());
            if (prEntity != null && playRoomView != null) {
                prEntity.setTryCount(0);
                playRoomView.setVideoBufferView(1);
            }
            return;
        }
        final VideoEntity playVideoEntity = sources.get(htmlIndex);
        final long videoId = playVideoEntity.getId();
        // The try count rises on every parse and is not reset per source, so retryOrNextSource can
        // rely on tryCount % 3. Example: source 0 parses with counts 1, 2 and 3; after the third
        // failure source 1 parses as 4, 5 and 6.
        prEntity.setCurSourceIndex(htmlIndex);
        prEntity.setTryCount(prEntity.getTryCount() + 1);
        LogUtil.i("播放逻辑", "解析 第" + prEntity.getTryCount() % 3 + "次解析视频：" + entity.getTitle());

        // Brackets the parse with parseBegin here and parseEnd in both callbacks, which pass true
        // on success and false on failure.
        playRoomView.postPlayerEvent("parseBegin");

        final long requestStartTime = System.currentTimeMillis();
        mJSUrlParser.requestParse(videoId, entity.getAdCountdown(), new IVideoParseCb() {
            @Override
            public void onSuc(String realUrl, String sourceId, Map<String, String> header, float durationResult, int inAd, String sourceUrl) {
                // 页面已销毁时不再处理
                if (playRoomView == null) {
                    return;
                }
                // A successful parse ends the error episode: queued retries are dropped and the
                // ten-second window is closed, so a later failure opens a new window.
                retryHandler.removeCallbacksAndMessages(null);
                mErrorStartTime = 0;
                LogUtil.i("播放逻辑", "解析 解析成功 开始播放");
                double durationSet = getPrEntity().getCurVideo().getVideoDuration();
                LogUtil.i("播放逻辑", "视频时长 服务器时长:" + durationSet + "、解析时长：" + durationResult);
                // A negative parsed duration skips this check. Otherwise a gap of more than 60 s
                // from the server's value is reported, and playback continues anyway.
                if (durationResult >= 0 && Math.abs(durationSet - durationResult) > 60) {
                    postVideoError("android:服务器提供的视频时长：" + durationSet + "、解析时长：" + durationResult);
                }

                // Keeps the resolved URL, headers, source label and source URL on prEntity for the
                // rest of the screen.
                prEntity.setMoviePath(realUrl);
                prEntity.setMoveHeader(header);
                prEntity.setMovieSource(sourceId);
                prEntity.setSourceUrl(sourceUrl);

                playRoomView.postPlayerEvent("parseEnd", true);

                // adName stays null unless the parse flags an ad (inAd == 1). It is then chosen
                // from the source type, and unknown types get a generic label.
                int adCountDown = (int) prEntity.getCurVideo().getAdCountdown();
                String adName = null;
                if (inAd == 1) {
                    switch (playVideoEntity.getType() == null ? "" : playVideoEntity.getType()) {
                        case "bilibili_ext":
                            adName = "BiliBili";
                            break;
                        case "iqiyi_ext":
                            adName = "爱奇艺";
                            break;
                        case "qq_ext":
                            adName = "腾讯视频";
                            break;
                        default:
                            adName = "其他网站";
                            break;
                    }
                }
                playRoomView.setADMode(adName, adCountDown);
                // During an ad the start position is 30 minus the countdown, for example 30 - 10 =
                // 20. Otherwise the shared seek position is used.
                if (playRoomView.isAD()) {
                    // 当前正处于广告，跳转到时间点
                    playRoomView.showVideo(realUrl, header, (30 - adCountDown));
                } else {
                    // durationSet is in seconds, so it is scaled to ms before the comparison with
                    // getSeekMsToPlay. Example: 600 s gives 600,000 ms; a seek of 598,500 leaves
                    // 1,500 < 3,000, so playback starts at 595,500.
                    if (durationSet * 1000 < getSeekMsToPlay() || durationSet * 1000 - getSeekMsToPlay() < 3000) {
                        // 视频时长太短或者正好播放结束，向前调3秒
                        playRoomView.showVideo(realUrl, header, (getSeekMsToPlay() - 3000));
                    } else {
                        playRoomView.showVideo(realUrl, header, getSeekMsToPlay());
                    }
                }
                //解析成功，记录来源
                String sourceName = sourceId;
                // Maps the parser's site label to a short analytics key. Two labels share one key,
                // and unmatched labels are reported as other.
                switch (sourceId) {
                    case "乐视网":
                        sourceName = "letv";
                        break;
                    case "哔哩哔哩":
                        sourceName = "bilibili";
                        break;
                    case "爱奇艺":
                        sourceName = "iqiyi";
                        break;
                    case "搜狐":
                        sourceName = "sohu";
                        break;
                    case "优酷网":
                        sourceName = "youku";
                        break;
                    case "土豆":
                        sourceName = "youku";
                        break;
                    case "nil":
                        sourceName = "NOSource";
                        break;
                    case "aliyun":
                        sourceName = "aliyun";
                        break;
                    case "wg":
                        sourceName = "wg";
                        break;
                    default:
                        sourceName = "other";
                        break;
                }


                LogUtil.i("播放逻辑", "解析 解析成功 开始播放" + sourceName);
                int type = NetworkUtil.getNetworkClass(MyApplication.getInstance());
                String networkType = "other";
                // The 3G, 4G and Wi-Fi network classes get labels. Every other value is reported as
                // "other".
                switch (type) {
                    case NetworkUtil.NETWORK_CLASS_3_G:
                        networkType = "3G";
                        break;
                    case NetworkUtil.NETWORK_CLASS_4_G:
                        networkType = "4G";
                        break;
                    case NetworkUtil.NETWORK_CLASS_WIFI:
                        networkType = "wi-fi";
                        break;
                }


                // Milliseconds since requestParse was called, that is, the time to the first parse
                // result.
                long requsetOverTime = System.currentTimeMillis() - requestStartTime;
                Map<String, String> map = new HashMap<>();
                map.put("network", networkType);
                map.put("time", String.valueOf(requsetOverTime));
                map.put("source", sourceName);
                map.put("networkSpeed", String.valueOf(playRoomView.getNetSpeed()));
                map.put("videoID", String.valueOf(videoId));
                map.put("success", "yes");
                // Sends one first-request event with network, time, source, speed, video id and
                // success flag, plus a per-source event.
                MANAndroid.eventByProperties(MANAndroid.KEY_VIDEO_FIRST_REQUEST, map);
                MANAndroid.eventByProperty(MANAndroid.VideoList_VideoPlay_VideoSource_ZHJ, "Source", sourceName);
            }

            @Override
            public void onFail(String responseCode, String jsCode) {
                if (playRoomView == null) {
                    return;
                }
                // Mirrors the success report with success set to no. The source key comes from the
                // source entry's type rather than from the parser's label.
                postVideoError("解析错误: resCode: " + responseCode + " jsCode: " + jsCode);
                LogUtil.w("xxxxx-js failed", "解析 解析失败: reCode: " + responseCode + " jsCode: " + jsCode);
                playRoomView.postPlayerEvent("parseEnd", false);
                int type = NetworkUtil.getNetworkClass(MyApplication.getInstance());
                String networkType = "other";
                switch (type) {
                    case NetworkUtil.NETWORK_CLASS_3_G:
                        networkType = "3G";
                        break;
                    case NetworkUtil.NETWORK_CLASS_4_G:
                        networkType = "4G";
                        break;
                    case NetworkUtil.NETWORK_CLASS_WIFI:
                        networkType = "wi-fi";
                        break;
                }
                long requsetOverTime = System.currentTimeMillis() - requestStartTime;
                Map<String, String> map = new HashMap<>();
                map.put("network", networkType);
                map.put("time", String.valueOf(requsetOverTime));

                // TextUtils.isEmpty covers both null and empty, and either becomes NOSource before
                // the switch runs.
                String sourceName = playVideoEntity.getType();

                if (TextUtils.isEmpty(sourceName)) {
                    sourceName = "NOSource";
                } else {
                    // 其他类型保留原值
                    switch (sourceName) {
                        case "哔哩哔哩":
                            sourceName = "bilibili";
                            break;
                        case "爱奇艺":
                            sourceName = "iqiyi";
                            break;
                        case "搜狐":
                            sourceName = "sohu";
                            break;
                        case "优酷网":
                            sourceName = "youku";
                            break;
                        case "土豆":
                            sourceName = "youku";
                            break;
                        case "nil":
                            sourceName = "NOSource";
                            break;
                        case "乐视网":
                            sourceName = "letv";
                            break;
                        default:
                            break;
                    }
                }

                map.put("source", sourceName);
                map.put("networkSpeed", String.valueOf(playRoomView.getNetSpeed()));
                map.put("videoID", String.valueOf(videoId));
                map.put("success", "no");
                MANAndroid.eventByProperties(MANAndroid.KEY_VIDEO_FIRST_REQUEST, map);
                // Opens the error window on the first failure, so the retry below is timed from
                // this point.
                if (mErrorStartTime == 0) {
                    mErrorStartTime = System.currentTimeMillis();
                }
                retryWhenPlayError();
            }
        });
    }

    @Override
    public long getSeekMsToPlay() {
        // Example: a movieSeek of 120 s, a start instant T and now at T + 4,500 give 124,500 ms.
        // With no start instant recorded the result is 120,000 ms. It returns 0 only when prEntity
        // is null.
        if (getPrEntity() != null) {
            // 记录了起播时间时，加上起播后经过的时长
            return getPrEntity().getMovieSeekInitTime() == 0 ?
                    (getPrEntity().getMovieSeek() * 1000)
                    : (getPrEntity().getMovieSeek() * 1000 + System.currentTimeMillis() - getPrEntity().getMovieSeekInitTime());
        } else {
            return 0;
        }
    }

    @Override
    public boolean isNoVideoSourceValid() {
        // True when there are no sources. Otherwise true only when the current source is the last
        // one or the fallback type, its try count is a multiple of three, and no fallback timer is
        // pending. Example: three sources, index 2 and try count 6 give true; try count 5 gives
        // false.
        if (prEntity.getCurSources() == null || prEntity.getCurSources().size() < 1) {
            return true;
        } else {
            boolean lastSource = prEntity.getCurSourceIndex() == prEntity.getCurSources().size() - 1;
            boolean aliyun = isAliyun(prEntity.getCurSources().get(prEntity.getCurSourceIndex()));
            boolean lastRetry = prEntity.getTryCount() % 3 == 0;
            return (lastSource || aliyun) && lastRetry && !mHasAliyunDelay;
        }
    }

    /**
     * 解析失败或者正常播放时错误的处理
     */
    private void retryOrNextSource(VideoEntity videoEntity) {
        // A try count that is a multiple of three means this source has had its three parses, so
        // the next source is tried. Otherwise the same source is reparsed after 1,000 ms. The
        // exception is when errors have lasted past ten seconds with no fallback timer pending:
        // then the failure dialog shows and the try count resets.
        if (prEntity.getTryCount() % 3 == 0) {
            toNextVideoSource();
        } else {
            if (isRetryOvertime() && !mHasAliyunDelay) {
                retryHandler.removeCallbacksAndMessages(null);
                mErrorStartTime = 0;
                DialogUi.videoPlayFail(baseView.getBaseActivity());
                if (prEntity != null && playRoomView != null) {
                    prEntity.setTryCount(0);
                    playRoomView.setVideoBufferView(1);
                }
            } else {
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parseVideoUrlAndPlay(prEntity.getCurSources(), prEntity.getCurSourceIndex());
                    }
                }, 1000);
            }
        }
    }

    /**
     * 本次解析是否已经超过了重试的最大时间（重试十秒）
     */
    private boolean isRetryOvertime() {
        long timeNow = System.currentTimeMillis();
        // A zero mErrorStartTime counts as timed out (now minus 0 is far over 10 s), so every
        // error path must set the start time before it asks for a retry. A start time after the
        // current clock also counts as timed out. Example: errors began at 1,000,000 ms and it
        // is now 1,012,000 ms, so 12,000 > 10,000 and the retry window is closed.
        return timeNow < mErrorStartTime || timeNow - mErrorStartTime > 10 * 1000;
    }

    /**
     * 切换到下一个源进行解析
     *
     * @param index 当前正在解析的index
     */
    private void toNextVideoSource(final List<VideoEntity> sources, final int index) {

        // sources must be non-null, since size() is called on it. If another source is left, it is
        // parsed after 1,000 ms. At the end of the list the same index is reparsed after 1,000 ms
        // until the window expires with no fallback pending. Example: two sources and index 1 give
        // nextIndex 2, which is not < 2, so source 1 is retried.
        final int nextIndex = index + 1;
        boolean canNext = nextIndex < sources.size();   // 是否还有下一个源可以解析
        LogUtil.i("播放逻辑", "解析 下一个视频源下标：" + nextIndex);
        if (canNext) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parseVideoUrlAndPlay(sources, nextIndex);
                }
            }, 1000);
        } else {
            LogUtil.i("播放逻辑", "解析 没有下一个源可解析了");
            if (isRetryOvertime() && !mHasAliyunDelay) {
                // 已经超过重试最大时间
                retryHandler.removeCallbacksAndMessages(null);
                mErrorStartTime = 0;
                DialogUi.videoPlayFail(baseView.getBaseActivity());
                if (prEntity != null && playRoomView != null) {
                    prEntity.setTryCount(0);
                    playRoomView.setVideoBufferView(1);
                }
            } else {
                // 重试当前源
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parseVideoUrlAndPlay(sources, index);
                    }
                }, 1000);
            }
        }
    }

    // 出现播放或解析错误时重试
    @Override
    public void retryWhenPlayError() {
        // Reads the current source by index, so prEntity must already hold sources from playById
        // and a valid index.
        retryOrNextSource(prEntity.getCurSources().get(prEntity.getCurSourceIndex()));
    }

    /**
     * 重新获取当前播放的视频信息并刷新显示
     */
    @Override
    public void refreshDetail() {
        // 重置重试状态
        prEntity.setTryCount(0);
        // Clearing the retry queue here drops any pending reparse, even though this method never
        // starts playback itself.
        retryHandler.removeCallbacksAndMessages(null);
        mErrorStartTime = 0;

        // Refreshes only the entry, title, cover, index and count, the foreground notification,
        // the channel id and the page display. mHasListComplete and the seek base stay untouched,
        // and a failed load is ignored.
        model.loadPlayingVideo(prEntity.getRoomId(), prEntity.getTentId(), isPrivateRoom(), new IFixedCb<VideoListEntity>() {
            @Override
            public void onSuc(final VideoListEntity datas) {
                prEntity.setCurVideo(datas);
                prEntity.setMovieName(datas.getTitle());
                prEntity.setCover(datas.getCover());
                mCurrVideoIndex = datas.getIndex();
                mVideoCount = datas.getVideoCount();

                if (!TextUtils.isEmpty(playRoomView.getVideoListTitle())) {
                    final String title = playRoomView.getVideoListTitle();
                    String imgStr = datas.getCover();
                    if (TextUtils.isEmpty(imgStr) && getPlayRoomDetail() != null) {
                        imgStr = getPlayRoomDetail().getCover();
                    }
                    Glide.with(baseView.getBaseActivity())
                            .asBitmap()
                            .load(Check.imgUrl(imgStr))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    PlayerForegroundPlayUtil.startForegroundPlay(baseView.getBaseActivity(), resource, title, datas.getTitle());
                                }
                            });
                }

                // 记录当前频道id
                if (datas.getChannelId() > 0) {
                    PlayRoomActivity.currChannelId = datas.getChannelId();
                }
                playRoomView.showPage(prEntity.getRoomId(), prEntity.getTentId(), datas.getId(), datas.getIndex(), datas.getPage(), datas.getSize(), datas.getVideoCount());
            }

            @Override
            public void onFail(int responseCode, int code) {

            }
        });
    }

    /**
     * 放映单被禁用的处理
     * 提示用户；若自己的供神房间是当前放映单则退出供神
     *
     * @param closePage 是否随后关闭页面
     */
    private void dealWithPrDismiss(final boolean closePage) {

        // The notice text depends on isPrivateRoom. The LandInfoOfMine lookup then decides the
        // close delay: 300 ms after leaving the room's own entry when this room matches, and 500
        // ms in every other case. With closePage false nothing closes, but the entry is still
        // removed.
        LogUtil.i("播放逻辑", "放映单被禁用");

        if (isPrivateRoom()) {
            DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_notice_fai, "来晚了，房间已关闭QAQ。试试其他好玩的功能吧~");
        } else {
            DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_notice_fai, "放映厅已被禁用");
        }

        final PrGsModel gsModel = new PrGsModel(baseView.getBaseActivity());
        gsModel.getLandListOfMine(new SampleICb<LandInfoOfMine>() {
            @Override
            public void onSuc(LandInfoOfMine datas) {
                if (datas.isHasRoom()) {
                    PrGsMember master = datas.getRoom().getRoomOwnerInfo();
                    // Compares the owner record's playlist id with this room's id from the intent.
                    final boolean isCurPrGs = master.getPlaylistId() == getPrEntity().getRoomId();
                    if (isCurPrGs) {
                        // 是当前供神放映单
                        gsModel.deleteGsEnter(master.getId(), new SampleICb<String>() {
                            @Override
                            public void onSuc(String datas) {
                                // The page closes after deleteGsEnter whether it succeeds or
                                // fails.
                                if (closePage) {
                                    closeActivityDelay(300);
                                }
                            }

                            @Override
                            public void onFai(int code) {
                                if (closePage) {
                                    closeActivityDelay(300);
                                }
                            }
                        });
                    } else {
                        if (closePage) {
                            closeActivityDelay(500);
                        }
                    }
                } else {
                    if (closePage) {
                        closeActivityDelay(500);
                    }
                }
            }

            @Override
            public void onFai(int code) {
                if (closePage) {
                    closeActivityDelay(500);
                }
            }

            @Override
            public void onEmpty() {
                if (closePage) {
                    closeActivityDelay(500);
                }
            }
        });

    }

    /**
     * 延迟退出页面
     */
    private void closeActivityDelay(long delayMillis) {

        // Posted on handler, so release cancels a pending close. The view is finished only when it
        // is the PlayRoomActivity itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playRoomView instanceof PlayRoomActivity) {
                    ((PlayRoomActivity) playRoomView).finish();
                }
            }
        }, delayMillis);
    }

    @Override
    public void toNextMovie() {
        // Reloads whatever the server now lists as playing; it runs after completion, resync, seek
        // overrun and a successful change of video. Retry state is reset and the loading view is
        // shown before the request goes out.
        LogUtil.i("播放逻辑", "播放下一个视频");
        // 重置重试状态
        prEntity.setTryCount(0);
        playRoomView.showVideoLoading();
        retryHandler.removeCallbacksAndMessages(null);
        mErrorStartTime = 0;

        model.loadPlayingVideo(prEntity.getRoomId(), prEntity.getTentId(), isPrivateRoom(), new IFixedCb<VideoListEntity>() {
            @Override
            public void onSuc(final VideoListEntity datas) {

                prEntity.setCurVideo(datas);
                prEntity.setMovieName(datas.getTitle());
                prEntity.setCover(datas.getCover());
                mHasListComplete = false;
                playRoomView.showCover(datas.getCover());
                mCurrVideoIndex = datas.getIndex();
                mVideoCount = datas.getVideoCount();
                if (!TextUtils.isEmpty(playRoomView.getVideoListTitle())) {
                    final String title = playRoomView.getVideoListTitle();
                    String imgStr = datas.getCover();
                    if (TextUtils.isEmpty(imgStr) && getPlayRoomDetail() != null) {
                        imgStr = getPlayRoomDetail().getCover();
                    }
                    Glide.with(baseView.getBaseActivity())
                            .asBitmap()
                            .load(Check.imgUrl(imgStr))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    PlayerForegroundPlayUtil.startForegroundPlay(baseView.getBaseActivity(), resource, title, datas.getTitle());
                                }
                            });
                }

                // 记录当前频道id
                if (datas.getChannelId() > 0) {
                    PlayRoomActivity.currChannelId = datas.getChannelId();
                }
                double durationSet = datas.getTotalDuration() * 1000;
                long startPoint = datas.getStartPoint();
                long pausePoint = datas.getPausePoint();
                // Tests for list end in private rooms with sPlayModeVersion > 0. The list has
                // ended either when the owner has finished and this client is not a creator, or
                // when the elapsed span passes the total, as in autoPlay. Because && binds tighter
                // than ||, the owner pair is one alternative and the timing test the other.
                if (PlayRoomActivity.sPlayModeVersion > 0 && isPrivateRoom() &&
                        (mHasOwnerComplete && !isRoomCreater() || startPoint > 0 && (pausePoint > 0 && pausePoint - startPoint > durationSet ||
                                pausePoint <= 0 && System.currentTimeMillis() - startPoint > durationSet))) {
                    // 房间创建者重置播放进度
                    if (prEntity.getOpenType() == 113 ||
                            prEntity.getOpenType() == 115 ||
                            prEntity.getOpenType() == 118 ||
                            prEntity.getOpenType() == 117) {
                        if (isGroupRoom()) {
                            ControlMessageSendUtil.sendPlayProgressResetMessage(getPrEntity().getGroupSessionId(), false);
                        } else {
                            ControlMessageSendUtil.sendPlayProgressResetMessage(PrivateRoomSessionUtil.currOtherSessionId, true);
                        }
                        ApiHelper.getInstance().postResetPlayProgress(this, prEntity.getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse data) {

                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {

                            }

                            @Override
                            public void onError(int httpCode) {

                            }
                        });
                        setCanPlayPrivate(true);
                        playRoomView.setHasFirstPlay(false);
                    }
                    // Viewer types are judged here by the activity's static open type rather than
                    // by prEntity; they may not restart the list.
                    if (PlayRoomActivity.currOpenType == 119
                            || PlayRoomActivity.currOpenType == 114) {
                        setCanPlayPrivate(false);
                        playRoomView.setHasFirstPlay(false);
                    }
                    mHasListComplete = true;
                    playRoomView.setVideoBufferView(1);
                    ToastUtils.showToast(baseView.getBaseActivity(), "视频已全部播放完毕");
                } else {
                    // The list has not finished, so the seek base is rebuilt from the server's
                    // playback time and parsing starts at source 0.
                    updateAndPlay(datas);
                }
            }

            @Override
            public void onFail(int responseCode, int code) {
                if (responseCode == 404) {
                    dealWithPrDismiss(false);
                } else {
                    if (playRoomView != null) {
                        playRoomView.setVideoBufferView(1);
                    }
                }
            }
        });
    }

    /**
     * Reads the activity's static open type, not prEntity. It covers the same four types as the
     * creator branch in autoPlay.
     */
    private boolean isRoomCreater() {
        return PlayRoomActivity.currOpenType == 113 ||
                PlayRoomActivity.currOpenType == 115 ||
                PlayRoomActivity.currOpenType == 118 ||
                PlayRoomActivity.currOpenType == 117;
    }

    @Override
    public void retryPlayingVideo() {
        // Same flow as toNextMovie, except that the cover is not shown again and playback starts 5
        // s past the server's position through updateAndPlay(datas, true).
        LogUtil.i("播放逻辑", "加载超时重试逻辑");
        // 重置重试状态
        prEntity.setTryCount(0);
        playRoomView.showVideoLoading();
        retryHandler.removeCallbacksAndMessages(null);
        mErrorStartTime = 0;

        model.loadPlayingVideo(prEntity.getRoomId(), prEntity.getTentId(), isPrivateRoom(), new IFixedCb<VideoListEntity>() {
            @Override
            public void onSuc(final VideoListEntity datas) {

                prEntity.setCurVideo(datas);
                prEntity.setMovieName(datas.getTitle());
                prEntity.setCover(datas.getCover());
                mHasListComplete = false;

                mCurrVideoIndex = datas.getIndex();
                mVideoCount = datas.getVideoCount();
                if (!TextUtils.isEmpty(playRoomView.getVideoListTitle())) {
                    final String title = playRoomView.getVideoListTitle();
                    String imgStr = datas.getCover();
                    if (TextUtils.isEmpty(imgStr) && getPlayRoomDetail() != null) {
                        imgStr = getPlayRoomDetail().getCover();
                    }
                    Glide.with(baseView.getBaseActivity())
                            .asBitmap()
                            .load(Check.imgUrl(imgStr))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    PlayerForegroundPlayUtil.startForegroundPlay(baseView.getBaseActivity(), resource, title, datas.getTitle());
                                }
                            });
                }

                // 记录当前频道id
                if (datas.getChannelId() > 0) {
                    PlayRoomActivity.currChannelId = datas.getChannelId();
                }
                double durationSet = datas.getTotalDuration() * 1000;
                long startPoint = datas.getStartPoint();
                long pausePoint = datas.getPausePoint();
                // Same list-end test as in toNextMovie.
                if (PlayRoomActivity.sPlayModeVersion > 0 && isPrivateRoom() &&
                        (mHasOwnerComplete && !isRoomCreater() || startPoint > 0 && (pausePoint > 0 && pausePoint - startPoint > durationSet ||
                                pausePoint <= 0 && System.currentTimeMillis() - startPoint > durationSet))) {
                    // 房间创建者重置播放进度
                    if (prEntity.getOpenType() == 113 ||
                            prEntity.getOpenType() == 115 ||
                            prEntity.getOpenType() == 118 ||
                            prEntity.getOpenType() == 117) {
                        if (isGroupRoom()) {
                            ControlMessageSendUtil.sendPlayProgressResetMessage(getPrEntity().getGroupSessionId(), false);
                        } else {
                            ControlMessageSendUtil.sendPlayProgressResetMessage(PrivateRoomSessionUtil.currOtherSessionId, true);
                        }
                        ApiHelper.getInstance().postResetPlayProgress(this, prEntity.getTentId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                            @Override
                            public void onSuc(int httpCode, int code, BaseResponse data) {

                            }

                            @Override
                            public void onFai(int httpCode, int code, String message) {

                            }

                            @Override
                            public void onError(int httpCode) {

                            }
                        });
                        setCanPlayPrivate(true);
                        playRoomView.setHasFirstPlay(false);
                    }
                    if (PlayRoomActivity.currOpenType == 119
                            || PlayRoomActivity.currOpenType == 114) {
                        setCanPlayPrivate(false);
                        playRoomView.setHasFirstPlay(false);
                    }
                    mHasListComplete = true;
                    playRoomView.setVideoBufferView(1);
                    ToastUtils.showToast(baseView.getBaseActivity(), "视频已全部播放完毕");
                } else {
                    // The list has not finished, so playback starts 5 s past the server's playback
                    // time.
                    updateAndPlay(datas, true);
                }
            }

            @Override
            public void onFail(int responseCode, int code) {
                if (responseCode == 404) {
                    dealWithPrDismiss(false);
                } else {
                    if (playRoomView != null) {
                        playRoomView.setVideoBufferView(1);
                    }
                }
            }
        });
    }

    @Override
    public void toNextVideoSource() {
        // Continues from the current source index. onBufferOverTime uses it, which skips the
        // same-source retries.
        toNextVideoSource(prEntity.getCurSources(), prEntity.getCurSourceIndex());
    }

    @Override
    public VideoListEntity getPlayingEnitity() {
        return prEntity.getCurVideo();
    }

    @Override
    public PlayRomDetailEntity getPlayRoomDetail() {
        // Detail data lives in the view. autoPlay and the reload paths use its cover when the
        // entry has none.
        return playRoomView.getDetailDatas();
    }


    @Override
    public long getChannelId() {
        // Read from the intent on each call rather than from prEntity, with -1 when the extra is
        // missing.
        return baseView.getBaseActivity().getIntent().getLongExtra("key_channel_id", -1);
    }

    @Override
    public PrEntity getPrEntity() {
        return prEntity;
    }

    @Override
    public boolean isAutoPlayEnable() {
        // True on Wi-Fi with the Wi-Fi autoplay setting on, or whenever forcePlay is set. Example:
        // mobile data with forcePlay false gives false.
        boolean isWifi = NetworkUtils.isWifiConnected(baseView.getBaseActivity());
        boolean isWifiAutoEnable = AppSettingHelper.isVideoAutoPlayInWifi(baseView.getBaseActivity());
        return (isWifi && isWifiAutoEnable) || prEntity.isForcePlay();
    }

    @Override
    public boolean isAliyun(VideoEntity entity) {
        // Case-insensitive match. A null type gives false, because equalsIgnoreCase returns false
        // for null.
        return "aliyun".equalsIgnoreCase(entity.getType());
    }

    @Override
    public void toPlayVideoWhenPrepared() {
        // With an entry loaded, it plays now. Otherwise forcePlay is set, so isAutoPlayEnable
        // passes once the entry arrives. Either way the buffer view switches to state 2.
        boolean readly = prEntity.getCurVideo() != null;
        if (readly) {
            updateAndPlay(prEntity.getCurVideo());
        } else {
            prEntity.setForcePlay(true);
        }
        playRoomView.setVideoBufferView(2);
    }

    @Override
    public void postPrivatePlayStart(final boolean hasFirstPlay) {
        // Only logs the server reply.
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.w("xxxxx-http str", "start res: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.w("xxxxx-http str", "start res error: " + response.code());
            }
        };
        // Group rooms send the start message to the group session and to this user's own id from
        // UserInfoHelper, then call the server with 0. Positions are the view's position divided
        // by 1000. The title field is empty when hasFirstPlay is true.
        if (isGroupRoom()) {
            ControlMessageSendUtil.sendStartPlayMessage(getPrEntity().getGroupSessionId(),
                    playRoomView.getCurrentPlayPosition() / 1000,
                    hasFirstPlay ? "" : playRoomView.getFullTitle(),
                    true);
            ControlMessageSendUtil.sendStartPlayMessage(UserInfoHelper.getNeteaseId(),
                    playRoomView.getCurrentPlayPosition() / 1000,
                    hasFirstPlay ? "" : playRoomView.getFullTitle(),
                    false);
            ApiHelper.getInstance().postStartPrivatePlay(this, getPrEntity().getTentId(), 0, callback);
        } else {
            // One-to-one rooms first send a test message to the other party. On success, both
            // control messages and a server call with 0 follow; on failure, only the server call
            // goes out, with 1.
            ControlMessageSendUtil.sendTestMessage(PrivateRoomSessionUtil.currOtherSessionId, new ControlMessageSendUtil.MessageSendCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.w("xxxxx-sendMessage", "test success: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    ControlMessageSendUtil.sendStartPlayMessage(PrivateRoomSessionUtil.currOtherSessionId,
                            playRoomView.getCurrentPlayPosition() / 1000,
                            hasFirstPlay ? "" : playRoomView.getFullTitle(),
                            false);
                    ControlMessageSendUtil.sendStartPlayMessage(UserInfoHelper.getNeteaseId(),
                            playRoomView.getCurrentPlayPosition() / 1000,
                            hasFirstPlay ? "" : playRoomView.getFullTitle(),
                            false);
                    ApiHelper.getInstance().postStartPrivatePlay(this, getPrEntity().getTentId(), 0, callback);
                }

                @Override
                public void onFail(int code) {
                    LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    ApiHelper.getInstance().postStartPrivatePlay(this, getPrEntity().getTentId(), 1, callback);
                }
            });
        }
    }

    @Override
    public void postRandomMatchingStartPlay() {
        // Server-only start call with flag 0. The reply is ignored and no control messages are
        // sent.
        ApiHelper.getInstance().postStartPrivatePlay(this, getPrEntity().getTentId(), 0, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {

            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }
        });
    }

    @Override
    public void postPrivatePlayPause() {
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.w("xxxxx-http str", "pause res: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.w("xxxxx-http str", "pause res error: " + response.code());
            }
        };

        // Same routing as postPrivatePlayStart. Group rooms message the group and self and call
        // the server with 0; one-to-one rooms probe the other party first and send 1 to the server
        // only when the probe fails.
        if (isGroupRoom()) {
            ControlMessageSendUtil.sendPausePlayMessage(getPrEntity().getGroupSessionId(), playRoomView.getCurrentPlayPosition() / 1000, true);
            ControlMessageSendUtil.sendPausePlayMessage(UserInfoHelper.getNeteaseId(), playRoomView.getCurrentPlayPosition() / 1000, false);
            ApiHelper.getInstance().putPausePrivatePlay(this, getPrEntity().getTentId(), 0, callback);
        } else {
            ControlMessageSendUtil.sendTestMessage(PrivateRoomSessionUtil.currOtherSessionId, new ControlMessageSendUtil.MessageSendCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.w("xxxxx-sendMessage", "test success: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    ControlMessageSendUtil.sendPausePlayMessage(PrivateRoomSessionUtil.currOtherSessionId, playRoomView.getCurrentPlayPosition() / 1000, false);
                    ControlMessageSendUtil.sendPausePlayMessage(UserInfoHelper.getNeteaseId(), playRoomView.getCurrentPlayPosition() / 1000, false);
                    ApiHelper.getInstance().putPausePrivatePlay(this, getPrEntity().getTentId(), 0, callback);
                }

                @Override
                public void onFail(int code) {
                    LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    ApiHelper.getInstance().putPausePrivatePlay(this, getPrEntity().getTentId(), 1, callback);
                }
            });
        }
    }

    @Override
    public void postPrivatePlaySeek(final long progress) {
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.w("xxxxx-http str", "seek res: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.w("xxxxx-http str", "seek res error: " + response.code());
            }
        };

        // Any pending overtime seek in ControlMessageSendUtil is cancelled before a new seek is
        // announced. Messages carry whole seconds, so 95,500 ms gives 95, while the server gets
        // the ms value and the current video id. getCurVideo must therefore be non-null.
        ControlMessageSendUtil.cancelOverTimeSeek();
        if (isGroupRoom()) {
            ControlMessageSendUtil.sendGroupSeekVideoMessage(getPrEntity().getGroupSessionId(), (progress / 1000));
            ControlMessageSendUtil.sendSeekVideoMessage(UserInfoHelper.getNeteaseId(), (progress / 1000));
            ApiHelper.getInstance().putPrivateSeekVideo(this, getPrEntity().getTentId(), progress, getPrEntity().getCurVideo().getId(), 0, callback);
        } else {
            ControlMessageSendUtil.sendTestMessage(PrivateRoomSessionUtil.currOtherSessionId, new ControlMessageSendUtil.MessageSendCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.w("xxxxx-sendMessage", "test success: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    ControlMessageSendUtil.sendSeekVideoMessage(PrivateRoomSessionUtil.currOtherSessionId, (progress / 1000));
                    ControlMessageSendUtil.sendSeekVideoMessage(UserInfoHelper.getNeteaseId(), (progress / 1000));
                    ApiHelper.getInstance().putPrivateSeekVideo(this, getPrEntity().getTentId(), progress, getPrEntity().getCurVideo().getId(), 0, callback);
                }

                @Override
                public void onFail(int code) {
                    LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    ApiHelper.getInstance().putPrivateSeekVideo(this, getPrEntity().getTentId(), progress, getPrEntity().getCurVideo().getId(), 1, callback);
                }
            });
        }
    }

    /**
     * Set just before this client sends a change request, either in a group room or after a
     * successful probe. The success callback clears it once the change is broadcast, and a failed
     * probe clears it so nothing is broadcast.
     */
    private boolean selfSendChangeVideo = false;

    @Override
    public void postPrivatePlayNext(final long videoId, final String videoTitle) {

        // Counts the action separately for group and one-to-one rooms before any request is sent.
        if (isGroupRoom()) {    // 多人点击次数
            MANAndroid.eventById(MANAndroid.KEY_MULTIUSER_HOST_NEXTVIDEO_GAJ);
        } else {
            MANAndroid.eventById(MANAndroid.KEY_1V1_HOST_NEXTVIDEO_ZHJ);
        }
        BaseHttpCallback<BaseResponse> callBackSec = new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                // Broadcasts the change to the room and to this user's own id only when this
                // client started it with a reachable peer, then clears the flag.
                if (selfSendChangeVideo) {

                    ControlMessageSendUtil.sendChangeVideoMessage(
                            isGroupRoom() ? getPrEntity().getGroupSessionId() : PrivateRoomSessionUtil.currOtherSessionId,
                            videoTitle,
                                    isGroupRoom());
                    ControlMessageSendUtil.sendChangeVideoMessage(UserInfoHelper.getNeteaseId(),
                            videoTitle,
                            false);
                    selfSendChangeVideo = false;
                }

                // The server now points at the new video, so toNextMovie reloads it and plays from
                // the server's position.
                playRoomView.changePlayingVideo(videoId);
                toNextMovie();
                Toast.makeText(baseView.getBaseActivity(), "换片成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                Toast.makeText(baseView.getBaseActivity(), "切换视频失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int httpCode) {
                Toast.makeText(baseView.getBaseActivity(), "切换视频失败，请重试", Toast.LENGTH_SHORT).show();
            }
        };
        if (isGroupRoom()) {
            selfSendChangeVideo = true;
            ApiHelper.getInstance().putPrivatePlayNext(this, getPrEntity().getTentId(), videoId, 0, callBackSec);
        } else {
            ControlMessageSendUtil.sendTestMessage(PrivateRoomSessionUtil.currOtherSessionId, new ControlMessageSendUtil.MessageSendCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.w("xxxxx-sendMessage", "test success: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    selfSendChangeVideo = true;
                    ApiHelper.getInstance().putPrivatePlayNext(this, getPrEntity().getTentId(), videoId, 0, callBackSec);
                }

                @Override
                public void onFail(int code) {
                    LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    selfSendChangeVideo = false;
                    ApiHelper.getInstance().putPrivatePlayNext(this, getPrEntity().getTentId(), videoId, 1, callBackSec);
                }
            });
        }
    }

    /**
     * Open types 117, 118 and 119. 117 and 118 are also creator types in isRoomCreater; 119 is
     * not.
     */
    public boolean isGroupRoom() {
        return getPrEntity().getOpenType() == 117 ||
                getPrEntity().getOpenType() == 118 ||
                getPrEntity().getOpenType() == 119;
    }

    @Override
    public void postVideoError(String reason) {
        LogUtil.w("xxxxx-post error", "reason: " + reason);
        // Reports only when an entry is loaded and the current source index lies inside the source
        // list. The model receives the source type, URI and id, plus the entry id.
        if (prEntity != null && prEntity.getCurSources() != null && prEntity.getCurVideo() != null &&
                prEntity.getCurSourceIndex() < prEntity.getCurSources().size()) {
            VideoEntity curSource = prEntity.getCurSources().get(prEntity.getCurSourceIndex());
            long videoId = prEntity.getCurVideo().getId();
            model.postVideoError(reason, curSource.getType(), curSource.getUri(), videoId, curSource.getId());
        }
    }

    /**
     * Plays the same role as selfSendChangeVideo, for postAddVideo.
     */
    private boolean selfSendAddVideo = false;

    /**
     * 添加视频到放映厅
     *
     * @param videoIdList 为了提供添加失败时，删除添加成功的视频索引
     * @param videoTitle  点歌消息提示
     */
    @Override
    public void postAddVideo(final int albumId, final List<Integer> videoIdList, long channelId, final String videoTitle) {

        BaseHttpCallback<WrapAddVideoEntity> callback = new BaseHttpCallback<WrapAddVideoEntity>(WrapAddVideoEntity.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapAddVideoEntity wrapEntity) {
                // Success needs a non-empty data list whose first item is non-null. Otherwise the
                // same failure toast as onError shows.
                if (wrapEntity == null || wrapEntity.getData() == null) {
                    Toast.makeText(baseView.getBaseActivity(), "添加视频失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    List<AddVideoEntity> addVideoEntities = wrapEntity.getData();
                    if (addVideoEntities.size() > 0 && addVideoEntities.get(0) != null) {
                        Toast.makeText(baseView.getBaseActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                        // Broadcasts the addition to the room when this client started it with a
                        // reachable peer. It then always notifies the search and history listeners
                        // and sends the message to this user's own id.
                        if (selfSendAddVideo) {
                            ControlMessageSendUtil.sendAddVideoMessage(
                                    isGroupRoom() ? getPrEntity().getGroupSessionId() : PrivateRoomSessionUtil.currOtherSessionId,
                                    isGroupRoom(), null, 0, videoTitle);
                            selfSendAddVideo = false;
                        }
                        EventCenter.postEvent("Search_Movie");
                        EventBus.getDefault().post("refresh_history");
                        ControlMessageSendUtil.sendAddVideoMessage(UserInfoHelper.getNeteaseId(),
                                false, null, 0, videoTitle);
                        // If the list had already ended, checkNeedContinuePlayVideo switches
                        // straight to the first added video.
                        checkNeedContinuePlayVideo(addVideoEntities.get(0).getVideoId(), addVideoEntities.get(0).getTitle());
                    } else {
                        Toast.makeText(baseView.getBaseActivity(), "添加视频失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                Toast.makeText(baseView.getBaseActivity(), message, Toast.LENGTH_SHORT).show();
                // For server codes 5 to 9, each requested video id is removed from local history
                // through deleteVideo. Other codes only show the server message.
                switch (code) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (videoIdList != null && videoIdList.size() > 0) {
                            for (int i = 0; i < videoIdList.size(); i++) {
                                int vId = videoIdList.get(i);
                                deleteVideo(albumId, vId);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onError(int httpCode) {
                Toast.makeText(baseView.getBaseActivity(), "添加视频失败，请重试", Toast.LENGTH_SHORT).show();
            }
        };
        // Group rooms send with a final flag of 0. One-to-one rooms probe first and send 1 only
        // when the probe fails.
        if (isGroupRoom()) {
            selfSendAddVideo = true;
            ApiHelper.getInstance().putPrivateAddVideo(this, getPrEntity().getTentId(), albumId, videoIdList, channelId, 1, 0, callback);
        } else {
            ControlMessageSendUtil.sendTestMessage(PrivateRoomSessionUtil.currOtherSessionId, new ControlMessageSendUtil.MessageSendCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.w("xxxxx-sendMessage", "test success: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    selfSendAddVideo = true;
                    ApiHelper.getInstance().putPrivateAddVideo(this, getPrEntity().getTentId(), albumId, videoIdList, channelId, 1, 0, callback);
                }

                @Override
                public void onFail(int code) {
                    LogUtil.w("xxxxx-sendMessage", "test fail: sessionId: " + PrivateRoomSessionUtil.currOtherSessionId);
                    selfSendAddVideo = false;
                    ApiHelper.getInstance().putPrivateAddVideo(this, getPrEntity().getTentId(), albumId, videoIdList, channelId, 1, 1, callback);
                }
            });
        }
    }

    @Override
    public void cancleRequest() {
        // Cancels model requests and any parse. Queued retries and the fallback timer stay on the
        // handlers until release.
        model.cancleRequest();
        if (mJSUrlParser != null) {
            mJSUrlParser.cancelRequest();
        }
    }


    /**
     * 写入本地播放记录，记录达到100条时先删除最早的一条
     */
    @Override
    public void insertPlayData(CollectionBean re) {
        // Records are keyed by album id plus AlbumVideoId, which is written from the video id on
        // insert. Below 100 rows a new record is inserted directly; at 100 or more, the row with
        // the smallest insert time is deleted first. Example: 100 rows give one delete and one
        // insert, leaving 100.
        CollectionBeanDao collectionBeanDao = DbManager.getInstance().getDaoSession().getCollectionBeanDao();
        int currentVid = re.getVideoId();
        int currAlbumId = re.getAlbumId();
        LogUtil.i("insertPlayData", "当前Vid" + currentVid);
        LogUtil.i("insertPlayData", "当前AlbumId" + currAlbumId);
        List<CollectionBean> collectionBeanList = collectionBeanDao.queryBuilder().list();
        int size = collectionBeanList.size();
        if (collectionBeanList != null && size > 0) {
            CollectionBean findAlum = collectionBeanDao.queryBuilder().where(CollectionBeanDao.Properties.AlbumId.eq(currAlbumId),
                    CollectionBeanDao.Properties.AlbumVideoId.eq(currentVid)).unique();
            // A repeat play of the same album and video keeps one row and moves it to the newest
            // insert time.
            if (findAlum != null) {
                LogUtil.i("insertPlayData", "数据库中有这条数据");
                findAlum.setInsertTime(System.currentTimeMillis());
                collectionBeanDao.update(findAlum);
            } else {
                // A zero video id leaves historyVideoId unset, while a non-zero id is also stored
                // there.
                if (currentVid == 0) {
                    if (size <= 99) {  //不能>=100
                        LogUtil.i("insertPlayData", "数据库中没有这条数据<=99>>" + currentVid + "alumId>>>" + currAlbumId);
                        re.setAlbumVideoId(currentVid);
                        re.setInsertTime(System.currentTimeMillis());
                        collectionBeanDao.insert(re);
                    } else if (size >= 100) {
                        //查询时间最小的删除
                        CollectionBean cb = collectionBeanDao.queryBuilder()
                                .orderAsc(CollectionBeanDao.Properties.InsertTime)
                                .limit(1)
                                .build().unique();
                        // If no oldest row is found, the new record is not inserted.
                        if (cb != null) {
                            LogUtil.i("insertPlayData", "数据库中没有这条数据>= 100>>" + cb.getVideoId() + ">>" + cb.getTitle());
                            collectionBeanDao.delete(cb);
                            re.setAlbumVideoId(currentVid);
                            re.setInsertTime(System.currentTimeMillis());
                            collectionBeanDao.insert(re);
                        }
                    }
                } else if (currentVid != 0) {
                    if (size <= 99) {  //不能>=100
                        LogUtil.i("insertPlayData", "数据库中没有这条数据<=99>>" + currentVid + "alumId>>>" + currAlbumId);
                        re.setHistoryVideoId(currentVid);
                        re.setAlbumVideoId(currentVid);
                        re.setInsertTime(System.currentTimeMillis());
                        collectionBeanDao.insert(re);
                    } else if (size >= 100) {
                        //查询时间最小的删除
                        CollectionBean cb = collectionBeanDao.queryBuilder()
                                .orderAsc(CollectionBeanDao.Properties.InsertTime)
                                .limit(1)
                                .build().unique();
                        if (cb != null) {
                            LogUtil.i("insertPlayData", "数据库中没有这条数据>= 100>>" + cb.getVideoId() + ">>" + cb.getTitle());
                            collectionBeanDao.delete(cb);
                            re.setHistoryVideoId(currentVid);
                            re.setAlbumVideoId(currentVid);
                            re.setInsertTime(System.currentTimeMillis());
                            collectionBeanDao.insert(re);
                        }
                    }
                }
            }
        } else {
            // The table is empty, so the record is inserted without any lookup.
            LogUtil.i("insertPlayData", "数据库中没有数据>>");
            re.setHistoryVideoId(currentVid);
            re.setAlbumVideoId(currentVid);
            re.setInsertTime(System.currentTimeMillis());
            collectionBeanDao.insert(re);
        }
    }

    /**
     * 列表已经播放完毕时，直接切换到新添加的视频
     */
    @Override
    public void checkNeedContinuePlayVideo(int videoId, String videoTitle) {
        // Acts only after a list end has set mHasListComplete. A load that starts a video clears
        // the flag again in autoPlay, toNextMovie and retryPlayingVideo.
        if (mHasListComplete) {
            postPrivatePlayNext(videoId, videoTitle);
        }
    }

    /**
     * 判断房间中的视频列表是否已经播放完毕
     */
    @Override
    public boolean hasListComplete() {
        return mHasListComplete;
    }

    @Override
    public void setOwnerPlayComplete(boolean isComplete) {
        // Read in autoPlay for open types 114 and 119, and in toNextMovie and retryPlayingVideo
        // for non-creators; there it counts as list end.
        mHasOwnerComplete = isComplete;
    }

    @Override
    public boolean getOwnerPlayComplete() {
        return mHasOwnerComplete;
    }

    @Override
    public void setVideoCount(int videoCount) {
        // Changes the last-video test (index + 1 >= count) that onSeekOver and checkPlayNext use.
        mVideoCount = videoCount;
    }


    /**
     * 更新本地的播放记录
     * 有这条剧集记录就更新剧集，否则更新所属合辑的记录
     */
    private void findHistoryPlayVideo(int openType, VideoListEntity playingVideo) {
        // Runs only for open types 113, 115 and 116 and never inserts. It updates the episode
        // record for this album and video, or else the album record stored with AlbumVideoId 0,
        // setting the title, historyVideoId and insert time. Exceptions from the lookup or update
        // are caught and printed.
        if (openType == 113 ||
                openType == 115 ||
                openType == 116) {
            LogUtil.i("insertPlayData", "数据库中updateLocalPlay更新创建记录");
            int currAlbumId = playingVideo.getAlbumId();
            long currVId = playingVideo.getId();
            String title = playingVideo.getTitle();
            CollectionBeanDao collectionBeanDao = DbManager.getInstance().getDaoSession().getCollectionBeanDao();
            List<CollectionBean> collectionBeanList = collectionBeanDao.queryBuilder().list();
            int size = collectionBeanList.size();
            if (collectionBeanList != null && size > 0) {
                CollectionBean findAlum = collectionBeanDao.queryBuilder().where(CollectionBeanDao.Properties.AlbumId.eq(currAlbumId),
                        CollectionBeanDao.Properties.AlbumVideoId.eq(currVId)).unique();
                try {
                    //判断历史中有没有这条电影的这条剧集
                    if (findAlum != null) {
                        LogUtil.i("insertPlayData", "数据库中updateLocalPlay>>有这条剧集记录");
                        findAlum.setTitle(title);
                        findAlum.setHistoryVideoId((int) currVId);
                        findAlum.setInsertTime(System.currentTimeMillis());
                        collectionBeanDao.update(findAlum);
                    } else {
                        // 如果没有这条剧集记录，那就查询有没有这个合辑
                        CollectionBean alumBean = collectionBeanDao.queryBuilder().where(CollectionBeanDao.Properties.AlbumId.eq(currAlbumId),
                                CollectionBeanDao.Properties.AlbumVideoId.eq(0)).unique();
                        // The album record uses AlbumVideoId 0; it takes the latest episode's id
                        // as its history id and that episode's title.
                        if (alumBean != null) {
                            LogUtil.i("insertPlayData", "数据库中alumBean>>说明是合辑");
                            alumBean.setTitle(title);
                            alumBean.setHistoryVideoId((int) currVId);
                            alumBean.setInsertTime(System.currentTimeMillis());
                            collectionBeanDao.update(alumBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteVideo(int aumId, long videoid) {
        LogUtil.i("insertPlayData", "删除的当前Vid" + videoid);
        LogUtil.i("insertPlayData", "删除的当前AlbumId" + aumId);
        CollectionBeanDao collectionBeanDao = DbManager.getInstance().getDaoSession().getCollectionBeanDao();
        List<CollectionBean> collectionBeanList = collectionBeanDao.queryBuilder().list();
        int size = collectionBeanList.size();
        // Deletes the matching album and video record if one exists. refresh_history is posted
        // whenever the table is non-empty, even when nothing matched, and exceptions are printed.
        if (collectionBeanList != null && size > 0) {
            try {
                CollectionBean findAlum = collectionBeanDao.queryBuilder().where(CollectionBeanDao.Properties.AlbumId.eq(aumId),
                        CollectionBeanDao.Properties.AlbumVideoId.eq(videoid)).unique();
                if (findAlum != null) {
                    LogUtil.i("insertPlayData", "删除的当前不等于空");
                    DbManager.getInstance().getDaoSession().getCollectionBeanDao().delete(findAlum);
                }
                EventBus.getDefault().post("refresh_history");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
