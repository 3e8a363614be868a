/*
 * Loads and pages the video list of a play room for a presenter. reset stores the room ids, the
 * playing video's id and position, and the paging figures. toFirstPage loads the room detail first
 * and only on success clears the list and fetches the page holding the playing video; toMorePage
 * appends further pages, wrapping from the last page back to page 0. Private rooms, chosen by
 * openType, load a tent detail by tentId; other rooms load a play room detail by prId. Both paths
 * pass the detail to the optional DataStOb observer and put an id into static fields on
 * PlayRoomActivity. reset must run before any fetch, because it creates the two lists the
 * callbacks fill.
 */
package com.velveza.dianbo.playroom.presenter;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.mvp.model.IFixedCb;
import com.velveza.dianbo.base.mvp.view.IBaseView;
import com.velveza.dianbo.base.mvp.view.IListView;
import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.db.helper.UserInfoHelper;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.playroom.DataCallBack;
import com.velveza.dianbo.playroom.DialogUi;
import com.velveza.dianbo.playroom.IPlayRoom;
import com.velveza.dianbo.playroom.entity.PlayRomDetailEntity;
import com.velveza.dianbo.playroom.entity.TentDetail;
import com.velveza.dianbo.playroom.entity.VideoListEntity;
import com.velveza.dianbo.playroom.entity.wrap.WrapPlayRoomDetail;
import com.velveza.dianbo.playroom.entity.wrap.WrapTentDetail;
import com.velveza.dianbo.playroom.model.PlayRoomModel;
import com.velveza.dianbo.playroom.utils.ListUtils;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class PrVideoListPresenter implements IPlayRoom.IPresenterVideoList {

    private static final String tag = "视频列表逻辑";

    IBaseView baseView;
    IListView.View listView;
    IPlayRoom.IViewVideoList videosView;

    IPlayRoom.IModel prModel;
    IPlayRoom.DataStOb dataStOb;

    private long prId;
    private String tentId;

    /**
     * Detail of the current room; for private rooms it is converted from TentDetail. It is null
     * after reset until a detail load succeeds.
     */
    private PlayRomDetailEntity mDetaiData;
    /**
     * Videos in list order, kept in step with what is appended to listView; fetchMoreVideos
     * compares its size with videosCount.
     */
    private List<VideoListEntity> mVideosData;
    /**
     * Videos that came before the playing one on its first page, held back until paging wraps
     * round to curPage.
     */
    private List<VideoListEntity> headVideosData;

    private int videosCount;
    private int pageCount;

    /**
     * 111 is not among the private values, so by default the play room path keyed by prId is used.
     */
    private int openType = 111;
    private int pageSize;

    /**
     * Zero-based index of the page that holds the playing video; paging stops short of fetching it
     * a second time.
     */
    private int curPage;
    /**
     * Index of the last page loaded; set to -1 when paging wraps, so the next request is for page
     * 0.
     */
    private int loadPage;

    /**
     * -1 means no playing video; orderVideosDatas then leaves the list unchanged.
     */
    private long playingVideoId = -1;
    private int playingVideoIndex;

    private boolean isSubcribing = false;

    public PrVideoListPresenter(IBaseView baseView, IPlayRoom.IViewVideoList videosView, IListView.View listView) {
        this.listView = listView;
        this.baseView = baseView;
        this.videosView = videosView;

        prModel = new PlayRoomModel(baseView.getBaseActivity());
    }

    @Override
    public void reset(long prId, final String tentId, long playingVideoId, int playingVideoIndex, int pageCount, int pageSize, int videosCount, int openType) {
        this.prId = prId;
        this.tentId = tentId;
        this.pageCount = pageCount;
        this.videosCount = videosCount;
        this.playingVideoIndex = playingVideoIndex;
        this.playingVideoId = playingVideoId;
        this.pageSize = pageSize;
        this.openType = openType;

        // pageSize must be non-zero, or this division throws. Example: playingVideoIndex 23 and
        // pageSize 10 give curPage 2.
        this.curPage = playingVideoIndex / pageSize;
        this.loadPage = curPage;

        this.isSubcribing = false;
        this.mDetaiData = null;
        // Fresh lists, so videos of the previous room are not carried over.
        this.mVideosData = new ArrayList<>();
        this.headVideosData = new ArrayList<>();
    }

    @Override
    public void toFirstPage() {
        fetchDetail();
    }

    @Override
    public void toMorePage() {
        fetchMoreVideos();
    }

    @Override
    public void toDetail() {
        if (isPrivateRoom()) {
            prModel.loadTentDetail(tentId, UserInfoHelper.getToken(), new IFixedCb<WrapTentDetail>() {
                @Override
                public void onSuc(WrapTentDetail datas) {
                    // A missing tent or album goes through onFail(-1, -1). Since -1 is not 404,
                    // the room is not reported as not found.
                    if (datas.getData() == null || datas.getData().getAlbum() == null) {
                        onFail(-1, -1);
                        return;
                    }
                    PlayRoomActivity.currDiffuseId = datas.getData().getDiffuseId();
                    videosView.showPrivateDetail(datas.getData());
                    videosView.hideDetailLayout();

                    // Converted so that observers get the same entity type for both kinds of room.
                    mDetaiData = datas.getData().convertToPlayRoomDetail();
                    if (dataStOb != null) {
                        dataStOb.onPlayRoomDetailRefresh(mDetaiData);
                    }
                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_dialog_error, "加载详情失败");
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        if (dataStOb != null) {
                            dataStOb.onPlayRoomNotFound();
                        }
                    }
                }
            });

        } else {
            prModel.loadPlayRoomDetail(prId, UserInfoHelper.getToken(), new IFixedCb<WrapPlayRoomDetail>() {
                @Override
                public void onSuc(WrapPlayRoomDetail datas) {
                    mDetaiData = datas.getData();
                    if (mDetaiData != null && mDetaiData.getChannel() != null) {
                        PlayRoomActivity.currChannelId = mDetaiData.getChannel().getId();
                    }
                    if (dataStOb != null) {
                        // A null detail or a status other than 1 or 4 is reported as not found and
                        // the layout is not shown. This check runs only when an observer is set.
                        if (!isPrUsable(mDetaiData)) {
                            dataStOb.onPlayRoomNotFound();
                            return;
                        }

                        dataStOb.onPlayRoomDetailRefresh(mDetaiData);
                    }

                    videosView.showDetailLayout(PrVideoListPresenter.this.mDetaiData);
                    videosView.hidePrivateDetail();
                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_dialog_error, "加载详情失败");
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        if (dataStOb != null) {
                            dataStOb.onPlayRoomNotFound();
                        }
                    }
                }
            });
        }
    }

    @Override
    public PlayRomDetailEntity getDetailData() {
        return mDetaiData;
    }

    @Override
    public List<VideoListEntity> getVideosData() {
        // Created lazily so callers never receive null.
        if (mVideosData == null) {
            mVideosData = new ArrayList<>();
        }
        return mVideosData;
    }

    @Override
    public boolean orderVideosDatas(long playingId, List<VideoListEntity> videosDatas) {
        boolean changed = false;
        setPlayingVideo(playingId);

        if (videosDatas == null || playingId == -1) {
            return changed;
        }

        // Stays -1 if no entry has the playing id.
        int playingIndex = -1;
        for (int i = 0; i < videosDatas.size(); i++) {
            VideoListEntity videoListEntity = videosDatas.get(i);
            if (playingVideoId == videoListEntity.getVideoId()) {
                playingIndex = i;
                break;
            }
        }

        if (isPrivateRoom()) {
            if (videosDatas != null && videosDatas.size() > 0) {
                for (int i = 0; i < videosDatas.size(); i++) {
                    VideoListEntity videoEntity = videosDatas.get(i);
                    if (videoEntity != null && playingVideoId == videoEntity.getVideoId()) {
                        videosView.refreshListViewPosition(i);
                        LogUtil.i(tag, "当前播放的跳转页数和位置>>" + "页码：" + curPage + "位置:" + i);
                    }
                }
            }

        } else if (ListUtils.containIndex(videosDatas, playingIndex)) {
            if (playingIndex > 0) {
                headVideosData = ListUtils.rangeRemove(videosDatas, 0, playingIndex);
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public long getPlayingVideoId() {
        return playingVideoId;
    }

    @Override
    public void setPlayingVideo(long playingVideoId) {
        this.playingVideoId = playingVideoId;
    }

    @Override
    public boolean setDataStOb(IPlayRoom.DataStOb dataStOb) {
        this.dataStOb = dataStOb;
        return true;
    }

    @Override
    public int getVideosCount() {
        return this.videosCount;
    }

    @Override
    public void setVideosCount(int count) {
        this.videosCount = count;
    }


    @Override
    public int getOpenType() {
        return openType;
    }

    //获得详情拓展的数据
    private void fetchDetail() {
        // Shows the detail and clears the list, then calls fetchFirstVideos, so videos load only
        // after the detail succeeds.
        if (isPrivateRoom()) {

            prModel.loadTentDetail(tentId, UserInfoHelper.getToken(), new IFixedCb<WrapTentDetail>() {
                @Override
                public void onSuc(WrapTentDetail datas) {
                    TentDetail data = datas.getData();
                    if (data == null || data.getAlbum() == null) {
                        // Treated as a failure with codes -1, which go to the notice or
                        // failure-view branch and never to not found.
                        onFail(-1, -1);
                        return;
                    }

                    PlayRoomActivity.currDiffuseId = data.getDiffuseId();

                    videosView.showPrivateDetail(data);
                    // Clears the list before the first page of videos is appended to it.
                    listView.setDatas(0, new ArrayList<>()); // clear data
                    videosView.hideDetailLayout();

                    PrVideoListPresenter.this.mDetaiData = data.convertToPlayRoomDetail();

                    if (dataStOb != null) {
                        dataStOb.onPlayRoomDetailRefresh(PrVideoListPresenter.this.mDetaiData);
                    }
                    fetchFirstVideos();
                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    // A 404 counts as not found only when an observer is set; otherwise it falls
                    // through to the notice or failure view. The notice is used when the adapter
                    // already has items, the failure view when it is empty.
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND && dataStOb != null) {
                        dataStOb.onPlayRoomNotFound();
                    } else {
                        if (videosView.getAdapterCount() > 0) {
                            DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_dialog_error, "加载详情失败");
                        } else {
                            videosView.showVideosFai();
                        }
                    }
                }
            });
        } else {
            prModel.loadPlayRoomDetail(prId, UserInfoHelper.getToken(), new IFixedCb<WrapPlayRoomDetail>() {
                @Override
                public void onSuc(WrapPlayRoomDetail datas) {
                    mDetaiData = datas.getData();
                    if (mDetaiData != null && mDetaiData.getChannel() != null) {
                        PlayRoomActivity.currChannelId = mDetaiData.getChannel().getId();
                    }
                    if (dataStOb != null) {
                        // An unusable room returns here, before the list is cleared and before
                        // videos are fetched.
                        if (!isPrUsable(mDetaiData)) {
                            dataStOb.onPlayRoomNotFound();
                            return;
                        }

                        dataStOb.onPlayRoomDetailRefresh(mDetaiData);
                    }

                    List<ITypeAdapter> transData = new ArrayList<>();
                    listView.setDatas(0, transData);

                    videosView.showDetailLayout(PrVideoListPresenter.this.mDetaiData);
                    videosView.hidePrivateDetail();

                    fetchFirstVideos();

                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND && dataStOb != null) {
                        dataStOb.onPlayRoomNotFound();
                    } else {
                        if (videosView.getAdapterCount() > 0) {
                            DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_dialog_error, "加载详情失败");
                        } else {
                            videosView.showVideosFai();
                        }
                    }
                }
            });
        }

    }

    @Override
    public boolean isPrivateRoom() {
        // Seven openType values select the tent path; every other value, including the default
        // 111, uses prId.
        return openType == 114
                || openType == 113
                || openType == 115
                || openType == 117
                || openType == 118
                || openType == 119
                || openType == 121;
    }

    @Override
    public void deleteVideo(long videoId) {
        // Removes the first entry with a matching id, skipping null entries. The whole list is
        // then set again, even when nothing matched.
        if (mVideosData == null || mVideosData.size() <= 0){
            return;
        }
        int deletePosition = -1;
        for (int i = 0; i < mVideosData.size(); i++) {
            VideoListEntity entity = mVideosData.get(i);
            if (entity == null) {
                continue;
            }
            if (videoId == entity.getVideoId()) {
                deletePosition = i;
                break;
            }
        }

        if (deletePosition >= 0) {
            mVideosData.remove(deletePosition);
        }
        listView.setDatas(0, transToListDatas(mVideosData));
    }

    /***********************************************/
    // playing video ↓

    //Task 获得视频列表信息
    @Override
    public void fetchFirstVideos() {
        // Recomputed from playingVideoIndex, so calling this again restarts paging from the
        // playing video's page.
        curPage = playingVideoIndex / pageSize;
        loadPage = curPage;
        prModel.loadVideoListV7(prId, tentId, curPage, playingVideoId, isPrivateRoom(), new IFixedCb<List<VideoListEntity>>() {
            @Override
            public void onSuc(List<VideoListEntity> datas) {
                // When the head was split off, the next page is requested at once so the list
                // keeps growing after the playing video. In both branches mVideosData takes the
                // page's contents and the raw list is appended.
                if (orderVideosDatas(playingVideoId, datas)) {
                    mVideosData.clear();
                    mVideosData.addAll(datas);
                    listView.appendDatas(0, (List) datas);
                    fetchMoreVideos();
                } else {
                    mVideosData.clear();
                    mVideosData.addAll(datas);
                    listView.appendDatas(0, (List) datas);
                }
                listView.hideError();
            }

            @Override
            public void onFail(int responseCode, int jsonCode) {
                DialogUi.notice(baseView.getBaseActivity(), R.mipmap.ic_dialog_error, "视频列表加载失败");
                listView.showError();
            }
        });

    }

    private void fetchMoreVideos() {

        if (loadPage + 1 >= pageCount) {
            loadPage = -1;
        }

        // Once every video is held, an empty list is appended and no request is made.
        if (mVideosData.size() >= videosCount) {
            listView.appendDatas(0, new ArrayList<>());

        } else if (loadPage + 1 == curPage) {
            listView.appendDatas(0, transToListDatas(headVideosData));
            // Added and then cleared, so the head is appended only once.
            mVideosData.addAll(headVideosData);
            headVideosData.clear();

        } else {
            // The id of the last loaded video is sent with the request; it falls back to the
            // playing id when the list is empty or its last entry is null.
            long lastId = playingVideoId;
            if (mVideosData.size() > 0) {
                VideoListEntity videoListEntity = mVideosData.get(mVideosData.size() - 1);
                if (videoListEntity != null) {
                    lastId = videoListEntity.getVideoId();
                }
            }
            prModel.loadVideoListV7(prId, tentId, loadPage + 1, lastId, isPrivateRoom(), new IFixedCb<List<VideoListEntity>>() {
                @Override
                public void onSuc(List<VideoListEntity> datas) {
                    if (ListUtils.isListEmpty(datas)) {
                        listView.appendDatas(0, new ArrayList<>());
                    } else {
                        mVideosData.addAll(datas);
                        // Advances only when a non-empty page arrives, so the next call asks for
                        // the same page again.
                        loadPage++;
                        listView.appendDatas(0, transToListDatas(datas));
                    }
                }

                @Override
                public void onFail(int responseCode, int jsonCode) {
                    // Failure hands null to appendDatas, whereas an empty page hands it an empty
                    // list.
                    listView.appendDatas(0, null);
                }
            });
        }

    }


    //是否可用
    private boolean isPrUsable(PlayRomDetailEntity prDetail) {
        // Only status 1 or 4 counts as usable; a null detail does not.
        return prDetail != null
                && (prDetail.getStatus() == 1
                || prDetail.getStatus() == 4);
    }


    private List<ITypeAdapter> transToListDatas(List<VideoListEntity> videosDatas) {
        // Returns the same list object, retyped through a raw cast. No element is converted or
        // checked, and null maps to null.
        if (videosDatas == null) {
            return null;
        }
        return (List<ITypeAdapter>) (List) videosDatas;
    }

    @Override
    public void deletePlayList(int videoId, final DataCallBack callback) {
        LogUtil.i("PrVideoListLayout", "房间tentId>>" + tentId + " videoId>>" + videoId);
        ApiHelper.getInstance().deletePlayList(baseView.getBaseActivity(), tentId, videoId, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpCode, int code, BaseResponse data) {
                callback.onSuc(data.getData());
            }

            @Override
            public void onFai(int httpCode, int code, String message) {
                callback.onFail(code, message);
            }

            @Override
            public void onError(int httpCode) {
                callback.onFail(-1, baseView.getBaseActivity().getString(R.string.error_holder_txt));
            }
        });
    }

}
