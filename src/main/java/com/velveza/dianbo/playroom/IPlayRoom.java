/*
 * Declares the MVP contracts for the play room screen as nested interfaces. IView, IModel and
 * IPresenter cover playback and room data. IPresenterVideoList with IViewVideoList covers the
 * paged video list, which takes a DataStOb observer for room detail refreshes and for a room that
 * is not found. IPresenterSessionLand with IModelSessionLand covers the chat session built on
 * IMMessage. Most IModel calls report through IFixedCb; postRelation and deleteRelation take a
 * BaseHttpCallback, and dbLoadPrDetail returns its list directly.
 */
package com.velveza.dianbo.playroom;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.chat.model.GetRelation;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.player.VPlayerView;
import com.velveza.dianbo.playmatch.model.entity.CollectionBean;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.PrEntity;
import com.velveza.dianbo.playroom.entity.PrUserInfoEntity;
import com.velveza.dianbo.playroom.entity.SessionUserInfo;
import com.velveza.dianbo.playroom.entity.TentDetail;
import com.velveza.dianbo.playroom.entity.VideoEntity;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.playroom.entity.wrap.WrapPlayRoomDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.presenter.SessionLandPresenter;

import java.util.List;
import java.util.Map;

/**
 * 描述:  1.  M: model层,提供封装好的给业务层使用的数据服务
 *        2.  V: View 界面层,界面显示
 *        3.  P: Presenter 业务层,view和model交互,view用来显示model的结果,同时响应界面点击等事件
 */
@SuppressWarnings("All")
public interface IPlayRoom {

    /**
     * The screen side of the playback contract; getPresenter lets view code reach the presenter it
     * is paired with.
     */
    interface IView {
        // *******************                   Function                 **************
        IPlayRoom.IPresenter getPresenter();

        void setSrouceSwitch(boolean showOrHide);

        /**
         * 播放器的回退功能
         */
        void leftBack();

        /**
         * 暂停播放
         */
        void stopVideo();

        /**
         * 设置是否是屏幕常亮
         */
        void setScreenOn(boolean on);

        /**
         * 获取当前网速
         *
         * @return
         */
        long getNetSpeed();

        /**
         * The hasFirstPlay state is held by the view and is set and read through this pair.
         */
        void setHasFirstPlay(boolean hasFirstPlay);

        boolean hasFirstPlay();

        boolean isGuideEnable();

        void notifyColl();//收藏信息变化的通知
        // *******************                   function end                 **************

        // =======================      Player 相关    ========================
        void postPlayerEvent(String str);

        void postPlayerEvent(String str, boolean success);

        void changePlayingVideo(long videoId);

        void showSelectList();

        void hideSelectList();

        void postHoldVideoCountDown();

        /**
         * 停止播放前 收集播放参数
         */
        void stopCountDown();

        /**
         * 加载视频进度，播放速度的UI显示
         */
        void setVideoBufferView(int what);
        // *******************                   Player end                 **************

        // ===================================================
        //                      视频列表相关
        // ===================================================
        void showCurVideoInList(long videoId);// 当前视频更新了,通知界面进行处理

        void setVideoTitle(String videoTitle);

        void setRoomTitle(String roomTitle);

        int openType();     //根据启动的方式返回对应的底部显示按钮

        int getFrom();      //数据来源

        /**
         * Pairs with isAD, the view's query for the same mode.
         */
        void setADMode(String adName, int countDown);

        boolean isAD();

        public boolean isLand();

        void showCover(String cover);

        boolean isVideoLoaded();

        String getFullTitle();

        String getVideoListTitle();

        PlayRomDetailEntity getDetailDatas();

        void showNetJudgeDialog();

        /**
         * 获取当前正在播放器的视频时间点,没有播放的时候返回0
         */
        long getCurrentPlayPosition();

        /**
         * Arguments follow the order of IPresenterVideoList.reset, which adds only openType at the
         * end; roomId and videoId are long, index and paging values int.
         */
        void showPage(long roomId, String tentId, long videoId, int index, int page, int size, int videoCount);

        /**
         * url and option share their types with IVideoParseCb.onSuc; startMs is the offset to
         * start from.
         */
        void showVideo(String url, Map<String, String> option, long startMs);

        void showVideoLoading();
    }

    /**
     * 播放房间相关的数据服务
     */
    interface IModel {
        /**
         * Takes both a page number and lastId, plus the isPrivateRoom flag as loadPlayingVideo
         * does, and answers with a list of VideoListEntity.
         */
        void loadVideoListV7(long prId, String tentId, int page, long lastId, boolean isPrivateRoom, IFixedCb<List<VideoListEntity>> listener);

        void loadPlayRoomDetail(long prId, String hashKey, IFixedCb<WrapPlayRoomDetail> listener);

        void postFavorite(long roomId, IFixedCb<String> listener);

        void deleteFravorite(long roomId, IFixedCb<String> listener);

        void getUserInfo(long userId, IFixedCb<PrUserInfoEntity> listener);//网络请求房间信息

        /**
         * relationId is an int, while the user ids taken by getUserInfo, getRelation and
         * postRelation are long.
         */
        void postTips(int isblack, int relationId, long reportTypeId, int type, IFixedCb<String> cb);//举报

        void getRelation(long userId, IFixedCb<GetRelation> listener);//查询比心拉黑信息

        /**
         * Unlike most calls here this takes a BaseHttpCallback; heart and block share this one
         * call, and title, when not empty, is sent as the uri.
         */
        void postRelation(long userId, String title, BaseHttpCallback<BaseResponse> listener);//增加比心和拉黑

        /**
         * Takes only the user id, with no title as postRelation has, and answers through the same
         * BaseHttpCallback type.
         */
        void deleteRelation(long userId, BaseHttpCallback<BaseResponse> listener);//取消比心和拉黑

        void cancleRequest();
        /**
         * 加载部落成员列表
         */
        void loadTentDetail(String tentId, String mode, IFixedCb<WrapTentDetail> listener);

        void loadPlayingVideo(long prId, String tentId, boolean isPrivateRoom,
                              IFixedCb<VideoListEntity> cb);

        /**
         * Returns its result directly rather than through a callback, so it runs on the caller's
         * thread.
         */
        List<PlayRomDetailEntity> dbLoadPrDetail();//本地加载房间信息

        /**
         * Has no callback, so the caller cannot learn whether the report arrived.
         */
        void postVideoError(String reason , String sourceType, String url,  long videoId, long videoSourceId);
    }

    interface IPresenter {
        // ***************  From GS ************************
        boolean isPrivateRoom();

        boolean isAliyun(VideoEntity videoEntity);

        /**
         * 释放所有资源
         */
        void release();
        void cancleRequest();
        // ------------------- 生命周期函数 -------------------------------------------
        // 播放器生命周期函数 -------------------------------
        boolean isAutoPlayEnable();

        void autoPlay();

        /**
         * onCompletion, onVideoPrepared and onBufferEnd each take a VPlayerView argument, so the
         * presenter is told which player view the event concerns.
         */
        void onCompletion(VPlayerView vPlayerView);

        void onVideoPrepared(VPlayerView vPlayerView);

        /**
         * Sets the flag read back by isCanPlayPrivate; setOwnerPlayComplete and
         * getOwnerPlayComplete form a similar pair.
         */
        void setCanPlayPrivate(boolean is);

        /**
         * 播放音频资源失败，
         */
        void onError(int what, int extra);//视频播放失败的回调

        void onBufferEnd(VPlayerView mPlayerView);

        void onSeekOver();

        void onBufferOverTime();

        void refreshDetail();

        boolean isCanPlayPrivate();

        PlayRomDetailEntity getPlayRoomDetail();

        VideoListEntity getPlayingEnitity();

        boolean hasListComplete();

        boolean getOwnerPlayComplete();

        void setOwnerPlayComplete(boolean is);

        void updateIntentExtra();

        void checkPlayNext();

        void toNextVideoSource();

        void setVideoCount(int count);

        PrEntity getPrEntity();

        void insertPlayData(CollectionBean collectionBean);

        void toNextMovie();

        void toPlayVideoWhenPrepared();

        void retryPlayingVideo();

        boolean isNoVideoSourceValid();

        long getChannelId();

        /**
         * 视频信息加载完毕，自动播放,需要区分第一次还是新资源加载的第一次。
         */
        void checkNeedContinuePlayVideo(int videoId, String videoTitle);

        void retryWhenPlayError();

        void playAliyunDelay(boolean openTimeTask, long delayMillis);

        /**
         * The postPrivatePlay family takes a seek position, a resume flag, or the current video's
         * id and title; the pause call takes nothing.
         */
        void postPrivatePlaySeek(long currentPosition);

        void postPrivatePlayStart(boolean isResume);

        void postPrivatePlayNext(long curVideoId, String videoTitle);

        void postPrivatePlayPause();

        void postRandomMatchingStartPlay();

        long getSeekMsToPlay();

        /**
         * playListId and ids are int, unlike the long video ids used elsewhere in this contract.
         */
        void postAddVideo(int playListId, List<Integer> ids, long channelId, String videoTitle);
    }

    /**
     * Presenter for the paged video list; it is set up through reset and exposes getters for the
     * playing video id, the video count and the loaded data.
     */
    interface IPresenterVideoList {
        boolean isPrivateRoom();

        /**
         * Takes every value the list is keyed on; prId and tentId name the room as in IModel.
         */
        void reset(long prId, String tentId, long playingVideoId, int playingVideoIndex, int pageCount, int pageSize, int videosCount, int openType);

        /**
         * Registers the observer for detail refreshes and a room not found, and returns a boolean.
         */
        boolean setDataStOb(DataStOb stOb);

        /**
         * Takes a raw DataCallBack, so the result type is unchecked; the id here is an int while
         * deleteVideo takes a long.
         */
        void deletePlayList(int videoId, DataCallBack callBack);

        void deleteVideo(long id);

        int getOpenType();

        void toDetail();

        long getPlayingVideoId();

        void setPlayingVideo(long videoId);

        void toFirstPage();

        void toMorePage();

        void setVideosCount(int totalCount);

        void fetchFirstVideos();

        int getVideosCount();

        List<VideoListEntity> getVideosData();

        PlayRomDetailEntity getDetailData();

        boolean orderVideosDatas(long videoId, List<VideoListEntity> videoEntities);
    }

    /**
     * Observer set through setDataStOb; it gets either the refreshed PlayRomDetailEntity or a
     * not-found signal.
     */
    interface DataStOb {
        void onPlayRoomDetailRefresh(PlayRomDetailEntity entity);
        void onPlayRoomNotFound();
    }

    /**
     * The list side has two detail layouts with their own show and hide calls, one shown from
     * PlayRomDetailEntity and one from TentDetail for private rooms.
     */
    interface IViewVideoList {
        void showDetailLayout(PlayRomDetailEntity detail);

        void hideDetailLayout();

        void showPrivateDetail(TentDetail tentDetail);

        void hidePrivateDetail();

        void showPlayingVideo(long videoId);

        void showVideosFai();

        void refreshListViewPosition(int postion);

        int getAdapterCount();
    }

    /**
     * Session chat presenter: bindSessionBuilding, bindSessionConnected and bindSessionFinished
     * mark session stages, and only the connected stage carries a SessionUserInfo.
     */
    interface IPresenterSessionLand {

        void bindMsg(List<IMMessage> msgs);

        void bindSessionBuilding();

        void bindSessionConnected(SessionUserInfo userInfo);

        void bindSessionFinished();

        /**
         * Takes the same list type that IModelSessionLand.loadLocalMsgs reports.
         */
        void bindLocalMsgs(List<IMMessage> msgs);

        void hideUserInfoDialog();

        void toUserInfo(Context context, long userId);

        void toSendMsg(String text, Context context);

        void call1v1AVChat();

        void hangUp1v1AVChat();

        void accept1v1AVChat();

        void createAVChatRoom();

        void joinAVChatRoom();

        void leaveAVChatRoom();

        void addHeart(Context context);

        void deleteHeart(Context context);

        void checkHeart(Context cxt);

        /**
         * Its callback type is nested in SessionLandPresenter, so this contract depends on that
         * class.
         */
        void getRelation(Context context, SessionLandPresenter.GetRelationCb getRelationCb);

        boolean hasHeart();

        boolean hasLahei();

        SessionUserInfo getSessUserInfo();

        void release();

        String getCurGsIdWYY();

        void setSessionViewBySt();
        int getSessionSt();

        String getCurGsId();

        int getChatState();
    }

    /**
     * Model for chat history: buildAnchor returns the IMMessage type that loadLocalMsgs takes as
     * its starting point, along with a query direction and a count limit.
     */
    interface IModelSessionLand {

        IMMessage buildAnchor(long startTimestamp, String sessionId, SessionTypeEnum type);

        void loadLocalMsgs(IFixedCb<List<IMMessage>> cb, IMMessage imMessage, QueryDirectionEnum queryDirectionEnum, int limit);

        /**
         * Returns nothing and takes no callback, so send results are not reported through this
         * call.
         */
        void sendTextMsg(String urId, SessionTypeEnum typeEnum, String msg);
    }
}
